/*
 * getLogin has an empty body, so it sends no request and calls no view method.
 */
package com.galsavel.hsk.presenter;

import com.pelmetro.common.base.RxPresenter;
import com.galsavel.hsk.presenter.contact.LoginContact;

public class LoginPresenter extends RxPresenter<LoginContact.View> implements LoginContact.Presenter {

    @Override
    public void getLogin() {
    }
}
