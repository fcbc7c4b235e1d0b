/*
 * Reply with a total integralNum and a list of IntegralRecord entries, plus the inherited error
 * fields.
 */
package com.bridetra.platform.bean;

import java.util.List;

/**
 * Point history.
 */
public class IntegralHistoryResponse extends BaseInfo {
    /**
     * Set on its own; it is not summed from the records.
     */
    private String integralNum;
    private List<IntegralRecord> records;

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public List<IntegralRecord> getRecords() {
        return records;
    }

    public void setRecords(List<IntegralRecord> records) {
        this.records = records;
    }
}
