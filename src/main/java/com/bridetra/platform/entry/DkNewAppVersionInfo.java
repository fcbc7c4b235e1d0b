/*
 * Holds the update check's reply beside the BaseInfo fields. These are an int update type whose
 * values are not interpreted here, plus the apk's url, version, size and description. Version and
 * size are strings, so any number in them is left for the caller to parse.
 */
package com.bridetra.platform.entry;

import com.bridetra.platform.bean.BaseInfo;

/**
 * Reply of the update check.
 */
public class DkNewAppVersionInfo extends BaseInfo {
    private int updateType;
    private String apkUrl;
    private String apkVersion;
    private String apkSize;
    private String description;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
