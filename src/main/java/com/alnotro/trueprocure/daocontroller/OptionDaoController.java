/*
 * Stores and reads InspectionOptions rows through an ORMLite DAO, looking them up by id or by
 * question_id and clearing the table. Every database error is sent to Crashlytics and logged
 * rather than thrown. Reads return null or 0 on failure, and trancateData uses getcount to decide
 * whether to delete.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.alnotro.trueprocure.model.InspectionOptions;

import java.sql.SQLException;
import java.util.List;

public class OptionDaoController {

    /**
     * Uses the fully qualified class name, package included, as the log tag.
     */
    private final String TAG = this.getClass().getName();
    private Dao<InspectionOptions, Integer> mOptionsDao;


    public OptionDaoController(Dao<InspectionOptions, Integer> mOptionsDao) {
        this.mOptionsDao = mOptionsDao;
    }

    /**
     * Save Option Data to Database.
     *
     * @param mInspectionOptions Option data
     */
    public void saveOptionData(InspectionOptions mInspectionOptions) {
        try {
            // Inserts when the option's id is not yet stored, otherwise overwrites the existing
            // row.
            mOptionsDao.createOrUpdate(mInspectionOptions);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveOptionData exception: ", e);
        }
    }

    /**
     * Fetch count of Options
     *
     * @return Option count
     */
    public long getcount() {
        long count = 0;
        try {
            count = mOptionsDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ", e);
        }
        return count;
    }

    /**
     * Get Option details based on Option id
     *
     * @param option_id Option Id
     * @return Option Data
     */
    public InspectionOptions getOptionDetail(Integer option_id) {
        InspectionOptions mOptions = null;
        try {
            // A null DAO, an unknown id and a failed query all give null.
            if (mOptionsDao != null)
                mOptions = mOptionsDao.queryForId(option_id);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getOptionDetail exception: ", e);
        }
        return mOptions;
    }

    /**
     * Get list of Option details based on Question id
     *
     * @param questionId Question Id
     * @return list of Options
     */
    public List<InspectionOptions> getOptionsUsingFKey(Integer questionId) {
        List<InspectionOptions> mOptions = null;
        try {
            // Returns null when the DAO is null or the query fails, but an empty list when no
            // option has this question_id, so callers must handle both.
            if (mOptionsDao != null)
                mOptions = mOptionsDao.queryForEq("question_id", questionId);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getOptionsUsingFKey exception: ", e);
        }
        return mOptions;
    }

    /**
     * Deletes all options from DB
     */
    public void trancateData() {
        try {
            if (mOptionsDao != null) {
                DeleteBuilder<InspectionOptions, Integer> deleteBuilder = mOptionsDao.deleteBuilder();
                // A count of 0, which is also what a failed count gives, skips the delete
                // entirely.
                long count = getcount();
                if (count > 0) {
                    // Matches every row whose option_id is zero or more.
                    deleteBuilder.where().ge("option_id", 0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e);
        }
    }
}
