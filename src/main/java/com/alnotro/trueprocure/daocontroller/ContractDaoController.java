/*
 * Wraps an ORMLite Dao for Contracts rows: saving, lookup by id, counts, date-range and
 * sync-status queries, updates and deletes. The class holds no state beyond the Dao given to the
 * constructor and its log tag. Queries filter on recorded_date, vendor_id and sync_status, with
 * the synced and unsynced values taken from ApplicationConstant. SQL errors are reported to
 * Crashlytics and logged, so callers see 0, null or an empty list rather than an exception.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.model.Contracts;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContractDaoController {
    private final String TAG = this.getClass().getSimpleName();
	private Dao<Contracts, Integer> mContractsDao;

	public ContractDaoController(Dao<Contracts, Integer> mContractsDao) {
		this.mContractsDao = mContractsDao;
	}

	/**
	 * save Contract detail to DB
	 */
	public int saveContractData(final Contracts contractsData) {
		// Returned unchanged as 0 when the save throws.
		int id = 0;
		try {
			mContractsDao.createOrUpdate(contractsData);
			// Read after createOrUpdate, so an id filled in by the save, such as a generated one,
			// is what the caller gets.
			id = contractsData.getContractId();
		} catch (SQLException e) {
			Crashlytics.logException(e);
			Log.e(TAG, "saveContractData: ", e);
		}
		return id;
	}

	public Contracts getContractDetail(final Integer contractId) {
		Contracts mCartData = null;
		try {
			if (mContractsDao != null) {
				// Null for an unknown id, a missing Dao or a failed query.
				mCartData = mContractsDao.queryForId(contractId);
			}
		} catch (SQLException e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getContractDetail: ", e);
		}
		return mCartData;
	}

	/**
	 * get the count of Contract
	 * 
	 * @return long
	 */
	public long getcount() {
		long total = 0;
		try {
			// On failure the total stays 0, which makes trancateData skip its delete.
			total = mContractsDao.countOf();
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getcount exception: ");
		}
		return total;
	}

	/**
	 * get count of data between certain date
	 * @param frmDate
	 * @param toDate
	 */
	public long getDataCountBetweenDate(Date frmDate, Date toDate){
		long count = 0;
		try {
			QueryBuilder<Contracts, Integer> queryBuilder = mContractsDao.queryBuilder();
			// setCountOf(true) turns the prepared statement into a COUNT query;
			// countOf(PreparedQuery) expects a query built this way.
			queryBuilder.setCountOf(true);
			Where<Contracts, Integer> where = queryBuilder.where();
			where.between("recorded_date", frmDate, toDate);
			PreparedQuery<Contracts> preparedQuery = queryBuilder.prepare();
			count = mContractsDao.countOf(preparedQuery);

		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getDataCountBetweenDate exception: ", e);
		}
		return count;
	}

	/**
	 * Return all Contract data from  table
	 * 
	 * @return list
	 * @throws SQLException
	 */
	public List<Contracts> getallContract() throws SQLException {
		List<Contracts> mContractsData = new ArrayList<>();
		try {
			mContractsData = mContractsDao.queryForAll();
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getallContract exception: ");
		}
		return mContractsData;
	}

	/**
	 * return contracts recorded between the given dates
	 *
	 * @param fromDate
	 * @param toDate
     */
	public List<Contracts> getContractsBetweenDate(Date fromDate, Date toDate){
		List<Contracts> mContractsData = new ArrayList<>();
		try {
			QueryBuilder<Contracts, Integer> queryBuilder = mContractsDao.queryBuilder();
			Where<Contracts, Integer> where = queryBuilder.where();
			where.between("recorded_date", fromDate, toDate);

			// Uses the same inclusive range as getDataCountBetweenDate but returns the rows
			// instead of their number, with no ordering applied.
			mContractsData = queryBuilder.query();
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getContractsBetweenDate exception: ", e);
		}
		return mContractsData;
	}

	/**
	 * returns list of contracts recorded up to the given date that have sync status 1
	 * @param date
     */
	public List<Contracts> getPreviosMonthContracts(Date date){
		List<Contracts> mContractsData = new ArrayList<>();
		try {
			QueryBuilder<Contracts, Integer> queryBuilder = mContractsDao.queryBuilder();
			Where<Contracts, Integer> where = queryBuilder.where();
			where.le("recorded_date", date).and().eq("sync_status", ApplicationConstant.SYNCED_STATUS);

			mContractsData = queryBuilder.query();
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getPreviosMonthContracts exception: ", e);
		}
		return mContractsData;
	}

	/**
	 * using vendor id get the contracts for re-assigning to new vendor
	 * @param vendorId
     */

	public List<Contracts> getContractsForNewVendor(Integer vendorId){
		List<Contracts> mContractsData = new ArrayList<>();
		try {
			QueryBuilder<Contracts, Integer> queryBuilder = mContractsDao.queryBuilder();
			Where<Contracts, Integer> where = queryBuilder.where();
			where.eq("vendor_id", vendorId).and().eq("sync_status", ApplicationConstant.UNSYNCED_STATUS);

			mContractsData = queryBuilder.query();
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getContractsForNewVendor exception: ", e);
		}
		return mContractsData;
	}

	/**
	 * Return all Contract data from  table
	 * having sync status==0
	 * @return list
	 * @throws SQLException
	 */
	public List<Contracts> getallUnsyncContract() throws SQLException {
		List<Contracts> mContractsData = new ArrayList<>();
		try {
			QueryBuilder<Contracts, Integer> qb = mContractsDao.queryBuilder();
			// Only the sync_status filter applies, so unsynced contracts of all vendors and dates
			// are returned.
			qb.where().eq("sync_status", ApplicationConstant.UNSYNCED_STATUS);
			mContractsData = qb.query();

		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getall unsync Contract exception: ", e);
		}
		return mContractsData;
	}

	/**
	 * updating Contracts
	 * @param contract
	 * @throws SQLException
     */
	public void updateContract(Contracts contract) throws SQLException {
		try {
			// update locates the row by contract id; the exception is swallowed, so the declared
			// SQLException never reaches the caller.
			mContractsDao.update(contract);
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "updateContract exception: ");
		}
	}

	/**
	 * Delete all data from  table
	 */
	public void trancateData() {
		try {
			if (mContractsDao != null) {
				DeleteBuilder<Contracts, Integer> deleteBuilder = mContractsDao.deleteBuilder();
				if (getcount() > 0) {
					// The condition contract_id >= 0 removes every row with a non-negative id.
					deleteBuilder.where().ge("contract_id", 0);
					deleteBuilder.delete();
				}
			}
		} catch (SQLException e) {
			Crashlytics.logException(e);
			Log.e(TAG, "trancateData exception: ", e);
		}
	}

	public void deleteAll(List<Contracts> Contracts) {
		try {
			// A null list or missing Dao skips the call; otherwise rows are deleted by the ids of
			// the listed contracts.
			if (mContractsDao != null && Contracts != null)
				mContractsDao.delete(Contracts);
		} catch (SQLException e) {
			Crashlytics.logException(e);
			Log.e(TAG, "delete exception: ", e);
		}
	}
}
