/*
 * Gift reply on top of BaseInfo: button and tip hint texts, an assistant url and version, a game
 * id, and two lists of Gift, the current gifts and the past ones. All values are stored and
 * returned as set. The two lists are separate, so a gift's place in one of them and its own isPast
 * string are kept independently.
 */
package com.bridetra.platform.ui.bean;

import com.bridetra.platform.bean.BaseInfo;
import java.util.List;

/**
 * Current and past gifts.
 */
public class GiftsResponse extends BaseInfo {
    private String buttonHint;
    private String tipHint;
    private String assistantUrl;
    private String gameId;
    private String assistantVersion;
    private List<Gift> presentGifts;
    private List<Gift> pastGifts;

    public String getButtonHint() {
        return buttonHint;
    }

    public void setButtonHint(String buttonHint) {
        this.buttonHint = buttonHint;
    }

    public String getTipHint() {
        return tipHint;
    }

    public void setTipHint(String tipHint) {
        this.tipHint = tipHint;
    }

    public String getAssistantUrl() {
        return assistantUrl;
    }

    public void setAssistantUrl(String assistantUrl) {
        this.assistantUrl = assistantUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getAssistantVersion() {
        return assistantVersion;
    }

    public void setAssistantVersion(String assistantVersion) {
        this.assistantVersion = assistantVersion;
    }

    public List<Gift> getPresentGifts() {
        return presentGifts;
    }

    public void setPresentGifts(List<Gift> presentGifts) {
        this.presentGifts = presentGifts;
    }

    public List<Gift> getPastGifts() {
        return pastGifts;
    }

    public void setPastGifts(List<Gift> pastGifts) {
        this.pastGifts = pastGifts;
    }
}
