/*
 * Wraps the ORMLite DAO for SubmittedQuestionImage rows, using only the DAO passed to the
 * constructor. Each method makes one DAO call guarded by a try block that reports failures to
 * Crashlytics as non-fatal and logs them. The method then returns an empty list, null or 0 rather
 * than throwing. Rows can be fetched all at once, by id, or by submitted_question_id. They are
 * removed either as a given list or, via trancateData, every row with a non-negative
 * submitted_image_id.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SubmittedImageDaoController {

    private Dao<SubmittedQuestionImage, Integer > mImageDao;

    private final String TAG = this.getClass().getName();

    public SubmittedImageDaoController(Dao<SubmittedQuestionImage, Integer > mImageDao) {
        this.mImageDao = mImageDao;
    }

    /*
    *
     * This is save the data for submitted image table
    * */

    public void saveImageData(SubmittedQuestionImage mConfig){
        try {
            // Inserts when the id is not yet stored and updates the existing row otherwise. Only
            // SQLException is caught here.
            mImageDao.createOrUpdate(mConfig);

        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveImageData exception: ",e);
        }

    }

    public List<SubmittedQuestionImage> getallData() throws SQLException {

        List<SubmittedQuestionImage> mProduct =  new ArrayList<>();
        try {

            // Catches every Exception, so callers get the empty list rather than the declared
            // SQLException.
            mProduct = mImageDao.queryForAll();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ",e);
        }

        return mProduct;
    }

    /**
     * Get all data for input foreign key vale
     * */
    public List<SubmittedQuestionImage> getDataUsingFKey(Integer fkey)
    {
        List<SubmittedQuestionImage> mQuestions  = new ArrayList<>();
        try {

            if (mImageDao != null)
            {


                // Yields the image rows whose submitted_question_id equals fkey. The empty list
                // stays when the DAO is null or the query fails.
                mQuestions = mImageDao.queryForEq("submitted_question_id", fkey);
            }

        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getDataUsingFKey exception: ",e);
        }

        return mQuestions;
    }

    /*
    * Get image data count.
    * */
    public long getcount()
    {
        long  count = 0;
        try {
            count = mImageDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ",e);
        }
        return count;
    }

    /**
     * Get the image details for the id
     * **/
    public SubmittedQuestionImage getQuestionDetail(Integer qid)
    {
        SubmittedQuestionImage mQuestionData = null;
        try
        {
            if (mImageDao != null)
            {
                // Null when the id is unknown, the DAO is null, or the query fails.
                mQuestionData = mImageDao.queryForId(qid);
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
     * This function will be truncate the SQLITE DATABASE data
     */

    public void trancateData()
    {
        try
        {
            if(mImageDao!=null)
            {
                DeleteBuilder<SubmittedQuestionImage, Integer> deleteBuilder = mImageDao.deleteBuilder();
                // getcount returns 0 on error as well as on an empty table, and either way the
                // delete is skipped.
                if(getcount() > 0)
                {
                    Where<SubmittedQuestionImage, Integer> where = deleteBuilder.where();
                    where.ge("submitted_image_id", 0);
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
    public void deleteAll(List<SubmittedQuestionImage> mData)
    {
        try
        {
            if (mImageDao != null && mData != null )
            {
                // ORMLite deletes each listed object by its id. A null list or null DAO is skipped
                // without any call.
                mImageDao.delete(mData);
            }
        }
        catch (SQLException ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "delete exception: ",ex);
        }

    }

}
