package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The domain part of the device authentication answer: its name and the base url of its server.
 */
public class DomainModel implements Parcelable, Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "DomainModel [name=" + name + ", url=" + url + "]";
    }

    /**
     * Reads the two strings in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<DomainModel> CREATOR = new Parcelable.Creator<DomainModel>() {

        @Override
        public DomainModel createFromParcel(Parcel source) {
            DomainModel domainModel = new DomainModel();
            domainModel.name = source.readString();
            domainModel.url = source.readString();
            return domainModel;
        }

        @Override
        public DomainModel[] newArray(int size) {
            return new DomainModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }
}
