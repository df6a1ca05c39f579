/*
 * Maps one row of the notifications table through ORMLite, recording a contract's id, source name,
 * item count, date and sync state. The two builder methods read a Contracts object and return a
 * fresh notification of type contract with check status 0. They do not change the instance they
 * are called on, so any instance, even an empty one, can serve as the factory. compareTo orders
 * notifications so that the highest database id comes first.
 */
package com.alnotro.trueprocure.model;

import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.alnotro.trueprocure.constant.ApplicationConstant;

@DatabaseTable(tableName = "notifications")
public class Notification implements Comparable<Notification> {

    /**
     * Generated by the database on insert, so it stays null on objects returned by the builders
     * until they are saved.
     */
    @DatabaseField(generatedId = true, canBeNull = false, columnName = "notification_id")
    private Integer id;

    /**
     * Both builders start it at 0.
     */
    @DatabaseField(columnName = "check_status")
    private int checkStatus;

    @DatabaseField(columnName = "notification_status")
    private String notificationType;

    @DatabaseField(columnName = "contract_id")
    private Integer contractId;

    @DatabaseField(columnName = "sync_status")
    private int contractSyncStatus;

    @DatabaseField(columnName = "item_count")
    private int itemCount;

    @DatabaseField(columnName = "recorded_date")
    private String recordedAt;

    @DatabaseField(columnName = "contract_source")
    private String contractSource;

    /**
     * Not a column, so ORMLite neither stores nor loads it; getContractIdString refills it on
     * every call.
     */
    private String contractIdString;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public Integer getContractId() {
        return contractId;
    }

    public void setContractId(Integer contractId) {
        this.contractId = contractId;
    }

    public int getContractSyncStatus() {
        return contractSyncStatus;
    }

    public void setContractSyncStatus(int contractSyncStatus) {
        this.contractSyncStatus = contractSyncStatus;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getRecordedAt() {
        return recordedAt;
    }

    public void setRecordedAt(String recordedAt) {
        this.recordedAt = recordedAt;
    }

    public String getContractSource() {
        return contractSource;
    }

    public void setContractSource(String contractSource) {
        this.contractSource = contractSource;
    }

    public String getContractIdString() {
        // A null contractId gives an empty string, and contractId 42 gives "42". Any exception is
        // reported to Crashlytics and also yields an empty string.
        try {
            if (contractId != null) {
                contractIdString = String.valueOf(contractId);
            } else {
                contractIdString = "";
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            contractIdString = "";
        }
        return contractIdString;
    }

    // get notification data for database
    public Notification getnotificationData(Contracts contracts, int contractSyncStatus, int itemCount, Vendors vendor) {
        // The contract's id and date and the vendor's name are read here, so neither argument may
        // be null.
        Notification notification = new Notification();
        notification.setCheckStatus(0);
        notification.setNotificationType("contract");
        notification.setItemCount(itemCount);
        notification.setContractId(contracts.getContractId());
        notification.setContractSource(vendor.getVendorName());
        notification.setRecordedAt(contracts.getContractDate());
        notification.setContractSyncStatus(contractSyncStatus);
        return notification;
    }

    // get notification data for database
    public Notification getUpdatedData(Contracts contracts, int itemCount, String contractSource) {
        Notification notification = new Notification();
        notification.setCheckStatus(0);
        notification.setNotificationType("contract");
        notification.setItemCount(itemCount);
        notification.setContractId(contracts.getContractId());
        notification.setContractSource(contractSource);
        notification.setRecordedAt(contracts.getContractDate());
        // Unlike getnotificationData, the sync state is fixed to ApplicationConstant.SYNCED_STATUS
        // and the source arrives as a plain string instead of a vendor.
        notification.setContractSyncStatus(ApplicationConstant.SYNCED_STATUS);
        return notification;
    }

    @Override
    public int compareTo(@NonNull Notification notification) {
        // Subtracting ids gives a descending order: with this id 3 and the other id 7 the result
        // is 7 - 3 = 4, so id 7 sorts before id 3. Both ids are unboxed, so each must be set.
        return notification.getId() - this.getId();
    }
}
