/*
 * One page of messages on top of BaseInfo, with the page id as a string, an assistant url and
 * version, and a haveHint flag. haveHint is a primitive boolean, so it reads false until set,
 * while the other fields read null.
 */
package com.bridetra.platform.ui.bean;

import com.bridetra.platform.bean.BaseInfo;
import java.util.List;

/**
 * A page of messages.
 */
public class MessageResponse extends BaseInfo {
    private boolean haveHint;
    private String pageId;
    private String assistantUrl;
    private String assistantVersion;
    /**
     * The list is kept as given, not copied.
     */
    private List<Message> messages;

    public boolean isHaveHint() {
        return haveHint;
    }

    public void setHaveHint(boolean haveHint) {
        this.haveHint = haveHint;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getAssistantUrl() {
        return assistantUrl;
    }

    public void setAssistantUrl(String assistantUrl) {
        this.assistantUrl = assistantUrl;
    }

    public String getAssistantVersion() {
        return assistantVersion;
    }

    public void setAssistantVersion(String assistantVersion) {
        this.assistantVersion = assistantVersion;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}
