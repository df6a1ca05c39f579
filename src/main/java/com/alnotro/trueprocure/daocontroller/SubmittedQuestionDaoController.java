/*
 * Wraps the ORMLite DAO for SubmittedQuestionData rows passed in at construction. Each method runs
 * one query, update or delete inside a try block. A failure is sent to Crashlytics as a non-fatal
 * report and logged, and the method returns an empty list, null or 0 in place of throwing. Rows
 * can be read all at once, by id, by inspection_id or by question_type, or as every row except
 * those titled "Default". Deletes cover a given list or, through trancateData, every row with a
 * non-negative submitted_question_id.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.alnotro.trueprocure.model.SubmittedQuestionData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SubmittedQuestionDaoController {

    private Dao<SubmittedQuestionData, Integer > mQuestionDao;

    private final String TAG = this.getClass().getName();

    public SubmittedQuestionDaoController(Dao<SubmittedQuestionData, Integer > mQuestionDao) {
        this.mQuestionDao = mQuestionDao;
    }

    /*
    *
     * This is save the data for Question table
    * */

    public void saveQuestionData(SubmittedQuestionData mConfig){
        try {
            // Inserts when the id is not already stored, otherwise updates that row. Only
            // SQLException is caught.
            mQuestionDao.createOrUpdate(mConfig);

        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveQuestionData exception: ",e);
        }

    }

    public List<SubmittedQuestionData> getallData() throws SQLException {

        List<SubmittedQuestionData> mProduct =  new ArrayList<>();
        try {

            // Every Exception is caught, so the declared SQLException never reaches the caller and
            // a failure yields the empty list.
            mProduct = mQuestionDao.queryForAll();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ",e);
        }

        return mProduct;
    }

    public List<SubmittedQuestionData> getallDataExculdeDefault() throws SQLException
    {
        List<SubmittedQuestionData> mProduct =  new ArrayList<>();
        try
                {
                    // A null DAO makes this line throw, and the catch of Exception below turns
                    // that into the empty list.
                    QueryBuilder<SubmittedQuestionData, Integer> qb = mQuestionDao.queryBuilder();
                    Where<SubmittedQuestionData, Integer>where = qb.where();
                    where.ne("question_title", "Default");
                    mProduct = qb.query();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                Log.e(TAG, "getallData exception: ",e);
                }
        return mProduct;
    }

    /**
     * Get all data for input foreign key vale
     * */
    public List<SubmittedQuestionData> getDataUsingFKey(Integer input_inspection_id)
    {
        List<SubmittedQuestionData> mSectionDetailsForeing = new ArrayList<SubmittedQuestionData>();
        try {

            if (mQuestionDao != null)
            {

                // Returns every question saved under the given inspection_id. The empty list is
                // kept when the DAO is null or the query fails.
                mSectionDetailsForeing = mQuestionDao.queryForEq("inspection_id", input_inspection_id);
            }

        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getSectionUsingFKey exception: ",e);
        }

        return mSectionDetailsForeing;
    }
    /*
    * Get Question data count.
    * */
    public long getcount()
    {
        long  count = 0;
        try {
            count = mQuestionDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ",e);
        }
        return count;
    }

    /**
     * Get the QuestionDetail details for the qid
     * **/
    public SubmittedQuestionData getQuestionDetail(Integer qid)
    {
        SubmittedQuestionData mQuestionData = null;
        try
        {
            if (mQuestionDao != null)
            {
                // Null for an unknown id, a null DAO or a failed query.
                mQuestionData = mQuestionDao.queryForId(qid);
            }
        }
        catch (SQLException ex)
        {
            Crashlytics.logException(ex);
            Log.e(TAG, "getQuestionDetail exception: ",ex);
        }
        return mQuestionData;
    }

    /**
     * Get the questions of the given type
     * **/
    public List<SubmittedQuestionData> getQuestionByType(String type)
    {
        // This empty list is the result when the DAO is null or the query fails, so callers can
        // iterate without a null check.
        List<SubmittedQuestionData> mQuestionTypeList = new ArrayList<>();
        try
        {
            //QueryBuilder to create where eq sql statement
            if (mQuestionDao != null)
            {
                QueryBuilder<SubmittedQuestionData, Integer> qb = mQuestionDao.queryBuilder();
                Where<SubmittedQuestionData, Integer> where = qb.where();
                where.eq("question_type", type);

                // the query() method executes the query
                mQuestionTypeList = qb.query();
            }
        }
        catch (SQLException ex)
        {
            Crashlytics.logException(ex);
            Log.e(TAG, "getQuestionByType exception: ",ex);
        }
        return mQuestionTypeList;
    }

    /**
     * This function will be truncate the SQLITE DATABASE data
     */

    public void trancateData()
    {
        try
        {
            if(mQuestionDao!=null)
            {
                DeleteBuilder<SubmittedQuestionData, Integer> deleteBuilder = mQuestionDao.deleteBuilder();
                // getcount gives 0 for an empty table and after an error, and both cases skip the
                // delete.
                if(getcount() > 0)
                {
                    Where<SubmittedQuestionData, Integer> where = deleteBuilder.where();
                    where.ge("submitted_question_id", 0);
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
    public void deleteAll(List<SubmittedQuestionData> mData)
    {
        try
        {
            if (mQuestionDao != null && mData != null )
            {
                // Deletes each listed row by id. When the list or the DAO is null, no call is
                // made.
                mQuestionDao.delete(mData);
            }
        }
        catch (SQLException ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "delete exception: ",ex);
        }

    }


}
