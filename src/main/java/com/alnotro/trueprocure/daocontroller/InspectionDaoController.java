package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.model.InspectionData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Thin wrapper over an ORMLite Dao for InspectionData. Every method catches its own exceptions,
 * reports them to Crashlytics and logcat, and returns a default (null, 0 or an empty list) instead
 * of failing. Callers therefore cannot tell "nothing found" from "query failed".
 */
public class InspectionDaoController {
    private Dao<InspectionData, Integer> mInspectionDao = null;
    private final String TAG = this.getClass().getSimpleName();


    public InspectionDaoController(Dao<InspectionData, Integer> mInspectionDao) {
        this.mInspectionDao = mInspectionDao;
    }

    /**
     * Save Inspection Data to Database.
     *
     * @param mPersons Inspection data
     */
    public void saveInspectionData(InspectionData mPersons) {
        try {
            // createOrUpdate inserts when no row has this object's id and updates the existing row
            // otherwise, so saving the same inspection twice does not duplicate it.
            mInspectionDao.createOrUpdate(mPersons);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveInspectionData exception: ", e);
        }
    }

    /**
     * Retrieve Inspection details based on Inspect id.
     *
     * @param inspectId ID of Inspection
     * @return Inspection details
     */
    public InspectionData getDataById(Integer inspectId) {
        // Stays null when the DAO is null, no row has this id, or the query throws.
        InspectionData mInspectionData = null;
        try {
            if (mInspectionDao != null)
                mInspectionData = mInspectionDao.queryForId(inspectId);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getDataById exception: ", e);
        }
        return mInspectionData;
    }

    /**
     * Fetch count of Inspections
     *
     * @return Inspection count
     */
    public long getcount() {
        long count = 0;
        try {
            count = mInspectionDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount: ", e);
        }
        return count;
    }

    /**
     * Fetch number of Inspections available in the selected date range
     *
     * @param StartDate Start Date
     * @param EndDate   End Date
     * @return Inspection count
     */
    public long getDataCountBetweenDate(Date StartDate, Date EndDate) {
        long count = 0;
        try {
            QueryBuilder<InspectionData, Integer> queryBuilder = mInspectionDao.queryBuilder();
            // countOf(PreparedQuery) only accepts a query built with setCountOf(true). Without
            // this line the count call throws, and the method returns 0.
            queryBuilder.setCountOf(true);
            // BETWEEN is inclusive at both ends, so inspections dated exactly StartDate or EndDate
            // are counted.
            queryBuilder.where().between("inspection_date", StartDate, EndDate);
            count = mInspectionDao.countOf(queryBuilder.prepare());
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getDataCountBetweenDate exception: ", e);
        }
        return count;
    }

    /**
     * Fetch list of Inspections(Synced + unsynced)
     *
     * @return list of all Inspections
     */
    public List<InspectionData> getallData() throws SQLException {
        // This list is replaced by the query result and is returned as-is only when queryForAll
        // fails.
        List<InspectionData> allSuitIndia = new ArrayList<InspectionData>();
        try {
            allSuitIndia = mInspectionDao.queryForAll();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ", e);
        }
        return allSuitIndia;
    }

    /**
     * Fetch list of Inspections based on given Inspection Date
     *
     * @param StartDate Start Date
     * @param EndDate   End Date
     * @return list of Inspections
     */
    public List<InspectionData> getInspectionBetweenDate(Date StartDate, Date EndDate) {
        List<InspectionData> mInspectionDatas = new ArrayList<InspectionData>();
        try {
            QueryBuilder<InspectionData, Integer> queryBuilder = mInspectionDao.queryBuilder();

            // Uses the same inclusive range as getDataCountBetweenDate. Keep both filters in step
            // so the count matches the list.
            queryBuilder.where().between("inspection_date", StartDate, EndDate);
            mInspectionDatas = queryBuilder.query();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getInspectionBetweenDate exception: ", e);
        }
        return mInspectionDatas;
    }

    /**
     * Fetch synced Inspections dated on or before the given date
     *
     * @param inspectionDate Date
     * @return list of Inspections
     */
    public List<InspectionData> getPreviosMonthInspections(Date inspectionDate) {
        List<InspectionData> mInspectionDatas = new ArrayList<InspectionData>();
        try {
            QueryBuilder<InspectionData, Integer> queryBuilder = mInspectionDao.queryBuilder();

            // There is no lower bound: every row with sync_status 1 dated on or before
            // inspectionDate is returned, including the bound itself.
            queryBuilder.where().le("inspection_date", inspectionDate).and().eq("sync_status", ApplicationConstant.SYNCED_STATUS);
            mInspectionDatas = queryBuilder.query();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getPreviosMonthInspections exception: ", e);
        }
        return mInspectionDatas;
    }


    /**
     * Fetch list of unsynced Inspections based on Vendor Id
     *
     * @param vendor_id Vendor ID
     * @return list of Inspections
     */
    public List<InspectionData> lookupInspectionByVendorId(Integer vendor_id) throws SQLException {
        List<InspectionData> mInspectionData = new ArrayList<InspectionData>();
        try {
            QueryBuilder<InspectionData, Integer> queryBuilder = mInspectionDao.queryBuilder();

            // sync_status 0 is the same unsynced filter used by getallUnsyncInspection and
            // getInspectionsForNewVendor.
            queryBuilder.where().eq("vendor_id", vendor_id).and().eq("sync_status", ApplicationConstant.UNSYNCED_STATUS);
            mInspectionData = queryBuilder.query();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "lookupInspectionByVendorId exception: ", e);
        }
        return mInspectionData;
    }

    /**
     * Fetch list of all unsynced Inspections
     *
     * @return list of unsynced Inspection
     */
    public List<InspectionData> getallUnsyncInspection() throws SQLException {
        List<InspectionData> mUnsyncInspections = new ArrayList<InspectionData>();
        try {
            QueryBuilder<InspectionData, Integer> queryBuilder = mInspectionDao.queryBuilder();
            queryBuilder.where().eq("sync_status", ApplicationConstant.UNSYNCED_STATUS);
            mUnsyncInspections = queryBuilder.query();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getall unsync data exception: ", e);
        }
        return mUnsyncInspections;
    }

    /**
     * Fetch list of all Inspections based on Vendor Id
     *
     * @param vendorId Vendor ID
     * @return list of  Inspection
     */
    public List<InspectionData> getInspectionsByVendorId(Integer vendorId) throws SQLException {
        List<InspectionData> mVendorInspections = new ArrayList<InspectionData>();
        try {
            QueryBuilder<InspectionData, Integer> queryBuilder = mInspectionDao.queryBuilder();
            queryBuilder.where().eq("vendor_id", vendorId);
            mVendorInspections = queryBuilder.query();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getInspectionsByVendorId exception: " + e);
        }
        return mVendorInspections;
    }

    /**
     * Fetch list of all unsynced Inspections based on Vendor Id
     *
     * @param vendorId Vendor ID
     * @return list of unsynced Inspection
     */
    public List<InspectionData> getInspectionsForNewVendor(Integer vendorId) {
        List<InspectionData> mVendorInspections = new ArrayList<InspectionData>();
        try {
            QueryBuilder<InspectionData, Integer> queryBuilder = mInspectionDao.queryBuilder();
            // Builds the same query as lookupInspectionByVendorId.
            queryBuilder.where().eq("vendor_id", vendorId).and().eq("sync_status", ApplicationConstant.UNSYNCED_STATUS);
            mVendorInspections = queryBuilder.query();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getInspectionsForNewVendor exception: ", e);
        }
        return mVendorInspections;
    }

    /**
     * Update Inspection Data
     *
     * @param mInspectionsData Inspection Data
     */
    public void updateData(InspectionData mInspectionsData) throws SQLException {
        try {
            // update matches on the id. If no row has it, nothing is written and no error is
            // raised, since the updated-row count is discarded.
            mInspectionDao.update(mInspectionsData);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "updateData exception: ");
        }
    }

    /**
     * delete all Inspections from DB.
     */
    public void trancateData() {
        try {
            if (mInspectionDao != null) {
                DeleteBuilder<InspectionData, Integer> deleteBuilder = mInspectionDao.deleteBuilder();
                // getcount returns 0 on failure as well as on an empty table, so a failed count
                // also skips the delete.
                long count = getcount();
                if (count > 0) {
                    // Only rows with an inspection_id of 0 or more are deleted; a row with a
                    // negative id would remain.
                    deleteBuilder.where().ge("inspection_id", 0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e);
        }
    }

    public void deleteAll(List<InspectionData> mInspectionDatas) {
        try {
            // A null list is skipped silently. A failed delete is only logged, so callers cannot
            // tell whether rows were removed.
            if ((mInspectionDao != null) && (mInspectionDatas != null)) {
                mInspectionDao.delete(mInspectionDatas);

            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "delete exception: ", e);
        }
    }


}
