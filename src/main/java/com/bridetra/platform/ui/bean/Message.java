/*
 * Serializable record of one message: id, title, overview, full content, time, source, image url,
 * extra info, a read marker and a type. Only messageType is an int; the read marker and the time
 * are strings, so any checks on them are string work for the caller. Nothing is validated, and
 * each getter returns what its setter last stored, or null before that.
 */
package com.bridetra.platform.ui.bean;

import java.io.Serializable;

/**
 * One message.
 */
public class Message implements Serializable {
    private String messageId;
    private String content;
    /**
     * Kept as a string rather than a boolean, so its values are whatever the reply put there.
     */
    private String read;
    private String messageTitle;
    private String time;
    private String overview;
    /**
     * The only numeric field; it reads 0 until set, while the string fields read null.
     */
    private int messageType;
    private String messageInfo;
    private String messageSource;
    private String imageUrl;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }

    public String getMessageSource() {
        return messageSource;
    }

    public void setMessageSource(String messageSource) {
        this.messageSource = messageSource;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
