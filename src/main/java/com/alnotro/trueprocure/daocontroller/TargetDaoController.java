/*
 * Wraps the ORMLite DAO for TargetFulfillData rows passed to the constructor. Each method runs one
 * DAO operation in a try block. Failures are reported to Crashlytics as non-fatal and logged, and
 * the method returns an empty list, null or 0, or leaves the table as it was, instead of throwing.
 * Reads go by id, vendor_id, an exact created_at string or a visit_date upper bound. Writes cover
 * insert-or-update, update by id, a bulk rewrite of one vendor's rows, and deletes by id, by list
 * or of the whole table.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.alnotro.trueprocure.model.TargetFulfillData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TargetDaoController {

    private Dao<TargetFulfillData, Integer> mTargetDao = null;
    /**
     * Uses the simple class name, so log lines show the class without its package.
     */
    private final String TAG = this.getClass().getSimpleName();

    public TargetDaoController(Dao<TargetFulfillData, Integer> mTargetDao) {
        this.mTargetDao = mTargetDao;
    }
     /*
    * The below code for save or update the data in the target table;
    *  */

    public  void saveData(TargetFulfillData mTarget){

        try {
            // createOrUpdate inserts when the id is not yet stored and updates that row otherwise.
            // Only SQLException is caught.
            mTargetDao.createOrUpdate(mTarget);
        }
        catch (SQLException e) {Crashlytics.logException(e);
            Log.e(TAG, "saveData: ",e);
        }

    }

    /**
     * Get the TargetFulfillDetail details for the targetid
     * **/
    public TargetFulfillData getTargetDetail(Integer targetId)
    {
        TargetFulfillData TargetData = null;
        try
        {
            if (mTargetDao != null)
            {
                // Null for an unknown id, a null DAO or a failed query.
                TargetData = mTargetDao.queryForId(targetId);
            }
        }
        catch (SQLException ex)
        {Crashlytics.logException(ex);
            Log.e(TAG, "getTargetDetail: ",ex);
        }
        return TargetData;
    }

    /*
    * Get target data count.
    * */
    public long getcount()
    {
        long  count = 0;
        try {
            // count stays 0 on any failure, so trancateData then skips its delete.
            count = mTargetDao.countOf();
        } catch (Exception e) {Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ");
        }
        return count;
    }

    /**
     * Get all data acoording to the input vendor id
     * */
    public List<TargetFulfillData> lookupDataByVendorId(Integer vendorId) throws SQLException
    {
        List<TargetFulfillData> mTargetByVendorIdDataList = new ArrayList<>();
        try
        {
            QueryBuilder<TargetFulfillData, Integer> qb = mTargetDao.queryBuilder();
            Where<TargetFulfillData, Integer> where = qb.where();
            where.eq("vendor_id", vendorId);
            // Returns the rows whose vendor_id equals vendorId. Every Exception is caught, so the
            // declared SQLException never propagates and a failure gives the empty list.
            mTargetByVendorIdDataList = qb.query();
        }
        catch (Exception ex)
        {Crashlytics.logException(ex);
            Log.e(TAG, "lookupDataByVendorId exception: ",ex);
        }
        return mTargetByVendorIdDataList;
    }

    /**
     *Get all data from target table
     * */
    public List<TargetFulfillData> getallTargetData()throws SQLException {

        List<TargetFulfillData> mStore =  new ArrayList<>();
        try {

            mStore = mTargetDao.queryForAll();

        } catch (Exception e) {Crashlytics.logException(e);
            Log.e(TAG, "getallTargetData exception: ");

        }

        return mStore;
    }


    /**
     *Get All Data using the target creation date.
     * */
    public List<TargetFulfillData> getTargetByDate(String targetCreationDate)
    {
        List<TargetFulfillData> mTargetByDateList = new ArrayList<>();
        try
        {
            QueryBuilder<TargetFulfillData, Integer> qb = mTargetDao.queryBuilder();
            Where<TargetFulfillData, Integer> where = qb.where();
            where.eq("created_at", targetCreationDate);
            mTargetByDateList = qb.query();
        }
        catch (Exception ex)
        {Crashlytics.logException(ex);
            Log.e(TAG, "getall getTargetByDate exception: ",ex);
        }
        return mTargetByDateList;
    }

    /**
     *Get the targets whose visit date is on or before the input date.
     * */
    public List<TargetFulfillData> getPreviosMonthData(Date dateStr)
    {
        List<TargetFulfillData> mPreviousMonthDataList = new ArrayList<>();
        try
        {
            QueryBuilder<TargetFulfillData, Integer> qb = mTargetDao.queryBuilder();
            Where<TargetFulfillData, Integer> where = qb.where();
            where.le("visit_date", dateStr);
            mPreviousMonthDataList = qb.query();
        }
        catch (Exception ex)
        {Crashlytics.logException(ex);
            Log.e(TAG, "getPreviosMonthData exception: ",ex);
        }
        return mPreviousMonthDataList;
    }


    /**
     * Update the specific data
     * */
    public void updateData(TargetFulfillData mData) throws SQLException {
        try {
            // update matches the row by its id field. The count of changed rows it returns is not
            // passed to the caller.
            mTargetDao.update(mData);
        }
        catch (Exception e) {Crashlytics.logException(e);
            Log.e(TAG, "updateData exception: ",e);
        }
    }


    /**
     * Sets vendor_id and vendor_name from mData on every row whose vendor_id equals mVendorID, in
     * one UPDATE statement. For example, with mVendorID 5 and mData holding vendor 9 named
     * "North", all rows for vendor 5 become vendor 9 named "North" and keep their other columns.
     * Only SQLException is caught, so a null mData throws to the caller.
     */
    public void updateCustomData(Integer mVendorID,TargetFulfillData mData) {
        try
        {
            if(mTargetDao!=null)
            {
                UpdateBuilder<TargetFulfillData, Integer> updateBuilder = mTargetDao.updateBuilder();
                // The where clause is evaluated against the old values, so it selects rows by
                // their current vendor_id even when the new value differs.
                updateBuilder.where().eq("vendor_id", mVendorID);

                // Named columns
                updateBuilder.updateColumnValue("vendor_id", mData.getVendorId());
                updateBuilder.updateColumnValue("vendor_name", mData.getVendorName());
                updateBuilder.update();
            }
        }
        catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "updateData exception: ",e);
        }
    }


    /**
     * Delete the specific data from table.
     *
     * @param mTargetId the id of the row to delete
     * */
    public void deleteDataById(Integer mTargetId) throws SQLException {
        try {
            // Removes the row with this primary key. An unknown id leaves the table unchanged.
            mTargetDao.deleteById(mTargetId);
        }
        catch (Exception e) {Crashlytics.logException(e);
            Log.e(TAG, "deleteDataById exception: ",e);
        }
    }


    /**
     * This function will be truncate the SQLITE DATABASE data
     */

    public void trancateData()
    {
        try
        {
            if(mTargetDao!=null)
            {
                DeleteBuilder<TargetFulfillData, Integer> deleteBuilder = mTargetDao.deleteBuilder();
                // getcount returns 0 both for an empty table and after an error, and either case
                // skips the delete.
                if(getcount() > 0)
                {
                    // No where clause: every row goes, whatever its vendor_id, null included.
                    deleteBuilder.delete();
                }

            }
        }
        catch (SQLException e) {Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ",e);
        }

    }


    /**
     * Delete the given rows from the table
     *
     * @param mTargetList the rows to delete
     */
    public void deleteAll(List<TargetFulfillData> mTargetList)
    {
        try
        {
            if (mTargetDao != null && mTargetList != null )
            {
                 // Deletes the listed rows by their ids. A null list or null DAO skips the call.
                 mTargetDao.delete(mTargetList);
            }
        }
        catch (SQLException ex) {Crashlytics.logException(ex);
            Log.e(TAG, "delete exception: ",ex);
        }

    }

}
