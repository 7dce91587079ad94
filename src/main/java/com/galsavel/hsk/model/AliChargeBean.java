/*
 * Holds the single aliPay string that ChargePresenter.AliCharge passes to the view unchanged.
 */
package com.galsavel.hsk.model;

public class AliChargeBean {
    String aliPay;

    public String getAliPay() {
        return aliPay;
    }

    public void setAliPay(String aliPay) {
        this.aliPay = aliPay;
    }
}
