/*
 * Groups in memory one category of clearable data: a text label, an int count, and lists of visit,
 * contract, inspection, work-status, question, option, image and target records. It has no ORMLite
 * annotations, so it is not mapped to a table. Accessors read and replace the fields directly, and
 * the only derived value is the text form of the count.
 */
package com.alnotro.trueprocure.model;

import java.util.ArrayList;
import java.util.List;

public class ClearDataModel {

    private String clearDataItem;
    private int dataItem;
    private String dataItemText;
    /**
     * Seven lists start as empty ArrayLists, so reading them before any setter gives an empty list
     * rather than null. A setter replaces the list object, and passing null makes the matching
     * getter return null.
     */
    private List<VisitHistoryData> visitList = new ArrayList<>();
    private List<Contracts> contractsList = new ArrayList<>();
    private List<InspectionData> inspectionList = new ArrayList<>();
    private List<WorkStatus> workStatusList = new ArrayList<>();
    private List<SubmittedQuestionData> questionList = new ArrayList<>();
    private List<SubmittedOptions> optionList = new ArrayList<>();
    private List<SubmittedQuestionImage> imageList = new ArrayList<>();

    /**
     * Unlike the lists above, targetList has no initializer and stays null until setTargetList
     * runs, so callers must check for null before iterating it.
     */
    private List<TargetFulfillData> targetList ;

    public String getClearDataItem() {
        return clearDataItem;
    }

    public void setClearDataItem(String clearDataItem) {
        this.clearDataItem = clearDataItem;
    }

    public int getDataItem() {
        return dataItem;
    }

    public void setDataItem(int dataItem) {
        this.dataItem = dataItem;
    }

    /**
     * Rebuilt from dataItem on every call, overwriting whatever setDataItemText stored: with
     * dataItem 12 this returns "12" even after setDataItemText("twelve").
     */
    public String getDataItemText() {
        dataItemText = String.valueOf(dataItem);
        return dataItemText;
    }

    /**
     * A value stored here shows only through toString, and only until the next getDataItemText
     * call replaces it.
     */
    public void setDataItemText(String dataItemText) {
        this.dataItemText = dataItemText;
    }

    /**
     * Returns the held list itself, so adding to the result changes this model's contents.
     */
    public List<VisitHistoryData> getVisitList() {
        return visitList;
    }

    public void setVisitList(List<VisitHistoryData> visitList) {
        this.visitList = visitList;
    }

    public List<Contracts> getContractsList() {
        return contractsList;
    }

    public void setContractsList(List<Contracts> contractsList) {
        this.contractsList = contractsList;
    }

    public List<InspectionData> getInspectionList() {
        return inspectionList;
    }

    public void setInspectionList(List<InspectionData> inspectionList) {
        this.inspectionList = inspectionList;
    }

    public List<SubmittedQuestionData> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<SubmittedQuestionData> questionList) {
        this.questionList = questionList;
    }

    public List<SubmittedOptions> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<SubmittedOptions> optionList) {
        this.optionList = optionList;
    }

    public List<SubmittedQuestionImage> getImageList() {
        return imageList;
    }

    public void setImageList(List<SubmittedQuestionImage> imageList) {
        this.imageList = imageList;
    }

    public List<WorkStatus> getWorkStatusList() {
        return workStatusList;
    }

    public void setWorkStatusList(List<WorkStatus> workStatusList) {
        this.workStatusList = workStatusList;
    }

    public List<TargetFulfillData> getTargetList() {
        return targetList;
    }

    public void setTargetList(List<TargetFulfillData> targetList) {
        this.targetList = targetList;
    }

    /**
     * Prints dataItemText as last stored instead of recomputing it from dataItem, so it reads null
     * if neither its getter nor its setter has run. Each list prints through its elements'
     * toString.
     */
    @Override
    public String toString() {
        return "ClearDataModel{" +
                "clearDataItem='" + clearDataItem + '\'' +
                ", dataItem=" + dataItem +
                ", dataItemText='" + dataItemText + '\'' +
                ", visitList=" + visitList +
                ", contractsList=" + contractsList +
                ", inspectionList=" + inspectionList +
                ", questionList=" + questionList +
                ", optionList=" + optionList +
                ", imageList=" + imageList +
                ", workStatusList=" + workStatusList +
                ", targetList=" + targetList +
                '}';
    }
}
