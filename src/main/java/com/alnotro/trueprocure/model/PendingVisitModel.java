/*
 * Pairs a pending-visit count with a list of Vendors. The count is set separately and is not
 * derived from the size of the list.
 */
package com.alnotro.trueprocure.model;

import java.util.ArrayList;
import java.util.List;

public class PendingVisitModel {

    private int pendingCount;
    private List<Vendors> pendingVisitList;

    public PendingVisitModel() {
        // Starts with an empty list so callers can add vendors without a null check;
        // setPendingVisitList may still replace it.
        pendingVisitList = new ArrayList<>();
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public List<Vendors> getPendingVisitList() {
        return pendingVisitList;
    }

    public void setPendingVisitList(List<Vendors> pendingVisitList) {
        this.pendingVisitList = pendingVisitList;
    }

    @Override
    public String toString() {
        return "PendingVisitModel{" +
                "pendingCount=" + pendingCount +
                ", pendingVisitList=" + pendingVisitList +
                '}';
    }
}
