/*
 * Shows a paged, pull-to-refresh list of SMS templates and lets the user pick one to return to the
 * caller, delete one, or open the add screen. initEventAndData sets up the toolbar and calls
 * initRecyclerView, which wires the XRecyclerView loading callbacks to getDuanXinList. onResume
 * triggers a refresh, so the list reloads each time the screen comes back, including after adding
 * a template. The page field is shared between the loading callbacks and the response handler:
 * refresh resets it to 1, load more increments it, and a failed load steps it back. mList collects
 * all loaded pages and is handed whole to the adapter after each response.
 */
package com.galsavel.hsk.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.DuanXinListBean;
import com.galsavel.hsk.model.NullBean;
import com.galsavel.hsk.ui.adapter.DuanXinListAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信模板
 */
public class DuanXinListActivity extends BaseActivity {

    XRecyclerView recyclerView;
    DuanXinListAdapter mAdapter;
    MyToolBar toolbar;
    /**
     * Current page number, starting at 1; refresh sets it to 1, load more increments it, and the
     * response handler reads it to decide between replacing and appending.
     */
    int page;
    /**
     * Backing list for the adapter, holding every item loaded since the last refresh.
     */
    List<DuanXinListBean.ContentBean> mList=new ArrayList<>();


    @Override
    public void initEventAndData() {
        recyclerView=findViewById(R.id.recyclerView);

        toolbar=findViewById(R.id.mybar);
        toolbar
                .setTitleText("短信模板")
                .setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);

        Drawable drawable=getResources().getDrawable(R.mipmap.icon_tianjia);
        toolbar.setRightDrawable(drawable);
        // The right toolbar button gets an empty label and the add icon; onResume refreshes the
        // list when the user comes back from the add screen.
        toolbar.setRight("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(DuanXinListActivity.this,AddDuanXinActivity.class);
                startActivity(intent);
            }
        });

        initRecyclerView();


    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getDuanXinList(page);
            }

            @Override
            public void onLoadMore() {
                page=page+1;
                getDuanXinList(page);
            }
        });

        recyclerView.setVisibility(View.VISIBLE);
        mAdapter=new DuanXinListAdapter(mContext,0,new DuanXinListAdapter.onClickListener(){
            @Override
            public void onBtnClick(String messageName,String messageId) {
                Intent intent=new Intent();
                intent.putExtra("messagename",messageName);
                intent.putExtra("messageId",messageId);
                setResult(403,intent);
                finish();
            }

            @Override
            public void onBtnClickDel(String messageId) {
                getDelete(messageId);

            }
        });
        recyclerView.setAdapter(mAdapter);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_duanxin_list;
    }

    @Override
    public void showError(int errorType, String msg) {

    }

    public void getDelete(String id) {
        Api.toSubscriber(Api.toScheculer(Api.createTBService().delete(id)).compose(RxUtil.handleResult()), new CommonSubscriber<NullBean>(this) {
            @Override
            protected void _onNext(NullBean res) {
                if (res!=null){
                    ToastUtil.show("删除成功");
                    // After a successful delete the whole list is reloaded from page 1 rather than
                    // the row being removed locally.
                    recyclerView.refresh();
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        recyclerView.refresh();
    }
    public void getDuanXinList(int pageNum) {
        // Each request asks for 20 items of the given page.
        Api.toSubscriber(Api.toScheculer(Api.createTBService().listByToken(pageNum,20)).compose(RxUtil.handleResult()), new CommonSubscriber<DuanXinListBean>(this) {
            @Override
            protected void _onNext(DuanXinListBean res) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                if (res!=null){

                    // The branch uses the shared page field, not pageNum, so it reflects the
                    // latest refresh or load more.
                    if (page == 1) {
                        //如果是第一页
                        mList.clear();
                        if ( res.getContent() == null || res.getContent().size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            mList.addAll(res.getContent());
                        }
                    } else {
                        if (res.getContent() == null || res.getContent().size() == 0) {
                            ToastUtil.show("最后一页");
                        } else {
                            mList.addAll(res.getContent());

                        }
                    }

                    mAdapter.setData(mList);
                }
            }

            @Override
            protected void _onError(String message) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // Undoes the increment from onLoadMore so the next load more asks for the same
                // page again; for example, if page 3 fails, page goes back to 2 and the next
                // scroll requests 3.
                if (page > 1) page--;
                ToastUtil.show(message + "");
            }
        });
    }
}
