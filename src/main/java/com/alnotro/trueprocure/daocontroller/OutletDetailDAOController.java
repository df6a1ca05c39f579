/*
 * Saves, fetches by id, counts and clears OutletDetail rows through an ORMLite DAO, reporting
 * database errors to Crashlytics and the log rather than throwing them. A failed lookup yields
 * null and a failed count yields 0, and trancateData calls getcount before deleting.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.alnotro.trueprocure.model.OutletDetail;

import java.sql.SQLException;

public class OutletDetailDAOController {

    private Dao<OutletDetail, Integer> mOutletDetailDao = null;
    private final String TAG = this.getClass().getSimpleName();

    public OutletDetailDAOController(Dao<OutletDetail, Integer> outletDetailDao) {
        this.mOutletDetailDao = outletDetailDao;
    }


    /**
     * Save Outlet Data to Database.
     *
     * @param mOutletData Outlet data
     */
    public void saveOutletData(OutletDetail mOutletData) {
        try {
            // createOrUpdate inserts or overwrites by id; a null DAO raises a NullPointerException
            // that is not caught, since only SQLException is handled.
            mOutletDetailDao.createOrUpdate(mOutletData);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveOutletData : ", e);
        }
    }


    /**
     * Fetch Outlet Details based on Outlet id.
     *
     * @param outletId ID of Outlet
     * @return Outlet details
     */
    public OutletDetail getOutletDetail(Integer outletId) {
        OutletDetail mOutletDetails = null;
        try {
            // Returns null for a null DAO, a missing id or a query failure.
            if (mOutletDetailDao != null)
                mOutletDetails = mOutletDetailDao.queryForId(outletId);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getOutletDetail exception: ", e);
        }
        return mOutletDetails;
    }

    /**
     * Fetch count of available Outlets
     *
     * @return Outlet count
     */
    public long getcount() {
        long count = 0;
        try {
            // Because Exception is caught, a null DAO also yields 0 instead of failing.
            count = mOutletDetailDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ", e);
        }
        return count;
    }


    /**
     * deletes all outlets from DB
     */
    public void trancateData() {
        try {
            if (mOutletDetailDao != null) {
                DeleteBuilder<OutletDetail, Integer> deleteBuilder = mOutletDetailDao.deleteBuilder();
                // A count of 0 skips the delete; otherwise the filter outlet_id >= 0 removes every
                // row with a non-negative id.
                long count = getcount();
                if (count > 0) {
                    deleteBuilder.where().ge("outlet_id", 0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e);
        }
    }
}
