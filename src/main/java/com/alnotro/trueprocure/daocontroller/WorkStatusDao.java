/*
 * Keeps work-status records through an ORMLite DAO: save, fetch by id, count, fetch all,
 * date-range and synced-before-date queries, the unsynced list, update and deletes. Each method
 * catches its database exceptions, reports them to Crashlytics and Logcat, and returns null, 0 or
 * an empty list, so callers never see a SQLException even where one is declared.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.model.WorkStatus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkStatusDao {
    private final String TAG = getClass().getSimpleName();
    private Dao<WorkStatus,Integer> mWorkStatusDao=null;

    public WorkStatusDao(Dao<WorkStatus, Integer> workStatusDao){
        this.mWorkStatusDao=workStatusDao;
    }
    /**
     * createOrUpdate inserts a new row or overwrites the one that shares this object's id.
     */
    public void saveWorkStatusData(WorkStatus workStatus){
        try {
            mWorkStatusDao.createOrUpdate(workStatus);
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "saveVisitHistoryDataData: ",e );
        }
    }

    /**
     * Returns null when the DAO is absent, the id has no row, or the query fails.
     */
    public WorkStatus getWorkStatusDetail(Integer id){
        WorkStatus workStatusDetail = null;

        try {
            if (mWorkStatusDao != null) {
                workStatusDetail = mWorkStatusDao.queryForId(id);
            }
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "getWorkStatusDetail: ",e );
        }
        return workStatusDetail;
    }
    /**
     * Returns 0 on failure as well as for an empty table; getUnsyncStatusData and trancateData
     * both use it as a gate.
     */
    public long getcount() {
        long cnt = 0;
        try {
            cnt = mWorkStatusDao.countOf();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "getcount exception: " );
        }
        return cnt;
    }
    public List<WorkStatus> getallWorkStatusData() throws SQLException {
        List<WorkStatus> workStatusDataList= new ArrayList<>();
        try {
            workStatusDataList = mWorkStatusDao.queryForAll();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getallWorkStatusData exception: ",e );
        }
        return workStatusDataList;
    }
    /**
     * Returns synced rows with recorded_date on or before startDate; unsynced rows are excluded at
     * any date.
     */
    public List<WorkStatus> getPreviosMonthStatus(Date startDate){
        List<WorkStatus> workStatusList=new ArrayList<>();
        try {
            QueryBuilder<WorkStatus, Integer> queryBuilder = mWorkStatusDao.queryBuilder();
            queryBuilder.where().le("recorded_date",startDate)
                    .and()
                    .eq("sync_status", ApplicationConstant.SYNCED_STATUS);
            workStatusList = queryBuilder.query();
        }catch (Exception ex){
            Crashlytics.logException(ex);
            Log.e(TAG, "getPreviosMonthStatus exception: ",ex );
        }
        return workStatusList;
    }

    /**
     * Both bounds are inclusive: with an endDate at midnight, a record at exactly that midnight
     * still matches.
     */
    public List<WorkStatus> getDataBetweenDate(Date startDate,Date endDate){
        List<WorkStatus> workStatusList=new ArrayList<>();
        try {
            QueryBuilder<WorkStatus, Integer> queryBuilder = mWorkStatusDao.queryBuilder();
            queryBuilder.where().between("recorded_date",startDate,endDate);
            workStatusList = queryBuilder.query();
        }catch (Exception ex){
            Crashlytics.logException(ex);
            Log.e(TAG, "getDataBetweenDate exception: ",ex );
        }
        return workStatusList;
    }

    /**
     * The count check makes an empty table, or a failed count, return an empty list without
     * running the filtered query.
     */
    public List<WorkStatus> getUnsyncStatusData() {
        List<WorkStatus> workStatusDataList = new ArrayList<>();
        try {
            if (getcount() > 0) {
                QueryBuilder<WorkStatus, Integer> queryBuilder = mWorkStatusDao.queryBuilder();
                queryBuilder.where().eq("sync_status", ApplicationConstant.UNSYNCED_STATUS);
                workStatusDataList = queryBuilder.query();
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "getUnsyncStatusData exception: ",ex );
        }
        return workStatusDataList;
    }

    /**
     * Updates the row with the same id; a missing row is not inserted.
     */
    public void updateWorkStatusData(WorkStatus workStatus) throws SQLException {
        try {
            mWorkStatusDao.update(workStatus);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "updateWorkStatusData exception: ",ex );
        }
    }

    public void deleteWorkStatusDataById(Integer WorkStatusId) throws SQLException {
        try {
            mWorkStatusDao.deleteById(WorkStatusId);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "deleteWorkStatusDataById exception: ",ex );
        }
    }

    /**
     * Deletes every row whose id is 0 or more, but only when the count is above zero.
     */
    public void trancateData() {
        try {
            if (mWorkStatusDao != null) {
                DeleteBuilder<WorkStatus, Integer> deleteBuilder = mWorkStatusDao.deleteBuilder();
                if (getcount() > 0) {
                    deleteBuilder.where().ge("id", 0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ",e );
        }
    }

    /**
     * Only a null list is skipped; an empty one is still passed to the DAO.
     */
    public void deleteAll(List<WorkStatus> objects) {
        try {

            if(mWorkStatusDao!=null) {
                if (objects != null ) {
                    mWorkStatusDao.delete(objects);
                }
            }

        }catch (SQLException ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "delete exception: ", ex);
        }
    }
}
