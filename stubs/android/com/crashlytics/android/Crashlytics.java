// Stand-in for Crashlytics (com.crashlytics.android), which is not served here: exceptions the app
// reports are written to the Android log instead of being sent anywhere.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException: ", throwable);
    }
}
