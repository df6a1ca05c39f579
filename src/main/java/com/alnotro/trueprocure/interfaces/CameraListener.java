/*
 * Callback pair: one signal with no data, one delivering a File.
 */
package com.alnotro.trueprocure.interfaces;

import java.io.File;

public interface CameraListener {
    void onCameraOpened();
    void onPictureReady(File imageFile);
}
