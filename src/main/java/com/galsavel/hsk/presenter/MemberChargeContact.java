/*
 * Pairs three Presenter requests with three View callbacks: getChargeInfo with returnChargeInfo,
 * wxCharge with returnWxCharge, and AliCharge with returnAliCharge.
 */
package com.galsavel.hsk.presenter;

import com.pelmetro.common.base.BasePresenter;
import com.pelmetro.common.base.BaseView;
import com.galsavel.hsk.model.AliChargeBean;
import com.galsavel.hsk.model.ChargeBean;
import com.galsavel.hsk.model.WXChargeBean;

public interface MemberChargeContact {
    interface View extends BaseView {
        void returnChargeInfo(ChargeBean data);

        void returnWxCharge(WXChargeBean data);

        void returnAliCharge(AliChargeBean data);

    }

    /**
     * BasePresenter<View> ties this Presenter to the View declared just above.
     */
    interface Presenter extends BasePresenter<View> {
        void getChargeInfo(int page, int size,String type);

        void wxCharge(Integer data);

        void AliCharge(Integer data);
    }
}
