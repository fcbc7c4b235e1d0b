/*
 * One charge card record: six string fields, each with a plain getter and setter, Serializable so
 * it can travel in a Bundle or Intent extra. ChargeCardResponse carries a list of these.
 */
package com.bridetra.platform.bean;

import java.io.Serializable;

/**
 * One charge card.
 */
public class ChargeCard implements Serializable {
    private String date;
    private String time;
    private String cardNum;
    /**
     * Held as an ordinary string field next to cardNum.
     */
    private String cardPassword;
    /**
     * A string; callers parse it before doing arithmetic.
     */
    private String value;
    private String cardType;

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

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardPassword() {
        return cardPassword;
    }

    public void setCardPassword(String cardPassword) {
        this.cardPassword = cardPassword;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
