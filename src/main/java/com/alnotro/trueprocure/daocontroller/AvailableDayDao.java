/*
 * Wraps an ORMLite Dao for AvailableDateData rows with save, lookup, count, filtered query and
 * table-clear calls. The Dao is passed to the constructor and shared by all methods. SQLExceptions
 * are caught and logged instead of thrown, so callers receive null, 0 or an empty list. Clearing
 * the table checks the count first and issues a DELETE only when rows exist.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.alnotro.trueprocure.model.AvailableDateData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AvailableDayDao {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set once by the constructor; some methods test it for null and skip their work, while the
     * others use it directly.
     */
    private Dao<AvailableDateData, Integer> mAvailableDayDao;

    public AvailableDayDao(Dao<AvailableDateData, Integer> mAvailableDayDao) {
        this.mAvailableDayDao = mAvailableDayDao;
    }

    /**
     * save day detail to DB
     *
     * @param dayData
     */
    public void saveDayData(AvailableDateData dayData) {
        try {
            // createOrUpdate inserts the row when its id is not yet stored and updates it
            // otherwise; a failure is only logged, so the caller cannot tell the save did not
            // happen.
            mAvailableDayDao.createOrUpdate(dayData);
        } catch (SQLException e) {
            Log.e(TAG, "saveDayData exception: ", e);
        }
    }

    /**
     * return day detail using id from DB
     *
     * @param dayId
     */
    public AvailableDateData getDayDetailById(Integer dayId) {
        AvailableDateData mDayDetail = null;
        try {
            if (mAvailableDayDao != null) {
                // queryForId gives null when no row has this id, so null here means no such row, a
                // missing Dao or a failed query.
                mDayDetail = mAvailableDayDao.queryForId(dayId);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getDayDetailById exception: ", e);
        }
        return mDayDetail;
    }


    public long getcount() {

        long total = 0;
        try {
            // A failed count leaves 0, which trancateData reads as an empty table, so it skips its
            // delete.
            total = mAvailableDayDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount: ", e);
        }

        return total;
    }

    public List<AvailableDateData> getallDay() throws SQLException {

        List<AvailableDateData> mDayData = new ArrayList<>();
        try {

            mDayData = mAvailableDayDao.queryForAll();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallDay exception: ", e);
        }
        return mDayData;
    }

    public List<AvailableDateData> getDayUsingName(String vendorName) throws SQLException {
        List<AvailableDateData> mDayData = new ArrayList<>();
        try {
            QueryBuilder<AvailableDateData, Integer> queryBuilder = mAvailableDayDao.queryBuilder();
            Where<AvailableDateData, Integer> where = queryBuilder.where();
            where.eq("name", vendorName);

            // Only rows whose name column equals vendorName exactly are returned; on failure the
            // empty list created above is returned.
            mDayData = queryBuilder.query();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getDayUsingName exception: " + e);
        }
        return mDayData;
    }

    /**
     * Delete all data from  table
     */
    public void trancateData() {
        try {
            if (mAvailableDayDao != null) {
                DeleteBuilder<AvailableDateData, Integer> deleteBuilder = mAvailableDayDao.deleteBuilder();
                if (getcount() > 0) {
                    // The condition day_id >= 0 matches every row with a non-negative id, so the
                    // DELETE removes those rows in one statement.
                    deleteBuilder.where().ge("day_id", 0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, "trancateData exception: ", e);
        }
    }

    /**
     * return days between the given dates, ordered by date
     *
     * @param fromDate
     * @param toDate
     * @throws SQLException
     */
    public List<AvailableDateData> getDayUsingDate(Date fromDate, Date toDate) throws SQLException {
        List<AvailableDateData> mDayData = new ArrayList<>();
        try {
            QueryBuilder<AvailableDateData, Integer> queryBuilder = mAvailableDayDao.queryBuilder();
            Where<AvailableDateData, Integer> where = queryBuilder.where();
            where.between("date", fromDate, toDate);
            // The flag true sorts ascending, earliest date first.
            queryBuilder.orderBy("date", true);
            mDayData = queryBuilder.query();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getDayUsingName exception: " + e);
        }
        return mDayData;
    }
}
