/*
 * Notification hook with one method that takes no arguments and returns nothing.
 */
package com.alnotro.trueprocure.interfaces;

public interface UpdateData {
    void updateNotification();
}
