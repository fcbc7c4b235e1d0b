/*
 * Reply carrying a list of question and answer pairs beside the fields it inherits from BaseInfo.
 */
package com.bridetra.platform.bean;

import java.util.List;

/**
 * Question and answer pairs.
 */
public class QuestionAnswerResponse extends BaseInfo {
    private List<QuestionAnswer> answers;

    public List<QuestionAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<QuestionAnswer> answers) {
        this.answers = answers;
    }
}
