/*
 * Read-only company detail filled by Gson from a lookup by full company name. Unlike CompanyBean
 * it carries the legal representative and has no id, no setters and no review status. It is not
 * Serializable, so it cannot go into an Intent extra as it is.
 */
package com.galsavel.hsk.model;

/**
 * 按公司全称查询的详情
 */
public class GongSiXiangQing {
    private String companyName;
    private String registeredCapital;
    private String legalPersonName;//法人
    private String companyStatus;
    private String companyType;
    private String email;
    private String website;
    private String phone;
    private String freeTime;
    private String address;
    private String businessScope;

    public String getCompanyName() {
        return companyName;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public String getCompanyStatus() {
        return companyStatus;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getPhone() {
        return phone;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessScope() {
        return businessScope;
    }
}
