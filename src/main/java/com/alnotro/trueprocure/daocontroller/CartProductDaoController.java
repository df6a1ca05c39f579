package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.alnotro.trueprocure.model.Cart;
import com.alnotro.trueprocure.model.CartProduct;
import com.alnotro.trueprocure.model.Product;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages the CartProduct join rows that link carts to products. The cart and product DAOs are
 * used for the many-to-many lookups that go through this table.
 */
public class CartProductDaoController {

	private final String TAG = this.getClass().getSimpleName();
	private Dao<CartProduct, Integer> mCartProductDao;
	private Dao<Product, Integer> mProductDao;
	private Dao<Cart, Integer> mCartDao;
    /**
     * Both queries are built on first use and then reused. Each call rebinds argument 0 of the
     * shared query before it runs.
     */
    private PreparedQuery<Cart> cartForProductQuery = null;
    private PreparedQuery<Product> productForCartQuery = null;

	public CartProductDaoController(final Dao<Cart, Integer> mCartDao, final Dao<Product, Integer> mProductDao, final Dao<CartProduct, Integer> mCartProductDao) {
		this.mCartDao = mCartDao;
		this.mProductDao = mProductDao;
		this.mCartProductDao = mCartProductDao;
	}

	/**
	 * saving data to table
	 * 
	 * @param cartProductData
	 */
	public void saveCartProductData(CartProduct cartProductData) {

		try {
			mCartProductDao.createOrUpdate(cartProductData);
		} catch (SQLException e) {
			Crashlytics.logException(e);
			Log.e(TAG, "saveCartProductData exception: " + e);
		}
	}

	/**
	 * get the count of cartProduct
	 * 
	 * @return long
	 */
	public long getcount() {
		long total = 0;
		try {
			total = mCartProductDao.countOf();
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getcount: ", e);
		}
		return total;
	}

	/**
	 * Delete all data from cart product table
	 */
	public void trancateData() {
		try {
			if (mCartProductDao != null) {
				DeleteBuilder<CartProduct, Integer> deleteBuilder = mCartProductDao.deleteBuilder();
				// Nothing is deleted when the count is 0, whether the table is empty or the count
				// query failed.
				if (getcount() > 0) {
					deleteBuilder.where().ge("cart_product_id", 0);
					deleteBuilder.delete();
				}
			}
		} catch (SQLException e) {
			Crashlytics.logException(e);
			Log.e(TAG, "trancateData exception: ", e);
		}
	}

	/**
	 * delete cart data using cartId
	 * 
	 * @param cartId
	 */
	public void deleteCartData(Integer cartId) {
		try {
			if (mCartProductDao!=null){
				DeleteBuilder<CartProduct, Integer> deleteBuilder = mCartProductDao.deleteBuilder();
				if (getcount() > 0) {
					// Removes only this cart's join rows. The Cart row itself is left untouched.
					deleteBuilder.where().eq("cart_id", cartId);
					deleteBuilder.delete();
				}
			}
		} catch (SQLException e) {
			Crashlytics.logException(e);
			Log.e(TAG, "deleteCartData exception: ", e);
		}
	}

	public void deleteCartProductData(List<CartProduct> products) {
		try {
			if (mCartProductDao != null)
				if (products != null && !products.isEmpty())
					mCartProductDao.delete(products);
		} catch (SQLException e) {
			Crashlytics.logException(e);
			Log.e(TAG, "deleteCartProductData exception: ", e);
		}
	}

	public List<CartProduct> getallData() throws SQLException {
		List<CartProduct> cartProductData = new ArrayList<>();
		try {
			cartProductData = mCartProductDao.queryForAll();
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getallData exception: ", e);
		}
		return cartProductData;
	}

	public List<CartProduct> getsingleCartData(Integer cartId) throws SQLException {

        List<CartProduct> mCartProductData = new ArrayList<>();
        try {

            QueryBuilder<CartProduct, Integer> queryBuilder = mCartProductDao.queryBuilder();
            Where<CartProduct, Integer> where = queryBuilder.where();
            where.eq("cart_id", cartId);
            // This query on cart_id is the same one used by getCartProductForNewVendor and
            // lookupCartProductByCartId.
            mCartProductData = queryBuilder.query();

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ", e);
        }
        return mCartProductData;
    }

	/**
	 * get cart products using the vendor product id
	 *
	 * @param productId
	 * @return list
	 * @throws SQLException
	 */
	public List<CartProduct> getCartProducts(long productId) throws SQLException {
		List<CartProduct> cartProductData = new ArrayList<>();
		try {
			QueryBuilder<CartProduct, Integer> queryBuilder = mCartProductDao.queryBuilder();
			Where<CartProduct, Integer> where = queryBuilder.where();
			where.eq("vendorproduct_id", productId);
			
			cartProductData = queryBuilder.query();

		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getCartProducts exception: ", e);
		}
		return cartProductData;
	}

	/**
	 * get cart data field using cart_id and product_id
	 * 
	 * @param cartId
	 * @param productId
	 * @return product list
	 * @throws SQLException
	 */
	public List<CartProduct> getDataUsingCartIdAndProductId(Integer cartId, Integer productId) throws SQLException {
		List<CartProduct> mCartProductData = new ArrayList<>();
		try {

			QueryBuilder<CartProduct, Integer> queryBuilder = mCartProductDao.queryBuilder();
			Where<CartProduct, Integer> where = queryBuilder.where();
			where.eq("cart_id", cartId).and().eq("product_id", productId);
            mCartProductData = queryBuilder.query();
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getallData exception: ", e);
		}
		return mCartProductData;
	}

	/**
	 * updating cartProduct
	 * 
	 * @param cartProductData
	 * @throws SQLException
	 */
	public void updateCartProduct(CartProduct cartProductData) throws SQLException {

		try {
			mCartProductDao.update(cartProductData);
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "updateCartProduct exception: " + e);
		}
	}

	/**
	 * using cart id get the cart product for re-assigning new vendor
	 *
	 * @param cartId
	 */
	public List<CartProduct> getCartProductForNewVendor(Integer cartId) {
		List<CartProduct> mCartProductData = new ArrayList<>();
		try {

			QueryBuilder<CartProduct, Integer> queryBuilder = mCartProductDao.queryBuilder();
			Where<CartProduct, Integer> where = queryBuilder.where();
			where.eq("cart_id", cartId);
			mCartProductData = queryBuilder.query();

		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "getCartProductForNewVendor exception: ", e);
		}
		return mCartProductData;
	}

	/**
	 * Lookup CartProducts by cart ID
	 *
	 * @param cart
	 * @return List<CartProduct> list
	 * @throws SQLException
	 */
	public List<CartProduct> lookupCartProductByCartId(Integer cart) throws SQLException {
		List<CartProduct> mCartProductData = new ArrayList<>();
		try {

			QueryBuilder<CartProduct, Integer> queryBuilder = mCartProductDao.queryBuilder();
			Where<CartProduct, Integer> where = queryBuilder.where();
			where.eq("cart_id", cart);
			mCartProductData = queryBuilder.query();

		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "lookupCartProductByCartId exception: " + e);
		}

		return mCartProductData;
	}

	/**
	 * Look up the cart products of the given product in the given cart.
	 *
	 * @param cart
	 * @param product
	 * @throws SQLException
	 */
	public List<CartProduct> lookupSingleProductInCart(Cart cart, Product product) throws SQLException {
		// Unlike the other lookups, exceptions propagate to the caller here. cart and product must
		// be non-null. The product is matched by its menu product id.
		QueryBuilder<CartProduct, Integer> queryBuilder = mCartProductDao.queryBuilder();
		Where<CartProduct, Integer> where = queryBuilder.where();
		where.eq("product_id", product.getMenuproductId()).and().eq("cart_id", cart.getCartId());
		return queryBuilder.query();
	}

	/**
	 * Look up the Carts that a Product is part of. This is a "many-to-many" relationship. Each
	 * cart can have multiple products and each product can be part of multiple carts.
	 *
	 * @param product
	 * @return list of cart
	 * @throws SQLException
	 */
	public List<Cart> lookupCartForProduct(Product product) throws SQLException {
		if (cartForProductQuery == null) {
			cartForProductQuery = makeCartForProductQuery();
		}
		// Index 0 is the single SelectArg placeholder in the inner query's product_id filter.
		cartForProductQuery.setArgumentHolderValue(0, product);
		return mCartDao.query(cartForProductQuery);
	}

	/**
	 * Look up the Products in a particular cart.
	 *
	 * @param cart
	 * @return list of products
	 * @throws SQLException
	 */
	public List<Product> lookupProductsForCart(Cart cart) throws SQLException {
		if (productForCartQuery == null) {
			productForCartQuery = makeProductForCartQuery();
		}
		// Index 0 is the single SelectArg placeholder in the inner query's cart_id filter.
		productForCartQuery.setArgumentHolderValue(0, cart);
		return mProductDao.query(productForCartQuery);
	}

	private PreparedQuery<Cart> makeCartForProductQuery() throws SQLException {
		// build our inner query for CartProduct objects
		QueryBuilder<CartProduct, Integer> ProductCartQb = mCartProductDao.queryBuilder();

		// just selecting the cart id field
		ProductCartQb.selectColumns("cart_id");
		// Left unbound here. The value is filled in on each call through setArgumentHolderValue(0,
		// ...).
		SelectArg productSelectArg = new SelectArg();
		ProductCartQb.where().eq("product_id", productSelectArg);

		// build our outer query
		QueryBuilder<Cart, Integer> cartQb = mCartDao.queryBuilder();
		// where the cart id matches the inner query's cart field
		cartQb.where().in("cart_id", ProductCartQb);
		return cartQb.prepare();
	}

	private PreparedQuery<Product> makeProductForCartQuery() throws SQLException {
		// build our inner query for CartProduct objects
		QueryBuilder<CartProduct, Integer> cartProductQb = mCartProductDao.queryBuilder();
		// just selecting the product id field
		cartProductQb.selectColumns("product_id");
		// Left unbound here. The value is filled in on each call through setArgumentHolderValue(0,
		// ...).
		SelectArg cartSelectArg = new SelectArg();
		cartProductQb.where().eq("cart_id", cartSelectArg);

		// build our outer query
		QueryBuilder<Product, Integer> productQb = mProductDao.queryBuilder();
		// where the menu product id matches the inner query's product id field
		productQb.where().in("menu_product_id", cartProductQb);
		return productQb.prepare();
	}

	public void deleteDataList(List<CartProduct> productList) {
		try {
			// Unlike deleteCartProductData, the list is not checked for null or empty here.
			if (mCartProductDao != null)
				mCartProductDao.delete(productList);
		} catch (SQLException e) {
			Crashlytics.logException(e);
			Log.e(TAG, "delete exception: ", e);
		}
	}
}
