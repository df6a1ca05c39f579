// Stand-in for Google Play services (com.google.android.gms.location.LocationResult): one fix
// delivered to a LocationCallback.
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {

    private final Location mLastLocation;

    public LocationResult(Location lastLocation) {
        this.mLastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return mLastLocation;
    }
}
