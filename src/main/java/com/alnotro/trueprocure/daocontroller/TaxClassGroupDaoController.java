/*
 * Wraps ORMLite DAOs for tax classes, tax groups and the TaxClassGroup join rows that link them.
 * The save, count, delete and query methods work on the join DAO, and most of them log failures to
 * Crashlytics and Logcat instead of throwing, so callers get 0, an empty list or no change on
 * error. The two lookup methods go the other way: they return TaxGroup or TaxClass rows reached
 * through a join-table subquery and let a SQLException reach the caller. Each lookup builds its
 * prepared query on first use, keeps it in a field and rebinds its single argument on every call.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.alnotro.trueprocure.model.TaxClass;
import com.alnotro.trueprocure.model.TaxClassGroup;
import com.alnotro.trueprocure.model.TaxGroup;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TaxClassGroupDaoController {
    private final String TAG = getClass().getSimpleName();

    private Dao<TaxClass, Integer> mTaxClassDao;
    private Dao<TaxGroup, Integer> mTaxGroupDao;

    /**
     * Null until the first matching lookup call builds it; after that the same prepared query is
     * reused, holding whichever argument the last call bound.
     */
    private PreparedQuery<TaxClass> taxClassForTaxgroupQuery = null;
    private PreparedQuery<TaxGroup> taxgroupForTaxClassQuery = null;

    private Dao<TaxClassGroup, Integer> mTaxClassGroupDao;

    /**
     * Stores the three DAOs as given; only the delete methods check the join DAO for null before
     * use.
     */
    public TaxClassGroupDaoController(Dao<TaxClass, Integer> taxClassDao,
                                      Dao<TaxGroup, Integer> taxGroupDao,
                                      Dao<TaxClassGroup, Integer> taxClassGroupDao) {
        mTaxClassDao = taxClassDao;
        mTaxGroupDao = taxGroupDao;
        mTaxClassGroupDao =  taxClassGroupDao;


    }

    /**
     * createOrUpdate inserts the row when its id is not yet stored and updates it otherwise; a
     * SQLException is logged and dropped, so the caller cannot tell whether the row was saved.
     */
    public void saveTaxclassGroupData(TaxClassGroup data) {

        try {
            mTaxClassGroupDao.createOrUpdate(data);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveTaxclassGroupData exception: "+ e );
        }

    }

    /**
     * Returns the join table's row count, or 0 when counting fails, so a failed count looks the
     * same as an empty table to trancateData and deleteData.
     */
    public long getcount(){
        long count = 0;
        try {
            count = mTaxClassGroupDao.countOf();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount: ", e);

        }

        return count;

    }


    /**
     * Deletes every join row whose taxclass_group_id is 0 or more, and only after getcount reports
     * rows; rows with a negative id are not matched, and a failed count also skips the delete.
     */
    public void trancateData() {
        try {
            if (mTaxClassGroupDao != null) {
                DeleteBuilder<TaxClassGroup, Integer> deleteBuilder = mTaxClassGroupDao.deleteBuilder();
                if(getcount()>0){
                    deleteBuilder.where().ge("taxclass_group_id",0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e );

        }
    }

    /**
     * Deletes the join rows whose taxclass_group_id equals id; the count check only avoids issuing
     * a delete against an empty table.
     */
    public void deleteData(Integer id) {
        try {
            if (mTaxClassGroupDao != null) {

                DeleteBuilder<TaxClassGroup, Integer> deleteBuilder = mTaxClassGroupDao.deleteBuilder();
                if(getcount()>0){
                    deleteBuilder.where().eq("taxclass_group_id",id);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "deleteData exception: ", e );

        }
    }
    /**
     * Deletes the listed rows by their ids; a null or empty list returns without touching the
     * database.
     */
    public void deleteData(List<TaxClassGroup> list) {
        try {
            if (mTaxClassGroupDao != null && list!=null && !list.isEmpty()) {
                mTaxClassGroupDao.delete(list);
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "deleteData exception: ", e );

        }
    }

    /**
     * Although declared to throw SQLException, any failure is caught and the initial empty list is
     * returned instead.
     */
    public List<TaxClassGroup> getallData() throws SQLException {
        List<TaxClassGroup> list = new ArrayList<TaxClassGroup>();

        try {
            list = mTaxClassGroupDao.queryForAll();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ", e);

        }

        return list;
    }

    public  List<TaxClassGroup>  getDataUsingTaxClassAndTaxgroupId(Integer taxclassID,Integer taxGroupID) throws SQLException {
        List<TaxClassGroup> dataResponses = new ArrayList<TaxClassGroup>();
        try {
            QueryBuilder<TaxClassGroup, Integer> queryBuilder = mTaxClassGroupDao.queryBuilder();
            // Both ids must match because the clause ANDs taxgroup_id and taxclass_id, so the
            // result holds the rows linking that class to that group, or is empty when they are
            // not linked or the query fails.
            Where<TaxClassGroup, Integer> where = queryBuilder.where();
            where.eq("taxgroup_id", taxGroupID).and().eq("taxclass_id", taxclassID);
           dataResponses = queryBuilder.query();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ", e);
        }
        return dataResponses;
    }

    public void updateData( TaxClassGroup data) throws SQLException {
        try {
            mTaxClassGroupDao.update(data);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "updateData exception: "+e );
        }
    }

    /**
     * Returns the tax groups linked to taxClass through the join table; unlike most methods here,
     * a SQLException reaches the caller.
     */
    public List<TaxGroup> lookupTaxGroupForTaxClass(TaxClass taxClass) throws SQLException {
        // build the prepared query once and reuse it
        if (taxgroupForTaxClassQuery == null) {
            taxgroupForTaxClassQuery = makeTaxGroupForTaxclassQuery();
        }
        // bind the tax class to the select argument of the subquery
        taxgroupForTaxClassQuery.setArgumentHolderValue(0, taxClass);
        return mTaxGroupDao.query(taxgroupForTaxClassQuery);
    }

    /**
     * Returns the tax classes linked to taxGroup through the join table; a SQLException reaches
     * the caller.
     */
    public List<TaxClass> lookupTaxclassForTaxGroup(TaxGroup taxGroup) throws SQLException {
        // build the prepared query once and reuse it
        if (taxClassForTaxgroupQuery == null) {
            taxClassForTaxgroupQuery = makeTaxclassForTaxgroupQuery();
        }
        // bind the tax group to the select argument of the subquery
        taxClassForTaxgroupQuery.setArgumentHolderValue(0, taxGroup);
        return mTaxClassDao.query(taxClassForTaxgroupQuery);
    }

    /**
     * Taxgroup for taxClass that returns the prepared query.
     */
    private PreparedQuery<TaxGroup> makeTaxGroupForTaxclassQuery() throws SQLException {

        // The query built here has the shape: tax groups WHERE taxgroup_id IN (SELECT taxgroup_id
        // FROM the join table WHERE taxclass_id = ?), with tcArg as the placeholder.
        QueryBuilder<TaxClassGroup, Integer> taxclassGroupQb = mTaxClassGroupDao.queryBuilder();
        // the subquery selects only the taxgroup fk
        taxclassGroupQb.selectColumns("taxgroup_id");
        // make a taxclass arg that we will set in lookupTaxGroupForTaxClass
        SelectArg tcArg = new SelectArg();
        // tcArg is the only argument in the whole query, which is why the lookup method binds it
        // at index 0.
        taxclassGroupQb.where().eq("taxclass_id", tcArg);

        QueryBuilder<TaxGroup, Integer> taxgroupQb = mTaxGroupDao.queryBuilder();
        // taxgroups whose taxgroup_id is in the subquery result
        taxgroupQb.where().in("taxgroup_id", taxclassGroupQb);
        // The prepared query stays tied to tcArg, so each later setArgumentHolderValue call
        // changes what it matches without rebuilding it.
        return taxgroupQb.prepare();
    }

    /**
     * Taxclass for taxgroup that returns the prepared query.
     */
    private PreparedQuery<TaxClass> makeTaxclassForTaxgroupQuery() throws SQLException {

        // Mirror of the query above: tax classes WHERE taxclass_id IN (SELECT taxclass_id FROM the
        // join table WHERE taxgroup_id = ?).
        QueryBuilder<TaxClassGroup, Integer> taxclassGroupQb = mTaxClassGroupDao.queryBuilder();
        // the subquery selects only the taxclass fk
        taxclassGroupQb.selectColumns("taxclass_id");
        // make a taxgroup arg that we will set in lookupTaxclassForTaxGroup
        SelectArg tcArg = new SelectArg();
        // The single argument, bound at index 0 by lookupTaxclassForTaxGroup.
        taxclassGroupQb.where().eq("taxgroup_id", tcArg);

        QueryBuilder<TaxClass, Integer> taxclassQb = mTaxClassDao.queryBuilder();
        // taxclasses whose taxclass_id is in the subquery result
        taxclassQb.where().in("taxclass_id", taxclassGroupQb);
        return taxclassQb.prepare();
    }

    /**
     * Unlike deleteData(List), this passes the list to the DAO without a null or empty check.
     */
    public void deleteDataList(List<TaxClassGroup> deletedTaxGrouClassItem) {
        try{
            if(mTaxClassGroupDao!=null){
                mTaxClassGroupDao.delete(deletedTaxGrouClassItem);
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "delete exception: ", e );
        }
    }
}
