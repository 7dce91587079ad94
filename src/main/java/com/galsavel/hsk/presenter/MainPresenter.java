/*
 * Fetches four independent pieces of data through Api.createTBService(): a page of private info,
 * the user's info, an update check and app properties. Each request is composed with
 * rxSchedulerHelper and handleResult, registered with addSubscribe, and ends in a
 * CommonSubscriber. That subscriber passes a non-null result to a MainContact.View method and
 * turns a null result or a failure into showError(0, ...). getInfo also caches the remaining coin
 * count in SPCommon under "coins". The methods share no state, so they can be called in any order.
 */
package com.galsavel.hsk.presenter;

import android.util.Log;

import com.pelmetro.common.base.RxPresenter;
import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.pelmetro.common.util.SPCommon;
import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.AllBean;
import com.galsavel.hsk.model.AppUpdateBean;
import com.galsavel.hsk.model.DingZhiBean;
import com.galsavel.hsk.model.MyInfoBean;
import com.galsavel.hsk.presenter.contact.MainContact;

public class MainPresenter extends RxPresenter<MainContact.View> implements MainContact.Presenter {
    int i = 1;
    @Override
    public void getPrivateInfo(int pageNumber) {
        // The caller chooses only the page; the size is fixed at 20 per request.
        addSubscribe(Api.createTBService().privateInfo(pageNumber,20)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<DingZhiBean>(mContext, true) {
                    @Override
                    protected void _onNext(DingZhiBean commonRes) {
                        if (commonRes!=null){
                            mView.returnPrivateInfo(commonRes);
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
    public void getInfo() {
        addSubscribe(Api.createTBService().getInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<MyInfoBean>(mContext, false) {
                    @Override
                    protected void _onNext(MyInfoBean commonRes) {
                        if (commonRes!=null){
                            mView.setInfo(commonRes);
                            // setInfo runs first; then remainCoin is turned into text by
                            // concatenation with "" (5 becomes "5") and stored under "coins".
                            SPCommon.setString("coins",commonRes.getRemainCoin()+"");
                            // Logs the same value under tag "coins".
                            Log.e("coins",commonRes.getRemainCoin()+"");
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
    public void appUpdate() {
        // The platform is sent as the fixed literal "ANDROID".
        addSubscribe(Api.createTBService().appUpdate("ANDROID")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<AppUpdateBean>(mContext, true) {
                    @Override
                    protected void _onNext(AppUpdateBean commonRes) {
                        if (commonRes!=null){
                            mView.appUpdate(commonRes);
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
    public void getProperties() {
        addSubscribe(Api.createTBService().properties()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<AllBean>(mContext, true) {
                    @Override
                    protected void _onNext(AllBean commonRes) {
                        if (commonRes!=null){
                            // The whole AllBean goes to the view; no field is read or checked
                            // here.
                            mView.setProperties(commonRes);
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
