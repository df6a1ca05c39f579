/*
 * Carries one latitude and longitude pair between Android components: writeToParcel writes the two
 * doubles, and CREATOR rebuilds an object through the Parcel constructor, which reads them back.
 * No setters are declared, so a filled object is built through getLocationData on any instance,
 * while the empty constructor leaves both values at 0.0.
 */
package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One location fix of the sales person, passed between screens in Bundles.
 */
public class LocationServiceData implements Parcelable {

    private double mLatitude;
    private double mLongitude;

    public LocationServiceData() {
    }

    /**
     * Reads latitude before longitude, the order writeToParcel writes them; changing one order
     * without the other would swap the coordinates on the receiving side.
     */
    protected LocationServiceData(Parcel in) {
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
    }

    public static final Creator<LocationServiceData> CREATOR = new Creator<LocationServiceData>() {
        @Override
        public LocationServiceData createFromParcel(Parcel in) {
            return new LocationServiceData(in);
        }

        @Override
        public LocationServiceData[] newArray(int size) {
            return new LocationServiceData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only two doubles are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
    }

    /**
     * Builds a new object holding the given fix; the receiver's own fields are not used.
     */
    public LocationServiceData getLocationData(double latitude, double longitude) {
        LocationServiceData data = new LocationServiceData();
        data.mLatitude = latitude;
        data.mLongitude = longitude;
        return data;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    @Override
    public String toString() {
        return "LocationServiceData{" +
                "mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                '}';
    }
}
