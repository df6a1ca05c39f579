package com.alnotro.trueprocure.model;

/**
 * Result of the store version check. updateStatus is true when the store version differs from
 * the installed one.
 */
public class AppUpdateModel {

    private String latestVersion;
    private boolean updateStatus;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public boolean isUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }
}
