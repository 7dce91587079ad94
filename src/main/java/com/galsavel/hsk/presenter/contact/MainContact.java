package com.galsavel.hsk.presenter.contact;

import com.pelmetro.common.base.BasePresenter;
import com.pelmetro.common.base.BaseView;
import com.galsavel.hsk.model.AllBean;
import com.galsavel.hsk.model.AppUpdateBean;
import com.galsavel.hsk.model.DingZhiBean;
import com.galsavel.hsk.model.MyInfoBean;

public interface MainContact {
    public interface Presenter extends BasePresenter<View> {
        void appUpdate();

        void getInfo();

        void getProperties();

        /**
         * The page number is passed as an int, and the matching View callback returnPrivateInfo
         * receives a DingZhiBean.
         */
        void getPrivateInfo(int pageNumber);
    }

    public interface View extends BaseView {
        void setInfo(MyInfoBean myInfoBean);

        void setProperties(AllBean allBean);

        void appUpdate(AppUpdateBean appUpdateBean);

        void returnPrivateInfo(DingZhiBean dingZhiBean);
    }
}
