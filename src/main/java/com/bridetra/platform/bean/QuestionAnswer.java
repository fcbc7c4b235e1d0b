/*
 * Serializable pair of a question's text and its answer text, both plain strings stored as set;
 * QuestionAnswerResponse carries a list of these.
 */
package com.bridetra.platform.bean;

import java.io.Serializable;

/**
 * A question with its answer.
 */
public class QuestionAnswer implements Serializable {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
