/*
 * Pairs a charge Presenter, which fetches paged charge info by type and starts AliCharge or
 * wxCharge for a goods id, with a View receiving each result as ChargeBean, AliChargeBean or
 * WXChargeBean.
 */
package com.galsavel.hsk.presenter.contact;

import com.pelmetro.common.base.BasePresenter;
import com.pelmetro.common.base.BaseView;
import com.galsavel.hsk.model.AliChargeBean;
import com.galsavel.hsk.model.ChargeBean;
import com.galsavel.hsk.model.WXChargeBean;

public interface ChargeContact {
    public interface Presenter extends BasePresenter<View> {
        void getChargeInfo(int page, int size, String type);
        void AliCharge(Integer goodsId);
        void wxCharge(Integer goodsId);
    }

    public interface View extends BaseView {
        void returnChargeInfo(ChargeBean data);
        void returnAliCharge(AliChargeBean data);
        void returnWxCharge(WXChargeBean data);
    }
}
