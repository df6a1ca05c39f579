/*
 * Turns the cart held for one vendor into a saved contract, working in the background, and reports
 * the outcome to a ResponseListener. doInBackground loads the cart and the selected outlet, then
 * saves a contract header built from the vendor, the preferences and the submission coordinates.
 * It then writes one contract product for each cart row of each product, sums the money totals and
 * writes them back onto the header, and saves a notification. The outlet loaded first is shared
 * state: getDeliveryDistance reads it to work out the vendor-to-outlet distance in kilometres, and
 * each row's delivery total is multiplied by that distance. onPostExecute turns the integer result
 * into a listener callback.
 */
package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Cart;
import com.alnotro.trueprocure.model.CartProduct;
import com.alnotro.trueprocure.model.ContractProduct;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.ContractsResponse;
import com.alnotro.trueprocure.model.Notification;
import com.alnotro.trueprocure.model.OutletDetail;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SubmitNegotiationAsynctask extends AsyncTask<String, Integer, Integer> {

    /**
     * Static so that the static distance helper can log with it as well.
     */
    private static final String TAG = SubmitNegotiationAsynctask.class.getSimpleName();
    private SharedPreferenceController mPreference;
    private DatabaseHelper mHelper;
    private Vendors mVendor;
    /**
     * Copied unchanged onto the contract header and onto every contract product.
     */
    private int syncStatus;
    /**
     * Boxed Doubles, so null coordinates are passed through to the contract as given.
     */
    private Double mlatitude, mlongitude;
    private ResponseListener<ContractsResponse> listener;
    /**
     * Set only on the success path, and read by onPostExecute only when the result is 1.
     */
    private ContractsResponse mContractsResponse;
    /**
     * Must be loaded before buildContractData runs, because getDeliveryDistance returns 0.0 while
     * this is null.
     */
    private OutletDetail  outletDetail;

    /**
     * Only looks up the preference and database singletons; no database work happens until the
     * task is executed.
     */
    public SubmitNegotiationAsynctask(Context context, Vendors vendors, int sync_status, Double latitude, Double longitude, ResponseListener<ContractsResponse> listener){
        this.mVendor = vendors;
        this.listener = listener;
        this.syncStatus = sync_status;
        this.mlatitude = latitude;
        this.mlongitude = longitude;
        mPreference = SharedPreferenceController.getInstance(context);
        mHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... params) {

        try {

            Cart cart = mHelper.getCartDaoController().getCartDetail(mVendor.getVendorId());
            // The same "scm_unit_id" key is written onto the contract as its unit id in
            // buildContractData.
            int selectedUnitId = mPreference.getInt("scm_unit_id");
            outletDetail = mHelper.getmOutletDaoController().getOutletDetail(selectedUnitId);

            // The header is saved before any product so that each ContractProduct can refer to it;
            // its totals are still unset here and are filled in by updateContract in
            // saveContractData.
            Contracts contracts = buildContractData();
            mHelper.getContractDaoController().saveContractData(contracts);

            // The list may be null; saveContractData then saves no products, does not update the
            // header and creates no notification.
            List<Product> products = mHelper.getCartProductDao().lookupProductsForCart(cart);
            saveContractData(cart, contracts, products);

            mContractsResponse = new ContractsResponse();
            mContractsResponse.setStatus("ok");
            mContractsResponse.setData(contracts);

            // Result codes: 1 means success, 3 an SQLException, 4 any other exception, including a
            // NumberFormatException from badly formed coordinate strings.
            return 1;
        }catch (SQLException e){

            // This catch comes before the general Exception handler, so SQL failures keep their
            // own code 3.
            Crashlytics.logException(e);
            Log.e(TAG, "SubmitNegotiationAsynctask SQLException: ",e );
            return 3;

        }catch (Exception e){

            Crashlytics.logException(e);
            Log.e(TAG, "SubmitNegotiationAsynctask Exception: ",e );
            return 4;
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Integer results) {
        super.onPostExecute(results);


        // Runs on the UI thread; results 3 and 4 both reach the listener as error code 3 with the
        // same message.
        if(results == 1){

            listener.onResponseReceive(mContractsResponse);

        } else if(results == 2){

            listener.onError(2, "oops!something went wrong..please try after sometime");

        } else if(results == 3){

            listener.onError(3, "oops!something went wrong..please try after sometime");

        }else if(results == 4){

            listener.onError(3, "oops!something went wrong..please try after sometime");

        }

    }

    /**
     * The date field holds the full current timestamp and the time field a separate HH:mm:ss
     * string; the delivery distance depends on outletDetail already being loaded.
     */
    private Contracts buildContractData(){

        Contracts contracts = new Contracts();
        contracts.setContractSyncStatus(syncStatus);
        contracts.setUnitId(mPreference.getInt("scm_unit_id"));
        contracts.setContractRecordedDate(Calendar.getInstance().getTime());
        contracts.setContractRecordedTime(getRecordedTime());
        contracts.setVendorId(mVendor.getVendorId());
        contracts.setContractSubmissionLatitude(mlatitude);
        contracts.setContractSubmissionLongitude(mlongitude);
        contracts.setVendorName(mVendor.getVendorName());
        contracts.setVendorAddress(mVendor.getVendorAddress());
        contracts.setUserId(mPreference.getInt("scm_user_id"));
        contracts.setDeliveryDistance(getDeliveryDistance());

        return contracts;
    }

    /**
     * For each product, every matching cart row becomes its own ContractProduct, and its values
     * are copied across and saved at once. Subtotal, tax and discount are summed from the cart row
     * as they stand, while delivery is summed from the value computed for each row. For example,
     * two rows with delivery rates 5 and 2 at 12.345 km add 61.725 + 24.69 = 86.415 to the header.
     */
    private void saveContractData(Cart cart, Contracts contracts, List<Product> products) throws SQLException {

        double contractSubtotal = 0.0;
        double contractSubtotalWithoutTax = 0.0;
        double totalTax = 0.0;
        double totalDiscount = 0.0;
        double totalDeliveryRate = 0.0;

        if(products != null){

            for(Product product : products){

                // A single product can have several cart rows, and each one produces a separate
                // contract product.
                List<CartProduct> cartProducts = mHelper.getCartProductDao().lookupSingleProductInCart(cart, product);

                for(CartProduct cartProduct : cartProducts){

                    ContractProduct contractProduct = new ContractProduct(cart.getCartId(), contracts, product);
                    contractProduct.setSyncStatus(syncStatus);
                    contractProduct.setVendorProductId(cartProduct.getVendorProductId());
                    contractProduct.setRecordedDate(Calendar.getInstance().getTime());
                    contractProduct.setVendorId(mVendor.getVendorId());
                    contractProduct.setContractInclusiveDeliveryRate(cartProduct.isContractInclusiveDeliveryRate());
                    contractProduct.setContractInclusiveTax(cartProduct.isContractInclusiveTax());
                    contractProduct.setAgreedQuantity(cartProduct.getAgreedQuantity());
                    contractProduct.setSupplyInterval(cartProduct.getSupplyInterval());
                    contractProduct.setSourceLocation(cartProduct.getSourceLocation());
                    contractProduct.setDropLocation(cartProduct.getDropLocation());
                    contractProduct.setDropLocationId(cartProduct.getDropLocationId());
                    contractProduct.setDropLocationType(cartProduct.getDropLocationType());
                    contractProduct.setContractedPriceWithTax(cartProduct.getContractedPriceWithTax());
                    contractProduct.setContractedPriceWithOutTax(cartProduct.getContractedPriceWithOutTax());
                    contractProduct.setTotalAppliedTax(cartProduct.getTotalAppliedTax());
                    contractProduct.setContractProductQuantity(cartProduct.getCartProductQuantity());
                    contractProduct.setContractSubtotal(cartProduct.getProductSubtotal());
                    contractProduct.setContractTotalWithOutTax(cartProduct.getProductSubtotalWithOutTax());
                    contractProduct.setAppliedTaxGroupId(cartProduct.getAppliedTaxeGroupId());
                    contractProduct.setAppliedTaxes(cartProduct.getAppliedTaxes());
                    contractProduct.setDiscount(cartProduct.getDiscount());
                    contractProduct.setDeliveryRate(cartProduct.getDeliveryRate());
                    contractProduct.setValidityStartTime(cartProduct.getValidityStartTime());
                    contractProduct.setValidityEndTime(cartProduct.getValidityEndTime());
                    contractProduct.setRemarks(cartProduct.getRemarks());
                    contractProduct.setContractSubtotal(cartProduct.getProductSubtotal());
                    contractProduct.setDeliveryDistance(getDeliveryDistance());
                    // Recomputes the distance for each row; the result is the per-km rate times
                    // that distance.
                    contractProduct.setTotalDeliveryRate(getTotalDeliveryRate(cartProduct.getDeliveryRate()));

                    contractSubtotal = contractSubtotal + cartProduct.getProductSubtotal();

                    contractSubtotalWithoutTax = contractSubtotalWithoutTax + cartProduct.getProductSubtotalWithOutTax();

                    totalTax = totalTax + cartProduct.getTotalAppliedTax();

                    totalDiscount = totalDiscount + cartProduct.getDiscount();

                    // Adds up the computed delivery total rather than the raw per-km rate from the
                    // cart.
                    totalDeliveryRate = totalDeliveryRate + contractProduct.getTotalDeliveryRate();
                    
                    mHelper.getContractProductDao().saveContractProductData(contractProduct);
                }
            }

            // The totals are known only after the loop, so they go onto the header that was
            // already saved and are persisted by updateContract.
            contracts.setContractSubTotal(contractSubtotal);
            contracts.setContractSubTotalWithoutTax(contractSubtotalWithoutTax);
            contracts.setTotalTaxAmount(totalTax);
            contracts.setDiscount(totalDiscount);
            contracts.setTotalDeliveryRate(totalDeliveryRate);

            mHelper.getContractDaoController().updateContract(contracts);

            // Counts entries in the product list, not cart rows, so a product with three rows
            // counts once.
            int totalItems = products.size();
            Notification notification = new Notification();

            // The notification is built from the updated contract; the empty instance only serves
            // to call the builder.
            notification = notification.getnotificationData(contracts, syncStatus, totalItems, mVendor);
            mHelper.getNotificationDao().saveNotificationData(notification);
            
        }

    }

    /**
     * Formats the current local time as 24-hour HH:mm:ss, for example 14:05:09.
     */
    @SuppressLint("SimpleDateFormat")
    private String getRecordedTime(){

        return new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    /**
     * Worked example: a rate of 4.0 per km over a distance of 2.5 km gives 10.0; when the distance
     * is unknown it is 0.0, so the total is 0.0.
     */
    private double getTotalDeliveryRate(double deliveryRate){

        double deliveryDistance = getDeliveryDistance();

        // the rate is per km
        double totalDelvieryRate = deliveryRate * deliveryDistance;

        return totalDelvieryRate;
    }


    /**
     * Returns 0.0 unless the outlet and the vendor both have non-empty latitude and longitude
     * strings. The strings are parsed with Double.parseDouble, so text that is not a number throws
     * out of this method.
     */
    private double getDeliveryDistance(){

        double deliveryDistance = 0.0;

        if(outletDetail != null) {

            if (outletDetail.getLatitude() != null && !outletDetail.getLatitude().isEmpty() && outletDetail.getLongitude() != null && !outletDetail.getLongitude().isEmpty()) {

                if (mVendor != null) {

                    if (mVendor.getLatitude() != null && !mVendor.getLatitude().isEmpty() && mVendor.getLongitude() != null && !mVendor.getLongitude().isEmpty()) {

                        double vendorLatitude = Double.parseDouble(mVendor.getLatitude());
                        double vendorLongitude = Double.parseDouble(mVendor.getLongitude());

                        double outletLatitude = Double.parseDouble(outletDetail.getLatitude());
                        double outletLongitude = Double.parseDouble(outletDetail.getLongitude());

                        deliveryDistance = distance(vendorLatitude, vendorLongitude, outletLatitude, outletLongitude);

                    }
                }
            }
        }

        return deliveryDistance;
    }

    /**
     * Location.distanceTo gives metres as a float, which are turned into kilometres and rounded to
     * three decimals. Any exception is logged and 0.0 is returned. For example, 12345.6 m becomes
     * 12.3456 km, which becomes 12.346.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double distance = 0.0;
        try {

            // The provider name is empty because these objects only carry coordinates for
            // distanceTo.
            Location vendorLocation = new Location("");
            vendorLocation.setLatitude(lat1);
            vendorLocation.setLongitude(lon1);

            Location source = new Location("");
            source.setLatitude(lat2);
            source.setLongitude(lon2);

            float vendorToSource = vendorLocation.distanceTo(source);

            vendorToSource = vendorToSource / 1000;

            // Going through String.valueOf turns the float into a double with its short decimal
            // form, for example 12.3456 rather than the wider binary expansion of the float.
            distance = roundThreeDecimals(Double.parseDouble(String.valueOf(vendorToSource)));
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "distance calculation exception..: ", e);
        }
        return distance;
    }

    /**
     * US symbols make the decimal separator '.', so Double.valueOf can read the formatted text
     * back whatever the device locale. Whole values print with no decimals, and "5" still parses
     * as 5.0.
     */
    private static double roundThreeDecimals(double value) {

        DecimalFormat df = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));

        return Double.valueOf(df.format(value));
    }

}
