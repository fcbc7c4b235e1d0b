/*
 * One page of CashCard entries with its pageId, plus the inherited error code and message.
 */
package com.bridetra.platform.bean;

import java.util.List;

/**
 * A page of cash cards.
 */
public class CashCardResponse extends BaseInfo {
    private String pageId;
    /**
     * Null until setCards is called.
     */
    private List<CashCard> cards;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public List<CashCard> getCards() {
        return cards;
    }

    public void setCards(List<CashCard> cards) {
        this.cards = cards;
    }
}
