/*
 * Carries the data of the question screen: the accept time as a string and three lists from the ui
 * bean package. These are the question types with their key/value items, the types a question can
 * be submitted under, and the user's own questions with their state and reply. Each list is stored
 * and returned as given, so it may be null.
 */
package com.bridetra.platform.bean;

import com.bridetra.platform.ui.bean.MyQuestion;
import com.bridetra.platform.ui.bean.QuestionType;
import com.bridetra.platform.ui.bean.SubmitQuestion;
import java.util.List;

/**
 * Reply of the question screen data.
 */
public class QuestionResponse extends BaseInfo {
    private String acceptTime;
    private List<QuestionType> questionList;
    private List<SubmitQuestion> submitList;
    private List<MyQuestion> myQuestionList;

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public List<QuestionType> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionType> questionList) {
        this.questionList = questionList;
    }

    public List<SubmitQuestion> getSubmitList() {
        return submitList;
    }

    public void setSubmitList(List<SubmitQuestion> submitList) {
        this.submitList = submitList;
    }

    public List<MyQuestion> getMyQuestionList() {
        return myQuestionList;
    }

    public void setMyQuestionList(List<MyQuestion> myQuestionList) {
        this.myQuestionList = myQuestionList;
    }
}
