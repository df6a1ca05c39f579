/*
 * Wraps an ORMLite Dao for DbProductCategory rows with save, lookup, count, filtered queries and a
 * table clear. The Dao given to the constructor is the only data state. SQL errors are reported to
 * Crashlytics and logged rather than thrown. List queries fall back to an empty list, except the
 * lookup by menucard_id, which returns null when its Dao is missing or the query fails.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.alnotro.trueprocure.model.DbProductCategory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CategoryDAOController {

    private final String TAG = this.getClass().getSimpleName();
	private Dao<DbProductCategory, Integer> mCategoryDao;

	public CategoryDAOController(Dao<DbProductCategory, Integer> mCategoryDao) {
		this.mCategoryDao = mCategoryDao;
	}
	
	/**
	 * save category  detail to DB
	 */
	public void saveCategoryData(final DbProductCategory categoryData ) {
		try {
			// Inserts a new category or updates the one with the same id; failures are only
			// reported, never thrown.
			mCategoryDao.createOrUpdate(categoryData);
		} catch (SQLException e) {
			Crashlytics.logException(e);
			Log.e(TAG, "saveCategoryData exception: ", e);
		}
	}
	
	public DbProductCategory getCategoryDetail(final Integer categoryId) {
		DbProductCategory mCartData = null;
		try {
			if (mCategoryDao != null) {
				// Null means no row with that id, a missing Dao or a failed query.
				mCartData = mCategoryDao.queryForId(categoryId);
			}
		} catch (SQLException e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getCategoryDetail exception: ", e);
		}
		return mCartData;
	}

	/**
	 * get the count of category
	 * 
	 * @return long
	 */
	public long getcount() {
		long total = 0;
		try {
			// Returns 0 on failure, so trancateData then skips its delete.
			total = mCategoryDao.countOf();
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getcount exception: ", e);
		}
		return total;
	}

	/**
	 * Return all category data  from  table
	 * 
	 * @return list
	 * @throws SQLException
	 */
	public List<DbProductCategory> getallCategory() throws SQLException {
		List<DbProductCategory> mCategoryData = new ArrayList<>();
		try {
			mCategoryData = mCategoryDao.queryForAll();
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getallCategory exception: ", e);
		}
		return mCategoryData;
	}

	/**
	 * get all data from table where category name is not competitors
	 * @return list
	 * @throws SQLException
	 */
	public List<DbProductCategory> getCategoryWithOutCompetitors() throws SQLException {
		List<DbProductCategory> mCategoryData = new ArrayList<>();
		try {
			QueryBuilder<DbProductCategory, Integer> queryBuilder = mCategoryDao.queryBuilder();
			Where<DbProductCategory, Integer> where = queryBuilder.where();
			where.ne("category_name", "Competitors");
			mCategoryData = queryBuilder.query();
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getCategoryWithOutCompetitors exception: ", e);
		}
		return mCategoryData;
	}


	/**
	 * get all data from table using menuCard ID
	 * @param menucardId
	 */

	public List<DbProductCategory> getCategoryUsingFKey(Integer menucardId) {
		// Starts as null rather than an empty list, so callers must handle null when the Dao is
		// missing or the query fails.
		List<DbProductCategory> mData = null;
		try {
			if (mCategoryDao != null) {
				// queryForEq returns every row whose menucard_id equals the argument.
				mData = mCategoryDao.queryForEq("menucard_id", menucardId);
			}
		} catch (SQLException e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getCategoryUsingFKey exception: ", e);
		}
		return mData;
	}

	/**
	 * Delete all data from  table
	 */
	public void trancateData(){
		try{
			if(mCategoryDao!=null){
				DeleteBuilder<DbProductCategory, Integer> deleteBuilder = mCategoryDao.deleteBuilder();
				if(getcount()>0){
					// Removes the rows with a category_id of zero or more; the count check above
					// avoids running the DELETE on an empty table.
					deleteBuilder.where().ge("category_id", 0);
					deleteBuilder.delete();
				}
			}
		}catch (SQLException e){
			Crashlytics.logException(e);
			Log.e(TAG, "trancateData exception: ", e);
		}
	}
}
