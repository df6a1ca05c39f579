/*
 * Manages the link rows that pair vendors with available dates. The link DAO handles save, count,
 * query, update and delete. The vendor and available-date DAOs serve two lookups that cross the
 * link table. On its first call, each lookup builds a prepared query whose subquery selects one
 * side's ids from the link rows matching the other side. It keeps that query in a field and only
 * rebinds the argument on later calls. The other methods catch database failures, report them to
 * Crashlytics and the log, and return a default instead of throwing.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.alnotro.trueprocure.model.AvailableDateData;
import com.alnotro.trueprocure.model.AvailableDateVendorData;
import com.alnotro.trueprocure.model.Vendors;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DayVendorDaoController {
    private final String TAG = getClass().getSimpleName();
    /**
     * Link-table DAO; the delete and update methods check it for null, the rest assume it is set.
     */
    private Dao<AvailableDateVendorData, Integer> mDayVendorDao = null;
    /**
     * Used as the outer-query DAO in lookupVendorForDay.
     */
    private Dao<Vendors, Integer> vendorDao = null;
    /**
     * Used as the outer-query DAO in lookupDayForVendor.
     */
    private Dao<AvailableDateData, Integer> availableDayDao = null;
    // with the dao details
    public DayVendorDaoController(Dao<AvailableDateVendorData, Integer> mDao, Dao<Vendors, Integer> vendorDao
            , Dao<AvailableDateData, Integer> mAvailableDayDao){
        this.mDayVendorDao = mDao;
        this.vendorDao = vendorDao;
        this.availableDayDao = mAvailableDayDao;
    }

    // save the data to the database
    public void saveDayVendorData(AvailableDateVendorData dayVendorData){

        try {
            // Inserts a new link row or updates the one with the same id; errors are logged with
            // their text appended to the message and are not rethrown.
            mDayVendorDao.createOrUpdate(dayVendorData);
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "saveProductData exception: "+e);
        }
    }
    public long getcount() {
        // Stays 0 when countOf throws, so trancateData then skips its delete.
        long count = 0;
        try {
            count =mDayVendorDao.countOf();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getcount: ",e);
        }
        return count;
    }

    //get the data using the vendorId
    public List<AvailableDateVendorData> getDataUsingVendor(Integer vendorId)throws SQLException {
        List<AvailableDateVendorData> availableDateVendorData = new ArrayList<>();
        try{
            QueryBuilder<AvailableDateVendorData,Integer> queryBuilder = mDayVendorDao.queryBuilder();
            // Filters only on vendor_id, so link rows for every date tied to that vendor are
            // returned.
            queryBuilder.where().eq("vendor_id",vendorId);
            availableDateVendorData = queryBuilder.query();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getDataUsingForeigns exception: ",e);
        }

        return availableDateVendorData;
    }
    // get the details of vendorAndAvailableDate table using dayId and vendorId
    public List<AvailableDateVendorData> getDataUsingForeigns(Integer dayId, Integer vendorId)throws SQLException {
        List<AvailableDateVendorData> availableDateVendorData = new ArrayList<>();
        try{
            QueryBuilder<AvailableDateVendorData,Integer> queryBuilder = mDayVendorDao.queryBuilder();
            // Both ids must match; an empty list means either that the vendor is not linked to
            // that date or that the query failed.
            queryBuilder.where().eq("day_id",dayId).and().eq("vendor_id",vendorId);
            availableDateVendorData = queryBuilder.query();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getDataUsingForeigns exception: ",e);
        }
        return availableDateVendorData;
    }


    // delete the data in vendorAndAvailableDayTable
    public void trancateData() {
        try {
            if (mDayVendorDao != null) {
                DeleteBuilder<AvailableDateVendorData, Integer> deleteBuilder = mDayVendorDao.deleteBuilder();
                if (getcount() > 0) {
                    // Matches every row whose id is zero or more, and runs only when the count
                    // above is greater than zero.
                    deleteBuilder.where().ge("id", 0);
                    deleteBuilder.delete();
                }
            }
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ",e);
        }
    }

    // delete the selected vendorAndAvailableDay table
    public void deleteDataList(List<AvailableDateVendorData> delete){
        try {
            // Unlike the other delete helpers, only the DAO is checked here, not the list.
            if (mDayVendorDao != null)
                mDayVendorDao.delete(delete);
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG,"deleteData exception: ",e);
        }
    }
    // get all the data of vendorAndAvailableDayTable
    public List<AvailableDateVendorData> getallData() throws SQLException {
        List<AvailableDateVendorData> availableDateVendorData = new ArrayList<>();
        try {
            // Every exception is caught, so the empty list created above is returned on failure
            // despite the declared SQLException.
            availableDateVendorData =mDayVendorDao.queryForAll();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ",e);
        }
        return availableDateVendorData;
    }

    //update the details
    public void updateData(AvailableDateVendorData vendorData){
        try {
            // update finds the row by its id; failures are only logged.
            if (mDayVendorDao != null)
                mDayVendorDao.update(vendorData);
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG,"updateData exception: ",e);
        }
    }

    // find the the vendor accepted the corresponding day
    private PreparedQuery<Vendors> vendorForDayQuery = null;
    public List<Vendors> lookupVendorForDay(AvailableDateData dayId) throws SQLException{
        if (vendorForDayQuery == null){
            vendorForDayQuery = makeVendorForDayQuery();
        }

        // Index 0 is the day_id SelectArg in the subquery, so the given date row is what link rows
        // are matched on; there is no catch, so SQLException reaches the caller.
        vendorForDayQuery.setArgumentHolderValue(0,dayId);
        return vendorDao.query(vendorForDayQuery);
    }

    // find the availableday which are accepted by the vendor
    private PreparedQuery<AvailableDateData> dayForVendorQuery = null;
    public List<AvailableDateData> lookupDayForVendor(Vendors vendorId) throws SQLException{

        if (dayForVendorQuery == null){
            dayForVendorQuery = makeDayForVendorQuery();
        }
        // Binds the vendor to the subquery's vendor_id comparison; as in the vendor lookup, errors
        // propagate to the caller.
        dayForVendorQuery.setArgumentHolderValue(0,vendorId);
        return availableDayDao.query(dayForVendorQuery);
    }

    // get the vendordetails
    private PreparedQuery<Vendors> makeVendorForDayQuery() throws SQLException{
        QueryBuilder<AvailableDateVendorData, Integer> availableDayVendorQb =
                mDayVendorDao.queryBuilder();
        // The inner query returns only the vendor_id column of link rows whose day_id equals the
        // argument bound later.
        availableDayVendorQb.selectColumns("vendor_id");
        SelectArg dayIdArg = new SelectArg();
        availableDayVendorQb.where().eq("day_id",dayIdArg);

        QueryBuilder<Vendors, Integer> vendorQb = vendorDao.queryBuilder();
        // The outer query returns each Vendors row whose vendor_id appears in the subquery, so a
        // vendor linked twice to the same day still comes back once.
        vendorQb.where().in("vendor_id",availableDayVendorQb);
        return vendorQb.prepare();
    }

    // get the availabledate details
    private PreparedQuery<AvailableDateData> makeDayForVendorQuery() throws SQLException{
        QueryBuilder<AvailableDateVendorData, Integer> availableDayVendorDataQueryBuilder =
                mDayVendorDao.queryBuilder();
        // The inner query returns only the day_id column of link rows for the vendor bound later;
        // the outer query loads AvailableDateData rows with those day ids.
        availableDayVendorDataQueryBuilder.selectColumns("day_id");
        SelectArg vendorIdArg = new SelectArg();
        availableDayVendorDataQueryBuilder.where().eq("vendor_id",vendorIdArg);

        QueryBuilder<AvailableDateData, Integer> dayQueryBuilder = availableDayDao.queryBuilder();
        dayQueryBuilder.where().in("day_id",availableDayVendorDataQueryBuilder);
        // prepare leaves the SelectArg unbound; lookupDayForVendor sets it before each run.
        return dayQueryBuilder.prepare();
    }
}
