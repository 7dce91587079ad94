/*
 * Loads the user's company list page by page and shows each company as a row with name, phone and
 * an optional coloured status badge; it also loads a list of banners. requestData fetches the page
 * at currentPage with limitPage items and hands its content to onDataSuccess. refreshData goes
 * back to page 1 and sets the refresh flag, so the old rows are cleared when the reply arrives.
 * Row clicks and banner data reach the view only when it is a MyCompanyListActivity.
 */
package com.galsavel.hsk.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.pelmetro.common.view.round.RoundTextView;
import com.galsavel.hsk.R;
import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.BannerModel;
import com.galsavel.hsk.model.CommonListWarp;
import com.galsavel.hsk.model.CompanyBean;
import com.galsavel.hsk.ui.activity.MyCompanyListActivity;
import com.galsavel.hsk.ui.adapter.BaseQuickAdapter;
import com.galsavel.hsk.ui.adapter.BaseViewHolder;
import com.galsavel.hsk.util.DataSwitchUtils;

public class MyCompanyListPresenter extends BaseListPresenter<CompanyBean> {

    @Override
    public BaseQuickAdapter<CompanyBean, BaseViewHolder> getAdapter() {
        // The adapter inflates adapter_company_list_item for every row and binds it in handleData;
        // createHolder only wraps the inflated view.
        return new BaseQuickAdapter<CompanyBean, BaseViewHolder>() {

            @Override
            protected BaseViewHolder createHolder(View view) {
                return new BaseViewHolder(view);
            }


            @Override
            protected void handleData(BaseViewHolder holder, CompanyBean model, final int position) {
                holder.setText(R.id.tvName, model.getCompanyName());
                holder.setText(R.id.tvPhone, model.getPhone());
                // A row without a status hides tvState, so a recycled row shows no status of the
                // company it showed before.
                holder.getView(R.id.tvState).setVisibility(TextUtils.isEmpty(model.getApplyStatus()) ? View.INVISIBLE : View.VISIBLE);
                // The badge's text, text colour and background all come from the same apply status
                // through DataSwitchUtils. The colour string is parsed with Color.parseColor,
                // which throws IllegalArgumentException for a string it does not recognise.
                if(!TextUtils.isEmpty(model.getApplyStatus())){
                    holder.setText(R.id.tvState, DataSwitchUtils.switchCompanyStatusTxt(model.getApplyStatus()));
                    holder.setTextColor(R.id.tvState, Color.parseColor(DataSwitchUtils.switchCompanyStatusColor(model.getApplyStatus())));
                    ((RoundTextView) holder.getView(R.id.tvState)).setRdBackgroundColor(DataSwitchUtils.switchCompanyStatusBgColor(model.getApplyStatus()));
                }

                // The listener keeps the position from bind time and reads the company back from
                // the adapter's list rather than using model. The size check skips the click when
                // the list has shrunk below that position; for example, position 5 on a list of 3
                // rows does nothing.
                holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mAdapter.getDataList().size() > position){
                            CompanyBean bean = mAdapter.getDataList().get(position);
                            if(mView instanceof MyCompanyListActivity){
                                ((MyCompanyListActivity)mView).startCompanyDetail(bean.getId(), bean);
                            }
                        }
                    }
                });
            }

            @Override
            protected int getViewId() {
                return R.layout.adapter_company_list_item;
            }
        };
    }

    @Override
    public void requestData(final boolean isRefresh) {
        addSubscribe(Api.createTBService().requestMyCompanyList(currentPage, limitPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<CommonListWarp<CompanyBean>>(mContext, true){

                    @Override
                    protected void _onNext(CommonListWarp<CompanyBean> companyBeans) {
                        if(companyBeans != null){
                            // Clearing waits until the new page has arrived, so on a refresh the
                            // old rows stay visible until they are replaced, and they are kept if
                            // the request fails.
                            if(isRefresh) clearData();
                            onDataSuccess(companyBeans.getContent());
                        }else {
                            // A null reply reports an error with an empty message and, unlike
                            // _onError, does not call dataComplete.
                            mView.showError(0, "");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure dataComplete runs first, then the message goes to the view
                        // with code 0.
                        dataComplete();
                        mView.showError(0, message);
                    }
                }));
    }

    public void refreshData(){
        currentPage = 1;
        requestData(true);
    }

    public void requestAd(){
        // The banner request always asks for page 1 with 10 items. Its content reaches startBanner
        // only when the view is a MyCompanyListActivity; otherwise a successful reply is dropped.
        addSubscribe(Api.createTBService().requestAdList(1, 10)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<CommonListWarp<BannerModel>>(mContext, true){

                    @Override
                    protected void _onNext(CommonListWarp<BannerModel> bannerModels) {
                        if(bannerModels != null){
                            if(mView instanceof MyCompanyListActivity) ((MyCompanyListActivity)mView).startBanner(bannerModels.getContent());
                        }else {
                            mView.showError(0, "");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showError(0, message);
                    }
                }));
    }
}
