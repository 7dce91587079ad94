/*
 * List of top-up packages, each a row that a multi-type list adapter can render and mark as
 * selected.
 */
package com.galsavel.hsk.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 充值套餐列表
 */
public class ChargeBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements MultiItemEntity {
        private Integer id;
        private String name;
        private String price;
        /**
         * Any value other than 1, including the default 0, means not selected, and setIsSel lets
         * the screen move the selection.
         */
        private int isSel;//1 选中

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getIsSel() {
            return isSel;
        }

        public void setIsSel(int isSel) {
            this.isSel = isSel;
        }

        @Override
        public int getItemType() {
            // Every package reports view type 0, so the adapter shows all rows with one layout.
            return 0;
        }
    }
}
