/*
 * Maps one row of the submitted_questions table with ORMLite, holding a generated id, a question
 * id, a title, an option type and a required link to an InspectionData row. Two eager foreign
 * collections gather the SubmittedOptions and SubmittedQuestionImage rows whose foreign column
 * points back at this row. The Parcelable code carries the four scalar fields and the inspection,
 * but not the two collections. After unparcelling, both collection getters return null, because
 * the Parcel constructor never runs the no-arg constructor that creates the empty lists.
 */
package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable(tableName="submitted_questions")
public class SubmittedQuestionData implements Parcelable {
    /**
     * ORMLite builds entities through this no-arg constructor. It starts both collections as empty
     * ArrayLists, so a freshly built object returns empty lists rather than null.
     */
    public SubmittedQuestionData() {
        submittedOptions=new ArrayList<>();
        submittedQuestionImages=new ArrayList<>();
    }

    /**
     * The database assigns this key on create, so it stays null until the row has been inserted.
     */
    @DatabaseField(columnName = "submitted_question_id",generatedId = true,canBeNull = false)
    private Integer id;
    @DatabaseField(columnName = "question_id",canBeNull = false)
    private Integer questionId;
    @DatabaseField(columnName = "question_title")
    private String questionTitle;
    @DatabaseField(columnName = "option_type")
    private String optionType;
    /**
     * Only the inspection's id is stored in inspection_id. With foreignAutoRefresh, ORMLite loads
     * the whole InspectionData when this row is read. With foreignAutoCreate, it inserts an
     * inspection that has no id yet when this row is created. The column is not nullable, so the
     * inspection must be set before saving. The index speeds lookups by inspection.
     */
    @DatabaseField(foreign = true,columnName = "inspection_id",canBeNull = false,foreignAutoRefresh = true, foreignAutoCreate = true,index = true)
    private InspectionData mInspectionData;

    /**
     * Because the collection is eager, it is filled from the child table as soon as this row is
     * queried.
     */
    @ForeignCollectionField(eager = true)
    private Collection<SubmittedOptions> submittedOptions;
    @ForeignCollectionField(eager = true)
    private Collection<SubmittedQuestionImage> submittedQuestionImages;

    /**
     * Reads must happen in exactly the order writeToParcel writes. Each nullable Integer is
     * preceded by a flag byte: an id of 7 arrives as byte 1 then int 7, while a null id arrives as
     * byte 0 with no int after it.
     */
    protected SubmittedQuestionData(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            questionId = null;
        } else {
            questionId = in.readInt();
        }
        questionTitle = in.readString();
        optionType = in.readString();
        mInspectionData = in.readParcelable(InspectionData.class.getClassLoader());
    }

    /**
     * Neither foreign collection is written, so a parcelled copy carries no options or images.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (questionId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(questionId);
        }
        dest.writeString(questionTitle);
        dest.writeString(optionType);
        // This forwards flags unchanged. InspectionData is written through its own writeToParcel
        // and read back with its class loader.
        dest.writeParcelable(mInspectionData, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SubmittedQuestionData> CREATOR = new Creator<SubmittedQuestionData>() {
        @Override
        public SubmittedQuestionData createFromParcel(Parcel in) {
            return new SubmittedQuestionData(in);
        }

        @Override
        public SubmittedQuestionData[] newArray(int size) {
            return new SubmittedQuestionData[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public InspectionData getmInspectionData() {
        return mInspectionData;
    }

    public void setmInspectionData(InspectionData mInspectionData) {
        this.mInspectionData = mInspectionData;
    }

    public Collection<SubmittedOptions> getSubmittedOptions() {
        return submittedOptions;
    }

    public void setSubmittedOptions(Collection<SubmittedOptions> submittedOptions) {
        this.submittedOptions = submittedOptions;
    }

    public Collection<SubmittedQuestionImage> getSubmittedQuestionImages() {
        return submittedQuestionImages;
    }

    public void setSubmittedQuestionImages(Collection<SubmittedQuestionImage> submittedQuestionImages) {
        this.submittedQuestionImages = submittedQuestionImages;
    }

    /**
     * This prints both collections in full. Each image prints its parent only as an identity hash,
     * so printing a question does not recurse back into itself through its images.
     */
    @Override
    public String toString() {
        return "SubmittedQuestionData{" +
                "id=" + id +
                ", questionId=" + questionId +
                ", questionTitle='" + questionTitle + '\'' +
                ", optionType='" + optionType + '\'' +
                ", submittedOptions=" + submittedOptions +
                ", submittedQuestionImages=" + submittedQuestionImages +
                ", mInspectionData=" + mInspectionData +
                '}';
    }
}
