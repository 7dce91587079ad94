/*
 * One page of a company query. totalElements is the overall count as a String, while content holds
 * only this page's rows.
 */
package com.galsavel.hsk.model;

import java.util.List;

/**
 * 大数据查询结果（一页）
 */
public class ChaXunDongSiBean {
    private String totalElements;
    private List<ContentBean> content;

    public String getTotalElements() {
        return totalElements;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One result row. phone is its only field with a setter, so it alone can change after Gson
     * fills the row.
     */
    public static class ContentBean {
        private int id;
        private String companyName;
        private String contractName;
        private String phone;

        public int getId() {
            return id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContractName() {
            return contractName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
