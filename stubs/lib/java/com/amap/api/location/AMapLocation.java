// Stand-in for AMap's location result (com.amap.api.location; the real one needs a device and AMap's
// servers). Error code 0 = a fix; the address parts are what the stand-in client knows.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String cityCode = "";
    private String adCode = "";
    private String aoiName = "";
    private String buildingId = "";
    private String floor = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }

    /**
     * Joins country through street number with no separators and returns the result. AMap's class
     * instead returns the address string that the SDK reports.
     */
    public String getAddress() { return country + province + city + district + street + streetNum; }

    public String getCountry() { return country; }

    public void setCountry(String country) { this.country = country; }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getDistrict() { return district; }

    public String getStreet() { return street; }

    public String getStreetNum() { return streetNum; }

    public String getCityCode() { return cityCode; }

    public String getAdCode() { return adCode; }

    public String getAoiName() { return aoiName; }

    public String getBuildingId() { return buildingId; }

    public String getFloor() { return floor; }
}
