/*
 * One prize card record: a Serializable holder of eight string fields, each with a plain getter
 * and setter and no checks, so any field stays null until set.
 */
package com.bridetra.platform.bean;

import java.io.Serializable;

/**
 * One prize card, shown as a row by PrizeCardAdapter.
 */
public class PrizeCard implements Serializable {
    private String date;
    private String time;
    private String title;
    /**
     * startTime and endTime are held apart from date and time; nothing here checks their order or
     * format.
     */
    private String startTime;
    private String endTime;
    /**
     * A free string; this class defines no set of statuses.
     */
    private String status;
    /**
     * prizeId and prizeCode are separate strings; neither is derived from the other.
     */
    private String prizeId;
    private String prizeCode;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeCode() {
        return prizeCode;
    }

    public void setPrizeCode(String prizeCode) {
        this.prizeCode = prizeCode;
    }
}
