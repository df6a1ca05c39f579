/*
 * Wraps the ORMLite DAO for TaxGroup rows in methods that save, read, count, update and delete
 * them. They log failures to Crashlytics and Logcat instead of passing them on, so callers see
 * null, 0, an empty list or no change rather than an exception. The class holds only the DAO, and
 * trancateData uses getcount to decide whether a delete is worth issuing.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.alnotro.trueprocure.model.TaxGroup;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TaxGroupDaoController {
    private final String TAG = getClass().getSimpleName();

    private Dao<TaxGroup, Integer> mTaxGroupDao;


    public TaxGroupDaoController(Dao<TaxGroup, Integer> taxGroupDao) {
        mTaxGroupDao = taxGroupDao;
    }


    /**
     * Inserts the group or, when its id already exists, updates that row; a failure is only
     * logged.
     */
    public void saveTaxGroupData(TaxGroup taxgroupResponse) {
        try {
            mTaxGroupDao.createOrUpdate(taxgroupResponse);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveTaxGroupData: ", e);
        }

    }

    /**
     * Returns the TaxGroup with this primary key, or null when the DAO is null, no row matches or
     * the query fails.
     */
    public TaxGroup getTaxGroupDetail(Integer id) {
        TaxGroup taxGroup = null;
        try {
            if(mTaxGroupDao!=null){
                taxGroup = mTaxGroupDao.queryForId(id);
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getTaxGroupDetail: ", e);
        }
        return  taxGroup;
    }
    /**
     * A failed count is logged without its exception and reported as 0, the same as an empty
     * table.
     */
    public long getcount(){
        long count = 0;
        try {
            count = mTaxGroupDao.countOf();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ");

        }

        return count;

    }
    /**
     * Despite the throws clause, errors are caught and the initial empty list is returned.
     */
    public List<TaxGroup> getallTaxGroupData() throws SQLException {
        List<TaxGroup> list = new ArrayList<TaxGroup>();

        try {
            list = mTaxGroupDao.queryForAll();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallTaxGroupData exception: ");

        }

        return list;
    }

    public void updateTaxGroupData(TaxGroup data) throws SQLException {
        try {
            mTaxGroupDao.update(data);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "updateTaxGroupData exception: ", e);
        }
    }

    /**
     * Deletes by primary key; failures are logged and swallowed, so the declared SQLException is
     * not rethrown from here.
     */
    public void deleteDataId(Integer id) throws SQLException {
        try {
            mTaxGroupDao.deleteById(id);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "deleteDataId exception: ", e);
        }
    }


    /**
     * Deletes rows with taxgroup_id of 0 or more, and only when getcount reports rows; negative
     * ids stay, and a failed count skips the delete.
     */
    public void trancateData() {
        try {
            if (mTaxGroupDao != null) {
                DeleteBuilder<TaxGroup, Integer> deleteBuilder = mTaxGroupDao.deleteBuilder();
                if(getcount()>0){
                    deleteBuilder.where().ge("taxgroup_id",0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e);

        }

    }


    /**
     * A null list is skipped, but an empty one is still handed to the DAO.
     */
    public void deleteAll(List<TaxGroup> taxGroupList) {
        try {
            if (mTaxGroupDao != null && taxGroupList!=null) {
                mTaxGroupDao.delete(taxGroupList);
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "delete exception: ", e);
        }
    }
}
