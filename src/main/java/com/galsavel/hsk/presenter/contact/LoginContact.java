/*
 * Login contract whose argument-free getLogin Presenter call pairs with a View receiving a String
 * via setLoginData.
 */
package com.galsavel.hsk.presenter.contact;

import com.pelmetro.common.base.BasePresenter;
import com.pelmetro.common.base.BaseView;

public interface LoginContact {
    public interface Presenter extends BasePresenter<View> {
        void getLogin();
    }

    public interface View extends BaseView {
        void setLoginData(String data);
    }
}
