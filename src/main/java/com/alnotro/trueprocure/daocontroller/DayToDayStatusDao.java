/*
 * Wraps the ORMLite DAO for day-to-day status rows with save, lookup, count and delete helpers,
 * plus a raw query that lists the status column. Every method apart from the constructor catches
 * database failures and reports them to Crashlytics and the log. It then returns a default (null,
 * zero, an empty list or nothing) instead of throwing.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.alnotro.trueprocure.model.DayToDayStatus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DayToDayStatusDao {
    private final String TAG = getClass().getSimpleName();
    private Dao<DayToDayStatus, Integer> mStatusDao = null;

    public DayToDayStatusDao(Dao<DayToDayStatus, Integer> mDao){
        this.mStatusDao = mDao;
    }

    public void saveDayToDayStatusData(DayToDayStatus status){
        try {
            // Inserts a new row or updates the one with the same id; a failure is only logged.
            mStatusDao.createOrUpdate(status);
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "saveDayToDayStatusData: ",e);
        }
    }

    public void saveDayToDayStatusList(Collection<DayToDayStatus> statuses){
        try {
            // Uses plain create on the whole collection rather than createOrUpdate; any
            // SQLException is only logged.
            mStatusDao.create(statuses);
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "saveDayToDayStatusList: ",e);
        }
    }

    public DayToDayStatus getStatusDetail(Integer id){
        // Returned as null when the DAO is missing, no row has the id, or the query fails.
        DayToDayStatus status =null;
        try {
            if (mStatusDao != null){
                status = mStatusDao.queryForId(id);
            }
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "getStatusDetail: ",e);
        }
        return status;
    }

    // get the count of the status table
    public long getcount() {
        long count = 0;
        try {
            // On failure the count stays 0, and this log line omits the exception, so trancateData
            // then deletes nothing without a stack trace.
            count =mStatusDao.countOf();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ");
        }
        return count;
    }

    // get the details for day to day status table
    public List<DayToDayStatus> getallDayToDayStatusData()throws SQLException {
        List<DayToDayStatus> statuses = new ArrayList<>();
        try {
            statuses =mStatusDao.queryForAll();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getallDayToDayStatusData exception: ",e);
        }
        return statuses;
    }


    // get the status names
    public List<String> getStatusNames() throws SQLException{
        List<String> vendorNames = new ArrayList<>();
        try {
            // Raw SQL against the daytoday_statuses table; the mapper below keeps the first column
            // of each row, which is the selected status.
            GenericRawResults<String> rawResults = mStatusDao.queryRaw("SELECT status FROM daytoday_statuses",
                    new RawRowMapper<String>() {
                        @Override
                        public String mapRow(String[] columnNames, String[] resultColumns) throws SQLException {

                            return resultColumns[0];
                        }
                    });

            List<String> result = rawResults.getResults();
            // When no results list is produced, the empty list created above is returned.
            if (result == null)
                return vendorNames;
            vendorNames.addAll(result);
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG,"getStatusNames exception: ",e);
        }

        return vendorNames;
    }

    // delete the data in the status table
    public void trancateData() {
        try {
            if (mStatusDao != null) {
                DeleteBuilder<DayToDayStatus, Integer> deleteBuilder = mStatusDao.deleteBuilder();
                if (getcount() > 0) {
                    // Matches every row whose id is zero or more; the count check above skips the
                    // delete on an empty table or a failed count.
                    deleteBuilder.where().ge("id", 0);
                    deleteBuilder.delete();
                }
            }
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ",e);
        }
    }


    public void deleteAll(List<DayToDayStatus> deleteStatus){
        try {
            // Only null is screened out; an empty list is still passed to the DAO.
            if (mStatusDao != null && deleteStatus != null){
                mStatusDao.delete(deleteStatus);
            }
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG,"delete exception: ",e);
        }

    }

}
