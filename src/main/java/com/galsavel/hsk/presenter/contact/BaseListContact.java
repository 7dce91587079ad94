/*
 * Declares the list-screen contract: a View exposing its layout manager, XRecyclerView and an
 * empty-state toggle, and a Presenter generic in item type T that sets up the list, requests
 * pages, clears data and owns the BaseQuickAdapter.
 */
package com.galsavel.hsk.presenter.contact;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.common.base.BasePresenter;
import com.pelmetro.common.base.BaseView;
import com.galsavel.hsk.ui.adapter.BaseQuickAdapter;
import com.galsavel.hsk.ui.adapter.BaseViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public interface BaseListContact {

    public interface View extends BaseView {
        RecyclerView.LayoutManager getLayoutManager();

        XRecyclerView getRecyclerView();

        void showEmpty(boolean isEmptyData);
    }

    public interface Presenter<T> extends BasePresenter<View> {

        void initRecyclerView();

        void onDataSuccess(List<T> newData);

        void requestData(boolean isRefresh);

        void clearData();

        BaseQuickAdapter<T, BaseViewHolder> getAdapter();
    }
}
