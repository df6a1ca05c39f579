/*
 * Wraps the ORMLite DAO for TaxClass rows given at construction. Each method makes a single DAO
 * call in a try block and sends failures to Crashlytics as non-fatal reports and to the log. It
 * then returns an empty list, null or 0, or leaves the table unchanged, rather than throwing. Rows
 * are read all at once, by id or by taxgroup_id. They are written by insert-or-update, update by
 * id, delete by id, delete of a given list, or trancateData's delete of every row with a
 * non-negative taxclass_id.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.alnotro.trueprocure.model.TaxClass;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TaxClassDaoColtroller {
    private final String TAG = this.getClass().getSimpleName();
    private Dao<TaxClass,Integer> mTaxClassDao;

    public TaxClassDaoColtroller(Dao<TaxClass, Integer> mTaxClassDao) {
        this.mTaxClassDao = mTaxClassDao;
    }

    /**
     * Inserts the tax class when its id is not stored yet and updates that row otherwise. Only
     * SQLException is caught.
     */
    public void saveTaxClassData(TaxClass tc){
        try {
            mTaxClassDao.createOrUpdate(tc);
        }
        catch (SQLException e) {Crashlytics.logException(e);
            Log.e(TAG, "saveTaxGroupData: ",e);
        }

    }

    /**
     * Get the TaxClassDetail details for the TaxClassId
     * **/
    public TaxClass getTaxClassDetail(Integer TaxClassId)
    {
        TaxClass mTaxClass = null;
        try
        {
            if (mTaxClassDao != null)
            {
                // Null for an unknown id, a null DAO or a failed query.
                mTaxClass = mTaxClassDao.queryForId(TaxClassId);
            }
        }
        catch (SQLException ex)
        {Crashlytics.logException(ex);
            Log.e(TAG, "getTaxClassDetail: ",ex);
        }
        return mTaxClass;
    }

    /*
    * Get TaxClass data count.
    * */
    public long getcount()
    {
        long  count = 0;
        try {
            // Returns 0 on any failure, which trancateData treats like an empty table.
            count = mTaxClassDao.countOf();
        } catch (Exception e) {Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ");
        }
        return count;
    }
    /**
     *Get all data from tax class table
     * */
    public List<TaxClass> getallTaxClassData()throws SQLException {

        List<TaxClass> mTaxClass =  new ArrayList<>();
        try {

            // Every Exception is caught, so the declared SQLException is never thrown and a
            // failure yields the empty list.
            mTaxClass = mTaxClassDao.queryForAll();

        } catch (Exception e) {Crashlytics.logException(e);
            Log.e(TAG, "getallTaxClassData exception: ");

        }

        return mTaxClass;
    }

    public void updateTaxClassData(TaxClass mData) throws SQLException {
        try {
            // Matches on the id field. The changed-row count is not returned to the caller.
            mTaxClassDao.update(mData);
        }
        catch (Exception e) {Crashlytics.logException(e);
            Log.e(TAG, "updateTaxClassData exception: ",e);
        }
    }

    public void deleteDataId(Integer mId) throws SQLException {
        try {
            // Deletes the row with this primary key. An unknown id changes nothing.
            mTaxClassDao.deleteById(mId);
        }
        catch (Exception e) {Crashlytics.logException(e);
            Log.e(TAG, "deleteDataId exception: ",e);
        }
    }

    /**
     *Get all data for foreign key
     * */
     public List<TaxClass> getallTaxClassUsingforeign(Integer mId)throws SQLException {
        List<TaxClass> mTaxClass =  new ArrayList<>();
        try {
            QueryBuilder<TaxClass, Integer> qb = mTaxClassDao.queryBuilder();
            Where<TaxClass, Integer> where = qb.where();
            where.eq("taxgroup_id",mId);
            mTaxClass = qb.query();
        } catch (Exception e) {Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ",e);
        }
        return mTaxClass;
    }

    public void trancateData()
    {
        try
        {
            if(mTaxClassDao!=null)
            {
                DeleteBuilder<TaxClass, Integer> deleteBuilder = mTaxClassDao.deleteBuilder();
                if(getcount() > 0)
                {
                    Where<TaxClass, Integer> where = deleteBuilder.where();
                    where.ge("taxclass_id", 0);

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
     * @param mData the rows to delete
     */
    public void deleteAll(List<TaxClass> mData)
    {
        try
        {
            if (mTaxClassDao != null && mData != null )
            {
                // Deletes each listed row by id. A null list or null DAO skips the call.
                mTaxClassDao.delete(mData);
            }
        }
        catch (SQLException ex) {Crashlytics.logException(ex);
            Log.e(TAG, "delete exception: ",ex);
        }

    }


}
