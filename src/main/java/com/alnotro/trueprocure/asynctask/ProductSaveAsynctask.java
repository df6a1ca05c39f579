/*
 * Stores a menu card's subcategories and products, along with each product's tax-group link, in
 * the local database on a background thread, then tells the listener "ok" or error 2. saveProduct
 * looks up the menu card once and attaches it to every subcategory and product before saving it.
 * Any exception is turned into false, which doInBackground maps to status 2 for onPostExecute to
 * report.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Category;
import com.alnotro.trueprocure.model.DbProductCategory;
import com.alnotro.trueprocure.model.MenuProductData;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.ProductTaxGroup;
import com.alnotro.trueprocure.model.SectionMenuCards;
import com.alnotro.trueprocure.model.TaxGroup;
import com.alnotro.trueprocure.storage.DatabaseHelper;

public class ProductSaveAsynctask extends AsyncTask<String, Integer, Integer> {

    private DatabaseHelper mDatabaseHelper;

    private MenuProductData productData;

    private ResponseListener<String> listener;

    private final String TAG = getClass().getSimpleName();

    public ProductSaveAsynctask(Context mContext, MenuProductData productData, ResponseListener<String> listener) {
        this.productData = productData;
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    @Override
    protected Integer doInBackground(String... params) {
        Integer status;
        if (saveProduct(productData)) {
            status = 1;
        } else {
            status = 2;
        }
        return status;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);
        if (status == 1) {
            listener.onResponseReceive("ok");
        } else if (status == 2) {
            listener.onError(2, "error");
        }

    }

    private boolean saveProduct(MenuProductData productData) {
        boolean status;
        try {
            // The single menu lookup is shared by every row saved below, so all of them point at
            // the same menu object.
            SectionMenuCards mMenu = mDatabaseHelper.getMenuDaoController().getMenuDetail(productData.getMenuCardId());
            // Only the nested subcategories are saved; the parent Category objects serve just as
            // containers here.
            for (Category mParentCategory : productData.getCategoryList()) {
                for (DbProductCategory mChildCategory : mParentCategory.getSubCategoryList()) {
                    mChildCategory.setmMenuCard(mMenu);
                    mDatabaseHelper.getCategoryDaoController().saveCategoryData(mChildCategory);
                }
            }
            for (Product mProduct : productData.getProductList()) {
                // A tax link is written only when the product names a tax group and that group
                // already exists locally; otherwise the product is still saved, just without a
                // link.
                if (mProduct.getTaxGroupId() != null) {
                    TaxGroup taxGroup = mDatabaseHelper.getTaxGroupDaoController().getTaxGroupDetail(mProduct.getTaxGroupId());
                    if (taxGroup != null) {
                        ProductTaxGroup mProductTaxGroup = new ProductTaxGroup(taxGroup, mProduct);
                        mDatabaseHelper.getProductTaxGroupDaoController().saveProductTaxGroupData(mProductTaxGroup);
                    }
                }
                mProduct.setmMenuCard(mMenu);
                mDatabaseHelper.getProductDaoController().saveProductData(mProduct);
            }
            status = true;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveProduct exception: ", e);
            status = false;
        }
        return status;
    }

}
