/*
 * Shows a modal form for creating a vendor, checks its fields, uploads the vendor and then stores
 * it locally. openNewCustomerDialog inflates the layout and keeps its views in fields that the
 * other methods read. The create button runs checkInputValidation, then checkVendorExistance, then
 * buildVendorData, then initiateServerRequest. Every callback of the upload hands a vendor and a
 * status number to saveVendorData, and a successful save closes the form and reports to the
 * caller's ResponseListener. The location passed in supplies the latitude and longitude, and the
 * Geocoder turns it into an address on request.
 */
package com.alnotro.trueprocure.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.apirequest.UploadVendorData;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.RetrieveVendorByContactNo;
import com.alnotro.trueprocure.asynctask.SaveVendorAsynctask;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.LocationServiceData;
import com.alnotro.trueprocure.model.VendorSyncResponse;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.alnotro.trueprocure.util.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AddVendorDialog {

    private final String TAG=AddVendorDialog.class.getSimpleName();
    private DashboardActivity mActivity;
    private LocationServiceData locationData;
    private AppController mAppController;
    private SharedPreferenceController mPreference;
    private EditText vendorNameEditText,contactEditText,emailEditText,addressEditText;
    private EditText shopContactEditText;
    private TextInputLayout vendorNameLayout,contactInputLayout,shopContactInputLayout,emailInputLayout,addressInputLayout;
    /**
     * Written only by the RetrieveVendorByContactNo callbacks in checkVendorExistance, and
     * returned by that method.
     */
    private boolean isExist;
    private EditText gstnEditText,panEditText;
    /**
     * Receives the saved-record message after a successful local save, or onError(1, "cancel
     * create") when the form is dismissed; null is allowed and skipped.
     */
    private ResponseListener<String> listener;

    /**
     * The activity's Application must be an AppController, or the cast throws ClassCastException.
     * The upload request needs that AppController.
     */
    public AddVendorDialog(DashboardActivity activity, LocationServiceData mLocation, ResponseListener<String> responseListener) {
        this.mActivity=activity;
        this.locationData =mLocation;
        this.listener=responseListener;
        mPreference= SharedPreferenceController.getInstance(activity);
        mAppController=(AppController)activity.getApplication();
    }

    /**
     * new vendor creation dialog
     */
    @SuppressLint("InflateParams")
    public void openNewCustomerDialog() {
        // custom dialog
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mActivity);
        // If no inflater is returned, nothing is built or shown and no callback fires.
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater !=null) {
            final View dialogView = inflater.inflate(R.layout.dialog_add_vendor_detail, null);
            final FloatingActionButton dismissButton = (FloatingActionButton) dialogView.findViewById(R.id.dismissCustomerDialogFab);
            //vendor name
            vendorNameLayout=(TextInputLayout)dialogView.findViewById(R.id.vendorNameInputLayout);
             vendorNameEditText = (EditText) dialogView.findViewById(R.id.vendorNameEditText);
            //vendor contact no
             contactInputLayout=(TextInputLayout)dialogView.findViewById(R.id.contactInputLayout);
             contactEditText = (EditText) dialogView.findViewById(R.id.customerContactEditText);
            //alternate contact no
             shopContactInputLayout=(TextInputLayout)dialogView.findViewById(R.id.shopContactInputLayout);
             shopContactEditText = (EditText) dialogView.findViewById(R.id.shopContactEditText);
            //vendor gstn
             gstnEditText = (EditText) dialogView.findViewById(R.id.gstnoEditText);
            //vendor pan no
             panEditText = (EditText) dialogView.findViewById(R.id.panNoEditText);
            //vendor address
             addressEditText = (EditText) dialogView.findViewById(R.id.customerAddressEditText);
             addressInputLayout=(TextInputLayout)dialogView.findViewById(R.id.addressInputLayout);
            // vendor email
             emailEditText= (EditText) dialogView.findViewById(R.id.vendorEmailEditText);
             emailInputLayout=(TextInputLayout)dialogView.findViewById(R.id.emailInputLayout);
             Button createButton = (Button) dialogView.findViewById(R.id.createCustomerButton);
            ImageButton addressRefreshIb=(ImageButton)dialogView.findViewById(R.id.addressNavigationImageButton);

            // Raises the dismiss button above sibling views that overlap it in the layout.
            dismissButton.bringToFront();
            alertDialog.setView(dialogView);
            alertDialog.setTitle("");
            final android.support.v7.app.AlertDialog dialog = alertDialog.create();
            if (dialog.getWindow() != null) {
                // Clears the window's own background so that only the inflated layout's drawing is
                // visible around the form.
                dialog.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
            }
            // Showing is skipped for a finishing activity, but the views and listeners below are
            // still wired.
            if (mActivity != null &&!mActivity.isFinishing()) {
                dialog.show();
            }
            // Back presses and outside taps do not close the form. Only the dismiss button or a
            // successful save closes it.
            dialog.setCancelable(false);

            addressRefreshIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without location data the refresh button does nothing.
                    if (locationData !=null) {
                            // The Geocoder lookup runs inside the click handler, so the UI thread
                            // waits for it. An empty result clears the address field.
                            String address=getAddressUsingLatLong(locationData);
                            addressEditText.setText(address);
                        }
                    }
                });
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    dialog.dismiss();
                    if (listener !=null){
                        // Tells the caller that creation was abandoned, so it can react the same
                        // way it does to other errors.
                        listener.onError(1,"cancel create");
                    }
                }
            });

            createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Validation runs first, so the contact-number lookup only ever sees a
                    // non-empty number of at least 10 characters.
                    if (checkInputValidation()) {
                        if (!checkVendorExistance()) {
                            Vendors vendor= buildVendorData();
                            // The progress dialog shown here is hidden by the upload callbacks in
                            // initiateServerRequest.
                            if (mActivity != null &&  !mActivity.isFinishing())
                                mActivity.showProgressDialog();
                            initiateServerRequest(vendor, dialog);
                        } else {
                            // Shown when checkVendorExistance returns true. Nothing is uploaded or
                            // saved, and the form stays open.
                            Toast.makeText(mActivity, "customer already exist", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the Geocoder for at most one result and returns its first address line with a period
     * appended, e.g. "12 Main Road" becomes "12 Main Road.". It returns "" when the line is null
     * or empty, or when anything throws. That includes an empty result list, where get(0) throws
     * and the generic catch handles it.
     */
    private String getAddressUsingLatLong(LocationServiceData locationData) {
        String address="";
        List<Address> addresses;
        Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(locationData.getmLatitude(), locationData.getmLongitude(), 1);
            String addressLine = addresses.get(0).getAddressLine(0);
            if(addressLine!=null && !addressLine.isEmpty())
                address=addressLine+".";
        }catch (IOException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getAddressUsingLatLong: ",e );
        }
        catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getAddressUsingLatLong: ",e );
        }
        return address;
    }

    /**
     * Copies the form fields into a new Vendors record marked unsynced. It requires locationData
     * to be non-null, because latitude and longitude are read from it without a check.
     */
    @SuppressLint("SimpleDateFormat")
    private Vendors buildVendorData() {
        // create vendor data class
        Vendors vendor = new Vendors();
        // The user and unit ids come from shared preferences, the same keys initiateServerRequest
        // sends alongside the record.
        vendor.setUserId(mPreference.getInt("scm_user_id"));
        vendor.setUnitId(mPreference.getInt("scm_unit_id"));
        vendor.setSyncStatus(ApplicationConstant.UNSYNCED_STATUS);
        vendor.setVendorName(vendorNameEditText.getText().toString().trim());
        vendor.setVendorContactNo(contactEditText.getText().toString());
        vendor.setAlternateContactNo(shopContactEditText.getText().toString());
        // A blank GSTN is stored as "". Whitespace-only input also ends up as "", because it
        // passes the isEmpty test and is then trimmed.
        if(gstnEditText.getText()!=null && ! gstnEditText.getText().toString().isEmpty())
             vendor.setVendorGstn(gstnEditText.getText().toString().trim());
        else
            vendor.setVendorGstn("");

        if (panEditText.getText() != null && ! panEditText.getText().toString().isEmpty())
              vendor.setVendorPAN(panEditText.getText().toString().trim());
        else
            vendor.setVendorPAN("");

        // Coordinates are stored as decimal strings, e.g. 12.97 becomes "12.97".
        vendor.setLatitude( String.valueOf(locationData.getmLatitude()));
        vendor.setLongitude( String.valueOf(locationData.getmLongitude()));
        if(addressEditText.getText()!=null && !addressEditText.getText().toString().isEmpty())
            vendor.setVendorAddress(addressEditText.getText().toString().trim());
        else
            vendor.setVendorAddress("");

        // The email is stored untrimmed. validateEmail has already required the raw text to match
        // Patterns.EMAIL_ADDRESS, which allows no spaces.
        vendor.setVendorEmailId(emailEditText.getText().toString());

           vendor.setRecordedDate(mActivity.getDateStringFromDate());
        return vendor;
    }

    /**
     * initiate server request for new vendor data to server
     *
     * @param vendor vendor model class
     */
    private void initiateServerRequest(final Vendors vendor, final AlertDialog dialog) {

            // Reads the auth token, unit, user and device id from preferences, and JsonParser
            // combines them with the vendor into one request body.
            String authToken=mPreference.getString("SCM_USERID");
            int unitId=mPreference.getInt("scm_unit_id");
            int userId=mPreference.getInt("scm_user_id");
            String deviceId=mPreference.getString("scm_device_id");
            JSONObject vendorInput =new JsonParser<Vendors>().genarateVendorJson(vendor,deviceId,authToken,unitId,userId);

                Log.i(TAG, " syncVendorData: "+vendorInput);
                // The callbacks below choose which vendor object and status number go to
                // saveVendorData.
                UploadVendorData vendorData = new UploadVendorData(mActivity.getApplicationContext(), vendorInput, mAppController, new ResponseListener<VendorSyncResponse>() {
                    @Override
                    public void onResponseReceive(VendorSyncResponse sync) {
                        // Hides the progress dialog shown by the create button. saveVendorData
                        // shows it again for the local save.
                        mActivity.hideProgressDialog();
                        Vendors vendorData;
                        // With no status code in the response, the locally built vendor is saved
                        // with status 3, the same as on a network error.
                        if (sync.getMessages().getStatus_code() != null) {
                            // For code 406 the server's copy of the vendor (getNewVendorData)
                            // replaces the local one and is saved with status 2.
                            if (sync.getMessages().getStatus_code() == 406) {
                                vendorData = sync.getData().getNewVendorData();
                                saveVendorData(vendorData, dialog, 2);
                            } else {
                                // For any other code, the local vendor takes the id assigned by
                                // the server and is saved with status 1.
                                vendorData = vendor;
                                vendorData.setVendorId(sync.getData().getVendorId());
                                saveVendorData(vendorData, dialog, 1);
                            }
                        } else {
                            vendorData = vendor;
                            saveVendorData(vendorData, dialog, 3);
                        }
                        Log.i(TAG, "-----------------update sync status-------------: " + sync);
                    }

                    @Override
                    public void onError(int ErID, String msg) {
                        mActivity.hideProgressDialog();
                        // A failed upload still saves the vendor locally, with status 3.
                        saveVendorData(vendor, dialog, 3);
                    }
                });
                vendorData.uploadVendorData();

    }

    /**
     * save new vendor data to local database
     *
     * @param vendorData vendor model
     * @param dialog     vendor detail dialog
     */
    private void saveVendorData(Vendors vendorData, final AlertDialog dialog, int syncStatus) {
        // Shows progress for the database write. Both callbacks of the task hide it.
        if (!mActivity.isFinishing()) {
            mActivity.showProgressDialog();
        }
        // syncStatus is passed through to SaveVendorAsynctask unchanged.
        SaveVendorAsynctask asynctask = new SaveVendorAsynctask(mActivity.getApplicationContext(), vendorData, syncStatus, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String s) {
                mActivity.hideProgressDialog();
                // The form closes only after a successful save, and the listener receives the same
                // message the toast shows.
                dialog.dismiss();
                if (listener !=null)
                    listener.onResponseReceive(s);
                Toast.makeText(mActivity, s, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onError(int errorCode, String message) {
                mActivity.hideProgressDialog();
                // On a save error the form stays open with its input intact, so the user can press
                // create again.
                Toast.makeText(mActivity,message, Toast.LENGTH_SHORT).show();
            }                                                         });
        asynctask.execute();
    }

    /**
     * check vendor details input validation
     * @return boolean
     */
    private boolean checkInputValidation() {
        // The && chain stops at the first failing field. Only that field gets an error and focus,
        // and later fields keep their previous error state. For example, a name plus the contact
        // "12345" stops at the contact check, and the address and email are not examined.
        return validateName(vendorNameEditText,vendorNameLayout,mActivity.getString(R.string.err_msg_vendor_name)) &&
                validateContactNo(contactEditText, contactInputLayout) &&
                validateContactNo(shopContactEditText, shopContactInputLayout) &&
                validateAddress(addressEditText, addressInputLayout, mActivity.getString(R.string.err_msg_require_address))&&
                validateEmail(emailEditText, emailInputLayout, mActivity.getString(R.string.err_msg_require_email));
    }

    /**
     * Validating form
     * @param view edittext
     * @param textInputLayout input custom layout
     * @param message validation message
     * @return boolean value
     */
    private boolean validateName(EditText view, TextInputLayout textInputLayout,String message) {
        // The name is checked after trimming, so whitespace-only input counts as empty.
        if (view.getText() == null || view.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(message);
            requestFocus(view);
            return false;
        } else {
            // Clearing and disabling the error removes the message and the space reserved for it.
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
            // Tints the field's underline with the primary colour if it has focus, and the neutral
            // colour otherwise.
            if (textInputLayout.getEditText() != null) {
                if (textInputLayout.getEditText().isFocused())
                    textInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                else
                    textInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.asbestos), PorterDuff.Mode.SRC_IN);
            }

        }
        return true;
    }

    /**
     * validate contact number
     * @param view edittext
     * @param textInputLayout input custom layout
     * @return boolean value
     */
    private boolean validateContactNo(EditText view, TextInputLayout textInputLayout) {
        // Used for both the main and alternate numbers, so both are required.
        if (view.getText() == null || view.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(mActivity.getString(R.string.err_msg_require_contact));
            requestFocus(view);
            return false;
        } else if (view.getText().toString().length() < 10) {
            // Only the untrimmed length is checked here. "123456789" (9 characters) fails, and any
            // text of 10 or more characters passes.
            textInputLayout.setError(mActivity.getString(R.string.err_msg_require_validcontact));
            requestFocus(view);
            return false;
        } else {
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
            if (textInputLayout.getEditText() != null) {
                if (textInputLayout.getEditText().isFocused())
                    textInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                else
                    textInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.asbestos), PorterDuff.Mode.SRC_IN);
            }
        }
        return true;
    }

    /**
     * validate address
     * @param view edittext
     * @param textInputLayout input custom layout
     * @param message validation message
     * @return boolean value
     */
    private boolean validateAddress(EditText view, TextInputLayout textInputLayout,String message) {
        // The address is required. The refresh button can fill it from the Geocoder, or the user
        // can type it.
        if (view.getText() == null || view.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(message);
            requestFocus(view);
            return false;
        } else {
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
            if (textInputLayout.getEditText() != null) {
                if (textInputLayout.getEditText().isFocused())
                    textInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                else
                    textInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.asbestos), PorterDuff.Mode.SRC_IN);
            }

        }
        return true;
    }

    /**
     * validate email id
     * @param view edittext
     * @param textInputLayout input custom layout
     * @param message validation message message
     * @return boolean value
     */
    private boolean validateEmail(EditText view, TextInputLayout textInputLayout,String message) {
        // The email is required. An empty or whitespace-only value gets the "required" message
        // rather than the "invalid" one.
        if (view.getText() == null || view.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(message);
            requestFocus(view);
            return false;
        } else if(!Patterns.EMAIL_ADDRESS.matcher(view.getText().toString()).matches()){
            // A non-empty value must match Patterns.EMAIL_ADDRESS in full.
            textInputLayout.setError(mActivity.getString(R.string.err_msg_invalid_email));
            requestFocus(view);
            return false;
        }
        else {
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
            if (textInputLayout.getEditText() != null) {
                if (textInputLayout.getEditText().isFocused())
                    textInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                else
                    textInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.asbestos), PorterDuff.Mode.SRC_IN);
            }

        }
        return true;
    }

    /**
     * check vendor details if exist or not
     * @return boolean value
     */
    private boolean checkVendorExistance() {
        // The raw contact text is used as typed, without trimming, as the lookup key.
        String contactNo=contactEditText.getText().toString();
        if (!mActivity.isFinishing()) {
            mActivity.showProgressDialog();
        }
        // Both callbacks hide the progress dialog shown above. An error is treated as "not
        // existing".
        RetrieveVendorByContactNo vendorByContactNO=new RetrieveVendorByContactNo(mActivity.getApplicationContext(), contactNo, new ResponseListener<Boolean>() {
            @Override
            public void onResponseReceive(Boolean s) {
                mActivity.hideProgressDialog();
                isExist =s;
            }

            @Override
            public void onError(int errorCode, String message) {
                mActivity.hideProgressDialog();
                isExist =false;
            }
        });
        vendorByContactNO.findByContactNO();
        // Returns whatever isExist holds when findByContactNO returns. The callbacks above are the
        // only writers of that field.
        return isExist;
    }


    /**
     * its used for request focus edittext view
     * @param view edittext view
     */
    private void requestFocus(View view) {
        // requestFocus returns false if the view cannot take focus, and then the keyboard mode is
        // left unchanged.
        if (view.requestFocus()) {
            // Sets the activity window's keyboard mode so that the soft keyboard is shown for the
            // focused field.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
