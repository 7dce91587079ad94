/*
 * Mutable row for the export-range list. isSelect is a String, so being selected means equal to
 * "1", not a boolean flag.
 */
package com.galsavel.hsk.model;

/**
 * 导出区间（如 "1 -- 100"），isSelect "1" 选中
 */
public class MoBanListBean {
    private String name;
    private String isSelect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
