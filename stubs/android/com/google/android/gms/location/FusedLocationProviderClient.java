// Stand-in for Google Play services (com.google.android.gms.location.FusedLocationProviderClient):
// takes its fixes from Android's LocationManager, GPS and network providers, and hands them to the
// LocationCallback as a LocationResult. Missing location permission surfaces as the
// SecurityException LocationManager throws.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager mLocationManager;
    private final Map<LocationCallback, List<LocationListener>> mListeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest last known fix of the GPS and network providers; null when neither has one.
     */
    public Task<Location> getLastLocation() throws SecurityException {
        Location lastLocation = null;
        if (mLocationManager != null) {
            for (String provider : PROVIDERS) {
                if (!mLocationManager.getAllProviders().contains(provider)) {
                    continue;
                }
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                    lastLocation = location;
                }
            }
        }
        return new Task<>(lastLocation);
    }

    /**
     * Registers the callback on both providers at the request's interval, delivering on looper (the
     * main looper when null). Requesting again with the same callback replaces its registration.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) throws SecurityException {
        removeLocationUpdates(callback);
        if (mLocationManager == null) {
            return;
        }
        Looper deliveryLooper = looper != null ? looper : Looper.getMainLooper();
        List<LocationListener> listeners = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (!mLocationManager.getAllProviders().contains(provider)) {
                continue;
            }
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocationResult(new LocationResult(location));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            mLocationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, deliveryLooper);
            listeners.add(listener);
        }
        mListeners.put(callback, listeners);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> listeners = mListeners.remove(callback);
        if (listeners == null || mLocationManager == null) {
            return;
        }
        for (LocationListener listener : listeners) {
            mLocationManager.removeUpdates(listener);
        }
    }
}
