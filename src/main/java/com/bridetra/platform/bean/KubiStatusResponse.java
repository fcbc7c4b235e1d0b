/*
 * Reply of the kubi status query: fourteen string fields on top of BaseInfo's error code and
 * message, each with a plain getter and setter and no parsing or checks. Flags such as isPrizeable
 * and isShowNotification are strings as well, so callers compare or parse them themselves, and any
 * field never set stays null.
 */
package com.bridetra.platform.bean;

/**
 * Reply of the kubi status query.
 */
public class KubiStatusResponse extends BaseInfo {
    private String currentKubiNum;
    /**
     * A flag kept as a string; compared by callers, not parsed here.
     */
    private String isPrizeable;
    /**
     * A separate field from integral below; each has its own getter and setter, and neither is
     * derived from the other.
     */
    private String integralNum;
    private String downloadUrl;
    private String prizeId;
    private String vipLevel;
    /**
     * Pairs with notificationMsg and notificationUrl; nothing here makes them depend on this flag.
     */
    private String isShowNotification;
    private String notificationMsg;
    private String notificationUrl;
    private String integral;
    private String gameId;
    private String assistantVersion;
    private String userRank;
    /**
     * A separate field from isPrizeable; setting one leaves the other unchanged.
     */
    private String isPrizeabled;

    public String getCurrentKubiNum() {
        return currentKubiNum;
    }

    public void setCurrentKubiNum(String currentKubiNum) {
        this.currentKubiNum = currentKubiNum;
    }

    public String getIsPrizeable() {
        return isPrizeable;
    }

    public void setIsPrizeable(String isPrizeable) {
        this.isPrizeable = isPrizeable;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getIsShowNotification() {
        return isShowNotification;
    }

    public void setIsShowNotification(String isShowNotification) {
        this.isShowNotification = isShowNotification;
    }

    public String getNotificationMsg() {
        return notificationMsg;
    }

    public void setNotificationMsg(String notificationMsg) {
        this.notificationMsg = notificationMsg;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }

    public void setNotificationUrl(String notificationUrl) {
        this.notificationUrl = notificationUrl;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getAssistantVersion() {
        return assistantVersion;
    }

    public void setAssistantVersion(String assistantVersion) {
        this.assistantVersion = assistantVersion;
    }

    public String getUserRank() {
        return userRank;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    public String getIsPrizeabled() {
        return isPrizeabled;
    }

    public void setIsPrizeabled(String isPrizeabled) {
        this.isPrizeabled = isPrizeabled;
    }
}
