/*
 * Runs the device-registration screen: the user picks a server in a spinner and types a licence
 * key, and a button tap turns the server choice into a verify URL, checks the key, reads the
 * device's Wi-Fi MAC address and POSTs key and MAC through Volley. A successful reply is stored in
 * shared preferences (device id, base URL, domain name, subdomain id and an authenticated flag),
 * and the host activity's container then switches to LoginFragment. The click handler must set
 * authenticationURL before initiateRequest runs, because AuthenticationRequest reads that field.
 * Failures show as an error on the key input or as short toasts.
 */
package com.alnotro.trueprocure.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.UserCredentialActivity;
import com.alnotro.trueprocure.apirequestcontroller.VolleyErrorHelper;
import com.alnotro.trueprocure.apirequestcontroller.VolleyRequestController;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.model.DomainDeviceModel;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthenticationFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();
    private UserCredentialActivity mActivity;
    private AppController mAppController;
    private SharedPreferenceController mPreference;
    private EditText authenticationEditText;
    private Spinner authenticationUrlSpinner;
    private TextInputLayout authenticationInputLayout;
    /**
     * Verify endpoint for the chosen server. The click handler writes it just before
     * initiateRequest, and it is read when the Volley request is built, so it holds the choice
     * from the latest tap that matched a server label.
     */
    private String authenticationURL;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast ties this fragment to UserCredentialActivity; any other host fails here with
        // ClassCastException, and the progress-dialog calls later need that activity type.
        mActivity = (UserCredentialActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_authentication, container, false);

        mAppController = (AppController) mActivity.getApplication();
        // Preference store that receives the registration result in onResponse.
        mPreference = SharedPreferenceController.getInstance(mActivity);

        authenticationInputLayout = v.findViewById(R.id.authenticationLayout);
        authenticationEditText = v.findViewById(R.id.authenticationEditText);
        authenticationUrlSpinner = v.findViewById(R.id.authenticationURLSpinner);
        Button authenticationButton = v.findViewById(R.id.authenticationButton);

        // Spinner labels come from the authentication_url_array resource. The click handler
        // compares the selected label text against fixed strings, so renaming an entry in that
        // array changes which branch runs.
        ArrayAdapter<CharSequence> authURLAdapter = ArrayAdapter.createFromResource(mActivity, R.array.authentication_url_array,
                R.layout.simple_spinner_item);
        authURLAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        // Apply the adapters to the spinner
        authenticationUrlSpinner.setAdapter(authURLAdapter);

        //implementing the click listener for button action
        authenticationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is dropped from the key field before validation; validateAuthId later
                // picks the underline tint from whether this field has focus.
                if (authenticationInputLayout.getEditText() != null)
                    authenticationInputLayout.getEditText().clearFocus();

                // Errors are switched on for every tap so that a missing key can be shown;
                // validateAuthId switches them off again when the key is non-empty.
                authenticationInputLayout.setErrorEnabled(true);

                String selectedAuthUrlType = authenticationUrlSpinner.getSelectedItem().toString();
                if (selectedAuthUrlType != null) {
                    // Only the placeholder label is matched ignoring case. The three server labels
                    // need an exact match, and a label that matches none of them leaves the tap
                    // with no effect.
                    if (selectedAuthUrlType.equalsIgnoreCase("Select Server")) {
                        //no server has been selected for authentication from the list of domain url
                        Toast.makeText(mActivity, "Please select requesting server url", Toast.LENGTH_SHORT).show();
                    } else if (selectedAuthUrlType.equals("Production Server")) {
                        //production server url
                        authenticationURL = System.getProperty("trueprocure.licence_url", "http://license.server.example/subdomains/verify_device.json");

                        initiateRequest();
                    } else if (selectedAuthUrlType.equals("Staging Server")) {
                        //staging server url
                        authenticationURL = System.getProperty("trueprocure.licence_url", "http://203.0.113.10:3003/subdomains/verify_device.json");
                        initiateRequest();
                    } else if (selectedAuthUrlType.equals("Development Server")) {
                        //development server url
                        authenticationURL = System.getProperty("trueprocure.licence_url", "http://203.0.113.20:3003/subdomains/verify_device.json");
                        initiateRequest();
                    }
                }
            }
        });

        return v;
    }

    /**
     * Runs only after the key passes validation. A null MAC (no wlan0 interface, or a lookup
     * exception) and an empty one (interface without a hardware address) are both treated as
     * unavailable and end in a toast instead of a request.
     */
    private void initiateRequest() {
        //get device mac id
        if (checkValidation()) {
            String macId = getDeviceMacId();
            if (macId != null && !macId.isEmpty()) {
                //request for authentication here
                AuthenticationRequest(macId);
            } else {
                Toast.makeText(mActivity, "wifi MAC id not available for device registration!!" +
                        "please turn on wifi device.", Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

    /**
     * Picks the lookup by platform level: API 23 and above read the wlan0 interface through
     * NetworkInterface, and older levels ask WifiManager for the current connection's MAC address.
     */
    private String getDeviceMacId() {
        String deviceAddr;
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            deviceAddr = getMacAddr();
        } else {
            deviceAddr = getDeviceId();
        }

        return deviceAddr;
    }

    /*
   getting mac address of device for version 5.1.1 and below
   */
    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        // Stays null when the WifiManager service is missing or the lookup throws. The exception
        // is only logged, so callers see null rather than an error.
        String deviceMacAddress = null;
        try {
            WifiManager mergemanager = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
            if (mergemanager != null) {
                deviceMacAddress = mergemanager.getConnectionInfo().getMacAddress();
            }

            Log.i(TAG, "device mac address using wifi mergemanager:::::::::::::::" + deviceMacAddress);
        } catch (Exception e) {
            Log.e(TAG, "getDeviceId exception: " + e);
        }

        return deviceMacAddress;
    }

    /*
    getting mac-address of device for more than 5.1.1
     */
    private String getMacAddr() {
        try {
            // Scans the network interfaces for one named wlan0 (in any case) and returns at the
            // first match. Returns null when no such interface exists or when enumeration throws.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // An empty string, not null, marks a wlan0 that has no hardware address;
                    // initiateRequest rejects both results the same way.
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon. Formatter treats a
                    // negative byte as unsigned, so (byte) -1 prints FF rather than a signed
                    // value, and six bytes give 18 characters before the trim below.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    // Trims the final colon, so six bytes yield a 17-character string; the length
                    // check only matters for a zero-length address.
                    res1.deleteCharAt(res1.length() - 1);
                }

                return res1.toString();
            }
        } catch (Exception ex) {
            Log.e(TAG, "getMacAddr exception for more than sdk 22: ", ex);
        }
        return null;
    }

    /**
     * sending the authentication request for this device
     */
    private void AuthenticationRequest(String macId) {
        // The key is read and trimmed once here and captured as final, so getParams sends the text
        // present at submission even if the field changes while the request waits in the queue.
        final String authenticationKey = authenticationEditText.getText().toString().trim();

        //display the progress dialog
        if (!mActivity.isFinishing())
            mActivity.showProgressDialog();

        Log.i(TAG, "AuthenticationRequest url: " + authenticationURL);
        // POST whose reply VolleyRequestController parses into DomainDeviceModel. Both listeners
        // hide the progress dialog first, so a finished request dismisses the dialog shown above
        // whether it succeeded or failed.
        VolleyRequestController<DomainDeviceModel> authenticationRequest = new VolleyRequestController<DomainDeviceModel>(Request.Method.POST, authenticationURL, DomainDeviceModel.class, new Response.Listener<DomainDeviceModel>() {
            @Override
            public void onResponse(DomainDeviceModel response) {
                //hiding the progress dialog after response get
                mActivity.hideProgressDialog();
                Log.i(TAG, "authentication request onResponse:::::: " + response);
                // A non-empty error field in an otherwise successful HTTP reply counts as a
                // rejected key. It is shown on the input layout rather than as a toast, and
                // nothing is stored.
                if (response.getError() != null && !response.getError().isEmpty()) {
                    authenticationInputLayout.setError(getString(R.string.err_msg_authentication));
                } else {
                    try {
                        // The preference writes happen in order. If getDevice or getDomain returns
                        // null partway through, the catch below runs with the earlier keys already
                        // saved and IS_SCM_AUTHENTICATE still unset.
                        String deviceId = String.valueOf(response.getDevice().getId());
                        mPreference.addOrUpdateString("scm_device_id", deviceId);

                        String mainDevSCM = response.getDomain().getUrl();
                        mPreference.addOrUpdateString("scm_url", "http://" + mainDevSCM + "/");

                        String domainName = response.getDomain().getName();
                        mPreference.addOrUpdateString("scm_domainname", domainName);

                        //saving subdomain id parameter in shared preferences
                        int subDomainId = response.getDevice().getSubdomain_id();
                        mPreference.addOrUpdateInt("scm_subdomain_id", subDomainId);

                        // The flag is written only after the four values above were saved. The
                        // userCredentialViewHolder container then swaps to LoginFragment with
                        // slide animations.
                        mPreference.addOrUpdateBoolean("IS_SCM_AUTHENTICATE", true);

                        //going to next page of SCM
                        FragmentManager fm = getFragmentManager();
                        fm.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out).replace(R.id.userCredentialViewHolder, new LoginFragment()).commit();
                    } catch (Exception e) {
                        // Any exception while reading the reply or switching fragments is reported
                        // to Crashlytics and shown as a generic toast. The user stays on this
                        // screen and can tap again.
                        Crashlytics.logException(e);
                        Toast.makeText(mActivity, "Internal error occur", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //hiding progress dialog after error occur
                mActivity.hideProgressDialog();
                String errMsg;
                Log.e(TAG, "authentication request onErrorResponse: " + error.getMessage());
                // VolleyErrorHelper maps the VolleyError to the message text shown in the toast.
                errMsg = VolleyErrorHelper.getMessage(error);
                Toast.makeText(mActivity, errMsg, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body, sending licence_key, device_id
                // (the MAC string) and a fixed secret_key as form parameters.
                Map<String, String> Param = new HashMap<>();
                Param.put("license_key", authenticationKey);
                Param.put("device_id", macId);
                Param.put("secret_key", "YOUR_SECRET_KEY");
                return Param;
            }

            @Override
            public Priority getPriority() {
                // IMMEDIATE priority lets the queue dispatch this request ahead of lower-priority
                // requests waiting in the same queue.
                return Priority.IMMEDIATE;
            }
        };
        //setting request un-cache
        authenticationRequest.setShouldCache(false);
        //setting singleRequestRetry policy
        authenticationRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 1, 1.0f));
        // Before queuing, caching is turned off so each tap reaches the server.
        // DefaultRetryPolicy(2500, 1, 1.0f) allows one retry: the first try times out after 2500
        // ms, and the backoff adds 2500 × 1.0, so the retry gets 5000 ms. The tag names this
        // request in the shared queue.
        mAppController.addToRequestQueue(authenticationRequest, "authentication_request");
    }

    /**
     * checking of text box is validated before usage
     */
    private boolean checkValidation() {
        // Validation is the licence-key check alone; initiateRequest uses this boolean to decide
        // whether to send anything.
        return validateAuthId();
    }

    private boolean validateAuthId() {
        // Whitespace-only input counts as empty, matching the trim applied when the key is sent.
        // On failure the field gets the required-key error, focus and the soft keyboard.
        if (authenticationEditText.getText() == null ||
                authenticationEditText.getText().toString().trim().isEmpty()) {
            authenticationInputLayout.setError(getString(R.string.err_requiredmsg_authentication));
            requestFocus(authenticationEditText);
            return false;
        } else {
            // A valid key clears both the message and the error state that the click handler
            // enabled.
            authenticationInputLayout.setError(null);
            authenticationInputLayout.setErrorEnabled(false);
        }

        if (authenticationInputLayout.getEditText() != null) {
            //below started new code to get color while having focus
            if (authenticationInputLayout.getEditText().isFocused()) {
                // Tints the field's background drawable in place: colorPrimary while the field has
                // focus, asbestos otherwise.
                authenticationInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            } else {
                authenticationInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.asbestos), PorterDuff.Mode.SRC_IN);
            }
        }

        return true;
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually accepted focus.
        if (view.requestFocus())
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
