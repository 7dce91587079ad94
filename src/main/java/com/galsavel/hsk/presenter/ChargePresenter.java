/*
 * Sends three payment requests through Api.createTBService(): a paged charge info list, WXCharge
 * and AliCharge for a goodsId. Each call is composed with rxSchedulerHelper and handleResult,
 * registered with addSubscribe, and handled by a CommonSubscriber that hands a non-null bean to
 * the matching ChargeContact.View method. A null bean reaches showError(0, "") and a failure
 * reaches showError(0, message).
 */
package com.galsavel.hsk.presenter;

import android.util.Log;

import com.pelmetro.common.base.RxPresenter;
import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.AliChargeBean;
import com.galsavel.hsk.model.ChargeBean;
import com.galsavel.hsk.model.WXChargeBean;
import com.galsavel.hsk.presenter.contact.ChargeContact;

public class ChargePresenter extends RxPresenter<ChargeContact.View> implements ChargeContact.Presenter {

    @Override
    public void getChargeInfo(int pageNumber, int pageSize,String type) {
        addSubscribe(Api.createTBService().chargeInfo(pageNumber,pageSize,type)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<ChargeBean>(mContext, true) {
                    @Override
                    protected void _onNext(ChargeBean commonRes) {
                        // A null bean is treated as a failure with an empty message rather than
                        // being passed to the view.
                        if (commonRes!=null){
                            mView.returnChargeInfo(commonRes);
                        }else {
                            mView.showError(0,"");
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showError(0,message);

                    }
                }));
    }

    @Override
    public void wxCharge(Integer goodsId) {
        addSubscribe(Api.createTBService().WXCharge(goodsId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<WXChargeBean>(mContext, true) {
                    @Override
                    protected void _onNext(WXChargeBean commonRes) {
                        if (commonRes!=null){
                            // Logs the bean's string form at error level under tag "111" before
                            // delivering it.
                            Log.e("111",commonRes+" ");
                            mView.returnWxCharge(commonRes);
                        }else {
                            mView.showError(0,"");
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showError(0,message);

                    }
                }));
    }

    @Override
    public void AliCharge(Integer goodsId) {
        addSubscribe(Api.createTBService().AliCharge(goodsId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<AliChargeBean>(mContext, true) {
                    @Override
                    protected void _onNext(AliChargeBean commonRes) {
                        if (commonRes!=null){
                            mView.returnAliCharge(commonRes);
                        }else {
                            mView.showError(0,"");
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showError(0,message);

                    }
                }));
    }
}
