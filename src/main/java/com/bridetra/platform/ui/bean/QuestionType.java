/*
 * Serializable question type: a name and its list of QuestionItem entries. The list is stored by
 * reference, so later changes to it show through getItems.
 */
package com.bridetra.platform.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A question type with its key/value items.
 */
public class QuestionType implements Serializable {
    private String typeName;
    private List<QuestionItem> items;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<QuestionItem> getItems() {
        return items;
    }

    public void setItems(List<QuestionItem> items) {
        this.items = items;
    }
}
