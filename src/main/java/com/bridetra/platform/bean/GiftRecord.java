/*
 * One gift record: a Serializable holder of eight string fields, each with a plain getter and
 * setter and no checks, so any field stays null until set. GiftRecordResponse carries a list of
 * these, and nothing here links one record to another.
 */
package com.bridetra.platform.bean;

import java.io.Serializable;

/**
 * One gift record, shown as a row by NumberBoxAdapter.
 */
public class GiftRecord implements Serializable {
    private String date;
    private String time;
    private String title;
    /**
     * number is a string, so leading zeros or letters are kept as given.
     */
    private String number;
    private String value;
    /**
     * endTime stands apart from date and time; nothing here checks that it comes later.
     */
    private String endTime;
    /**
     * A URL held as text; nothing here loads or checks it.
     */
    private String logoUrl;
    private String content;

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
