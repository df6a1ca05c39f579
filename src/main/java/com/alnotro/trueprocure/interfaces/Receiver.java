/*
 * Result callback with an integer code and a Bundle, shaped like JobCallback.
 */
package com.alnotro.trueprocure.interfaces;

import android.os.Bundle;

public interface Receiver {
    void onReceiveResult(int resultCode, Bundle extras);
}
