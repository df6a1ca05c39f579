/*
 * Wraps the ORMLite DAO for Stores rows handed in by the caller, and holds no other state. Each
 * operation runs one DAO call inside a try block. On failure it sends the exception to Crashlytics
 * as a non-fatal report, logs it, and falls back to an empty list, null, 0 or no change instead of
 * throwing. Lookups go by primary key, store_type or outlet_id. trancateData uses getcount to skip
 * the delete on an empty table.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.alnotro.trueprocure.model.Stores;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StoreDaoController {

    private Dao<Stores, Integer> mStoresDao;
    /**
     * The tag is the fully qualified class name, so log lines carry the package as well as the
     * class.
     */
    private final String TAG = this.getClass().getName();

    public StoreDaoController(Dao<Stores, Integer> mStoresDao) {
        this.mStoresDao = mStoresDao;
    }

    /**
     * This is save the data for store table
     */
    public void saveStoreData(Stores mStore)
    {
        try {
            // createOrUpdate inserts the row when its id is not yet in the table and updates that
            // row otherwise. Only SQLException is caught, so other runtime errors reach the
            // caller.
            mStoresDao.createOrUpdate(mStore);

        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveStoreData exception: ",e);
        }
    }


    /**
     *Get all data from store table
     * */
    public List<Stores> getallStore()throws SQLException {

        List<Stores> mStore =  new ArrayList<>();
        try {

            // Every Exception is caught, not just SQLException, so despite the throws clause any
            // failure, a null DAO included, yields the empty list created above.
            mStore = mStoresDao.queryForAll();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallStore exception: "+e);

        }

        return mStore;
    }


    /*
    * Get store data count.
    * */
    public long getcount()
    {
        long  count = 0;
        try {
            // On any failure count stays 0, which trancateData reads the same as an empty table.
            count = mStoresDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ",e);
        }
        return count;
    }

    /**
     * Get the store details for the store id
     * **/
    public Stores getStoreDetail(Integer outletId)
    {
        Stores mStore = null;
        try
        {
            if (mStoresDao != null)
            {
                // The result is null when no row has this id, when the DAO is null, or when the
                // query fails.
                mStore = mStoresDao.queryForId(outletId);
            }
        }
        catch (SQLException ex)
        {
            Crashlytics.logException(ex);
            Log.e(TAG, "getStoreDetail exception: ",ex);
        }
        return mStore;
    }

    public List<Stores> getStoreByType(String storeType)
        {
            List<Stores> mStore = new ArrayList<>();
            try
                    {
                        //QueryBuilder to create where eq sql statement
                        if (mStoresDao != null)
                            {
                                 // The single eq condition means only rows whose store_type equals
                                 // storeType exactly are returned.
                                 QueryBuilder<Stores, Integer> qb = mStoresDao.queryBuilder();
                                    Where<Stores, Integer> where = qb.where();
                                    where.eq("store_type", storeType);
                                    // the query() method executes the query
                                    mStore = qb.query();
                            }
                    } catch (SQLException ex) {
                    Crashlytics.logException(ex);
                Log.e(TAG, "getStoreByType exception: ",ex);
                }

              return mStore;
        }

    /**
     * Get all data for input foreign key vale
     * */
    public List<Stores> getStoreUsingFKey(Integer  fkey)
    {
        List<Stores> mStore  = new ArrayList<>();
        try {

            if (mStoresDao != null)
            {


                // Returns every row whose outlet_id column equals fkey, or the empty list when
                // none match or the DAO is null.
                mStore = mStoresDao.queryForEq("outlet_id", fkey);
            }

        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getStoreUsingFKey exception: ",e);
        }

        return mStore;
    }

    public void trancateData()
   {
       try
       {
           if(mStoresDao!=null)
           {
               DeleteBuilder<Stores, Integer> deleteBuilder = mStoresDao.deleteBuilder();
               // A count of 0, which getcount also reports after an error, skips the delete
               // entirely.
               if(getcount() > 0)
               {
                   Where <Stores, Integer> where = deleteBuilder.where();
                   where.ge("store_id", 0);

                   deleteBuilder.delete();
               }

           }
       }


       catch (SQLException e) { Crashlytics.logException(e);
           Log.e(TAG, "trancateData exception: ",e);
       }

   }

}
