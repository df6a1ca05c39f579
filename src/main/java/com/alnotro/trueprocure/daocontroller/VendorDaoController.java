/*
 * Wraps the ORMLite DAO for Vendors rows: saving, counting, single and list queries, an in-memory
 * name search, deletes and partial updates of chosen columns. The database methods catch errors,
 * log them to Crashlytics and Logcat and return a fallback such as null, 0 or an empty list.
 * getSearchVendor walks the whole table with a closeable iterator and hands each row to
 * findVendor, which decides whether it matches. updateCustomData rewrites a row found by its
 * current vendor_id, which lets it change that id as well.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.model.Vendors;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VendorDaoController {
    private final String TAG = getClass().getSimpleName();
    private Dao<Vendors, Integer> mVendorDao = null;

    public VendorDaoController(Dao<Vendors, Integer> vendorDao) {
        mVendorDao = vendorDao;
    }


    /**
     * Inserts the vendor or, when its id already exists, updates that row; a failure is only
     * logged.
     */
    public void saveVendorData(Vendors data) {
        try {
            mVendorDao.createOrUpdate(data);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveVendorData exception: ", e);
        }

    }
    /**
     * Returns 0 on failure as well as for an empty table, and trancateData relies on this to skip
     * its delete.
     */
    public long getcount(){
        long count = 0;
        try {
            count = mVendorDao.countOf();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ", e);
        }

        return count;

    }

    /**
     * Returns null when the DAO is missing, no row has this id or the query fails.
     */
    public Vendors getVendorDetail(Integer id) {
        Vendors data = null;
        try {
            if (mVendorDao != null) {
                data = mVendorDao.queryForId(id);
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getVendorDetail exception: ",e);
        }
        return data;
    }

    /**
     * Sorts by vendor_id descending and keeps one row, so the list holds the vendor with the
     * highest id, or is empty when the table is empty or the query fails; for ids 3, 9 and 12 it
     * returns the vendor with 12.
     */
    public List<Vendors> getVendorWithMaxId(){
        List<Vendors> maxVendorID=new ArrayList<>();
        try{
            if (mVendorDao != null) {
                QueryBuilder<Vendors, Integer> queryBuilder = mVendorDao.queryBuilder();
                queryBuilder.orderBy("vendor_id",false).limit((long)1);
                maxVendorID=queryBuilder.query();
            }
        }
        catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "get data WithMaxId exception: ",e );
        }
        return maxVendorID;

    }


    public List<Vendors> getallVendor() throws SQLException {
        List<Vendors>  list = new ArrayList<Vendors> ();
        try{
          list = mVendorDao.queryForAll();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getallVendor exception: ",e );
        }

        return list;
    }
    /**
     * Keeps rows whose sync_status equals ApplicationConstant.UNSYNCED_STATUS; a failure yields an
     * empty list despite the throws clause.
     */
    public List<Vendors> getallUnsyncVendor() throws SQLException {
        List<Vendors>  list = new ArrayList<Vendors> ();
        try{
            QueryBuilder<Vendors, Integer> queryBuilder = mVendorDao.queryBuilder();
            queryBuilder.where().eq("sync_status", ApplicationConstant.UNSYNCED_STATUS);
            list = queryBuilder.query();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getall unsync data exception: ",e );
        }

        return list;
    }

    /**
     * Uses exact equality on vendor_contact_no, so the text must match the stored number character
     * for character.
     */
    public List<Vendors> findByContactNo(String contactNo){

        List<Vendors> dataResponses=new ArrayList<>();
        try {
            QueryBuilder<Vendors, Integer> queryBuilder = mVendorDao.queryBuilder();
            queryBuilder.where().eq("vendor_contact_no",contactNo);
            dataResponses= queryBuilder.query();

        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "findByContactNo exception: ", e );
        }
        return dataResponses;
    }

    /**
     * Scans every vendor row and keeps the ones findVendor accepts, in the order the iterator
     * returns them.
     */
    public ArrayList<Vendors> getSearchVendor(String searchText) throws SQLException {
        // The iterator holds database resources, which is why the finally block below closes it
        // even when the scan fails.
        CloseableIterator<Vendors> iterator = mVendorDao.closeableIterator();
        ArrayList<Vendors> filtered_data = null;
        try {

            filtered_data = new ArrayList<Vendors>();
            while (iterator.hasNext()) {
                Vendors vendors = iterator.next();
                filtered_data.addAll(findVendor(vendors, searchText));
            }
        } catch (Exception e) {
            // If a row fails mid-scan, the vendors matched so far are still returned.
            Crashlytics.logException(e);
            Log.e(TAG, "getSearchVendor exception: ",e);
        } finally {
            try {
                iterator.close();
            } catch (IOException ioe) {
                Crashlytics.logException(ioe);
                Log.e(TAG, "getSearchVendor IOException: ", ioe);
            } catch (Exception e) {
                Crashlytics.logException(e);
                Log.e(TAG, "getSearchVendor Exception: ", e);
            }
        }
        return filtered_data;
    }

    // matches when the name starts with the search text, or when each character
    // of the search text is the initial of the corresponding word of the name
    private List<Vendors> findVendor(Vendors vendors, String searchText) {
        List<Vendors> filtered_data = new ArrayList<>();

        // A vendor without a name never matches.
        if (vendors.getVendorName() == null || vendors.getVendorName().isEmpty()) {
            return filtered_data;
        } else if (vendors.getVendorName().toUpperCase().startsWith(searchText.toUpperCase())) {
            filtered_data.add(vendors);
            return filtered_data;
        } else {
            // Otherwise the search text is read as initials: the name "Shree Ram Traders" splits
            // into Shree, Ram and Traders, so "srt" matches because s, r and t start them in
            // order, while "st" fails at the second word.
            String[] split_text = vendors.getVendorName().split("\\s+");
            // A search text with more characters than the name has words cannot be its initials,
            // and this check also keeps split_text[i] inside the array.
            if (searchText.length() <= split_text.length) {
                boolean found = false;
                // found ends true only if every character matched its word; the first mismatch
                // sets it false and stops the loop.
                for (int i = 0; i < searchText.length(); i++) {
                    String s1 = "" + searchText.charAt(i);
                    if (split_text[i].toUpperCase().startsWith(s1.toUpperCase())) {
                        found = true;
                        continue;
                    } else {
                        found = false;
                        break;
                    }
                }
                if (found) {
                    filtered_data.add(vendors);
                }
            } else {
                return filtered_data;
            }
        }
        return filtered_data;
    }

    /**
     * Matches rows whose section_id equals the argument; returns null, not an empty list, when the
     * DAO is null or the query fails.
     */
    public List<Vendors> getVendorUsingFKey(Integer vendorId) {
        List<Vendors> data = null;
        try {
            if (mVendorDao != null) {
                data =mVendorDao.queryForEq("section_id",vendorId);
            }
        } catch (SQLException e) {

            Crashlytics.logException(e);
            Log.e(TAG, "getVendorUsingFKey exception: ", e);

        }
        return data;
    }

    /**
     * update writes every field of data to the stored row with the same id.
     */
    public void updateData(Vendors data) {
        try {
            if (mVendorDao != null) {
                mVendorDao.update(data);
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "updateData exception: ", e);
        }
    }


    public void deleteData(Vendors data) {
        try {
            if (mVendorDao != null) {
                mVendorDao.delete(data);
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "deleteData exception: ",e );
        }
    }

    /**
     * The list reaches the DAO without a null or empty check.
     */
    public void deleteDataList(List<Vendors> data) {
        try {
            if (mVendorDao != null) {
                mVendorDao.delete(data);
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "deleteData exception: ", e);
        }
    }

    /**
     * Deletes rows with vendor_id 0 or more when getcount is above 0; negative ids remain, and a
     * failed count skips the delete.
     */
    public void trancateData() {
        try {
            if (mVendorDao != null) {
                DeleteBuilder<Vendors, Integer> deleteBuilder = mVendorDao.deleteBuilder();
                if(getcount()>0){
                    deleteBuilder.where().ge("vendor_id",0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e);
        }

    }

    /**
     * type selects which columns are written to the row whose vendor_id equals primaryId; any type
     * other than 1 or 2 changes nothing.
     */
    public void updateCustomData(Integer primaryId, Vendors vendors, int type) {

        try {
            if (mVendorDao != null) {
                UpdateBuilder<Vendors, Integer> updateBuilder = mVendorDao.updateBuilder();
                switch (type) {

                    // Writes only the id and sync status: for primaryId 7 and a vendor whose id is
                    // 42, the row stored under 7 becomes row 42 with the vendor's sync status.
                    case 1:
                        updateBuilder.where().eq("vendor_id", primaryId);
                        updateBuilder.updateColumnValue("vendor_id", vendors.getVendorId());
                        updateBuilder.updateColumnValue("sync_status", vendors.getSyncStatus());
                        updateBuilder.update();
                        break;
                    // Writes the new id, the listed detail columns and the sync status from
                    // vendors, leaving any column not named here as it was.
                    case 2:
                        updateBuilder.where().eq("vendor_id", primaryId);
                        updateBuilder.updateColumnValue("vendor_id", vendors.getVendorId());
                        updateBuilder.updateColumnValue("vendor_name", vendors.getVendorName());
                        updateBuilder.updateColumnValue("latitude", vendors.getLatitude());
                        updateBuilder.updateColumnValue("longitude", vendors.getLongitude());
                        updateBuilder.updateColumnValue("duplicate", vendors.isDupicate());
                        updateBuilder.updateColumnValue("outlet_id", vendors.getUnitId());
                        updateBuilder.updateColumnValue("user_id", vendors.getUserId());
                        updateBuilder.updateColumnValue("vendor_address", vendors.getVendorAddress());
                        updateBuilder.updateColumnValue("vendor_contact_no",vendors.getVendorContactNo());
                        updateBuilder.updateColumnValue("gstin",vendors.getVendorGstn());
                        updateBuilder.updateColumnValue("email",vendors.getVendorEmailId());
                        updateBuilder.updateColumnValue("pan_no",vendors.getVendorPAN());
                        updateBuilder.updateColumnValue("sync_status",vendors.getSyncStatus());
                        updateBuilder.update();
                        break;

                    default:
                        break;
                }

            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "updateData exception: ", e);
        }
    }
}
