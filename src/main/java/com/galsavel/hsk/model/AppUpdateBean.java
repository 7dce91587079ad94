/*
 * Read-only update-check result filled by Gson. versionCode is kept as a String, so comparing it
 * with a numeric version needs parsing.
 */
package com.galsavel.hsk.model;

/**
 * app更新信息
 */
public class AppUpdateBean {
    private String versionCode;
    private String versionName;
    private String updateType;//FORCE_UPDATE / SOFTWARE_UPDATE
    private String downloadUrl;
    private String title;
    private String content;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
