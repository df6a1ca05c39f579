/*
 * Callback receiving an integer result code plus a Bundle of extras.
 */
package com.alnotro.trueprocure.interfaces;

import android.os.Bundle;

public interface JobCallback {
    void onJobComplete(int resultCode, Bundle extras);
}
