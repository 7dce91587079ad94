/*
 * Search contract: beyond the paged search, the Presenter can sendSms with a message id, or call
 * toEmail and toContract for the same address and keywords; the View gets each result through a
 * callback named like its request.
 */
package com.galsavel.hsk.presenter.contact;

import com.pelmetro.common.base.BasePresenter;
import com.pelmetro.common.base.BaseView;
import com.galsavel.hsk.model.ChaXunDongSiBean;
import com.galsavel.hsk.model.TongXunLuBean;

public interface SearchDataContact {
    public interface Presenter extends BasePresenter<View> {
        /**
         * The page number, address and keywords are sent together, and results come back through
         * returnSearchData as a ChaXunDongSiBean.
         */
        void getSearchData(int page, String address, String keywords);
        void sendSms(String address, String keywords, Integer messageId);
        /**
         * Unlike getSearchData, toEmail and toContract take the page number and page size as
         * Strings rather than as an int.
         */
        void toEmail(String email, String address, String keywords, String pageNum, String pageSize);
        void toContract(String address, String keywords, String pageNum, String pageSize);
    }

    public interface View extends BaseView {
        void returnSearchData(ChaXunDongSiBean data);
        void sendSms(String sms);
        void toEmail();
        void toContract(TongXunLuBean data);
    }
}
