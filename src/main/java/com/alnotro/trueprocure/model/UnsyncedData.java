/*
 * Bundles a status string with lists of records of many kinds, from vendors and contracts to
 * carts, visits and notifications, under one object. Each list is created empty at construction,
 * so its getter returns an empty list rather than null until a setter stores something else.
 * Getters hand back the stored list itself, so adding to or clearing a returned list changes what
 * this object holds. Setters only swap the reference and do not merge with the old contents.
 */
package com.alnotro.trueprocure.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class for unsynced data.
 * This class maintains the list of properties of the unsynced data.
 */
public class UnsyncedData {

    /**
     * No default; status stays null until setStatus is called.
     */
    private String status;
    /**
     * Every list field is initialised here rather than lazily, so callers can add to it straight
     * after construction.
     */
    private List<Vendors> unSyncVendorsList = new ArrayList<>();
    private List<VendorProductData> unSyncVendorProductList = new ArrayList<>();
    private List<AvailableDateVendorData> unSyncDayVendorList = new ArrayList<>();
    private List<InspectionData> unSyncInspectionList = new ArrayList<>();
    private List<Contracts> unSyncContractList = new ArrayList<>();
    private List<ContractProduct> unSyncContractProductList = new ArrayList<>();
    private List<Cart> unSyncCartList = new ArrayList<>();
    private List<CartProduct> unSyncCartProductList = new ArrayList<>();
    private List<VisitHistoryData> unSyncVisitList = new ArrayList<>();
    private List<Notification> unSyncNotificationList = new ArrayList<>();
    private List<TargetFulfillData> targetList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the held list, not a new one, so callers that add or remove vendors change this
     * object's contents.
     */
    public List<Vendors> getUnSyncVendorsList() {
        return unSyncVendorsList;
    }

    /**
     * Replaces the whole list; passing null makes getUnSyncVendorsList return null from then on,
     * and the same holds for every other list setter here.
     */
    public void setUnSyncVendorsList(List<Vendors> unSyncVendorsList) {
        this.unSyncVendorsList = unSyncVendorsList;
    }

    public List<VendorProductData> getUnSyncVendorProductList() {
        return unSyncVendorProductList;
    }

    public void setUnSyncVendorProductList(List<VendorProductData> unSyncVendorProductList) {
        this.unSyncVendorProductList = unSyncVendorProductList;
    }

    public List<AvailableDateVendorData> getUnSyncDayVendorList() {
        return unSyncDayVendorList;
    }

    public void setUnSyncDayVendorList(List<AvailableDateVendorData> unSyncDayVendorList) {
        this.unSyncDayVendorList = unSyncDayVendorList;
    }

    public List<Contracts> getUnSyncContractList() {
        return unSyncContractList;
    }

    public void setUnSyncContractList(List<Contracts> unSyncContractList) {
        this.unSyncContractList = unSyncContractList;
    }

    public List<ContractProduct> getUnSyncContractProductList() {
        return unSyncContractProductList;
    }

    public void setUnSyncContractProductList(List<ContractProduct> unSyncContractProductList) {
        this.unSyncContractProductList = unSyncContractProductList;
    }

    public List<Cart> getUnSyncCartList() {
        return unSyncCartList;
    }

    public void setUnSyncCartList(List<Cart> unSyncCartList) {
        this.unSyncCartList = unSyncCartList;
    }

    public List<InspectionData> getUnSyncInspectionList() {
        return unSyncInspectionList;
    }

    public void setUnSyncInspectionList(List<InspectionData> unSyncInspectionList) {
        this.unSyncInspectionList = unSyncInspectionList;
    }

    public List<CartProduct> getUnSyncCartProductList() {
        return unSyncCartProductList;
    }

    public void setUnSyncCartProductList(List<CartProduct> unSyncCartProductList) {
        this.unSyncCartProductList = unSyncCartProductList;
    }

    public List<VisitHistoryData> getUnSyncVisitList() {
        return unSyncVisitList;
    }

    public void setUnSyncVisitList(List<VisitHistoryData> unSyncVisitList) {
        this.unSyncVisitList = unSyncVisitList;
    }

    public List<Notification> getUnSyncNotificationList() {
        return unSyncNotificationList;
    }

    public void setUnSyncNotificationList(List<Notification> unSyncNotificationList) {
        this.unSyncNotificationList = unSyncNotificationList;
    }

    public List<TargetFulfillData> getTargetList() {
        return targetList;
    }

    public void setTargetList(List<TargetFulfillData> targetList) {
        this.targetList = targetList;
    }
}
