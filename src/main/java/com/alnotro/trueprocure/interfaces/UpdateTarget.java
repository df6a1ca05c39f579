/*
 * Callback taking a single int progress value and returning nothing.
 */
package com.alnotro.trueprocure.interfaces;

public interface UpdateTarget {
    void updateTarget(int progress);
}
