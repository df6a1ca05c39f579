/*
 * Asks the user for today's work status from a spinner, sends it to the server and then stores it
 * locally. The constructor prepends a placeholder entry to the supplied statuses. onItemSelected
 * records the chosen label and shows the free-text field only for "Others". Submit builds a
 * WorkStatus and calls initiateServerRequest. Every path out of that method reaches
 * saveWorkStatus, whose success closes the dialog. Submit is disabled while a request is in flight
 * and re-enabled on a validation failure or save error.
 */
package com.alnotro.trueprocure.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.apirequest.SyncWorkStatusData;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.SaveWorkStatusAsynctask;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.LocationServiceData;
import com.alnotro.trueprocure.model.WorkStatus;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.alnotro.trueprocure.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the spinner selection listener itself, so selection changes update todaysWorkStatus
 * and the text field's visibility.
 */
public class ExceptionDialog implements AdapterView.OnItemSelectedListener {

    private DashboardActivity mActivity;
    private LocationServiceData locationData;
    /**
     * Position 0 is the placeholder, so spinner positions index this list directly.
     */
    private List<String> statusList=new ArrayList<>();
    /**
     * Holds the label last reported by onItemSelected. Submit compares it against the placeholder
     * and "Others".
     */
    private String todaysWorkStatus;
    private EditText statusEditTextView;
    private SharedPreferenceController mPreference;
    private AppController mAppController;

    /**
     * Copies the given statuses after the placeholder, e.g. ["Leave", "Others"] becomes ["Select
     * Today's Status", "Leave", "Others"].
     */
    public ExceptionDialog(DashboardActivity activity,List<String> workStatus, LocationServiceData mLocation) {
        this.mActivity = activity;
        this.locationData =mLocation;
        mPreference= SharedPreferenceController.getInstance(mActivity);
        mAppController=(AppController)mActivity.getApplication();
        statusList.add("Select Today's Status");
        statusList.addAll(workStatus);
    }

    /**
     * today's work status dialog
     */
    @SuppressLint("InflateParams")
    public void openGeneralRemarksDialog() {
        // custom dialog
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mActivity, R.style.AppCompatAlertDialogStyle);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            final View dialogView = inflater.inflate(R.layout.dialog_exception_remarks, null);
            alertDialog.setView(dialogView);
            alertDialog.setTitle("Today's Status");
            // The null listeners are replaced after show(), because a builder-set button always
            // dismisses the dialog. Replacing its click listener keeps the dialog open while the
            // input is checked.
            alertDialog.setPositiveButton("Submit", null);
            alertDialog.setNegativeButton("Ignore", null);
            //spinner
            Spinner statusSpinner=(Spinner)dialogView.findViewById(R.id.exceptionStatusSpinner);
            //edit text
            statusEditTextView =(EditText)dialogView.findViewById(R.id.exceptionStatusEditText);
            // adapter to set statuses
            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, statusList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            statusSpinner.setAdapter(dataAdapter);
            statusSpinner.setOnItemSelectedListener(this);
            final android.support.v7.app.AlertDialog dialog = alertDialog.create();
            // If the activity is finishing, the method returns before show(), and no buttons or
            // listeners are wired.
            if (mActivity == null || mActivity.isFinishing())
                return;
            dialog.show();
            // AlertDialog creates its buttons during show(), so getButton is only called after it.
            final Button positiveButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
            Button negativeButton = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(mActivity, R.color.asbestos));

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling Submit stops repeated taps from sending the same status twice
                    // while the request runs.
                    positiveButton.setEnabled(false);
                    int userId=mPreference.getInt("scm_user_id");
                    double latitude= locationData.getmLatitude();
                    double longitude= locationData.getmLongitude();
                    // The placeholder may not be submitted. The comparison ignores case.
                    if (!todaysWorkStatus.equalsIgnoreCase("Select Today's Status")){
                      if(!todaysWorkStatus.equalsIgnoreCase("Others")) {
                          // For a predefined status the label itself becomes the remark.
                          String remarks=todaysWorkStatus;
                          WorkStatus workStatus=new WorkStatus().buildWorkStatusData(todaysWorkStatus,remarks,latitude,longitude,userId);
                              initiateServerRequest(workStatus,positiveButton,dialog);
                      }
                      else if (statusEditTextView.getText() != null && !statusEditTextView.getText().toString().isEmpty()) {
                          // For "Others" the typed text becomes the remark, unmodified. Only empty
                          // text is rejected, so whitespace-only text is accepted.
                          String remarks=statusEditTextView.getText().toString();
                          WorkStatus workStatus=new WorkStatus().buildWorkStatusData(todaysWorkStatus,remarks,latitude,longitude,userId);
                              initiateServerRequest(workStatus,positiveButton,dialog);
                      }
                      else {
                          // Re-enables Submit so the user can fill in the remark and try again.
                          positiveButton.setEnabled(true);
                          Toast.makeText(mActivity, "please provide your status", Toast.LENGTH_SHORT).show();
                      }
                    }
                    else {
                        positiveButton.setEnabled(true);
                        Toast.makeText(mActivity, "please select your status", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore closes the dialog without sending or saving anything.
                    dialog.dismiss();
                }
            });
            // Only Ignore or a successful save closes the dialog.
            dialog.setCancelable(false);
        }
    }

    /**
     * initiate server request called here
     * @param workStatus today work/day status
     */
    private void initiateServerRequest(final WorkStatus workStatus, Button positiveButton, final AlertDialog dialog) {

        // The progress dialog is hidden only in the saveWorkStatus callbacks.
        if (!mActivity.isFinishing()){
            mActivity.showProgressDialog();
        }
     try {
         // The token and device id from preferences go into the request body along with the
         // status.
         String authToken=mPreference.getString("SCM_USERID");
         String deviceId=mPreference.getString("scm_device_id");
         JSONObject syncInputParams = new JsonParser<WorkStatus>().genarateWorkStatusJson(workStatus, deviceId, authToken);
         SyncWorkStatusData syncNewDd = new SyncWorkStatusData(mActivity.getApplicationContext(), syncInputParams, mAppController,
                 new ResponseListener<String>() {
                     @Override
                     public void onResponseReceive(String s) {
                         // Only a server acknowledgement marks the status as synced before the
                         // local save.
                         workStatus.setSyncStatus(ApplicationConstant.SYNCED_STATUS);
                         saveWorkStatus(workStatus, positiveButton, dialog);
                     }

                     @Override
                     public void onError(int errorCode, String message) {
                         // On a server error the status is saved with whatever sync status
                         // buildWorkStatusData gave it.
                         saveWorkStatus(workStatus, positiveButton, dialog);
                     }
                 });
         syncNewDd.syncStatusData();
     }
     catch (Exception e){
         // Any exception while building or sending the request is logged, and the status is still
         // saved locally.
         Crashlytics.logException(e);
         saveWorkStatus(workStatus, positiveButton, dialog);
     }
    }

    /**
     * Writes the status to local storage. Success closes the dialog, and failure re-enables Submit
     * for a retry.
     */
    private void saveWorkStatus(final WorkStatus workStatus, final Button positiveButton, final AlertDialog dialog) {

        SaveWorkStatusAsynctask asynctask=new SaveWorkStatusAsynctask(mActivity.getApplicationContext(), workStatus, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String isSuccess) {
                mActivity.hideProgressDialog();
                dialog.dismiss();
                Toast.makeText(mActivity, "successfully submit status", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onError(int errorCode, String msg) {
                mActivity.hideProgressDialog();
                // The dialog stays open with its selection, so pressing Submit again repeats the
                // whole send-and-save sequence.
                positiveButton.setEnabled(true);
                Toast.makeText(mActivity, "something went wrong!please try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
        asynctask.execute();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes statusList, the same list the adapter displays.
        todaysWorkStatus =statusList.get(position);
        // Matches "Others" case-sensitively here, whereas Submit uses equalsIgnoreCase.
        if (parent.getSelectedItem().equals("Others")) {
            if (statusEditTextView !=null) {
                statusEditTextView.setVisibility(View.VISIBLE);
                statusEditTextView.requestFocus();
                showOrHideKeyboard(true);
            }
        } else {
            // Other selections hide the text field and the keyboard. Typed text stays in the field
            // but is used only when "Others" is submitted.
            statusEditTextView.setVisibility(View.GONE);
            statusEditTextView.clearFocus();
            showOrHideKeyboard(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * shows or hides the keyboard
     * @param flag true to show, false to hide
     */
    private void showOrHideKeyboard(boolean flag) {
        // Does nothing until the text field has been bound in openGeneralRemarksDialog.
        if (statusEditTextView !=null) {
            InputMethodManager inputMgr = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (flag) {
                if (inputMgr != null) {
                    inputMgr.showSoftInput(statusEditTextView, 0);
                }
            } else {
                if (inputMgr != null)
                    inputMgr.hideSoftInputFromWindow(statusEditTextView.getWindowToken(), 0);
            }
        }
    }

  }
