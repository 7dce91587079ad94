package com.galsavel.hsk.model;

import java.util.List;

/**
 * 导出通讯录的数据
 */
public class TongXunLuBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String companyName;
        private String contractName;
        private String phone;

        public String getCompanyName() {
            return companyName;
        }

        public String getContractName() {
            return contractName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
