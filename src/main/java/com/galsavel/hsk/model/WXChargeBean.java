/*
 * Order fields returned for a WeChat Pay request, all kept as the Strings received.
 */
package com.galsavel.hsk.model;

/**
 * 微信支付下单结果
 */
public class WXChargeBean {
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
