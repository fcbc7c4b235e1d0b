package com.bridetra.platform.bean;

import java.io.Serializable;

/**
 * Common part of a server reply: its error code and message.
 */
public abstract class BaseInfo implements Serializable {
    /**
     * Zero until set; nothing here says which codes mean success.
     */
    private int errorCode;
    /**
     * Subclasses inherit Serializable through this class, so their fields must be serializable
     * too.
     */
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
