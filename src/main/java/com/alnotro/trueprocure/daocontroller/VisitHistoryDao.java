/*
 * Persists and queries visit records through ORMLite: saving, lookup by id, counts, date-range and
 * vendor filters, and lists split by sync status and by whether intime and outtime are filled.
 * getUnsyncVisitData returns unsynced visits that have both times. getOuttimeReminderData returns
 * those on a given created_at day that have an intime but no outtime, and getPreviosMonthVisits
 * returns old synced rows. Every method catches the database errors it can raise, logs them to
 * Crashlytics and Logcat, and falls back to null, 0 or an empty list, even where SQLException is
 * declared.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.model.VisitHistoryData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisitHistoryDao {

    private final String TAG = getClass().getSimpleName();
    private Dao<VisitHistoryData,Integer> mVisitHistoryDao;

    public VisitHistoryDao(Dao<VisitHistoryData, Integer> visitHistoryDao) {
    this.mVisitHistoryDao = visitHistoryDao;
    }

    public void saveVisitHistoryData(VisitHistoryData visitHistoryData){
        try {
            mVisitHistoryDao.createOrUpdate(visitHistoryData);
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "saveVisitHistoryData: ",e );
        }
    }

    /**
     * Returns null when the DAO is null, when no row has this id, or when the query fails.
     */
    public VisitHistoryData getVisitHistoryDetail(Integer id){
        VisitHistoryData visitHistoryDetail = null;

        try {
            if (mVisitHistoryDao != null) {
                visitHistoryDetail = mVisitHistoryDao.queryForId(id);
            }
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "getVisitHistoryDataDetail: ",e );
        }
        return visitHistoryDetail;
    }

    /**
     * A failure returns 0; the Logcat line carries no exception, only the Crashlytics report does.
     */
    public long getcount() {
        long cnt = 0;
        try {
            cnt = mVisitHistoryDao.countOf();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "getcount exception: " );
        }
        return cnt;
    }
    /**
     * SQL BETWEEN includes both ends, so a visit dated exactly at endDate is counted.
     */
    public long getDataCountBetweenDate(Date startDate, Date endDate) {
        long cnt = 0;
        try {
            QueryBuilder<VisitHistoryData, Integer> queryBuilder=mVisitHistoryDao.queryBuilder();
            queryBuilder.setCountOf(true);// Change the query builder to build a count query
            queryBuilder.where().between("visit_date", startDate, endDate);
            // countOf with a prepared query accepts only a query built as a count query, so
            // setCountOf has to be called before prepare.
            PreparedQuery<VisitHistoryData> preparedQuery =queryBuilder.prepare();
             cnt= mVisitHistoryDao.countOf(preparedQuery);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "getDataCountBetweenDate exception: ",ex );
        }
        return cnt;
    }

    /**
     * Returns an empty list instead of throwing when the read fails.
     */
    public List<VisitHistoryData> getallVisitHistoryData() throws SQLException {
        List<VisitHistoryData> visitHistoryDataList= new ArrayList<>();
        try {
            visitHistoryDataList = mVisitHistoryDao.queryForAll();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getallVisitHistoryData exception: ");
        }
        return visitHistoryDataList;
    }

    /**
     * The range on visit_date is inclusive; if fromdate and todate are the same instant, only
     * visits at exactly that instant match.
     */
    public List<VisitHistoryData> getvisitDataBetweenDate(Date fromdate, Date todate){
        List<VisitHistoryData> VisitDateList=new ArrayList<>();
        try {
            QueryBuilder<VisitHistoryData, Integer> queryBuilder = mVisitHistoryDao.queryBuilder();
            queryBuilder.where().between("visit_date", fromdate, todate);
            VisitDateList = queryBuilder.query();
        }catch (Exception ex){
            Crashlytics.logException(ex);
            Log.e(TAG, "updateVisitHistoryData exception: ",ex );
        }
        return VisitDateList;
    }
    /**
     * Adds a vendor_id match to the same inclusive visit_date range.
     */
    public List<VisitHistoryData> getTargetVisitInfoBetweenDate(Date fromdate, Date todate, int vendor){
        List<VisitHistoryData> TargetVisitInfoList=new ArrayList<>();
        try {
            QueryBuilder<VisitHistoryData, Integer> queryBuilder = mVisitHistoryDao.queryBuilder();
            queryBuilder.where()
                    .between("visit_date", fromdate, todate)
                    .and().eq("vendor_id",vendor);
            TargetVisitInfoList = queryBuilder.query();
        }catch (Exception ex){
            Crashlytics.logException(ex);
            Log.e(TAG, "updateVisitHistoryData exception: ",ex );
        }
        return TargetVisitInfoList;
    }

    /**
     * Returns the vendor's visits that are still unsynced, whatever their intime and outtime.
     */
    public List<VisitHistoryData> lookupVisitByVendorId(Integer vendorId)
            throws SQLException {
        List<VisitHistoryData> visitHistoryDataList = new ArrayList<>();
        try {
            QueryBuilder<VisitHistoryData, Integer> queryBuilder = mVisitHistoryDao.queryBuilder();
            queryBuilder.where()
                    .eq("vendor_id", vendorId)
                    .and()
                    .eq("sync_status", ApplicationConstant.UNSYNCED_STATUS);
            visitHistoryDataList = queryBuilder.query();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "lookupVisitByVendorId exception: ",ex );
        }
        return visitHistoryDataList;
    }

    /**
     * Visits missing either time are left out of this list until both are set.
     */
    public List<VisitHistoryData> getUnsyncVisitData(){
        List<VisitHistoryData> visitHistoryDataList = new ArrayList<>();
        try {
            //unsynced visits that have both intime and outtime set
            QueryBuilder<VisitHistoryData, Integer> queryBuilder = mVisitHistoryDao.queryBuilder();
            queryBuilder.where()
                    .eq("sync_status",ApplicationConstant.UNSYNCED_STATUS)//query based on unsynced data
                    .and()
                    .isNotNull("intime")
                    .and().isNotNull("outtime");
            visitHistoryDataList = queryBuilder.query();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "updateVisitHistoryData exception: ",ex );
        }
        return visitHistoryDataList;
    }

    /**
     * created_at is compared as text for equality, so date must be in exactly the stored format;
     * the result is that day's unsynced visits with an intime but no outtime.
     */
    public List<VisitHistoryData> getOuttimeReminderData(String date) throws SQLException {
        List<VisitHistoryData> VisitDateList=new ArrayList<>();
        try {
            QueryBuilder<VisitHistoryData, Integer> queryBuilder = mVisitHistoryDao.queryBuilder();
            queryBuilder.where()
                    .eq("sync_status",ApplicationConstant.UNSYNCED_STATUS)
                    .and().eq("created_at",date)
                    .and().isNotNull("intime")
                    .and().isNull("outtime");
            VisitDateList = queryBuilder.query();
        }catch (Exception ex){
            Crashlytics.logException(ex);
            Log.e(TAG, "updateVisitHistoryData exception: ",ex );
        }
        return VisitDateList;
    }

    /**
     * Returns synced visits dated on or before startDate; unsynced ones are excluded at any date.
     */
    public List<VisitHistoryData> getPreviosMonthVisits(Date startDate){
        List<VisitHistoryData> VisitDateList=new ArrayList<>();
        try {
            QueryBuilder<VisitHistoryData, Integer> queryBuilder = mVisitHistoryDao.queryBuilder();
            queryBuilder.where().le("visit_date",startDate)
                    .and()
                    .eq("sync_status", ApplicationConstant.SYNCED_STATUS);
            VisitDateList = queryBuilder.query();
        }catch (Exception ex){
            Crashlytics.logException(ex);
            Log.e(TAG, "getPreviosMonthVisits exception: ",ex );
        }
        return VisitDateList;
    }

    /**
     * Matches the vendor's visits whose created_at equals currentDate exactly, with no sync-status
     * filter.
     */
    public List<VisitHistoryData> getVendorVisitDataUsingDate(Integer vendorinfoId, String currentDate) throws SQLException {
        List<VisitHistoryData> VisitDateList=new ArrayList<>();
        try {
            QueryBuilder<VisitHistoryData, Integer> queryBuilder = mVisitHistoryDao.queryBuilder();
            queryBuilder.where().eq("vendor_id", vendorinfoId)
                    .and()
                    .eq("created_at",currentDate);
            VisitDateList = queryBuilder.query();
        }catch (Exception ex){
            Crashlytics.logException(ex);
            Log.e(TAG, "getVendorVisitDataUsingDate exception: ",ex );
        }
        return VisitDateList;
    }

    /**
     * Updates the row with the object's id; any failure is logged and swallowed.
     */
    public void updateVisitHistoryData(VisitHistoryData visitHistoryData) throws SQLException {
        try {
            mVisitHistoryDao.update(visitHistoryData);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "updateVisitHistoryData exception: ",ex );
        }
    }

    /**
     * Deleting an id with no row removes nothing.
     */
    public void deleteVisitHistoryDataById(Integer visitHistoryid) throws SQLException {
        try {
            mVisitHistoryDao.deleteById(visitHistoryid);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "removeVisitHistoryData exception: ",ex );
        }
    }

    /**
     * Deletes every row with visit_history_id of 0 or more; it is skipped when getcount reports 0,
     * which also happens when counting fails.
     */
    public void trancateData() {
        try {
            if (mVisitHistoryDao != null) {
                DeleteBuilder<VisitHistoryData, Integer> deleteBuilder = mVisitHistoryDao.deleteBuilder();
                if (getcount() > 0) {
                    deleteBuilder.where().ge("visit_history_id", 0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ",e );
        }
    }
    /**
     * Only a null list is skipped; each listed object is deleted by its id.
     */
    public void deleteAll(List<VisitHistoryData> objects) {
        try {

            if(mVisitHistoryDao!=null) {
                if (objects != null ) {
                    mVisitHistoryDao.delete(objects);
                }
            }

        }catch (SQLException ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "delete exception: ", ex);
        }
    }
}
