/*
 * Serializable key and value strings, one entry of a QuestionType's item list; neither is checked,
 * so either may be null or repeat.
 */
package com.bridetra.platform.ui.bean;

import java.io.Serializable;

/**
 * One key/value item of a question type.
 */
public class QuestionItem implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
