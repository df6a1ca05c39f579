/*
 * Wraps the ORMLite DAO for SubmittedOptions rows supplied through the constructor. Each method
 * performs a single DAO call in a try block. Failures go to Crashlytics as non-fatal reports and
 * to the log, and the method then returns an empty list, null or 0 instead of throwing. Options
 * can be read all together, by id or by submitted_question_id. They are deleted either as a given
 * list or wholesale through trancateData.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.alnotro.trueprocure.model.SubmittedOptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SubmittedOptionDaoController {

    private Dao<SubmittedOptions, Integer > mOptionDao;

    private final String TAG = this.getClass().getName();

    public SubmittedOptionDaoController(Dao<SubmittedOptions, Integer > mOptionDao) {
        this.mOptionDao = mOptionDao;
    }

    /*
    *
     * This is save the data for submitted options table
    * */

    public void saveOptionData(SubmittedOptions mConfig){
        try {
            // Whether this inserts or updates depends on whether the row's id already exists. Only
            // SQLException is caught, so an exception from a null DAO propagates.
            mOptionDao.createOrUpdate(mConfig);

        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveOptionData: ",e);
        }

    }

    public List<SubmittedOptions> getallData() {

        List<SubmittedOptions> mOption =  new ArrayList<>();
        try {

            // Unlike the other readers this one declares no checked exception. It catches every
            // Exception, so the caller always gets a list.
            mOption = mOptionDao.queryForAll();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ",e);
        }

        return  mOption;
    }

    /**
     * Get all data for input foreign key vale
     * */
    public List<SubmittedOptions> getDataUsingFKey(Integer fkey)
    {
        List<SubmittedOptions> mOptions  = new ArrayList<>();
        try {

            if (mOptionDao != null)
            {


                // Collects the options whose submitted_question_id equals fkey. With no match the
                // result is an empty list.
                mOptions = mOptionDao.queryForEq("submitted_question_id", fkey);
            }

        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getDataUsingFKey exception: ",e);
        }

        return mOptions;
    }

    /*
    * Get Option data count.
    * */
    public long getcount()
    {
        long  count = 0;
        try {
            count = mOptionDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ",e);
        }
        return count;
    }

    /**
     * Get the OptionDetail details for the option id
     * **/
    public SubmittedOptions getOptionDetail(Integer optionid)
    {
        SubmittedOptions mOptionData = null;
        try
        {
            if (mOptionDao != null)
            {
                // Stays null for an unknown id, a null DAO, or a failed query.
                mOptionData = mOptionDao.queryForId(optionid);
            }
        }
        catch (SQLException ex)
        {
            Crashlytics.logException(ex);
            Log.e(TAG, "getOptionDetail exception: ",ex);
        }
        return mOptionData;
    }


    /**
     * This function will be truncate the SQLITE DATABASE data
     */

    public void trancateData()
    {
        try
        {
            if(mOptionDao!=null)
            {
                DeleteBuilder<SubmittedOptions, Integer> deleteBuilder = mOptionDao.deleteBuilder();
                // A zero count, which getcount also returns after an error, means no delete
                // statement is run.
                if(getcount() > 0)
                {
                    Where<SubmittedOptions, Integer> where = deleteBuilder.where();
                    where.ge("submitted_option_id", 0);
                    deleteBuilder.delete();
                }
            }
        }
        catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ",e);
        }
    }
    /**
     * Delete the given rows from the table
     *
     * @param mData the rows to delete
     */
    public void deleteAll(List<SubmittedOptions> mData)
    {
        try
        {
            if (mOptionDao != null && mData != null )
            {
                // Removes the listed rows by their ids. Nothing happens when either the list or
                // the DAO is null.
                mOptionDao.delete(mData);
            }
        }
        catch (SQLException ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "delete exception: ",ex);
        }

    }

}
