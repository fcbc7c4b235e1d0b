/*
 * One page of ChargeCard entries with its pageId, plus the inherited error code and message.
 */
package com.bridetra.platform.bean;

import java.util.List;

/**
 * A page of charge cards.
 */
public class ChargeCardResponse extends BaseInfo {
    private String pageId;
    /**
     * Null until setCards is called.
     */
    private List<ChargeCard> cards;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public List<ChargeCard> getCards() {
        return cards;
    }

    public void setCards(List<ChargeCard> cards) {
        this.cards = cards;
    }
}
