/*
 * Sends the account requests (registration, SMS captcha, login and password reset) and reports
 * each outcome to the view. Every method builds one service call, runs it through RxUtil's
 * scheduler and result transformers, and registers the subscription with addSubscribe. A non-null
 * reply goes to the matching view callback; a null reply or a failure goes to showError with code
 * 0. Registration and login both decode a RegisterBean, so the view gets the same type from
 * either.
 */
package com.galsavel.hsk.presenter;

import com.pelmetro.common.base.RxPresenter;
import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.NullBean;
import com.galsavel.hsk.model.RegisterBean;
import com.galsavel.hsk.presenter.contact.RegisterAndLoginContact;

public class RegisterAndLoginPresenter extends RxPresenter<RegisterAndLoginContact.View> implements RegisterAndLoginContact.Presenter {

    @Override
    public void getRegister(String phone, String smsCaptcha, String nickname, String password, String inviteCode) {
        // The five fields are passed to the service in this order and none is checked here, so an
        // empty nickname or invite code is sent as given.
        addSubscribe(Api.createTBService().register(
                phone,
                smsCaptcha,
                nickname,
                password,
                inviteCode
        )
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleResult())
        .subscribeWith(new CommonSubscriber<RegisterBean>(mContext,true) {
            @Override
            protected void _onNext(RegisterBean commonRes) {
                if (commonRes !=null){
                    mView.setRegister(commonRes);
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
    public void getSmsCaptcha(String phone) {
        addSubscribe(Api.createTBService().getSmsCaptcha(phone)
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleResult())
        .subscribeWith(new CommonSubscriber<NullBean>(mContext,true) {
            @Override
            protected void _onNext(NullBean commonRes) {
                if (commonRes !=null){
                    // The captcha reply is a NullBean, so success carries no data and the view
                    // gets a fixed text instead.
                    mView.setSmsCaptcha("发送成功");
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
    public void getLogin(String phone, String pass) {
        // Login yields the same RegisterBean as registration, delivered to setLoginData instead of
        // setRegister.
        addSubscribe(Api.createTBService().login(
                phone,
                pass)
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleResult())
        .subscribeWith(new CommonSubscriber<RegisterBean>(mContext,true) {
            @Override
            protected void _onNext(RegisterBean commonRes) {
                if (commonRes !=null){
                    mView.setLoginData(commonRes);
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
    public void getForgetPassword(String phone, String smsCaptcha, String password) {
        // A successful reset is reported through setForgetPassword with a fixed text.
        addSubscribe(Api.createTBService().forgetPassword(
                phone,
                smsCaptcha,
                password)
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleResult())
        .subscribeWith(new CommonSubscriber<NullBean>(mContext,true) {
            @Override
            protected void _onNext(NullBean commonRes) {
                // A non-null NullBean is the only sign of success; its contents are not read.
                if (commonRes !=null){
                    mView.setForgetPassword("修改成功");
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
