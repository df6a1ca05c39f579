/*
 * Maps one row of the submitted_images table, an image name and path tied to a
 * SubmittedQuestionData through submitted_question_id, which is the column the parent's eager
 * image collection reads. The imageTypeDefault flag has no database annotation, so it exists only
 * in memory and in parcels. Parcelling writes the whole parent question as well, which brings its
 * scalar fields and inspection but not its collections.
 */
package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="submitted_images")
public class SubmittedQuestionImage implements Parcelable{
    /**
     * ORMLite needs this no-arg constructor to build rows it reads.
     */
    public SubmittedQuestionImage() {
    }

    @DatabaseField(columnName = "submitted_image_id",generatedId = true,canBeNull = false)
    private Integer id;
    @DatabaseField(columnName = "image_name")
    private String imageName;
    @DatabaseField(columnName = "image_path")
    private String imagePath;
    /**
     * This flag is not persisted, so an image reloaded from the database always has false here,
     * whatever value it had before saving.
     */
    private boolean imageTypeDefault;
    /**
     * Points back to the owning question. The parent's eager collection finds this image through
     * this column. It must be set before create, and a parent without an id is inserted first
     * because foreignAutoCreate is on.
     */
    @DatabaseField(foreign = true,columnName = "submitted_question_id",canBeNull = false,foreignAutoRefresh = true, foreignAutoCreate = true,index = true)
    private SubmittedQuestionData mSubmittedQuestionData;

    /**
     * The field order must mirror writeToParcel: id flag and value, name, path, parent, then the
     * boolean as one byte where any nonzero value means true.
     */
    protected SubmittedQuestionImage(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        imageName = in.readString();
        imagePath = in.readString();
        mSubmittedQuestionData = in.readParcelable(SubmittedQuestionData.class.getClassLoader());
        imageTypeDefault = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(imageName);
        dest.writeString(imagePath);
        // The parent is written as its own parcel. The unparcelled image therefore points to a
        // separate parent copy whose collections are null and do not contain this image.
        dest.writeParcelable(mSubmittedQuestionData, flags);
        dest.writeByte((byte) (imageTypeDefault ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubmittedQuestionImage> CREATOR = new Creator<SubmittedQuestionImage>() {
        @Override
        public SubmittedQuestionImage createFromParcel(Parcel in) {
            return new SubmittedQuestionImage(in);
        }

        @Override
        public SubmittedQuestionImage[] newArray(int size) {
            return new SubmittedQuestionImage[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public SubmittedQuestionData getmSubmittedQuestionData() {
        return mSubmittedQuestionData;
    }

    public void setmSubmittedQuestionData(SubmittedQuestionData mSubmittedQuestionData) {
        this.mSubmittedQuestionData = mSubmittedQuestionData;
    }

    public boolean isImageTypeDefault() {
        return imageTypeDefault;
    }

    public void setImageTypeDefault(boolean imageTypeDefault) {
        this.imageTypeDefault = imageTypeDefault;
    }

    @Override
    public String toString() {
        // The parent appears only as class name plus identity hash, which avoids the endless
        // mutual recursion that printing the parent's image collection would otherwise cause.
        return "SubmittedQuestionImage{" +
                "id=" + id +
                ", imageName='" + imageName + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", mSubmittedQuestionData=" + (mSubmittedQuestionData == null ? "null"
                        : "SubmittedQuestionData@" + Integer.toHexString(System.identityHashCode(mSubmittedQuestionData))) +
                ", imageTypeDefault=" + imageTypeDefault +
                '}';
    }
}
