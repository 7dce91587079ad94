/*
 * Company record used both for the user's own company and for query details. It is Serializable so
 * it can travel in Intent extras between screens. Editable profile fields have setters, while id,
 * applyStatus, rejectReason, companyStatus and companyType are filled only by Gson.
 */
package com.galsavel.hsk.model;

import java.io.Serializable;

/**
 * 公司（我的公司 / 大数据详情）
 */
public class CompanyBean implements Serializable {
    /**
     * Kept as a long, so ids beyond the int range survive, unlike the int id in
     * ChaXunDongSiBean.ContentBean.
     */
    private long id;
    private String companyName;
    private String contractName;//联系人
    private String phone;
    private String businessScope;//经营范围
    private String address;
    private String email;
    private String website;
    /**
     * Kept as text, exactly as returned, not as a number.
     */
    private String registeredCapital;//注册资金
    private String freeTime;//服务时间
    /**
     * DataSwitchUtils maps this value to a label and colours. Any value outside the four listed
     * falls to its default branch.
     */
    private String applyStatus;//APPLY ACCEPT REJECT NOT_SUBMIT
    private String rejectReason;
    private String companyStatus;
    private String companyType;

    public long getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getCompanyStatus() {
        return companyStatus;
    }

    public String getCompanyType() {
        return companyType;
    }
}
