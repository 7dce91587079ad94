/*
 * Wraps a CompanyBean list under content; the setter keeps the given list reference and the getter
 * returns that same reference.
 */
package com.galsavel.hsk.model;

import java.util.List;

public class CompanyListBean {
    private List<CompanyBean> content;

    public List<CompanyBean> getContent() {
        return content;
    }

    public void setContent(List<CompanyBean> content) {
        this.content = content;
    }
}
