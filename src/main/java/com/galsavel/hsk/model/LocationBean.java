/*
 * One company collected from the map, built in code through the constructor rather than by Gson.
 * It is Serializable so that DiTuGongSiAdapter can pass it under the "info" extra. Province, city,
 * district and snippet are joined for display, while the coordinates and address are stored but
 * have no getter here.
 */
package com.galsavel.hsk.model;

import java.io.Serializable;

/**
 * 地图采集到的一个公司
 */
public class LocationBean implements Serializable {
    private double lon;
    private double lat;
    private String title;
    private String content;//地址（snippet）
    private String address;//省市区
    private String sheng;
    private String shi;
    private String qu;
    private String tel;

    public LocationBean(double lon, double lat, String title, String content, String address,
                        String sheng, String shi, String qu, String tel) {
        this.lon = lon;
        this.lat = lat;
        this.title = title;
        this.content = content;
        this.address = address;
        this.sheng = sheng;
        this.shi = shi;
        this.qu = qu;
        this.tel = tel;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSheng() {
        return sheng;
    }

    public String getShi() {
        return shi;
    }

    public String getQu() {
        return qu;
    }

    public String getTel() {
        return tel;
    }
}
