/*
 * Generic class whose only member is a private content list of T.
 */
package com.galsavel.hsk.model;

import java.util.List;

public class ListCommonModel<T> {
    private List<T> content;
}
