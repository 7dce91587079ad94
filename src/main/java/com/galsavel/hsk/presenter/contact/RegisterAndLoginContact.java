/*
 * Account contract: the Presenter covers login, registration with SMS captcha and invite code,
 * captcha sending, and password reset by phone; login and register results reach the View as
 * RegisterBean, captcha and reset results as plain Strings.
 */
package com.galsavel.hsk.presenter.contact;

import com.pelmetro.common.base.BasePresenter;
import com.pelmetro.common.base.BaseView;
import com.galsavel.hsk.model.RegisterBean;

public interface RegisterAndLoginContact {
    public interface Presenter extends BasePresenter<View> {
        void getLogin(String phone, String password);
        void getRegister(String phone, String smsCaptcha, String nickname, String password, String inviteCode);
        void getSmsCaptcha(String phone);
        void getForgetPassword(String phone, String smsCaptcha, String password);
    }

    public interface View extends BaseView {
        void setLoginData(RegisterBean data);
        void setRegister(RegisterBean data);
        void setSmsCaptcha(String data);
        void setForgetPassword(String data);
    }
}
