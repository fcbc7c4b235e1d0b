/*
 * Reply of the login: a session id, a user id, a service number, an identification flag with name
 * and number, and a list of tips, plus BaseInfo's error code and message. Each field has a plain
 * getter and setter, with no checks between them.
 */
package com.bridetra.platform.bean;

import java.util.List;

/**
 * Reply of the login.
 */
public class LoginResponse extends BaseInfo {
    /**
     * Null until set; an empty list and null are kept apart.
     */
    private List<TipItem> tips;
    private String sessionId;
    private String dkUserId;
    private String serviceNum;
    /**
     * The only boolean field, so it reads false until set, while the string fields read null.
     */
    private boolean identification;
    /**
     * Kept apart from identification; this class does not tie the two together.
     */
    private String identifyName;
    private String identifyNumber;

    public List<TipItem> getTips() {
        return tips;
    }

    public void setTips(List<TipItem> tips) {
        this.tips = tips;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDkUserId() {
        return dkUserId;
    }

    public void setDkUserId(String dkUserId) {
        this.dkUserId = dkUserId;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public boolean isIdentification() {
        return identification;
    }

    public void setIdentification(boolean identification) {
        this.identification = identification;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public String getIdentifyNumber() {
        return identifyNumber;
    }

    public void setIdentifyNumber(String identifyNumber) {
        this.identifyNumber = identifyNumber;
    }
}
