/*
 * Holds one page of prize cards beside the BaseInfo fields; DKContainerActivity shows the page as
 * a list when its card list is non-null.
 */
package com.bridetra.platform.bean;

import java.util.List;

/**
 * A page of prize cards.
 */
public class PrizeCardResponse extends BaseInfo {
    private String pageId;
    private List<PrizeCard> cards;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public List<PrizeCard> getCards() {
        return cards;
    }

    public void setCards(List<PrizeCard> cards) {
        this.cards = cards;
    }
}
