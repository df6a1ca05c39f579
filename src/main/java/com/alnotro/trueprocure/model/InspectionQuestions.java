package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Table "questions": one inspection question with its answer options. The fields below the
 * options carry no Gson key or ORMLite column: they are the screen state of the question while an
 * inspection is filled in.
 */
@DatabaseTable(tableName = "questions")
public class InspectionQuestions implements Parcelable {

    /**
     * Comes from the server and is not generated.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "question_id", id = true, canBeNull = false)
    private Integer questionId;

    @SerializedName("title")
    @DatabaseField(columnName = "question_title")
    private String questionTitle;

    /**
     * "Input", "RadioButton", "CheckBox" or "Spinner". Any other value is shown as Input.
     */
    @SerializedName("option_type")
    @DatabaseField(columnName = "option_type")
    private String questionOptionType;

    /**
     * Eager, so all options load with the question. Their order is the order of the option
     * positions the screen state holds.
     */
    @SerializedName("options")
    @ForeignCollectionField(eager = true)
    private Collection<InspectionOptions> inspectionOptions;

    private boolean optionViewOpen;
    private boolean imageViewOpen;
    /**
     * Spinner position, where 0 is the "Select option" placeholder.
     */
    private int lastselectedposition;
    /**
     * Options are kept as positions in inspectionOptions, not as option ids. The captured values
     * are what the screen shows; they become submitted values when the question is submitted.
     */
    private ArrayList<Integer> capturedOptions;
    private ArrayList<Integer> submittedOptions;
    private String capturedInputFieldAnswer;
    private String submittedInputFieldAnswer;
    private ArrayList<SubmittedQuestionImage> capturedQuestionImages;
    private ArrayList<SubmittedQuestionImage> submittedQuestionImages;

    /**
     * Starts every list empty, so a new, downloaded or loaded question hands callers empty lists
     * instead of null.
     */
    public InspectionQuestions() {
        inspectionOptions = new ArrayList<>();
        capturedOptions = new ArrayList<>();
        submittedOptions = new ArrayList<>();
        capturedQuestionImages = new ArrayList<>();
        submittedQuestionImages = new ArrayList<>();
    }

    /**
     * Reads in the order writeToParcel writes. The options are not in the parcel, so a copy read
     * back has a null inspectionOptions; the option and image lists come back empty, not null.
     */
    protected InspectionQuestions(Parcel in) {
        if (in.readByte() == 0) {
            questionId = null;
        } else {
            questionId = in.readInt();
        }
        questionTitle = in.readString();
        questionOptionType = in.readString();
        optionViewOpen = in.readByte() != 0;
        imageViewOpen = in.readByte() != 0;
        lastselectedposition = in.readInt();
        capturedOptions = new ArrayList<>();
        in.readList(capturedOptions, Integer.class.getClassLoader());
        submittedOptions = new ArrayList<>();
        in.readList(submittedOptions, Integer.class.getClassLoader());
        capturedInputFieldAnswer = in.readString();
        submittedInputFieldAnswer = in.readString();
        capturedQuestionImages = new ArrayList<>();
        in.readTypedList(capturedQuestionImages, SubmittedQuestionImage.CREATOR);
        submittedQuestionImages = new ArrayList<>();
        in.readTypedList(submittedQuestionImages, SubmittedQuestionImage.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (questionId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(questionId);
        }
        dest.writeString(questionTitle);
        dest.writeString(questionOptionType);
        dest.writeByte((byte) (optionViewOpen ? 1 : 0));
        dest.writeByte((byte) (imageViewOpen ? 1 : 0));
        dest.writeInt(lastselectedposition);
        dest.writeList(capturedOptions);
        dest.writeList(submittedOptions);
        dest.writeString(capturedInputFieldAnswer);
        dest.writeString(submittedInputFieldAnswer);
        dest.writeTypedList(capturedQuestionImages);
        dest.writeTypedList(submittedQuestionImages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InspectionQuestions> CREATOR = new Creator<InspectionQuestions>() {
        @Override
        public InspectionQuestions createFromParcel(Parcel in) {
            return new InspectionQuestions(in);
        }

        @Override
        public InspectionQuestions[] newArray(int size) {
            return new InspectionQuestions[size];
        }
    };

    public Integer getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getQuestionOptionType() {
        return questionOptionType;
    }

    /**
     * Returns null for an object created from a parcel.
     */
    public Collection<InspectionOptions> getInspectionOptions() {
        return inspectionOptions;
    }

    /**
     * The option titles in option order, so title i belongs to option position i.
     */
    public List<String> getOptionNames() {
        List<String> optionNames = new ArrayList<>();
        for (InspectionOptions option : inspectionOptions) {
            optionNames.add(option.getOptionTitle());
        }
        return optionNames;
    }

    public boolean isOptionViewOpen() {
        return optionViewOpen;
    }

    public void setOptionViewOpen(boolean optionViewOpen) {
        this.optionViewOpen = optionViewOpen;
    }

    public boolean isImageViewOpen() {
        return imageViewOpen;
    }

    public void setImageViewOpen(boolean imageViewOpen) {
        this.imageViewOpen = imageViewOpen;
    }

    public int getLastselectedposition() {
        return lastselectedposition;
    }

    public void setLastselectedposition(int lastselectedposition) {
        this.lastselectedposition = lastselectedposition;
    }

    public ArrayList<Integer> getCapturedOptions() {
        return capturedOptions;
    }

    public void setCapturedOptions(ArrayList<Integer> capturedOptions) {
        this.capturedOptions = capturedOptions;
    }

    public ArrayList<Integer> getSubmittedOptions() {
        return submittedOptions;
    }

    public void setSubmittedOptions(ArrayList<Integer> submittedOptions) {
        this.submittedOptions = submittedOptions;
    }

    public String getCapturedInputFieldAnswer() {
        return capturedInputFieldAnswer;
    }

    public void setCapturedInputFieldAnswer(String capturedInputFieldAnswer) {
        this.capturedInputFieldAnswer = capturedInputFieldAnswer;
    }

    public String getSubmittedInputFieldAnswer() {
        return submittedInputFieldAnswer;
    }

    public void setSubmittedInputFieldAnswer(String submittedInputFieldAnswer) {
        this.submittedInputFieldAnswer = submittedInputFieldAnswer;
    }

    public ArrayList<SubmittedQuestionImage> getCapturedQuestionImages() {
        return capturedQuestionImages;
    }

    public void setCapturedQuestionImages(ArrayList<SubmittedQuestionImage> capturedQuestionImages) {
        this.capturedQuestionImages = capturedQuestionImages;
    }

    public ArrayList<SubmittedQuestionImage> getSubmittedQuestionImages() {
        return submittedQuestionImages;
    }

    public void setSubmittedQuestionImages(ArrayList<SubmittedQuestionImage> submittedQuestionImages) {
        this.submittedQuestionImages = submittedQuestionImages;
    }

    @Override
    public String toString() {
        return "InspectionQuestions{" +
                "questionId=" + questionId +
                ", questionTitle='" + questionTitle + '\'' +
                ", questionOptionType='" + questionOptionType + '\'' +
                ", inspectionOptions=" + inspectionOptions +
                '}';
    }
}
