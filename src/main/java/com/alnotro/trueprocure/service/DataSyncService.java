/*
 * Periodically uploads records that were stored locally but have not yet reached the server, using
 * a java.util.Timer that fires 5 seconds after start and then every 3 minutes. Each round begins
 * with vendors: a background query loads the unsynced vendors, and they are uploaded one at a
 * time, each next upload started from the previous success callback. When that list is used up, or
 * the query finds no vendors, the service starts inspections, visit history, work status and
 * contracts, each with the same retrieve-then-chain pattern and its own list, index and pair of
 * volatile running flags. After each successful upload a separate local task records the new sync
 * status, and results go to the ResultReceiver taken from the start intent: code 3 for errors, 1
 * for notification updates, 10 for the running-status answer. The "terminate" extra decides
 * whether a start command restarts the timer or asks the service to stop once nothing is in
 * flight.
 */
package com.alnotro.trueprocure.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import android.util.Log;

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
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.VendorProductSyncResponse;
import com.alnotro.trueprocure.model.VendorSyncResponse;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.model.WorkStatus;
import com.alnotro.trueprocure.resultreceiver.ServiceResultReceiver;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.alnotro.trueprocure.util.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * <h1>{@link DataSyncService}</h1>
 * The service periodically reads unsynced vendors from the local database and uploads
 * them to the server. Once the vendors are done, it uploads unsynced inspections, visit
 * history, work status and contracts, and updates their local sync status.
 */

public class DataSyncService extends Service {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Each list holds the current batch for one record type; it is replaced by a new ArrayList
     * built from each non-empty query result and cleared when its upload chain reaches the end.
     */
    private ArrayList<Contracts> newContractList;
    private ArrayList<WorkStatus> workStatusList;
    private ArrayList<VisitHistoryData> visitHistoryList;
    private ArrayList<Vendors> vendorDataList;
    private ArrayList<InspectionData> inspectionDataList;
    // Defines the shared preference for global used
    private SharedPreferenceController mPreference;
    /**
     * Taken from the "result" extra of every non-null start intent, so the latest start command
     * decides which client receives the codes 1, 3 and 10 sent from the callbacks below.
     */
    private ResultReceiver mResultReceiver;
    private AppController mAppController;
    /**
     * The timer and its task are replaced together in startSyncTimerTask; onStartCommand and
     * onDestroy cancel them.
     */
    private TimerTask timerTask;
    private Timer timer;
    // variables are used in service
    private int position, statusDataPosition, visitDataPosition, vendorPosition, inspecPosition;
    /**
     * Two flags per record type, one set while its local query runs and one while its upload chain
     * runs; the unprefixed pair belongs to contracts. They are volatile because the Timer thread
     * reads them while other code paths write them, and every decision to start work is made from
     * these flags.
     */
    private volatile boolean isRetrieveTaskRunning, isServerSyncRunning, isWorkStatusRetrieveTaskRunning,
            isVisitRetrieveTaskRunning, isVisitServerSyncRunning, isWorkStatusServerSyncRunning, isVendorRetrieveTaskRunning, isVendorServerSyncRunning, isInspecServerSyncRunning, isInspecRetrieveTaskRunning;
    /**
     * Value of the "terminate" extra: 0, the default, or any value other than 1 starts syncing; 1
     * is a stop request. onDestroy and resetReceiver read it again to decide whether to restart.
     */
    private int serviceStatus;
    // IBinder implementation
    private IBinder mBinder = new OfflineBinder();

    /**
     * Returned to bound clients by onBind; getService is package-private, so only classes in this
     * package can reach the instance through it.
     */
    public class OfflineBinder extends Binder {
        /**
         * To get access to service in client
         *
         * @return Service object
         */
        DataSyncService getService() {
            return DataSyncService.this;
        }
    }

    /**
     * <p>
     * Gets the application controller and the shared preference controller
     * </p>
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The cast requires the application class to be AppController; this controller is handed
        // to every upload handler and is told when a stop request finds a sync still running.
        mAppController = (AppController) getApplication();
        // Creates the shared pref controller class object
        mPreference = SharedPreferenceController.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        super.onStartCommand(intent, flag, startId);
        // serviceStatus is logged here before the intent updates it, so this shows the value left
        // by the previous start command.
        Log.i(TAG, "Service onStart command is called intent value" + intent);
        Log.i(TAG, "onStartCommand serviceStatus: " + serviceStatus);

        // The system delivers a null intent when it recreates this sticky service; the branch at
        // the end then sends a fresh start command carrying the shared receiver and the current
        // serviceStatus, which is 0 in a newly created instance.
        if (intent != null) {
            // Create the class object of result receiver class to get service running
            // status
            mResultReceiver = intent.getParcelableExtra("result");
            // A start intent without the extra gets 0 and therefore starts syncing.
            serviceStatus = intent.getIntExtra("terminate", 0);

            Log.i(TAG, "onStartCommand result receiver value: " + mResultReceiver);
            Log.i(TAG, "onStartCommand serviceStatus: " + serviceStatus);

            // An older timer is cancelled first so repeated start commands do not stack several
            // timers; a cancelled Timer cannot be scheduled again, so a new one is created each
            // time.
            if (serviceStatus == 0) {
                if (timer != null)
                    timer.cancel();
                timer = new Timer();
                startSyncTimerTask();

            } else if (serviceStatus == 1) {
                // Stop request: if any query or upload is still in flight the service keeps
                // running and only tells the client that a sync is active.
                if (checkRunningStatus()) {

                    // A sync task is still running, so mark the service task as running
                    // in the application controller
                    if (mAppController != null)
                        mAppController.setServiceTaskRunning(true);

                    if (mResultReceiver != null) {
                        Bundle b = new Bundle();
                        Log.i(TAG, "postJobTask status true*************: ");
                        // serviceStatus is 1 in this branch, so the client receives code 10 with
                        // "enable" = 1.
                        b.putInt("enable", serviceStatus);
                        mResultReceiver.send(10, b);
                    }
                } else {
                    // Nothing is running: notify the receiver and stop the service
                    if (mResultReceiver != null) {
                        Log.i(TAG, "********postJobTask status false: ");
                        // "enable" = 0 tells the client that nothing is running and the service is
                        // stopping.
                        Bundle b = new Bundle();
                        b.putInt("enable", 0);
                        mResultReceiver.send(10, b);
                    }
                    // The timer is cancelled before stopSelf; serviceStatus stays 1, so onDestroy
                    // will not start the service again.
                    if (timer != null) {
                        timer.cancel();
                        timerTask.cancel();
                    }
                    stopSelf();
                }
            } else {
                // Any value other than 0 and 1 behaves like 0.
                if (timer != null)
                    timer.cancel();
                timer = new Timer();
                startSyncTimerTask();
            }
        } else {
            resetReceiver();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which arrives
        // here with a null intent.
        return Service.START_STICKY;
    }

    /**
     * True when any of the ten flags is set, meaning some local query or upload chain has not
     * finished; the ternary just returns the result of the OR.
     */
    private boolean checkRunningStatus() {
        return isVendorRetrieveTaskRunning || isVendorServerSyncRunning || isInspecRetrieveTaskRunning ||
                isInspecServerSyncRunning || isVisitRetrieveTaskRunning || isVisitServerSyncRunning ||
                isWorkStatusRetrieveTaskRunning || isWorkStatusServerSyncRunning || isRetrieveTaskRunning
                || isServerSyncRunning ? true : false;
    }

    /**
     * Schedules on the timer field, so it must be called right after a new Timer is assigned.
     * Example: the first run comes 5000 ms after scheduling, then one every 3 * 60 * 1000 = 180000
     * ms; a run that finds any flag set does nothing, so a round still in progress makes later
     * ticks skip until it ends.
     */
    private void startSyncTimerTask() {
        // create new task which starts the sync of unsynced local data
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // start with the unsynced vendors when no sync task is running

                if (!isInspecRetrieveTaskRunning && !isInspecServerSyncRunning && !isVisitRetrieveTaskRunning
                        && !isVisitServerSyncRunning && !isWorkStatusRetrieveTaskRunning &&
                        !isWorkStatusServerSyncRunning && !isRetrieveTaskRunning && !isServerSyncRunning
                        && !isVendorRetrieveTaskRunning && !isVendorServerSyncRunning) {
                    // Only vendors are started from the timer; the other record types are reached
                    // through the vendor path, either when no unsynced vendors exist or after the
                    // last vendor upload succeeds.
                    retrieveVendorData();
                }
            }
        };

        // schedule the timer, to wake up every 3 min
        timer.schedule(timerTask, 5000, 3 * 60 * 1000);
    }

    /**
     * Starts each of the four other record types whose own flag pair is clear; they run
     * independently, so a type still busy from an earlier call is skipped instead of started
     * twice.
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

    @Override
    public void onDestroy() {
        // Only status 1 means an intended stop; for 0 or any other value resetReceiver sends a new
        // start command at once, so the service starts again after being destroyed any other way.
        super.onDestroy();
        // restart the service unless it was terminated on purpose
        Log.i(TAG, "onDestroy: " + serviceStatus);
        if (timer != null)
            timer.cancel();
        if (serviceStatus == 0) {
            resetReceiver();
        } else if (serviceStatus == 1) {

        } else {
            resetReceiver();
        }
    }

    // Returns the binder for bound clients
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients receive the OfflineBinder created with the service.
        return mBinder;
    }

    /**
     * <p>
     * reset the receiver object to get instance of service
     * </p>
     */
    private void resetReceiver() {
        // Create the class object of result receiver class to get service running
        // status
        ServiceResultReceiver serviceResultReceiver = ServiceResultReceiver.getInstance();
        // Builds the same intent a client would send, with the shared ServiceResultReceiver under
        // "result" and the current serviceStatus under "terminate", so onStartCommand takes the
        // same branch again and has a receiver for its callbacks.
        Intent resultReceiver = new Intent(getApplicationContext(), DataSyncService.class);
        resultReceiver.putExtra("result", serviceResultReceiver);
        resultReceiver.putExtra("terminate", serviceStatus);
        startService(resultReceiver);
    }

    /**
     * <p>
     * get unsynced vendors from local data
     * </p>
     */
    private void retrieveVendorData() {
        // Set before the query starts so timer ticks that arrive while it runs do nothing.
        isVendorRetrieveTaskRunning = true;
        new RetrieveUnsyncVendorAsynctask(getApplicationContext(), new ResponseListener<List<Vendors>>() {
            @Override
            public void onResponseReceive(List<Vendors> response) {
                Log.i(TAG, "onResponseReceive response: " + response);
                // Null result ends this round; an empty list means no vendors are pending, so the
                // dependent types start at once; a non-empty list is copied and uploaded from
                // index 0.
                if (response != null) {
                    if (!response.isEmpty()) {
                        if (vendorDataList != null)
                            vendorDataList.clear();
                        // The previous list is emptied before the field points to the new copy of
                        // the query result.
                        vendorDataList = new ArrayList<>(response);

                        if (!vendorDataList.isEmpty()) {
                            vendorPosition = 0;
                            Log.i(TAG, "onResponseReceive vendorDataList size: " + vendorDataList.size());
                            // syncVendorData sets isVendorServerSyncRunning before it returns, so
                            // clearing the retrieve flag afterwards leaves no moment where the
                            // timer sees both vendor flags clear.
                            syncVendorData();
                            isVendorRetrieveTaskRunning = false;
                        } else {
                            isVendorRetrieveTaskRunning = false;
                        }
                    } else {
                        // startDependentDataSync sets the dependent flags before returning, so the
                        // same holds when this flag is cleared afterwards.
                        startDependentDataSync();
                        isVendorRetrieveTaskRunning = false;
                    }
                } else {
                    isVendorRetrieveTaskRunning = false;
                }
            }

            @Override
            public void onError(int code, String errorResponse) {
                // A failed query ends the round; the next timer tick tries again.
                isVendorRetrieveTaskRunning = false;
            }
        }).execute();
    }


    /**
     * Uploads vendorDataList[vendorPosition] and calls itself from the success callback with the
     * next index, so uploads run one after another. Example: with 3 vendors, indexes 0, 1 and 2
     * are uploaded, then the call with index 3 takes the else branch and starts the dependent
     * types. An upload error clears the flag and stops the chain at that vendor; the next timer
     * round begins with a fresh query.
     */
    private void syncVendorData() {
        isVendorServerSyncRunning = true;
        if (vendorPosition < vendorDataList.size()) {
            final Vendors vendorData = vendorDataList.get(vendorPosition);
            // User id, unit id, user details id and device id come from preferences on every call
            // and are placed in the request JSON.
            String scmUserId = mPreference.getString("SCM_USERID");
            int scmUnitId = mPreference.getInt("scm_unit_id");
            int scmUserDetailsId = mPreference.getInt("scm_user_id");
            String deviceId = mPreference.getString("scm_device_id");
            // A vendor with UNSYNCED_STATUS is uploaded in full and the server reply drives
            // updateVendor; a vendor with SYNCED_STATUS only has its product data uploaded and the
            // reply drives updateVendorProducts.
            switch (vendorData.getSyncStatus()) {
                case ApplicationConstant.UNSYNCED_STATUS:
                    JSONObject jsonObject = new JsonParser<VendorProductSyncResponse>().genarateVendorJson(vendorData, deviceId, scmUserId, scmUnitId, scmUserDetailsId);
                    Log.i(TAG, " syncVendorData: " + jsonObject);
                    new UploadVendorData(getApplicationContext(), jsonObject, mAppController, new ResponseListener<VendorSyncResponse>() {
                        @Override
                        public void onResponseReceive(VendorSyncResponse response) {
                            // The local status is 1 unless the server reply carries status code
                            // 406, which stores 2. Example: a reply status code of 406 calls
                            // updateVendor(2, ...); a reply status code of 200 or null calls
                            // updateVendor(1, ...).
                            int syncStatus = 1;

                            if (response.getMessages().getStatus_code() != null) {
                                // Set the sync status 2 when the server answers with 406
                                if (response.getMessages().getStatus_code() == 406) {
                                    syncStatus = 2;
                                }
                            }

                            updateVendor(syncStatus, vendorData, response);
                            Log.i(TAG, "-----------------update sync status-------------: " + response);

                            // updateVendor runs asynchronously, and the next upload starts without
                            // waiting for the local write to finish.
                            vendorPosition++;
                            syncVendorData();
                        }

                        @Override
                        public void onError(int code, String errorResponse) {
                            // The client gets code 3 with the server message under "error";
                            // vendorPosition is left on the failed vendor.
                            Bundle bundle = new Bundle();
                            bundle.putString("error", errorResponse);
                            mResultReceiver.send(3, bundle);
                            isVendorServerSyncRunning = false;
                            Log.i(TAG, "@@@*********onerrorResponseReceive response vendorPosition...: " + vendorPosition);
                        }
                    }).uploadVendorData();
                    break;

                case ApplicationConstant.SYNCED_STATUS:
                    JSONObject jsonData = new JsonParser<VendorProductSyncResponse>().genarateVendorProductJson(vendorData, deviceId, scmUserId);
                    Log.i(TAG, " vendorProductjsonData: " + jsonData);
                    new UploadVendorProductData(getApplicationContext(), jsonData, mAppController, new ResponseListener<VendorProductSyncResponse>() {
                        @Override
                        public void onResponseReceive(VendorProductSyncResponse response) {
                            // The vendor record built from the reply data and the local vendor is
                            // what updateVendorProducts writes.
                            Vendors updateVendors = response.getData().getVendorData(vendorData);
                            updateVendorProducts(updateVendors);
                            Log.i(TAG, "-----------------update sync status-------------: " + response);
                            vendorPosition++;
                            syncVendorData();
                        }

                        @Override
                        public void onError(int code, String errorResponse) {
                            Bundle bundle = new Bundle();
                            bundle.putString("error", errorResponse);
                            mResultReceiver.send(3, bundle);
                            isVendorServerSyncRunning = false;
                            Log.i(TAG, "@@@*********onerrorResponseReceive response vendorPosition...: " + vendorPosition);
                        }
                    }).uploadVendorProductData();
                    break;
            }
        } else {
            // Every vendor has been handled: the list is emptied and the other types start before
            // the flag is cleared, so a timer tick cannot begin a new round in between.
            vendorDataList.clear();

            // Sync the remaining data once all vendors are done
            startDependentDataSync();
            isVendorServerSyncRunning = false;
        }
    }

    private void updateVendor(int syncStatus, final Vendors vendorData, VendorSyncResponse response) {
        // Built from vendorData before UpdateVendorTask runs and passed, together with the vendor
        // the task returns, to the second update step.
        final Vendors updatableVendor = new Vendors().getVendors(vendorData);
        new UpdateVendorTask(getApplicationContext(), syncStatus, vendorData,
                response, new ResponseListener<Vendors>() {
            @Override
            public void onResponseReceive(Vendors response) {

                // set the new vendor data value for updation
                if (response != null) {
                    // A null result from the task skips the associate-data update for this vendor.
                    updateVendorAssociateData(updatableVendor, response);
                }
            }

            @Override
            public void onError(int code, String errorResponse) {
                Bundle bundle = new Bundle();
                bundle.putString("error", errorResponse);
                mResultReceiver.send(3, bundle);
            }
        }).updateVendor();
    }


    /**
     * Second step of a vendor update, fed with the vendor built before the first step and the one
     * that step returned. A result of "ok" is only logged, any other result is ignored, and errors
     * reach the client with code 3.
     */
    private void updateVendorAssociateData(Vendors vendorData, Vendors response) {
        new UpdateVendorAssociateDataTask(getApplicationContext(), vendorData,
                response, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
                if (response.equalsIgnoreCase("ok")) {
                    Log.i(TAG, "onResponseReceive sync status update response: " + response);
                }
            }

            @Override
            public void onError(int code, String errorResponse) {
                Bundle bundle = new Bundle();
                bundle.putString("error", errorResponse);
                mResultReceiver.send(3, bundle);
            }
        }).updateData();
    }

    /**
     * Writes the vendor built from the product reply; success needs no further action and errors
     * reach the client with code 3.
     */
    private void updateVendorProducts(Vendors vendorData) {
        new UpdateVendorProductTask(getApplicationContext(), vendorData,
                new ResponseListener<String>() {
                    @Override
                    public void onResponseReceive(String response) {
                    }

                    @Override
                    public void onError(int code, String errorResponse) {
                        Bundle bundle = new Bundle();
                        bundle.putString("error", errorResponse);
                        mResultReceiver.send(3, bundle);
                    }
                }).updateVendorProduct();
    }

    /**
     * <p>
     * get unsynced inspections from local data
     * </p>
     */
    private void retrieveInspectionData() {
        // Same pattern as retrieveVendorData, except that an empty result just clears the flag;
        // nothing else is started from the inspection path.
        isInspecRetrieveTaskRunning = true;
        new RetrieveInspectionDataAsynctask(getApplicationContext(), new ResponseListener<List<InspectionData>>() {
            @Override
            public void onResponseReceive(List<InspectionData> response) {
                Log.i(TAG, "onResponseReceive response: " + response);
                if (response != null) {
                    if (!response.isEmpty()) {
                        if (inspectionDataList != null)
                            inspectionDataList.clear();
                        inspectionDataList = new ArrayList<>(response);

                        if (!inspectionDataList.isEmpty()) {
                            inspecPosition = 0;
                            // syncInspectionData raises isInspecServerSyncRunning before this flag
                            // is cleared.
                            syncInspectionData();
                            isInspecRetrieveTaskRunning = false;
                        } else {
                            isInspecRetrieveTaskRunning = false;
                        }
                    } else {
                        isInspecRetrieveTaskRunning = false;
                    }
                } else {
                    isInspecRetrieveTaskRunning = false;
                }
            }

            @Override
            public void onError(int code, String errorResponse) {
                isInspecRetrieveTaskRunning = false;
            }
        }).execute();
    }


    /**
     * Uploads one inspection at a time from inspecPosition, sending the next one from the success
     * callback; an error reports code 3, clears the flag and leaves the remaining inspections for
     * a later round. Inspections, visits, work status and contracts each keep their own list,
     * index and flags, so these four chains can run side by side without sharing state.
     */
    private void syncInspectionData() {
        isInspecServerSyncRunning = true;
        if (inspecPosition < inspectionDataList.size()) {
            final InspectionData inspectionData = inspectionDataList.get(inspecPosition);
            new UploadInspectionData(getApplicationContext(), inspectionData, mAppController, new ResponseListener<String>() {
                @Override
                public void onResponseReceive(String response) {
                    // The local status update runs asynchronously; the next upload does not wait
                    // for it.
                    updateInspection(inspectionData);
                    Log.i(TAG, "-----------------update sync status-------------: ");
                    inspecPosition++;
                    syncInspectionData();
                }

                @Override
                public void onError(int code, String errorResponse) {
                    Bundle bundle = new Bundle();
                    bundle.putString("error", errorResponse);
                    mResultReceiver.send(3, bundle);
                    isInspecServerSyncRunning = false;
                    Log.i(TAG, "@@@*********onerrorResponseReceive response inspecPosition...: " + inspecPosition);
                }
            }).uploadInspectionData();
        } else {
            // End of list: emptying it and clearing the flag lets a later round load a new batch.
            inspectionDataList.clear();
            isInspecServerSyncRunning = false;
        }
    }

    /**
     * Marks one uploaded inspection as synced locally; "ok" is only logged and errors reach the
     * client with code 3.
     */
    private void updateInspection(InspectionData inspectionData) {
        new UpdateInspectionSyncStatusTask(getApplicationContext(), inspectionData,
                new ResponseListener<String>() {
                    @Override
                    public void onResponseReceive(String response) {
                        if (response.equalsIgnoreCase("ok")) {
                            Log.i(TAG, "onResponseReceive sync status update response: " + response);
                        }
                    }

                    @Override
                    public void onError(int code, String errorResponse) {
                        Bundle bundle = new Bundle();
                        bundle.putString("error", errorResponse);
                        mResultReceiver.send(3, bundle);
                    }
                }).updateInspectionStatus();
    }


    /**
     * <p>
     * get unsynced visit history from local data
     * </p>
     */
    private void retrieveVisitData() {
        // Same retrieve pattern as inspections: only a non-empty result starts an upload chain,
        // and every outcome clears the flag.
        isVisitRetrieveTaskRunning = true;
        new RetrieveUnsyncVisitDataAsynctask(getApplicationContext(), new ResponseListener<List<VisitHistoryData>>() {
            @Override
            public void onResponseReceive(List<VisitHistoryData> response) {
                Log.i(TAG, "onResponseReceive response: " + response);
                if (response != null) {
                    if (!response.isEmpty()) {
                        if (visitHistoryList != null)
                            visitHistoryList.clear();
                        visitHistoryList = new ArrayList<>(response);

                        if (!visitHistoryList.isEmpty()) {
                            visitDataPosition = 0;
                            // syncVisitData sets its own flag before this one is cleared.
                            syncVisitData();
                            isVisitRetrieveTaskRunning = false;
                        } else {
                            isVisitRetrieveTaskRunning = false;
                        }
                    } else {
                        isVisitRetrieveTaskRunning = false;
                    }
                } else {
                    isVisitRetrieveTaskRunning = false;
                }
            }

            @Override
            public void onError(int code, String errorResponse) {
                isVisitRetrieveTaskRunning = false;
            }
        }).execute();


    }


    /**
     * Each request combines the visit with the device id and unit id read from preferences. An
     * upload error here clears the flag and logs the index, but sends nothing to the client.
     */
    private void syncVisitData() {
        isVisitServerSyncRunning = true;
        if (visitDataPosition < visitHistoryList.size()) {
            final VisitHistoryData visitHistoryData = visitHistoryList.get(visitDataPosition);
            String deviceId = mPreference.getString("scm_device_id");
            int scmUnitId = mPreference.getInt("scm_unit_id");
            JSONObject jsonObject = new JsonParser<VisitHistoryData>().genarateVisitHistoryJson(visitHistoryData, deviceId, scmUnitId);
            new SyncVisitHistoryData(getApplicationContext(), jsonObject, mAppController, new ResponseListener<String>() {
                @Override
                public void onResponseReceive(String response) {
                    Log.i(TAG, "-----------------update sync status-------------: ");

                    // The local update runs asynchronously while the next visit is uploaded.
                    updateVisitSyncStatus(visitHistoryData);
                    visitDataPosition++;
                    syncVisitData();
                }

                @Override
                public void onError(int code, String errorResponse) {
                    isVisitServerSyncRunning = false;
                    Log.i(TAG, "@@@*********onerrorResponseReceive response position...: " + visitDataPosition);
                }
            }).syncVisitData();

        } else {
            // End of list: the batch is emptied and the flag cleared so a later round can load
            // again.
            visitHistoryList.clear();
            isVisitServerSyncRunning = false;
        }
    }

    /**
     * Marks one uploaded visit as synced locally; "ok" is only logged and errors reach the client
     * with code 3.
     */
    private void updateVisitSyncStatus(VisitHistoryData visitHistoryData) {
        new UpdateVisitSyncStatusTask(getApplicationContext(), visitHistoryData,
                new ResponseListener<String>() {
                    @Override
                    public void onResponseReceive(String response) {
                        if (response.equalsIgnoreCase("ok")) {
                            Log.i(TAG, "onResponseReceive sync status update response: " + response);
                        }
                    }

                    @Override
                    public void onError(int code, String errorResponse) {
                        Bundle bundle = new Bundle();
                        bundle.putString("error", errorResponse);
                        mResultReceiver.send(3, bundle);
                    }
                }).updateVisitStatus();
    }


    /**
     * Same retrieve pattern, without logging the result; a null or empty list only clears the
     * flag.
     */
    private void retrieveWorkStatusData() {
        isWorkStatusRetrieveTaskRunning = true;
        new RetrieveUnsyncedWorkStatusAsynctask(getApplicationContext(), new ResponseListener<List<WorkStatus>>() {
            @Override
            public void onResponseReceive(List<WorkStatus> response) {
                if (response != null) {
                    if (!response.isEmpty()) {
                        if (workStatusList != null)
                            workStatusList.clear();
                        workStatusList = new ArrayList<>(response);

                        if (!workStatusList.isEmpty()) {
                            statusDataPosition = 0;
                            // syncWorkStatusData sets its flag before this one is cleared.
                            syncWorkStatusData();
                            isWorkStatusRetrieveTaskRunning = false;
                        } else {
                            isWorkStatusRetrieveTaskRunning = false;
                        }
                    } else {
                        isWorkStatusRetrieveTaskRunning = false;
                    }
                } else {
                    isWorkStatusRetrieveTaskRunning = false;
                }
            }

            @Override
            public void onError(int code, String errorResponse) {
                isWorkStatusRetrieveTaskRunning = false;
            }
        }).execute();
    }

    /**
     * Each request combines the work status with the device id and the user id string from
     * preferences; an error clears the flag and logs the index without notifying the client.
     */
    private void syncWorkStatusData() {
        isWorkStatusServerSyncRunning = true;
        if (statusDataPosition < workStatusList.size()) {
            final WorkStatus workStatus = workStatusList.get(statusDataPosition);
            String scmUserId = mPreference.getString("SCM_USERID");
            String deviceId = mPreference.getString("scm_device_id");
            JSONObject jsonObject = new JsonParser<WorkStatus>().genarateWorkStatusJson(workStatus, deviceId, scmUserId);
            new SyncWorkStatusData(getApplicationContext(), jsonObject, mAppController, new ResponseListener<String>() {
                @Override
                public void onResponseReceive(String response) {
                    Log.i(TAG, "-----------------update sync status-------------: ");

                    // The local status update runs asynchronously and the next record is sent
                    // right away.
                    updateWorkStatusSyncStatus(workStatus);
                    statusDataPosition++;
                    syncWorkStatusData();
                }

                @Override
                public void onError(int code, String errorResponse) {
                    isWorkStatusServerSyncRunning = false;
                    Log.i(TAG, "@@@*********onerrorResponseReceive response position...: " + statusDataPosition);
                }
            }).syncStatusData();

        } else {
            // End of list: the batch is emptied and the flag cleared.
            workStatusList.clear();
            isWorkStatusServerSyncRunning = false;
        }
    }

    /**
     * Marks one uploaded work status as synced locally; "ok" is only logged and errors reach the
     * client with code 3.
     */
    private void updateWorkStatusSyncStatus(WorkStatus workStatus) {
        new UpdateWorkStatusSyncStatusTask(getApplicationContext(), workStatus,
                new ResponseListener<String>() {
                    @Override
                    public void onResponseReceive(String response) {
                        if (response.equalsIgnoreCase("ok")) {
                            Log.i(TAG, "onResponseReceive sync status update response: " + response);
                        }
                    }

                    @Override
                    public void onError(int code, String errorResponse) {
                        Bundle bundle = new Bundle();
                        bundle.putString("error", errorResponse);
                        mResultReceiver.send(3, bundle);
                    }
                }).updateSyncStatus();
    }


    private void retrieveContractData() {
        // Contracts use the unprefixed flag pair and the position index.
        isRetrieveTaskRunning = true;
        new RetrieveContractAsynctask(getApplicationContext(), new ResponseListener<List<Contracts>>() {
            @Override
            public void onResponseReceive(List<Contracts> response) {
                Log.i(TAG, "retrieveContractData onResponseReceive response: " + response);
                if (response != null) {
                    if (!response.isEmpty()) {
                        if (newContractList != null)
                            newContractList.clear();
                        newContractList = new ArrayList<>(response);

                        if (!newContractList.isEmpty()) {
                            position = 0;
                            // syncContractData sets isServerSyncRunning before this flag is
                            // cleared.
                            syncContractData();
                            isRetrieveTaskRunning = false;
                        } else {
                            isRetrieveTaskRunning = false;
                        }
                    } else {
                        isRetrieveTaskRunning = false;
                    }
                } else {
                    isRetrieveTaskRunning = false;
                }
            }

            @Override
            public void onError(int code, String errorResponse) {
                isRetrieveTaskRunning = false;
            }
        }).execute();
    }

    // sync contract data to server
    private void syncContractData() {
        // Preferences are read on every call, including the last one that only empties the list.
        String scmUserId = mPreference.getString("SCM_USERID");
        String deviceId = mPreference.getString("scm_device_id");
        isServerSyncRunning = true;
        // Example: with 2 contracts, positions 0 and 1 are uploaded and the call with position 2
        // ends the chain.
        if (position < newContractList.size()) {
            final Contracts contract = newContractList.get(position);
            JSONObject jsonObject = new JsonParser<Contracts>().genarateContractJson(contract, deviceId, scmUserId);
            Log.i(TAG, "syncOfflineContract: " + jsonObject);
            new ContractSyncWebServiceHandler(jsonObject, getApplicationContext(),
                    mAppController, new ResponseListener<Contracts>() {
                @Override
                public void onResponseReceive(Contracts response) {
                    Log.i(TAG, "-----------------updateContractStatus-------: ");
                    //update the local status
                    updateContractDataStatus(contract);
                    Log.i(TAG, "-----------------updateNotification--------------: ");
                    updateNotification(contract);
                    Log.i(TAG, "-----------------update sync status-------------: ");
                    position++;
                    syncContractData();
                    // Logged after the recursive call, so it shows the already advanced index.
                    Log.i(TAG, "@@@*********onResponseReceive position...: " + position);
                }

                @Override
                public void onError(int errorCode, String errorResponse) {
                    // The client gets code 3 with the server message; position stays on the failed
                    // contract and the chain stops.
                    Bundle bundle = new Bundle();
                    bundle.putString("error", errorResponse);
                    mResultReceiver.send(3, bundle);
                    isServerSyncRunning = false;
                    Log.i(TAG, "@@@*********error response position...: " + position);
                }
            }).submitContract();
        } else {
            newContractList.clear();
            isServerSyncRunning = false;
        }
    }


    /**
     * Both the result and any error of the local status update are ignored; updateNotification is
     * started right after it, independently.
     */
    private void updateContractDataStatus(final Contracts mContract) {
        new UpdateContractSyncStatustask(getApplicationContext(), mContract,
                new ResponseListener<String>() {
                    @Override
                    public void onResponseReceive(String response) {
                    }

                    @Override
                    public void onError(int code, String errorResponse) {

                    }
                }).updateContractStatus();
    }

    /**
     * On "ok" the client receives code 1 with "status" and the contract itself as a Parcelable
     * under "receiver"; any other result is ignored and errors reach the client with code 3.
     */
    private void updateNotification(final Contracts notificationsList) {

        new NotificationStatusUpdatetask(getApplicationContext(), notificationsList,
                new ResponseListener<String>() {
                    @Override
                    public void onResponseReceive(String response) {
                        if (response.equalsIgnoreCase("ok")) {

                            //send the value of notification to receiver
                            Bundle bundle = new Bundle();
                            bundle.putString("status", response);
                            bundle.putParcelable("receiver", notificationsList);
                            mResultReceiver.send(1, bundle);

                        }
                    }

                    @Override
                    public void onError(int code, String errorResponse) {
                        Bundle bundle = new Bundle();
                        bundle.putString("error", errorResponse);
                        mResultReceiver.send(3, bundle);
                    }
                }).updateNotificationStatus();
    }
}
