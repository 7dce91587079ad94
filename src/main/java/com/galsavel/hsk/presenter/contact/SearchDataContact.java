package com.galsavel.hsk.presenter.contact;

import com.pelmetro.common.base.BasePresenter;
import com.pelmetro.common.base.BaseView;
import com.galsavel.hsk.model.ChaXunDongSiBean;
import com.galsavel.hsk.model.TongXunLuBean;

public interface SearchDataContact {
    public interface Presenter extends BasePresenter<View> {
        /**
         * The page number, type and keyword are sent together, and results come back through
         * returnSearchData as a ChaXunDongSiBean.
         */
        void getSearchData(int page, String type, String keyword);
        void sendSms(String phone, String title, Integer id);
        void toEmail(String to, String pwd, String toaddr, String content, String title);
        void toContract(String name, String sex, String title, String phone);
    }

    public interface View extends BaseView {
        void returnSearchData(ChaXunDongSiBean data);
        void sendSms(String sms);
        /**
         * Unlike the other callbacks, this one takes no argument, so no data from the email
         * request reaches the View.
         */
        void toEmail();
        void toContract(TongXunLuBean data);
    }
}
