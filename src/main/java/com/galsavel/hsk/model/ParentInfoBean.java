/*
 * Holds two strings for a superior's contact, displayPhone and wechat, each returned exactly as
 * set.
 */
package com.galsavel.hsk.model;

public class ParentInfoBean {
    /*上级的微信联系方式(displayPhone 返回1展示，返回0或null不展示,wechat为账号)*/
    private String displayPhone;
    private String wechat;

    /**
     * Returns the raw string, so callers must compare it with "1" themselves.
     */
    public String getDisplayPhone() {
        return displayPhone;
    }

    public void setDisplayPhone(String displayPhone) {
        this.displayPhone = displayPhone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
