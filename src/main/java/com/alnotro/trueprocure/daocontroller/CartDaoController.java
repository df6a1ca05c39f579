/*
 * Wraps an ORMLite Dao for Cart rows with save, lookup by id, count, list, update and delete
 * calls. The Dao comes from the constructor and is the only data state. Database errors are
 * reported to Crashlytics and logged, so callers get null, 0 or an empty list, and failed writes
 * pass silently, even in methods that declare SQLException. Clearing the table checks the count
 * first and skips the DELETE when it is zero.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.alnotro.trueprocure.model.Cart;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CartDaoController {
    private final String TAG = this.getClass().getSimpleName();
    private Dao<Cart, Integer> mCartDao;

    public CartDaoController(Dao<Cart, Integer> mCartDao) {
        this.mCartDao = mCartDao;
    }

    /**
     * save cart detail to DB
     */
    public void saveCartData(final Cart cartData) {
        try {
            // Inserts when the cart's id is not yet stored, otherwise updates that row.
            mCartDao.createOrUpdate(cartData);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveCartData: ", e);
        }
    }

    public Cart getCartDetail(final Integer cartId) {
        Cart mCartData = null;
        try {
            if (mCartDao != null) {
                // Null is returned for an unknown id, a missing Dao or a failed query.
                mCartData = mCartDao.queryForId(cartId);
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getCartDetail: ", e);
        }
        return mCartData;
    }

    /**
     * get the count of cart
     *
     * @return long
     */
    public long getcount() {
        long total = 0;
        try {
            total = mCartDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ");
        }
        return total;
    }

    /**
     * Return all cart data from  table
     *
     * @return list
     * @throws SQLException
     */
    public List<Cart> getallCart() throws SQLException {
        List<Cart> mCartList = new ArrayList<>();
        try {
            mCartList = mCartDao.queryForAll();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallCart exception: ");
        }
        return mCartList;
    }

    /**
     * updating Cart
     *
     * @param cart
     * @throws SQLException
     */
    public void updateCart(Cart cart) throws SQLException {
        try {
            // update matches the row by the cart's id, so a cart that was never saved changes no
            // row.
            mCartDao.update(cart);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "updateCart exception: ", e);
        }

    }

    /**
     * Delete a cart by its id
     */
    public void deleteCartById(Integer cartId) throws SQLException {
        try {

            // Deleting an id that has no row is not an error; nothing is removed.
            mCartDao.deleteById(cartId);

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "removeCart exception: ", e);
        }

    }

    /**
     * Delete all data from cart table
     */
    public void trancateData() {
        try {
            if (mCartDao != null) {
                DeleteBuilder<Cart, Integer> deleteBuilder = mCartDao.deleteBuilder();
                if (getcount() > 0) {
                    // The condition cart_id >= 0 clears all rows whose id is zero or more.
                    deleteBuilder.where().ge("cart_id", 0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e);
        }
    }

    public void deleteDataList(List<Cart> productList) {
        try {
            if (mCartDao != null)
                mCartDao.delete(productList);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "delete exception: ", e);
        }
    }

}
