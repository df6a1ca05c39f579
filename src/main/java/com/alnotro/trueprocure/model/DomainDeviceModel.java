/*
 * Pairs a DomainModel with a DeviceModel and an error string, which both constructors set to
 * empty. It is both Serializable and Parcelable; parcelling writes the two models as nested
 * parcelables followed by the error, and CREATOR reads them back in that order.
 */
package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Domain and Device model
 */
public class DomainDeviceModel implements Parcelable, Serializable {

    private DomainModel domain;
    private DeviceModel device;
    private String error;

    /**
     * The valid argument is not stored; error starts empty here as well.
     */
    public DomainDeviceModel(DomainModel domainModel, DeviceModel deviceModel, String valid) {
        domain = domainModel;
        device = deviceModel;
        this.error = "";
    }

    public DomainDeviceModel() {
        this.error = "";
    }

    public DomainModel getDomain() {
        return domain;
    }

    public void setDomain(DomainModel domain) {
        this.domain = domain;
    }

    public DeviceModel getDevice() {
        return device;
    }

    public void setDevice(DeviceModel device) {
        this.device = device;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public static final Parcelable.Creator<DomainDeviceModel> CREATOR = new Parcelable.Creator<DomainDeviceModel>() {

        @Override
        public DomainDeviceModel createFromParcel(Parcel source) {
            DomainDeviceModel domainDeviceModel = new DomainDeviceModel();
            // Each nested model is read with its own class's loader so that its CREATOR can be
            // found; a model that was written as null comes back as null.
            domainDeviceModel.domain = source.readParcelable(DomainModel.class.getClassLoader());
            domainDeviceModel.device = source.readParcelable(DeviceModel.class.getClassLoader());
            domainDeviceModel.error = source.readString();
            return domainDeviceModel;
        }

        @Override
        public DomainDeviceModel[] newArray(int size) {
            return null;
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order and format as read in CREATOR
        dest.writeParcelable(domain, flags);
        dest.writeParcelable(device, flags);
        // The error string comes after both models, and a null error also comes back as null.
        dest.writeString(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "DomainDeviceModel{" +
                "domain=" + domain +
                ", device=" + device +
                ", error='" + error + '\'' +
                '}';
    }
}
