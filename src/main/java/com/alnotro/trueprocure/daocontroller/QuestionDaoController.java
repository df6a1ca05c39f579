/*
 * Wraps the ORMLite DAO for inspection questions, offering save, full and filtered listing, lookup
 * by id, counting and clearing the table. Database errors are caught, sent to Crashlytics and
 * logged. On failure, list methods return an empty list, lookups return null and getcount returns
 * 0. trancateData relies on getcount, so it deletes nothing when the count fails.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alnotro.trueprocure.model.InspectionQuestions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class QuestionDaoController {
    private final String TAG = getClass().getName();

    private Dao<InspectionQuestions, Integer> mQuestionDao;

    public QuestionDaoController(Dao<InspectionQuestions, Integer> mQuestionDao) {
        this.mQuestionDao = mQuestionDao;
    }

    /**
     * createOrUpdate inserts or updates depending on whether the id already exists; failures are
     * only logged.
     */
    public void saveQuestionData(InspectionQuestions question) {
        try {
            mQuestionDao.createOrUpdate(question);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveQuestionData exception: ", e);
        }
    }

    public List<InspectionQuestions> getallData() throws SQLException {
        List<InspectionQuestions> question = new ArrayList<>();
        try {
            question = mQuestionDao.queryForAll();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ", e);
        }
        return question;
    }

    /**
     * Excludes rows whose question_title is exactly "Default"; an empty list is returned on
     * failure.
     */
    public List<InspectionQuestions> getallDataExculdeDefault() throws SQLException {
        List<InspectionQuestions> question = new ArrayList<>();
        try {
            QueryBuilder<InspectionQuestions, Integer> builder = mQuestionDao.queryBuilder();
            builder.where().ne("question_title", "Default");
            question = builder.query();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ", e);
        }
        return question;
    }

    public long getcount() {
        long count = 0;
        try {
            count = mQuestionDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ", e);
        }
        return count;
    }

    /**
     * Returns null when no question has that id, when the DAO is null, or when the query fails.
     */
    public InspectionQuestions getQuestionDetail(Integer question_id) {
        InspectionQuestions questionData = null;
        try {
            if (mQuestionDao != null)
                questionData = mQuestionDao.queryForId(question_id);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getQuestionDetail exception: ", e);
        }
        return questionData;
    }

    /**
     * Removes every row whose question_id is 0 or greater, and only when getcount reports at least
     * one row.
     */
    public void trancateData() {
        try {
            if (mQuestionDao != null) {
                DeleteBuilder<InspectionQuestions, Integer> db = mQuestionDao.deleteBuilder();
                if (getcount() > 0) {
                    db.where().ge("question_id", 0);
                    db.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e);
        }
    }
}
