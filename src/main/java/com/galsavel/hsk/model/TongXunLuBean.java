/*
 * Export payload that reuses ChaXunDongSiBean.ContentBean for each row.
 */
package com.galsavel.hsk.model;

import java.util.List;

/**
 * 导出通讯录的数据：每条与查询结果的一条相同（公司名、联系人、电话）
 */
public class TongXunLuBean {
    private List<ChaXunDongSiBean.ContentBean> content;

    public List<ChaXunDongSiBean.ContentBean> getContent() {
        return content;
    }
}
