package com.alnotro.trueprocure;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The platform refuses GpsStatus listeners only to apps that target API 31 or later; the app targets 28, so on a
 * device its addGpsStatusListener call succeeds. Robolectric's shadow refuses it by the device's API level (35),
 * which would cut DashboardActivity's location tracking short; this shadow answers as the platform does for the
 * app's target.
 */
@Implements(LocationManager.class)
public class TargetSdkLocationManagerShadow extends ShadowLocationManager {

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        return true;
    }
}
