/*
 * Drives a paged XRecyclerView list. initRecyclerView installs getAdapter() and routes
 * pull-to-refresh and load-more to requestData. onDataSuccess then receives each page, stops both
 * indicators, replaces or appends rows and advances currentPage. The isClearList flag, set just
 * before requestData, picks replace or append. initRecyclerView must run before onDataSuccess or
 * clearData, which use mAdapter and recyclerView.
 */
package com.galsavel.hsk.presenter;

import android.view.View;

import com.pelmetro.common.base.RxPresenter;
import com.galsavel.hsk.presenter.contact.BaseListContact;
import com.galsavel.hsk.ui.adapter.BaseQuickAdapter;
import com.galsavel.hsk.ui.adapter.BaseViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public abstract class BaseListPresenter<T> extends RxPresenter<BaseListContact.View>
        implements BaseListContact.Presenter<T> {

    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    protected XRecyclerView recyclerView;

    protected int currentPage = 1;
    protected int limitPage = 20;
    private boolean isClearList = false;

    @Override
    public void initRecyclerView() {

        recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(mView.getLayoutManager());

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                isClearList = true;
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                isClearList = false;
                requestData(false);
            }
        });

        mAdapter = getAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        setOnItemClickListener();
        // The listener is attached before this call because refresh() starts the first load
        // through its onRefresh.
        recyclerView.refresh();
    }

    /**
     * 列表请求成功处理
     * @param records
     */
    @Override
    public void onDataSuccess(List<T> records) {
        dataComplete();

        if (isClearList) {
            mAdapter.clearData();
        }
        mAdapter.addData(records);
        // The page advances only on a non-empty result: after page 1 returns 20 items currentPage
        // is 2, and an empty load-more leaves it at 2 so the next attempt asks for page 2 again.
        if (!records.isEmpty()) {
            currentPage++;
        }
        // Emptiness is judged on the whole adapter list, so an empty later page keeps the existing
        // rows showing.
        mView.showEmpty(mAdapter.getDataList().isEmpty());
    }
    @Override
    public  void  clearData() {
        mAdapter.clearData();
    }

    public void dataComplete() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    void setOnItemClickListener() {

    }
}
