/*
 * Holds four shared string tag constants, each its field name lowercased.
 */
package com.galsavel.hsk.api;

public interface Config {

    String TAG_HOME = "tag_home";
    String TAG_PAIHANG = "tag_paihang";
    String TAG_MESSAGE = "tag_message";
    String TAG_MY = "tag_my";
}
