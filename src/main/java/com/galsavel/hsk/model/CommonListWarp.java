/*
 * Generic page wrapper whose content list Gson fills with the declared element type.
 */
package com.galsavel.hsk.model;

import java.util.List;

/**
 * 分页列表的外层：列表在 content 里
 */
public class CommonListWarp<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
