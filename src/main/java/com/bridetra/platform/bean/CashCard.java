/*
 * One cash card record: a Serializable holder of eight string fields, each with a plain getter and
 * setter and no checks or defaults, so any field stays null until set. CashCardResponse carries a
 * list of these.
 */
package com.bridetra.platform.bean;

import java.io.Serializable;

/**
 * One cash card, shown as a row by CashCardAdapter.
 */
public class CashCard implements Serializable {
    /**
     * date and time are held as two separate strings; no format is enforced here.
     */
    private String date;
    private String time;
    private String platformName;
    private String number;
    /**
     * startDate and endDate are raw strings; nothing here compares them or checks their order.
     */
    private String startDate;
    private String endDate;
    private String platformType;
    /**
     * status, like platformType, is a free string with no fixed set of values in this class.
     */
    private String status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
