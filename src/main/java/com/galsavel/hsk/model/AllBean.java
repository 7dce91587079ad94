/*
 * Serializable holder of seven string settings that MainPresenter.getProperties passes whole to
 * the view's setProperties. Each field is a plain string with a getter and setter and no checks,
 * so limits and phone numbers arrive unparsed.
 */
package com.galsavel.hsk.model;

import java.io.Serializable;

public class AllBean implements Serializable{
    private String customerServiceWeChat;

    public String getCustomerServiceWeChat() {
        return customerServiceWeChat;
    }

    public void setCustomerServiceWeChat(String customerServiceWeChat) {
        this.customerServiceWeChat = customerServiceWeChat;
    }

    /**
     * This field is separate from customerServiceWeChat above; each has its own setter, and
     * nothing here copies one into the other.
     */
    private String customWechat;

    public String getCustomWechat() {
        return customWechat;
    }

    public void setCustomWechat(String customWechat) {
        this.customWechat = customWechat;
    }

    private String appPayRemark;//支付须知

    public String getAppPayRemark() {
        return appPayRemark;
    }

    public void setAppPayRemark(String appPayRemark) {
        this.appPayRemark = appPayRemark;
    }

    private String AddressBookLimit;

    public String getAddressBookLimit() {
        return AddressBookLimit;
    }

    public void setAddressBookLimit(String addressBookLimit) {
        // No this is needed here because the field starts with an upper-case letter and so differs
        // from the parameter.
        AddressBookLimit = addressBookLimit;
    }

    private String customTel;

    public String getCustomTel() {
        return customTel;
    }

    public void setCustomTel(String customTel) {
        this.customTel = customTel;
    }

    /**
     * Held as a string, like AddressBookLimit, so a caller must parse it before using it as a
     * number.
     */
    private String DataLimit;

    public String getDataLimit() {
        return DataLimit;
    }

    public void setDataLimit(String dataLimit) {
        DataLimit = dataLimit;
    }

    private String CustomerServiceTel;

    public String getCustomerServiceTel() {
        return CustomerServiceTel;
    }

    public void setCustomerServiceTel(String customerServiceTel) {
        CustomerServiceTel = customerServiceTel;
    }
}
