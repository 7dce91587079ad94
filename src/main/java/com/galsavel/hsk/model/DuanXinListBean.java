/*
 * List of SMS templates as Gson reads them. Each row carries an id, a title, a signature and the
 * message body, none of which can change after parsing.
 */
package com.galsavel.hsk.model;

import java.util.List;

/**
 * 短信模板列表
 */
public class DuanXinListBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private int id;
        private String title;
        private String signer;//签名
        private String content;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSigner() {
            return signer;
        }

        public String getContent() {
            return content;
        }
    }
}
