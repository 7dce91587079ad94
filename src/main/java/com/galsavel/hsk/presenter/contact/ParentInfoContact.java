/*
 * Parent-info contract in which the View's getParentInfo receives a ParentInfoBean, while the
 * Presenter's same-named method takes no arguments.
 */
package com.galsavel.hsk.presenter.contact;

import com.pelmetro.common.base.BasePresenter;
import com.pelmetro.common.base.BaseView;
import com.galsavel.hsk.model.ParentInfoBean;

public interface ParentInfoContact {
    public interface Presenter extends BasePresenter<View> {
        void getParentInfo();
    }

    public interface View extends BaseView {
        void getParentInfo(ParentInfoBean data);
    }
}
