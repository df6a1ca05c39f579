/*
 * Holds one list of strings and can be passed between Android components as a Parcelable or
 * handled by Java serialization.
 */
package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Capabilities implements Serializable, Parcelable {

    private ArrayList<String> Customer;

    /**
     * Reads the list just as writeToParcel writes it; any added field must be written and read in
     * the same order in both places.
     */
    protected Capabilities(Parcel in) {
        Customer = in.createStringArrayList();
    }

    /**
     * The Android framework uses this static CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<Capabilities> CREATOR = new Creator<Capabilities>() {
        @Override
        public Capabilities createFromParcel(Parcel in) {
            return new Capabilities(in);
        }

        @Override
        public Capabilities[] newArray(int size) {
            return new Capabilities[size];
        }
    };

    public ArrayList<String> getCustomer() {
        return Customer;
    }

    public void setCustomer(ArrayList<String> customer) {
        Customer = customer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(Customer);
    }

    @Override
    public String toString() {
        return "Capabilities{" +
                "Customer=" + Customer +
                '}';
    }
}
