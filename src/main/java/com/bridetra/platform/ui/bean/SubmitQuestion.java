/*
 * Serializable pair of a type code string and the type's display name; QuestionResponse carries a
 * list of these for the question screen.
 */
package com.bridetra.platform.ui.bean;

import java.io.Serializable;

/**
 * A type a question can be submitted under.
 */
public class SubmitQuestion implements Serializable {
    private String type;
    private String typeName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
