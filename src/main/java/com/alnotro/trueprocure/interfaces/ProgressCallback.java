/*
 * Callback reporting progress as one float, with no fixed range here.
 */
package com.alnotro.trueprocure.interfaces;

public interface ProgressCallback {
    void onProgress(float progress);
}
