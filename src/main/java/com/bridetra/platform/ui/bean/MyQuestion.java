/*
 * Serializable record of a question the user sent: its content, submit time, state and reply, all
 * strings kept as set. Reply and state are separate fields, so one can be set while the other
 * stays null.
 */
package com.bridetra.platform.ui.bean;

import java.io.Serializable;

/**
 * One of the user's own questions.
 */
public class MyQuestion implements Serializable {
    private String content;
    private String submitTime;
    private String state;
    private String reply;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
