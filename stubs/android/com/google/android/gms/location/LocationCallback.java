// Stand-in for Google Play services (com.google.android.gms.location.LocationCallback): receives
// the fixes FusedLocationProviderClient.requestLocationUpdates delivers.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
