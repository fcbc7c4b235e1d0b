/*
 * Serializable record of one gift as the gift reply carries it: id, name, content, amount left,
 * end date and whether it is past. Every field, the count and the past flag included, is kept as a
 * string exactly as set, so parsing them is left to the code that reads them.
 */
package com.bridetra.platform.ui.bean;

import java.io.Serializable;

/**
 * One gift.
 */
public class Gift implements Serializable {
    private String giftId;
    private String giftName;
    private String giftContent;
    private String giftLeft;
    private String abortDate;
    private String isPast;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    public String getGiftLeft() {
        return giftLeft;
    }

    public void setGiftLeft(String giftLeft) {
        this.giftLeft = giftLeft;
    }

    public String getAbortDate() {
        return abortDate;
    }

    public void setAbortDate(String abortDate) {
        this.abortDate = abortDate;
    }

    public String getIsPast() {
        return isPast;
    }

    public void setIsPast(String isPast) {
        this.isPast = isPast;
    }
}
