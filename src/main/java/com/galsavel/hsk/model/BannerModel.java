/*
 * Holds one banner image URL, which Gson fills and code only reads.
 */
package com.galsavel.hsk.model;

/**
 * banner广告
 */
public class BannerModel {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
