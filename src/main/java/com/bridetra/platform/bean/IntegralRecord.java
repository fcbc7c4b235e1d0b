/*
 * One entry of the integral history: five string fields, each with a plain getter and setter,
 * Serializable so it can go into a Bundle. IntegralHistoryResponse carries a list of these.
 */
package com.bridetra.platform.bean;

import java.io.Serializable;

/**
 * One entry of the point history.
 */
public class IntegralRecord implements Serializable {
    private String date;
    private String time;
    /**
     * A string, so a sign or unit in it is kept as given.
     */
    private String amount;
    /**
     * A free string; this class defines no set of states.
     */
    private String state;
    private String description;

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
