/*
 * Runs a manual, user-started upload of locally stored unsynced records to the server from the
 * dashboard screen. Tapping the sync button shows a progress dialog and, when the application's
 * background service task is idle, stops that service. The upload itself starts when initiate is
 * called with false: vendors are pushed one at a time first, then the inspection, visit, work
 * status and contract streams run side by side. Each stream keeps a volatile retrieve flag, a
 * volatile upload flag, a list and a cursor, and a repeating timer polls every flag, hiding the
 * dialog once all are clear. Destroying the fragment restarts the service.
 */
package com.alnotro.trueprocure.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.apirequest.ContractSyncWebServiceHandler;
import com.alnotro.trueprocure.apirequest.SyncVisitHistoryData;
import com.alnotro.trueprocure.apirequest.SyncWorkStatusData;
import com.alnotro.trueprocure.apirequest.UploadInspectionData;
import com.alnotro.trueprocure.apirequest.UploadVendorData;
import com.alnotro.trueprocure.apirequest.UploadVendorProductData;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.NotificationStatusUpdatetask;
import com.alnotro.trueprocure.asynctask.RetrieveContractAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveInspectionDataAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveUnsyncVendorAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveUnsyncVisitDataAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveUnsyncedWorkStatusAsynctask;
import com.alnotro.trueprocure.asynctask.UpdateContractSyncStatustask;
import com.alnotro.trueprocure.asynctask.UpdateInspectionSyncStatusTask;
import com.alnotro.trueprocure.asynctask.UpdateVendorAssociateDataTask;
import com.alnotro.trueprocure.asynctask.UpdateVendorProductTask;
import com.alnotro.trueprocure.asynctask.UpdateVendorTask;
import com.alnotro.trueprocure.asynctask.UpdateVisitSyncStatusTask;
import com.alnotro.trueprocure.asynctask.UpdateWorkStatusSyncStatusTask;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.InitialSync;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.VendorProductSyncResponse;
import com.alnotro.trueprocure.model.VendorSyncResponse;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.model.WorkStatus;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.alnotro.trueprocure.util.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Serves as the click listener for its own sync button and as the InitialSync callback whose
 * initiate method decides whether the upload chain runs.
 */
public class ManualSyncFragment extends Fragment implements View.OnClickListener, InitialSync {

    private DashboardActivity mActivity;
    private SharedPreferenceController mPreference;
    /**
     * Contract stream state: the retrieve flag is true while unsynced contracts are read locally,
     * the upload flag while they are sent one by one, and position indexes the next entry of
     * newContractList; the flags are volatile because the Timer thread in startTaskCompletionJob
     * reads them.
     */
    private volatile boolean isRetrieveTaskRunning;
    private volatile boolean isServerSyncRunning;
    private int position;
    /**
     * Inspection stream state, kept the same way as the contract flags and cursor but for
     * inspectionDataList.
     */
    private volatile boolean isInspecRetrieveTaskRunning;
    private volatile boolean isInspecServerSyncRunning;
    private int inspecPosition;
    /**
     * Visit history stream state, paired with visitHistoryList.
     */
    private volatile boolean isVisitRetrieveTaskRunning;
    private volatile boolean isVisitServerSyncRunning;
    private int visitDataPosition;
    /**
     * Work status stream state, paired with workStatusList.
     */
    private volatile boolean isWorkStatusRetrieveTaskRunning;
    private volatile boolean isWorkStatusServerSyncRunning;
    private int statusDataPosition;
    private AppController mAppController;
    /**
     * Each list is rebuilt from the latest retrieval result and cleared once its cursor passes the
     * end.
     */
    private ArrayList<Contracts> newContractList;
    private ArrayList<InspectionData> inspectionDataList;
    private ArrayList<VisitHistoryData> visitHistoryList;
    private ArrayList<WorkStatus> workStatusList;
    /**
     * Labels that show how many unsynced records each stream found; the timer job can reset them
     * to "0" when the run ends.
     */
    private TextView visitCountTextView, contractCountTextView, inspectionCountTextView, statusCountTextView;
    private final String TAG = getClass().getSimpleName();
    /**
     * Recreated on every startTaskCompletionJob call and cancelled by its own task once all flags
     * are clear.
     */
    private Timer timer;
    /**
     * Last value passed to initiate; while true, updateCount leaves the count labels untouched.
     */
    private boolean isRunning;
    private ArrayList<Vendors> vendorDataList;
    /**
     * Vendor stream state; this stream must finish before the four dependent streams are started.
     */
    private volatile boolean isVendorRetrieveTaskRunning;
    private volatile boolean isVendorServerSyncRunning;
    private int vendorPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The cast means this fragment can only be hosted by DashboardActivity; any other host
        // throws ClassCastException here.
        mActivity = (DashboardActivity) getActivity();
        mPreference = SharedPreferenceController.getInstance(mActivity);
        // The application object must be an AppController, which also holds the service-running
        // flag read in onClick.
        mAppController = (AppController) mActivity.getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_manualsync, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        Button syncDataButton = v.findViewById(R.id.syncDataButton);
        visitCountTextView = v.findViewById(R.id.manualVisitCountTextView);
        contractCountTextView = v.findViewById(R.id.manualContractCountTextView);
        inspectionCountTextView = v.findViewById(R.id.manualInspectionCountTextView);
        statusCountTextView = v.findViewById(R.id.manualStatusCountTextView);
        syncDataButton.setOnClickListener(this);
    }


    /**
     * Hides the dashboard's toolbar actions so none of them can be used from the sync screen; each
     * findItem call expects that item to exist in the inflated menu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_Refresh).setVisible(false);
        menu.findItem(R.id.action_remarks).setVisible(false);
        menu.findItem(R.id.action_configuration).setVisible(false);
        menu.findItem(R.id.action_sync_permission).setVisible(false);
        menu.findItem(R.id.action_visithistory).setVisible(false);
        menu.findItem(R.id.action_cleardata).setVisible(false);
        menu.findItem(R.id.action_logout).setVisible(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.syncDataButton: {
                // The dialog is shown only while the activity is not finishing, since showing a
                // dialog on a closing activity can fail.
                if (!mActivity.isFinishing()) {
                    mActivity.showProgressDialog();
                }
                // Nothing is uploaded here; when the service is idle it is stopped so the manual
                // run does not overlap with it, and the work starts later when initiate is called.
                if (!mAppController.isServiceTaskRunning()) {
                    mActivity.stopService();
                } else {
                    // A running service task cancels the manual sync, so the dialog shown above is
                    // dismissed at once.
                    mActivity.hideProgressDialog();
                    Toast.makeText(mActivity, "service is running.please try after sometime!!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Starts a poll that detects the end of the whole run, because the five streams finish
     * independently and report only through their flags.
     */
    private void startTaskCompletionJob() {
        timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // All ten flags must be false: both flags of the vendor, inspection, visit, work
                // status and contract streams; one stream still reading or uploading keeps the
                // dialog open.
                if (!isVendorRetrieveTaskRunning && !isVendorServerSyncRunning && !isInspecRetrieveTaskRunning && !isInspecServerSyncRunning && !isVisitRetrieveTaskRunning && !isVisitServerSyncRunning && !isWorkStatusRetrieveTaskRunning && !isWorkStatusServerSyncRunning && !isRetrieveTaskRunning && !isServerSyncRunning) {
                    // Runs on the Timer's background thread; updateCount moves its view work to
                    // the UI thread.
                    mActivity.hideProgressDialog();
                    updateCount();
                    timer.cancel();
                }
            }
        };
        // The first check runs after 5000 ms and then every 30 * 1000 = 30000 ms, so a run that
        // ends at 12 s is detected at the 35 s tick, and a run that never sets a flag ends at the
        // 5 s tick.
        timer.schedule(task, 5000, 30 * 1000);
    }

    /**
     * Posts to the UI thread because the caller is the Timer thread; the labels drop to "0" only
     * when the last initiate call passed false, meaning the upload chain was allowed to run.
     */
    private void updateCount() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isRunning) {
                    visitCountTextView.setText("0");
                    contractCountTextView.setText("0");
                    inspectionCountTextView.setText("0");
                    statusCountTextView.setText("0");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the controller's service-running flag and restarts the service stopped by the
        // sync button, so background syncing resumes once this screen is gone.
        if (mAppController != null)
            mAppController.setServiceTaskRunning(false);
        if (mActivity != null)
            mActivity.startService();
    }

    /**
     * Starts the four streams that depend on vendors; each starts only when neither of its flags
     * is set, so a call while a stream is busy does not start a second copy of it.
     */
    private void startDependentDataSync() {
        if (!isInspecRetrieveTaskRunning && !isInspecServerSyncRunning) {
            retrieveInspectionData();
        }
        if (!isVisitRetrieveTaskRunning && !isVisitServerSyncRunning) {
            retrieveVisitData();
        }
        if (!isWorkStatusRetrieveTaskRunning && !isWorkStatusServerSyncRunning) {
            retrieveWorkStatusData();
        }
        if (!isRetrieveTaskRunning && !isServerSyncRunning) {
            retrieveContractData();
        }
    }

    /**
     * The retrieve flag is set before the task runs so the poll sees the vendor stage as busy from
     * the start.
     */
    private void retrieveVendorData() {
        isVendorRetrieveTaskRunning = true;
        new RetrieveUnsyncVendorAsynctask(mActivity.getApplicationContext(), new ResponseListener<List<Vendors>>() {
            @Override
            public void onResponseReceive(List<Vendors> response) {
                Log.i(TAG, "onResponseReceive response: " + response);
                // A non-empty result starts the vendor upload; an empty list means no vendors are
                // pending and moves straight to the dependent streams; a null result or an error
                // ends the run without starting them.
                if (response != null) {
                    if (!response.isEmpty()) {
                        if (vendorDataList != null)
                            vendorDataList.clear();
                        // The result is copied into a new list, so later changes to the task's
                        // list do not affect the cursor.
                        vendorDataList = new ArrayList<>(response);
                        if (!vendorDataList.isEmpty()) {
                            vendorPosition = 0;
                            syncVendorData();
                            // Cleared only after syncVendorData has already set the upload flag,
                            // so there is no moment where both vendor flags are false and the poll
                            // ends the run early.
                            isVendorRetrieveTaskRunning = false;
                        } else {
                            isVendorRetrieveTaskRunning = false;
                        }
                    } else {
                        startDependentDataSync();
                        isVendorRetrieveTaskRunning = false;
                    }
                } else {
                    isVendorRetrieveTaskRunning = false;
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                isVendorRetrieveTaskRunning = false;
            }
        }).execute();
    }

    /**
     * Uploads the vendor at vendorPosition and, from the success callback, advances the cursor and
     * calls itself again; with three vendors it sends entries 0, 1 and 2, then sees 3 == size and
     * finishes.
     */
    private void syncVendorData() {
        isVendorServerSyncRunning = true;
        if (vendorPosition < vendorDataList.size()) {
            final Vendors vendor = vendorDataList.get(vendorPosition);
            // Credentials are reread from preferences for every vendor and passed into the JSON
            // builders below.
            String userId = mPreference.getString("SCM_USERID");
            int unitId = mPreference.getInt("scm_unit_id");
            int scmUserId = mPreference.getInt("scm_user_id");
            String deviceId = mPreference.getString("scm_device_id");
            // Vendors still marked unsynced are uploaded as vendor records; vendors already marked
            // synced have their product data sent instead.
            switch (vendor.getSyncStatus()) {

                case ApplicationConstant.UNSYNCED_STATUS: {
                    JsonParser<Vendors> vendorsJsonParser = new JsonParser<>();
                    JSONObject jsonData = vendorsJsonParser.genarateVendorJson(vendor, deviceId, userId, unitId, scmUserId);
                    Log.i(TAG, " syncVendorData: " + jsonData);
                    UploadVendorData uploadVendorData = new UploadVendorData(mActivity.getApplicationContext(), jsonData, mAppController, new ResponseListener<VendorSyncResponse>() {
                        @Override
                        public void onResponseReceive(VendorSyncResponse response) {
                            // Defaults to status 1; a server message code of 406 stores status 2.
                            // Checking status_code against null first avoids the
                            // NullPointerException that unboxing a null Integer in == 406 would
                            // throw.
                            int syncStatus = 1;
                            if (response.getMessages().getStatus_code() != null && response.getMessages().getStatus_code() == 406) {
                                syncStatus = 2;
                            }
                            // The local update is handed the chosen status and the server
                            // response, and the cursor moves on regardless of what that update
                            // reports.
                            updateVendor(syncStatus, vendor, response);
                            Log.i(TAG, "-----------------update sync status-------------: " + response);
                            vendorPosition++;
                            syncVendorData();
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            // An upload failure stops the vendor stage at this cursor: later
                            // vendors are not sent and the dependent streams are not started in
                            // this run.
                            isVendorServerSyncRunning = false;
                            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                            Log.i(TAG, "@@@*********onerrorResponseReceive response vendorPosition...: " + vendorPosition);
                        }
                    });
                    uploadVendorData.uploadVendorData();
                    break;
                }
                case ApplicationConstant.SYNCED_STATUS: {
                    JsonParser<Vendors> vendorsJsonParser = new JsonParser<>();
                    JSONObject jsonData = vendorsJsonParser.genarateVendorProductJson(vendor, deviceId, userId);
                    Log.i(TAG, " vendorProductjsonData: " + jsonData);
                    UploadVendorProductData uploadVendorProductData = new UploadVendorProductData(mActivity.getApplicationContext(), jsonData, mAppController, new ResponseListener<VendorProductSyncResponse>() {
                        @Override
                        public void onResponseReceive(VendorProductSyncResponse response) {
                            // The product data returned by the server is matched to this vendor
                            // through getVendorData and written to local storage.
                            Vendors vends = response.getData().getVendorData(vendor);
                            updateVendorProducts(vends);
                            Log.i(TAG, "-----------------update sync status-------------: " + response);
                            vendorPosition++;
                            syncVendorData();
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            // Same stop rule as the vendor upload failure: the remaining vendors
                            // and the dependent streams wait for a later run.
                            isVendorServerSyncRunning = false;
                            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                            Log.i(TAG, "@@@*********onerrorResponseReceive response vendorPosition...: " + vendorPosition);
                        }
                    });
                    uploadVendorProductData.uploadVendorProductData();
                    break;
                }
            }
        } else {
            // Dependent streams are started before the vendor upload flag is cleared, so their
            // flags are already set when the poll next runs.
            vendorDataList.clear();
            startDependentDataSync();
            isVendorServerSyncRunning = false;
        }
    }

    /**
     * Writes the sync status (1 or 2) and the server response into the local vendor record.
     */
    private void updateVendor(int isSynced, Vendors vendors, VendorSyncResponse response) {
        // Captured through getVendors before the update task runs and passed on as the old vendor,
        // so associated records can be moved from the old vendor to the updated one.
        final Vendors vendor = new Vendors().getVendors(vendors);
        new UpdateVendorTask(mActivity.getApplicationContext(), isSynced, vendors, response, new ResponseListener<Vendors>() {
            @Override
            public void onResponseReceive(Vendors updatedVendor) {
                if (updatedVendor != null) {
                    // Associated data is rewritten only when the update task returns a vendor; a
                    // null result or an error leaves it as is.
                    updateVendorAssociateData(vendor, updatedVendor);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        }).updateVendor();
    }

    /**
     * Relinks records tied to the old vendor to the updated vendor; the result is only logged, so
     * a failure does not stop the upload chain.
     */
    private void updateVendorAssociateData(Vendors oldVendor, Vendors newVendor) {
        new UpdateVendorAssociateDataTask(mActivity.getApplicationContext(), oldVendor, newVendor, new ResponseListener<String>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onResponseReceive(String response) {
                if (response.equalsIgnoreCase("ok")) {
                    Log.i(TAG, "onResponseReceive sync status update response: " + response);
                }
            }
        }).updateData();
    }

    /**
     * Stores the server-matched products for the vendor; both callbacks are empty, so the outcome
     * has no effect on the sync.
     */
    private void updateVendorProducts(Vendors vendors) {
        new UpdateVendorProductTask(mActivity.getApplicationContext(), vendors, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {

            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        }).updateVendorProduct();
    }

    /**
     * Reads the unsynced inspections, shows their count and starts their upload; an empty or null
     * result shows "0" and ends this stream.
     */
    private void retrieveInspectionData() {
        isInspecRetrieveTaskRunning = true;
        new RetrieveInspectionDataAsynctask(mActivity.getApplicationContext(), new ResponseListener<List<InspectionData>>() {
            @Override
            public void onResponseReceive(List<InspectionData> response) {
                Log.i(TAG, "onResponseReceive response: " + response);
                if (response != null && !response.isEmpty()) {
                    if (inspectionDataList != null)
                        inspectionDataList.clear();
                    inspectionDataList = new ArrayList<>(response);
                    if (!inspectionDataList.isEmpty()) {
                        // The label keeps the number found at the start of the run; it does not go
                        // down as records are uploaded.
                        inspectionCountTextView.setText(String.valueOf(inspectionDataList.size()));
                        inspecPosition = 0;
                        syncInspectionData();
                        // Cleared after syncInspectionData has set the upload flag, for the same
                        // no-gap reason as in the vendor stream.
                        isInspecRetrieveTaskRunning = false;
                    } else {
                        inspectionCountTextView.setText("0");
                        isInspecRetrieveTaskRunning = false;
                    }
                } else {
                    inspectionCountTextView.setText("0");
                    isInspecRetrieveTaskRunning = false;
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                isInspecRetrieveTaskRunning = false;
            }
        }).execute();
    }

    /**
     * Uploads inspections one at a time, passing the InspectionData object to the uploader rather
     * than prebuilt JSON.
     */
    private void syncInspectionData() {
        isInspecServerSyncRunning = true;
        if (inspecPosition < inspectionDataList.size()) {
            final InspectionData inspectionData = inspectionDataList.get(inspecPosition);
            UploadInspectionData uploadInspectionData = new UploadInspectionData(mActivity.getApplicationContext(), inspectionData, mAppController, new ResponseListener<String>() {
                @Override
                public void onResponseReceive(String response) {
                    // Marks the local inspection as synced so it is not picked up by the next
                    // retrieval.
                    updateInspection(inspectionData);
                    Log.i(TAG, "-----------------update sync status-------------: ");
                    inspecPosition++;
                    syncInspectionData();
                }

                @Override
                public void onError(int errorCode, String msg) {
                    // A failed upload ends this stream at the current cursor; the other streams
                    // keep going, and unsent records stay unsynced for the next run.
                    isInspecServerSyncRunning = false;
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "@@@*********onerrorResponseReceive response inspecPosition...: " + inspecPosition);
                }
            });
            uploadInspectionData.uploadInspectionData();
        } else {
            // Reached once the cursor equals the list size, which includes the case of a list
            // emptied before this call.
            inspectionDataList.clear();
            isInspecServerSyncRunning = false;
        }
    }

    /**
     * Saves the synced status for one inspection; a reply of "ok" is only logged and errors are
     * ignored.
     */
    private void updateInspection(InspectionData inspectionData) {
        new UpdateInspectionSyncStatusTask(mActivity.getApplicationContext(), inspectionData, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
                if (response.equalsIgnoreCase("ok")) {
                    Log.i(TAG, "onResponseReceive sync status update response: " + response);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        }).updateInspectionStatus();
    }

    /**
     * Same retrieve pattern as inspections, for unsynced visit history, driving
     * visitCountTextView.
     */
    private void retrieveVisitData() {
        isVisitRetrieveTaskRunning = true;
        new RetrieveUnsyncVisitDataAsynctask(mActivity.getApplicationContext(), new ResponseListener<List<VisitHistoryData>>() {
            @Override
            public void onResponseReceive(List<VisitHistoryData> response) {
                Log.i(TAG, "onResponseReceive response: " + response);
                if (response != null && !response.isEmpty()) {
                    if (visitHistoryList != null)
                        visitHistoryList.clear();
                    visitHistoryList = new ArrayList<>(response);
                    if (!visitHistoryList.isEmpty()) {
                        visitCountTextView.setText(String.valueOf(visitHistoryList.size()));
                        visitDataPosition = 0;
                        syncVisitData();
                        // Cleared after syncVisitData has set the upload flag, so the poll never
                        // sees the visit stream as idle in between.
                        isVisitRetrieveTaskRunning = false;
                    } else {
                        visitCountTextView.setText("0");
                        isVisitRetrieveTaskRunning = false;

                    }
                } else {
                    visitCountTextView.setText("0");
                    isVisitRetrieveTaskRunning = false;
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                isVisitRetrieveTaskRunning = false;
            }
        }).execute();
    }

    /**
     * Uploads visits one at a time as JSON built from the visit, the stored device id and unit id.
     */
    private void syncVisitData() {
        isVisitServerSyncRunning = true;
        if (visitDataPosition < visitHistoryList.size()) {
            final VisitHistoryData visitData = visitHistoryList.get(visitDataPosition);
            int unitId = mPreference.getInt("scm_unit_id");
            String deviceId = mPreference.getString("scm_device_id");
            JsonParser<VisitHistoryData> visitHistoryDataJsonParser = new JsonParser<>();
            JSONObject jsonData = visitHistoryDataJsonParser.genarateVisitHistoryJson(visitData, deviceId, unitId);
            SyncVisitHistoryData syncVisitHistoryData = new SyncVisitHistoryData(mActivity.getApplicationContext(), jsonData, mAppController, new ResponseListener<String>() {
                @Override
                public void onResponseReceive(String response) {
                    Log.i(TAG, "-----------------update sync status-------------: ");
                    // The local status update is started before the next visit is sent; the cursor
                    // advances even if that update fails.
                    updateVisitSyncStatus(visitData);
                    visitDataPosition++;
                    syncVisitData();
                }

                @Override
                public void onError(int errorCode, String msg) {
                    // Stops the visit stream at the failing record and shows the server message.
                    isVisitServerSyncRunning = false;
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "@@@*********onerrorResponseReceive response position...: " + visitDataPosition);
                }
            });
            syncVisitHistoryData.syncVisitData();
        } else {
            visitHistoryList.clear();
            isVisitServerSyncRunning = false;
        }
    }

    /**
     * Saves the synced status for one visit; only an "ok" reply is logged.
     */
    private void updateVisitSyncStatus(VisitHistoryData visitData) {
        new UpdateVisitSyncStatusTask(mActivity.getApplicationContext(), visitData, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
                if (response.equalsIgnoreCase("ok")) {
                    Log.i(TAG, "onResponseReceive sync status update response: " + response);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        }).updateVisitStatus();
    }

    /**
     * Same retrieve pattern for unsynced work status entries, driving statusCountTextView; unlike
     * the other streams the raw result is not logged.
     */
    private void retrieveWorkStatusData() {
        isWorkStatusRetrieveTaskRunning = true;
        new RetrieveUnsyncedWorkStatusAsynctask(mActivity.getApplicationContext(), new ResponseListener<List<WorkStatus>>() {
            @Override
            public void onResponseReceive(List<WorkStatus> response) {
                if (response != null && !response.isEmpty()) {
                    if (workStatusList != null)
                        workStatusList.clear();
                    workStatusList = new ArrayList<>(response);
                    if (!workStatusList.isEmpty()) {
                        statusCountTextView.setText(String.valueOf(workStatusList.size()));
                        statusDataPosition = 0;
                        // The upload flag is set inside syncWorkStatusData before this retrieve
                        // flag is cleared.
                        syncWorkStatusData();
                        isWorkStatusRetrieveTaskRunning = false;
                    } else {
                        statusCountTextView.setText("0");
                        isWorkStatusRetrieveTaskRunning = false;
                    }
                } else {
                    statusCountTextView.setText("0");
                    isWorkStatusRetrieveTaskRunning = false;
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                isWorkStatusRetrieveTaskRunning = false;
            }
        }).execute();
    }

    /**
     * Uploads work status entries one at a time as JSON carrying the stored user id and device id.
     */
    private void syncWorkStatusData() {
        isWorkStatusServerSyncRunning = true;
        if (statusDataPosition < workStatusList.size()) {
            final WorkStatus workData = workStatusList.get(statusDataPosition);
            String userId = mPreference.getString("SCM_USERID");
            String deviceId = mPreference.getString("scm_device_id");
            JsonParser<WorkStatus> workStatusJsonParser = new JsonParser<>();
            JSONObject jsonData = workStatusJsonParser.genarateWorkStatusJson(workData, deviceId, userId);
            SyncWorkStatusData syncWorkStatusData = new SyncWorkStatusData(mActivity.getApplicationContext(), jsonData, mAppController, new ResponseListener<String>() {
                @Override
                public void onResponseReceive(String response) {

                    Log.i(TAG, "-----------------update sync status-------------: ");
                    // Marks the entry synced locally, then moves the cursor and sends the next
                    // entry.
                    updateWorkStatusSyncStatus(workData);
                    statusDataPosition++;
                    syncWorkStatusData();
                }

                @Override
                public void onError(int errorCode, String msg) {
                    // A failed entry ends this stream; later entries are left for another run.
                    isWorkStatusServerSyncRunning = false;
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "@@@*********onerrorResponseReceive response position...: " + statusDataPosition);

                }
            });
            syncWorkStatusData.syncStatusData();
        } else {
            workStatusList.clear();
            isWorkStatusServerSyncRunning = false;
        }
    }

    /**
     * Saves the synced status for one work status entry; errors are ignored.
     */
    private void updateWorkStatusSyncStatus(WorkStatus workStatus) {
        UpdateWorkStatusSyncStatusTask updateSyncStatus = new UpdateWorkStatusSyncStatusTask(mActivity.getApplicationContext(), workStatus, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
                if (response.equalsIgnoreCase("ok")) {
                    Log.i(TAG, "onResponseReceive sync status update response: " + response);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
        updateSyncStatus.updateSyncStatus();
    }

    /**
     * Reads unsynced contracts, shows their count and starts the contract upload; an empty or null
     * result shows "0".
     */
    private void retrieveContractData() {
        isRetrieveTaskRunning = true;
        new RetrieveContractAsynctask(mActivity.getApplicationContext(), new ResponseListener<List<Contracts>>() {
            @Override
            public void onResponseReceive(List<Contracts> response) {
                Log.i(TAG, "retrieveOfflineContract onResponseReceive response: " + response);
                if (response != null && !response.isEmpty()) {
                    if (newContractList != null)
                        newContractList.clear();
                    newContractList = new ArrayList<>(response);
                    if (!newContractList.isEmpty()) {
                        contractCountTextView.setText(String.valueOf(newContractList.size()));
                        position = 0;
                        syncContractData();
                        // Cleared after syncContractData has set the upload flag so the poll sees
                        // no gap.
                        isRetrieveTaskRunning = false;
                    } else {
                        contractCountTextView.setText("0");
                        isRetrieveTaskRunning = false;
                    }
                } else {
                    contractCountTextView.setText("0");
                    isRetrieveTaskRunning = false;
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                isRetrieveTaskRunning = false;
            }
        }).execute();
    }

    /**
     * Uploads contracts one at a time; credentials are read on every step, including the final
     * call that only finishes the stream.
     */
    private void syncContractData() {
        //retrieve User Credentials
        String userId = mPreference.getString("SCM_USERID");
        String deviceId = mPreference.getString("scm_device_id");

        isServerSyncRunning = true;
        if (position < newContractList.size()) {
            final Contracts contract = newContractList.get(position);
            JsonParser<Contracts> contractParser = new JsonParser<>();
            JSONObject contractJson = contractParser.genarateContractJson(contract, deviceId, userId);
            Log.i(TAG, "syncOfflineContract: " + contractJson);
            ContractSyncWebServiceHandler contractSyncWebServiceHandler = new ContractSyncWebServiceHandler(contractJson, mActivity.getApplicationContext(), mAppController, new ResponseListener<Contracts>() {
                @Override
                public void onResponseReceive(Contracts serverContract) {
                    Log.i(TAG, "-----------------updateContractStatus-------: ");
                    updateContractDataStatus(contract);
                    Log.i(TAG, "-----------------updateNotification--------------: ");
                    updateNotification(contract);
                    Log.i(TAG, "-----------------update sync status-------------: ");
                    position++;
                    syncContractData();
                    Log.i(TAG, "@@@*********onResponseReceive position...: " + position);

                }

                @Override
                public void onError(int errorCode, String msg) {
                    // A failure ends the contract stream at the current position without showing a
                    // message; remaining contracts stay unsynced.
                    isServerSyncRunning = false;
                    Log.i(TAG, "@@@*********error response position...: " + position);
                }
            });

            contractSyncWebServiceHandler.submitContract();
        } else {
            newContractList.clear();
            isServerSyncRunning = false;
        }
    }

    /**
     * Marks one contract as synced locally; both callbacks are empty, so the outcome does not
     * affect the chain.
     */
    private void updateContractDataStatus(Contracts contract) {
        new UpdateContractSyncStatustask(mActivity.getApplicationContext(), contract, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {

            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        }).updateContractStatus();
    }

    /**
     * Updates the notification linked to a synced contract; the reply is not acted on.
     */
    private void updateNotification(Contracts contract) {
        new NotificationStatusUpdatetask(mActivity.getApplicationContext(), contract, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
                response.equalsIgnoreCase("ok");
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        }).updateNotificationStatus();
    }

    /**
     * Entry point of the sync run: the completion poll starts in both cases, so when the service
     * is reported running the dialog closes at the first 5 s tick; otherwise the vendor stage
     * begins, and it starts the dependent streams.
     */
    @Override
    public void initiate(boolean isRunning) {
        Log.i(TAG, "initiate  running status: " + isRunning);
        this.isRunning = isRunning;
        startTaskCompletionJob();
        if (isRunning) {
            Toast.makeText(mActivity, "service is running.please try after sometime!!", Toast.LENGTH_SHORT).show();
        } else {
            retrieveVendorData();
        }
    }
}
