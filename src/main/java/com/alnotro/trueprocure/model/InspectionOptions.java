package com.alnotro.trueprocure.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table "options": one answer option of an inspection question. A question's options are found
 * through their question_id column.
 */
@DatabaseTable(tableName = "options")
public class InspectionOptions {

    /**
     * Comes from the server and is not generated.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "option_id", id = true, canBeNull = false)
    private Integer optionId;

    @SerializedName("title")
    @DatabaseField(columnName = "option_title")
    private String optionTitle;

    /**
     * Must be set before saving. It is not auto-refreshed: an option read on its own has only the
     * question id filled in.
     */
    @DatabaseField(foreign = true, columnName = "question_id", canBeNull = false, index = true)
    private InspectionQuestions mQuestions;

    public InspectionOptions() {
    }

    public Integer getOptionId() {
        return optionId;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setmQuestions(InspectionQuestions mQuestions) {
        this.mQuestions = mQuestions;
    }

    @Override
    public String toString() {
        return "InspectionOptions{" +
                "optionId=" + optionId +
                ", optionTitle='" + optionTitle + '\'' +
                '}';
    }
}
