/*
 * Tiles for the home-page grid. SiRenDingZhiAdapter shows each name, treating null as empty, and
 * loads each imageUrl unless it is null.
 */
package com.galsavel.hsk.model;

import java.util.List;

/**
 * 私人定制（首页宫格）
 */
public class DingZhiBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String name;
        private String imageUrl;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
