/*
 * Holds the payload of a question download: a count and the InspectionQuestions list, which Gson
 * fills from the JSON key questions.
 */
package com.alnotro.trueprocure.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionDownloadData {

    private int count;

    @SerializedName("questions")
    private List<InspectionQuestions> questionDataList;

    public QuestionDownloadData() {
        // Gson builds the object through this constructor, so a reply without questions leaves an
        // empty list rather than null.
        questionDataList = new ArrayList<>();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<InspectionQuestions> getQuestionDataList() {
        return questionDataList;
    }

    public void setQuestionDataList(List<InspectionQuestions> questionDataList) {
        this.questionDataList = questionDataList;
    }

    @Override
    public String toString() {
        return "QuestionDownloadData{" +
                "count=" + count +
                ", questionDataList=" + questionDataList +
                '}';
    }
}
