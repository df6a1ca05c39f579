/*
 * Wraps an ORMLite DAO for Notification rows with save, lookup, count, list, update and delete
 * calls, and each of them reports database errors to Crashlytics and the log instead of passing
 * them on. A failed read falls back to a default value (null, 0 or an empty list), so callers
 * cannot tell a failure from an empty result. trancateData relies on getcount to decide whether a
 * delete is needed at all.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alnotro.trueprocure.model.Notification;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NotificationDaoController {

    /**
     * Set once by the constructor and read by every method, but only some of them check it for
     * null first.
     */
    private Dao<Notification, Integer> mNotificationDao = null;
    private final String TAG = this.getClass().getSimpleName();

    public NotificationDaoController(Dao<Notification, Integer> mNotificationDao) {
        this.mNotificationDao = mNotificationDao;
    }


    /**
     * Save Notification Data to Database.
     *
     * @param notification Notification data
     */
    public void saveNotificationData(Notification notification) {
        // createOrUpdate inserts the row when its id is not yet stored and updates it otherwise; a
        // null DAO is not checked here, so the NullPointerException reaches the caller because
        // only SQLException is caught.
        try {
            mNotificationDao.createOrUpdate(notification);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveCartData: ", e);
        }
    }


    /**
     * Fetch Notification Details based on Notification id.
     *
     * @param notificationId ID of notification
     * @return Notification details
     */
    public Notification getNotificationDetail(Integer notificationId) {
        // Stays null when the DAO is null, when no row has this id, or when the query fails.
        Notification notification = null;
        try {
            if (mNotificationDao != null)
                notification = mNotificationDao.queryForId(notificationId);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getCartDetail: ", e);
        }
        return notification;
    }

    /**
     * Fetch count of Notifications
     *
     * @return Notification Count
     */
    public long getcount() {
        long count = 0;
        try {
            // Any failure, a null DAO included, leaves count at 0, which in turn makes
            // trancateData skip its delete.
            count = mNotificationDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ");
        }
        return count;
    }

    /**
     * Fetch list of Notifications
     *
     * @return List of available Notifications
     */
    public List<Notification> getallNotification() throws SQLException {
        List<Notification> notificationList = new ArrayList<Notification>();
        try {
            // The empty list created above is what gets returned if queryForAll fails.
            notificationList = mNotificationDao.queryForAll();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getall exception: ");
        }
        return notificationList;
    }

    /**
     * Fetch list of notifications based on Contract id.
     *
     * @return List of Notifications for the contract
     */
    public List<Notification> getNotificationByContractId(int Id) throws SQLException {
        List<Notification> mNotifications_list = new ArrayList<Notification>();
        try {
            // Matches rows whose contract_id equals Id; on failure the empty list above is
            // returned, and although SQLException is declared, the catch on Exception absorbs it.
            QueryBuilder<Notification, Integer> queryBuilder = mNotificationDao.queryBuilder();
            queryBuilder.where().eq("contract_id", Id);
            mNotifications_list = queryBuilder.query();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getNotificationByContractId exception: " + e);
        }
        return mNotifications_list;
    }

    /**
     * Update already existing Notification
     *
     * @param notification Notification data
     */
    public void updateNotifiation(Notification notification) throws SQLException {
        try {
            // update finds the row by the object's id; an object with no stored row changes
            // nothing, and the returned row count is ignored.
            mNotificationDao.update(notification);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "updateCart exception: ", e);
        }
    }

    /**
     * removes Notification from DB based on Notification id
     *
     * @param notificationId ID of Notification
     */
    public void deleteNotificationById(Integer notificationId) throws SQLException {
        try {
            // An id with no row is not treated as an error; the count of deleted rows is
            // discarded.
            mNotificationDao.deleteById(notificationId);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "removeCart exception: ", e);
        }
    }

    /**
     * delete all notification from DB.
     */
    public void trancateData() {
        try {
            if (mNotificationDao != null) {
                DeleteBuilder<Notification, Integer> deleteBuilder = mNotificationDao.deleteBuilder();
                // Counting first avoids running a delete on an empty table; if counting fails it
                // returns 0 and nothing is deleted.
                long count = getcount();
                if (count > 0) {
                    // Only rows with a notification_id of zero or more match, which covers the
                    // whole table as long as ids are non-negative.
                    deleteBuilder.where().ge("notification_id", 0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e);
        }
    }

    public void deleteDataList(List<Notification> unreadNotifications) {

        try {
            // Only the DAO is checked for null; the list is passed straight to delete.
            if (mNotificationDao != null)
                mNotificationDao.delete(unreadNotifications);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "delete exception: ", e);
        }

    }
}
