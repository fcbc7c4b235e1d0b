/*
 * Reply listing gift records with the inherited error code and message; the list stays null until
 * set.
 */
package com.bridetra.platform.bean;

import java.util.List;

/**
 * The user's gift records.
 */
public class GiftRecordResponse extends BaseInfo {
    private List<GiftRecord> records;

    public List<GiftRecord> getRecords() {
        return records;
    }

    public void setRecords(List<GiftRecord> records) {
        this.records = records;
    }
}
