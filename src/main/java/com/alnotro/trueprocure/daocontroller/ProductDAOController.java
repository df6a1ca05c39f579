/*
 * Wraps an ORMLite DAO for Product rows with save, lookup, search, count and bulk-delete
 * operations. Each operation catches database errors, reports them to Crashlytics and logs them
 * instead of passing them on. On failure, lookups return null or an empty list depending on the
 * method, so callers must handle both. Three search styles exist: an SQL LIKE test per character,
 * a full-table scan that matches name prefixes or word initials in Java, and a raw substring query
 * that returns names only. trancateData checks getcount before deleting, so a failed count also
 * skips the delete.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.alnotro.trueprocure.model.Product;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProductDAOController {
    private final String TAG = getClass().getSimpleName();

    /**
     * Set only by the constructor; some methods skip their query when it is null.
     */
    private Dao<Product, Integer> mProductDao;

    public ProductDAOController(Dao<Product, Integer> mProductDao) {
        this.mProductDao = mProductDao;
    }

    /**
     * createOrUpdate inserts the product when its id is not yet stored and updates the row
     * otherwise; a failure is only logged, so the caller cannot tell whether the save happened.
     */
    public void saveProductData(Product productData) {
        try {
            mProductDao.createOrUpdate(productData);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveProductData exception: " + e);
        }
    }

    /**
     * Looks up by the DAO's Integer id and returns null when no row has that id, when the DAO is
     * null, or when the query fails.
     */
    public Product getProductDetail(Integer id) {
        Product productData = null;
        try {
            if (mProductDao != null)
                productData = mProductDao.queryForId(id);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getProductDetail exception: " + e);
        }
        return productData;
    }

    /**
     * Matches the product_id column rather than the DAO id and returns the first row found, or
     * null when none match or the query fails; if several rows share a product_id, which one comes
     * first depends on the database's row order.
     */
    public Product getProductByProductId(Integer productId) {
        Product productData = null;
        try {
            QueryBuilder<Product, Integer> builder = mProductDao.queryBuilder();
            if (mProductDao != null) {
                List<Product> list = new ArrayList<>(builder.where().eq("product_id", productId).query());
                if (!list.isEmpty())
                    productData = list.get(0);
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getProductByProductId exception: " + e);
        }
        return productData;
    }

    /**
     * With filterByCompetitor true, rows whose menu_category_name is exactly "Competitors" are
     * excluded in SQL; the result is a new ArrayList of all exact name matches, or null if the
     * query fails.
     */
    public List<Product> getProductDetailByName(String name, boolean filterByCompetitor) {
        List<Product> productData = null;
        try {
            QueryBuilder<Product, Integer> builder = mProductDao.queryBuilder();
            if (filterByCompetitor) {
                builder.where().eq("product_name", name).and().ne("menu_category_name", "Competitors");
            } else {
                builder.where().eq("product_name", name);
            }

            productData = new ArrayList<>(builder.query());

        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getProductDetail exception: " + e);
        }
        return productData;
    }

    /**
     * Returns 0 both for an empty table and for a failed count, so callers cannot tell these
     * apart.
     */
    public long getcount() {
        long count = 0;
        try {
            count = mProductDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: " + e);
        }
        return count;
    }

    /**
     * Starts with an empty list, so a failed query, which is caught here despite the throws
     * clause, yields an empty result rather than null.
     */
    public List<Product> getProductUsingCategoryId(int menuCategoryId) throws SQLException {
        List<Product> productData = new ArrayList<>();
        try {
            QueryBuilder<Product, Integer> builder = mProductDao.queryBuilder();
            builder.where().eq("menu_category_id", menuCategoryId);
            productData = builder.query();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getProductUsingCategoryId exception: " + e);
        }
        return productData;
    }

    /**
     * Same failure handling as getProductUsingCategoryId: errors are logged and the empty list is
     * returned.
     */
    public List<Product> getallProduct() throws SQLException {
        List<Product> productData = new ArrayList<>();
        try {
            productData = mProductDao.queryForAll();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallProduct exception: " + e);
        }
        return productData;
    }

    /**
     * Builds one LIKE condition per character joined by AND, so "ab" becomes product_name LIKE
     * '%a%' AND product_name LIKE '%b%'; order is not checked, so "ba" also matches "Cab". Returns
     * null if building or running the query fails.
     */
    public ArrayList<Product> getSearchedProduct(String string) throws SQLException {
        PreparedQuery<Product> search;
        List<Product> productData = null;
        try {
            QueryBuilder<Product, Integer> builder = mProductDao.queryBuilder();
            Where<Product, Integer> where = builder.where();
            // every character of the search string must appear somewhere in the product name
            for (int i = 0; i < string.length(); i++) {
                String str = "%" + string.substring(i, i + 1) + "%";
                // The last condition gets no trailing and(), so the chain ends on a clause rather
                // than a dangling and().
                if (i != string.length() - 1)
                    where.like("product_name", str).and();
                else
                    where.like("product_name", str);
            }
            search = builder.prepare();
            productData = new ArrayList<Product>(mProductDao.query(search));
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getSearchedProduct exception: ", e);
        }
        return (ArrayList<Product>) productData;
    }

    /**
     * Scans every product row in Java and collects the names that findSearchProducts accepts. When
     * filterByCompetitof is true, rows whose category name equals "Competitors" ignoring case are
     * skipped, while rows with a null category are kept. Returns an empty list when nothing
     * matches.
     */
    public ArrayList<String> getSearchProduct(String string, boolean filterByCompetitof) throws SQLException {
        List<String> productName = null;
        // The iterator is opened outside the try, so a failure to open it propagates as
        // SQLException; once opened, it is closed in the finally block, which releases the
        // underlying database cursor.
        CloseableIterator<Product> productEntries = mProductDao.closeableIterator();
        try {
            productName = new ArrayList<>();
            while (productEntries.hasNext()) {
                Product productValues = productEntries.next();
                if (filterByCompetitof) {
                    if (!"Competitors".equalsIgnoreCase(productValues.getMenuCategoryName()))
                        productName.addAll(findSearchProducts(productValues, string));
                } else
                    productName.addAll(findSearchProducts(productValues, string));

            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getSearchedProduct exception: ", e);
        } finally {
            // Close failures are logged, not rethrown, so the names collected so far are still
            // returned.
            try {
                // close the iterator
                productEntries.close();
            } catch (IOException e) {
                Crashlytics.logException(e);
                Log.e(TAG, "getSearchProduct IOException: ", e);
            } catch (Exception e) {
                Crashlytics.logException(e);
                Log.e(TAG, "getSearchProduct Exception: ", e);
            }
        }
        return (ArrayList<String>) productName;
    }

    /**
     * Returns a list holding the product's name once when it matches, and an empty list otherwise.
     * A match is either a case-insensitive prefix of the whole name or the search characters as
     * initials of consecutive words from the start. For "gt" and "Green Tea", "GREEN TEA" does not
     * start with "GT", but "Green" starts with G and "Tea" with T, so it matches. An empty search
     * string matches every non-empty name through the prefix test.
     */
    private List<String> findSearchProducts(Product productValues, String string) {
        List<String> isPresent = new ArrayList<>();
        if (productValues.getProductName() != null && !productValues.getProductName().isEmpty()) {

            if (productValues.getProductName().toUpperCase().startsWith(string.toUpperCase())) {
                isPresent.add(productValues.getProductName());
            } else {
                // match the search string as initials of the words in the product name
                String[] productNames = productValues.getProductName().split("\\s+");
                // A search longer than the word count cannot match as initials and would index
                // past productNames, so it is rejected here; extra trailing words are allowed, so
                // "gt" also matches "Green Tea Bags".
                if (string.length() <= productNames.length) {
                    String eachAlph;
                    // found is set false on the first mismatch and the loop stops, so it stays
                    // true only when every character matched its word.
                    boolean found = false;
                    for (int i = 0; i < string.length(); i++) {
                        eachAlph = String.valueOf(string.charAt(i));
                        if (productNames[i].toUpperCase().startsWith(eachAlph.toUpperCase())) {
                            found = true;
                        } else {
                            found = false;
                            break;
                        }
                    }
                    if (found)
                        isPresent.add(productValues.getProductName());
                }
            }
        }
        return isPresent;
    }

    /**
     * Runs a parameterized raw query that matches the search text anywhere in product_name, so
     * "tea" becomes the argument "%tea%"; only the names are returned, or null if the query fails.
     */
    public ArrayList<String> getSearchedProductName(String string) throws SQLException {
        ArrayList<String> productName = null;
        try {
            String searchString = "SELECT product_name FROM products" +
                    " where product_name LIKE ?";
            GenericRawResults<String> rawResults = mProductDao.queryRaw(searchString, new RawRowMapper<String>() {

                // Only product_name is selected, so column 0 of each row is that name as a string.
                @Override
                public String mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    return resultColumns[0]; // note that you do not have to worry about column types
                }
            }, "%" + string + "%");

            productName = new ArrayList<String>(rawResults.getResults());
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getSearchedProduct exception: ", e);
        }
        return (ArrayList<String>) productName;
    }

    /**
     * Returns the rows whose menucard_id equals the given id, or null when the DAO is null or the
     * query fails; an empty list means no rows matched.
     */
    public List<Product> getProductUsingFKey(Integer menuCardId) {
        List<Product> productData = null;
        try {
            if (mProductDao != null)
                productData = mProductDao.queryForEq("menucard_id", menuCardId);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getProductUsingFKey exception: " + e);
        }
        return productData;
    }

    /**
     * Same as getProductUsingFKey, but matches cart_id.
     */
    public List<Product> getProductUsingCartFKey(Integer cartId) {
        List<Product> productData = null;
        try {
            if (mProductDao != null)
                productData = mProductDao.queryForEq("cart_id", cartId);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getProductUsingFKey exception: " + e);
        }
        return productData;
    }

    /**
     * update writes an existing row by its id; failures are caught and logged, so the declared
     * SQLException is not thrown from here.
     */
    public void updateProduct(Product productData) throws SQLException {
        try {
            mProductDao.update(productData);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "updateProduct exception: " + e);
        }
    }

    /**
     * Deletes every row whose menu_product_id is 0 or greater, and skips the delete when getcount
     * reports no rows. Because getcount returns 0 on failure, a failed count also leaves the table
     * untouched. Rows with a negative menu_product_id are not matched.
     */
    public void trancateData() {
        try {
            if (mProductDao != null) {
                DeleteBuilder<Product, Integer> db = mProductDao.deleteBuilder();
                if (getcount() > 0) {
                    db.where().ge("menu_product_id", 0);
                    db.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e);
        }
    }
}
