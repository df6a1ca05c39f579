// Stand-in for Google Play services (com.google.android.gms.location.LocationRequest): the update
// interval and priority the app asks for.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long mInterval;
    private long mFastestInterval;
    private int mPriority = PRIORITY_HIGH_ACCURACY;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        this.mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.mFastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.mPriority = priority;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }
}
