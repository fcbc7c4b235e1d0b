/*
 * Reply carrying three card counts alongside the error code and message inherited from BaseInfo;
 * the setters fill it and the getters read it back unchanged.
 */
package com.bridetra.platform.bean;

/**
 * The three card counts.
 */
public class CardBalanceResponse extends BaseInfo {
    /**
     * Counts are kept as strings, so callers parse them if they need numbers.
     */
    private String cashCardNum;
    private String chargeCardNum;
    private String prizeCardNum;

    public String getCashCardNum() {
        return cashCardNum;
    }

    public void setCashCardNum(String cashCardNum) {
        this.cashCardNum = cashCardNum;
    }

    public String getChargeCardNum() {
        return chargeCardNum;
    }

    public void setChargeCardNum(String chargeCardNum) {
        this.chargeCardNum = chargeCardNum;
    }

    public String getPrizeCardNum() {
        return prizeCardNum;
    }

    public void setPrizeCardNum(String prizeCardNum) {
        this.prizeCardNum = prizeCardNum;
    }
}
