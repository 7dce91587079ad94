// Stand-in for AMap search's place (com.amap.api.services; AMap's search server can't be had here).
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String tel = "";
    private String provinceName = "";
    private String cityName = "";
    private String adName = "";

    /**
     * The id argument is dropped in this stub, unlike AMap's PoiItem, which keeps it and returns
     * it from getPoiId.
     */
    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() { return point; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public String getTel() { return tel; }

    public void setTel(String tel) { this.tel = tel; }

    public String getProvinceName() { return provinceName; }

    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }

    public String getCityName() { return cityName; }

    public void setCityName(String cityName) { this.cityName = cityName; }

    public String getAdName() { return adName; }

    public void setAdName(String adName) { this.adName = adName; }
}
