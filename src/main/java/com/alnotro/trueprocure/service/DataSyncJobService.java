/*
 * Uploads locally stored records that are not yet synced to the server as a periodic Android
 * JobScheduler job. Each run first retrieves unsynced vendors and uploads them one at a time. Once
 * the vendor list has been walked, it starts four independent chains for inspection, visit
 * history, work status and contract records; each retrieves its records, uploads them in order and
 * updates local sync status after every success. Every chain raises a retrieve flag and an upload
 * flag while busy, and jobFinished is called only when all ten flags are clear. Results, errors
 * and cancel outcomes go to a JobCallback, registered from the current activity when it is a
 * DashboardActivity, as onJobComplete codes with a Bundle.
 */
package com.alnotro.trueprocure.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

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
import com.alnotro.trueprocure.interfaces.JobCallback;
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

import org.json.JSONObject;

/**
 * JobService and JobScheduler need API level 21. The system creates the instance that runs
 * onStartJob, while scheduleJob and cancelJob act on whatever instance the caller holds, so every
 * state field below belongs to that one instance.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class DataSyncJobService extends JobService {

    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * scheduleJob and cancelJob recognise this job among the app's pending jobs only by comparing
     * ids with this value, so any other job of the app using id 1 would be matched as well.
     */
    private final int JOB_ID = 1;
    /**
     * Cursors into the five lists: position for contracts, vendorPosition for vendors,
     * inspecPosition for inspections, visitDataPosition for visit history and statusDataPosition
     * for work status. Each is reset to 0 when its list is retrieved and moved on by one only
     * after a successful upload.
     */
    private int position, vendorPosition, inspecPosition, visitDataPosition, statusDataPosition;
    /**
     * Passed to setPeriodic in milliseconds; the scheduler repeats the job at this interval until
     * cancelJob removes it.
     */
    private final int DEFAULT_INTERVAL = 900000;  // 15 minutes
    /**
     * Working lists filled from the retrieve task results; each is replaced on every retrieve and
     * cleared once its cursor reaches the list size.
     */
    private ArrayList<Contracts> newContractList;
    private ArrayList<Vendors> vendorDataList;
    private ArrayList<InspectionData> inspectionDataList;
    private ArrayList<WorkStatus> workStatusList;
    private ArrayList<VisitHistoryData> visitHistoryList;
    /**
     * Set when a pending job with JOB_ID is found and never cleared by this class, so once true on
     * an instance, later scheduleJob calls on that instance schedule nothing.
     */
    private boolean hasBeenScheduled = false;
    /**
     * Busy flags, one retrieve flag and one upload flag per chain: isRetrieveTaskRunning and
     * isServerSyncRunning belong to the contract chain, and the others are named after vendor,
     * inspection, visit and work status. checkRunningStatus ORs all ten.
     */
    private boolean isServerSyncRunning = false, isVendorServerSyncRunning;
    private boolean isRetrieveTaskRunning = false, isInspecServerSyncRunning, isVisitServerSyncRunning;
    private boolean isInspecRetrieveTaskRunning, isVisitRetrieveTaskRunning, isVendorRetrieveTaskRunning;
    private boolean isWorkStatusServerSyncRunning, isWorkStatusRetrieveTaskRunning;
    private AppController mAppController;
    private SharedPreferenceController mPreference;
    /**
     * Receiver for onJobComplete reports: code 3 with an "error" string, code 1 with "status" and
     * the contract under "receiver", and code 10 with an "enable" int from cancelJob. Every report
     * is skipped while this is null.
     */
    private JobCallback mJobCallback;
    /**
     * Stored by onStartJob so finishJobIfIdle can hand it back to jobFinished; it stays null until
     * the system starts the job on this instance.
     */
    private JobParameters mJobParameters;

    /**
     * Runs once when the system creates the service. It caches the application object and the
     * preference store that the sync methods read, and registers the foreground activity as the
     * callback if it is a DashboardActivity, so reports from this run reach it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mAppController = (AppController) getApplication();
        mPreference = SharedPreferenceController.getInstance(getApplicationContext());
        if (mAppController.getkCurrentActivity() != null) {
            if (mAppController.getkCurrentActivity() instanceof DashboardActivity) {
                registerClient(mAppController.getkCurrentActivity());
            }
        }
    }

    /**
     * Registers the periodic job only when no pending job with JOB_ID exists, so repeated calls do
     * not replace a schedule that is already in place. Nothing happens if the system returns no
     * JobScheduler. The builder sets no network or charging constraint, only the period.
     */
    public void scheduleJob(Context context) {
        ComponentName mServiceComponent = new ComponentName(context, DataSyncJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, mServiceComponent).setPeriodic(DEFAULT_INTERVAL);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            // getAllPendingJobs returns this app's scheduled jobs, periodic ones included, so an
            // already scheduled sync job shows up here between runs.
            List<JobInfo> jobInfoList = jobScheduler.getAllPendingJobs();
            for (JobInfo jobInfo : jobInfoList) {
                if (jobInfo.getId() == JOB_ID) {
                    hasBeenScheduled = true;
                    break;
                }
            }
            if (!hasBeenScheduled) {
                jobScheduler.schedule(builder.build());
            }
        }
    }

    /*
     * Cancel currently scheduled JobService.
     */
    public void cancelJob(Context context) {
        // The outcome is reported through mJobCallback with code 10, not returned: enable 1 means
        // a sync is in progress and the job was left scheduled, and enable 0 means the job was
        // cancelled or was not pending.
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Log.i(TAG, "scheduleJob value: " + scheduler);

        // When called from the dashboard, the callback is registered again from the application's
        // current activity, which must implement JobCallback or registerClient throws
        // ClassCastException.
        if (context instanceof DashboardActivity) {
            mAppController = (AppController) ((DashboardActivity) context).getApplication();
            registerClient(mAppController.getkCurrentActivity());
        }
        Log.i(TAG, "cancelJob appcontroller: " + mAppController);
        // Stays false when no pending job matches or the scheduler is null, and the block after
        // the loop turns that into an enable 0 report.
        boolean ifJobCancelled = false;
        if (scheduler != null) {
            List<JobInfo> jobInfoList = scheduler.getAllPendingJobs();
            for (JobInfo jobInfo : jobInfoList) {
                if (jobInfo.getId() == JOB_ID) {
                    Log.i(TAG, "***********cancelJob jobid: " + jobInfo.getId());
                    // checkRunningStatus reads only this instance's flags, which only this
                    // instance's own sync methods set. While any flag is up, the job is kept, and
                    // the app controller is told that a service task is running.
                    if (checkRunningStatus()) {
                        Log.i(TAG, "cancelJob inside true: ");
                        if (mAppController != null) {
                            mAppController.setServiceTaskRunning(true);
                        }
                        Log.i(TAG, "cancelJob: mJobCallback" + mJobCallback);
                        if (mJobCallback != null) {
                            Bundle bundle = new Bundle();
                            Log.i(TAG, "postJobTask status true*************: ");
                            bundle.putInt("enable", 1);
                            mJobCallback.onJobComplete(10, bundle);
                        }
                    } else {
                        Log.i(TAG, "cancelJob inside false: ");
                        Log.i(TAG, "cancelJob :  mJobCallback" + mJobCallback);
                        if (mJobCallback != null) {
                            Log.i(TAG, "********postJobTask status false: ");
                            Bundle bundle = new Bundle();
                            bundle.putInt("enable", 0);
                            mJobCallback.onJobComplete(10, bundle);
                        }
                        // Cancelling by id removes the periodic schedule, so no further run starts
                        // until scheduleJob is called again.
                        scheduler.cancel(jobInfo.getId());
                    }
                    ifJobCancelled = true;
                    break;
                }
            }
        }
        // With a callback set, the caller gets exactly one code 10 report in every case: running,
        // cancelled, not pending, or no scheduler.
        if (!ifJobCancelled) {
            if (mJobCallback != null) {
                Log.i(TAG, "**postJobTask status false: ");
                Bundle bundle = new Bundle();
                bundle.putInt("enable", 0);
                mJobCallback.onJobComplete(10, bundle);
            }
        }
    }

    /**
     * JobService calls this on the main thread. The sync work continues in asynchronous tasks, so
     * returning true keeps the job open until finishJobIfIdle calls jobFinished. The parameters
     * are stored first because that later call needs them.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, "onStartJob JobParameters: " + params);
        mJobParameters = params;
        startSyncTimerTask();
        return true;
    }

    /**
     * Called when the system stops the job before jobFinished. Running tasks are not cancelled
     * here, and returning false asks the scheduler not to retry this stopped run; the periodic
     * schedule itself stays in place.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob initiating: ");
        return false;
    }

    /**
     * True while any of the ten retrieve or upload flags is set. Every error path clears its own
     * chain's flag, so a failing chain does not hold the job open while the others finish.
     */
    private boolean checkRunningStatus() {
        return (isVendorRetrieveTaskRunning || isVendorServerSyncRunning || isInspecRetrieveTaskRunning
                || isInspecServerSyncRunning || isVisitRetrieveTaskRunning || isVisitServerSyncRunning
                || isWorkStatusRetrieveTaskRunning || isWorkStatusServerSyncRunning || isRetrieveTaskRunning
                || isServerSyncRunning);
    }

    /** Tells the scheduler the run is over once no retrieve or upload is running. */
    private void finishJobIfIdle() {
        // Whichever caller finds the last flag cleared ends the job. false tells the scheduler
        // that this run needs no retry.
        if (!checkRunningStatus()) {
            jobFinished(mJobParameters, false);
        }
    }

    /** Starts the sync chain with vendor data when no sync is running. **/
    private void startSyncTimerTask() {
        // All ten flags must be clear, so a start that arrives while earlier tasks are still
        // working does nothing. Only the vendor retrieve starts here; the other chains wait for
        // startDependentDataSync.
        if (!isInspecRetrieveTaskRunning && !isInspecServerSyncRunning && !isVisitRetrieveTaskRunning
                && !isVisitServerSyncRunning && !isWorkStatusRetrieveTaskRunning && !isWorkStatusServerSyncRunning
                && !isRetrieveTaskRunning && !isServerSyncRunning && !isVendorRetrieveTaskRunning
                && !isVendorServerSyncRunning) {

            retrieveVendorData();
        }
    }

    /**
     * This method need to be called when vendor data is syncing is finished.
     */
    private void startDependentDataSync() {
        // Starts the four remaining chains side by side, each skipped only if its own flags are
        // still set, so any of them may be the last to finish. It is reached only when no vendors
        // are retrieved or when every retrieved vendor has been uploaded. A null vendor result, a
        // retrieve error or a vendor upload error ends the run without these chains.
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
        super.onDestroy();
        Log.i(TAG, "DataSyncJobService onDestroy: ");
    }

    /**
     * Casts the activity to JobCallback, so an activity that does not implement it throws
     * ClassCastException. Passing null clears the callback, and reports are then skipped.
     */
    public void registerClient(AppCompatActivity activity) {
        this.mJobCallback = (JobCallback) activity;
    }

//    ---------------------------Vendors Offline Data Sync starts here---------------------------
    private void retrieveVendorData() {
        // Raised before execute so that startSyncTimerTask and checkRunningStatus treat the chain
        // as busy while the task is in flight.
        isVendorRetrieveTaskRunning = true;
        RetrieveUnsyncVendorAsynctask mTask = new RetrieveUnsyncVendorAsynctask(getApplicationContext(),
                new ResponseListener<List<Vendors>>() {
                    @Override
                    public void onResponseReceive(List<Vendors> response) {
                        Log.i(TAG, "onResponseReceive response: " + response);
                        // Three outcomes: a non-empty list starts the uploads at position 0, an
                        // empty list goes straight to the dependent chains, and a null list ends
                        // the chain without them.
                        if (response != null) {
                            if (!response.isEmpty()) {
                                if (vendorDataList != null) {
                                    vendorDataList.clear();
                                }
                                vendorDataList = new ArrayList<>(response);
                                if (!vendorDataList.isEmpty()) {
                                    vendorPosition = 0;
                                    Log.i(TAG, "onResponseReceive vendorDataList size: " + vendorDataList.size());
                                    // syncVendorData raises the vendor upload flag before this
                                    // retrieve flag is cleared, so the idle check at the end of
                                    // this callback still sees the chain busy and does not end the
                                    // job.
                                    syncVendorData();
                                    isVendorRetrieveTaskRunning = false;
                                } else {
                                    isVendorRetrieveTaskRunning = false;
                                }
                            } else {
                                // vendor data is empty, go for next sync operation.
                                startDependentDataSync();
                                // By now the dependent chains have raised their own flags, so the
                                // idle check below keeps the job running.
                                isVendorRetrieveTaskRunning = false;
                            }
                        } else {
                            isVendorRetrieveTaskRunning = false;
                        }
                        finishJobIfIdle();
                    }
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // A failed retrieve ends the run's vendor step without starting the
                        // dependent chains; the job is finished here when no other flag is set.
                        isVendorRetrieveTaskRunning = false;
                        finishJobIfIdle();
                    }
                });
        mTask.execute();
    }

    /**
     * Uploads the vendor at vendorPosition, and the success callback moves the cursor on and calls
     * this method again, so vendors reach the server one after another rather than in parallel.
     * Example with three vendors: positions 0, 1 and 2 are uploaded in turn, then the call with
     * vendorPosition 3 takes the else branch, clears the list and hands over to
     * startDependentDataSync.
     */
    private void syncVendorData() {
        isVendorServerSyncRunning = true;
        if (vendorPosition < (vendorDataList.size())) {
            final Vendors vendors = vendorDataList.get(vendorPosition);
            // Identity values are read from preferences on every call and placed into the
            // generated JSON. The plain vendor upload also carries the unit id and the server user
            // id; the product upload carries only the device id and the user id string.
            String deviceId = mPreference.getString("scm_device_id");
            String mUserId = mPreference.getString("SCM_USERID");
            int mUnitId = mPreference.getInt("scm_unit_id");
            int serverUserId = mPreference.getInt("scm_user_id");

            switch (vendors.getSyncStatus()) {
                case ApplicationConstant.UNSYNCED_STATUS: // 0 = uploading to be done

                    JSONObject vendorjsonData = new JsonParser<Vendors>().genarateVendorJson(vendors, deviceId, mUserId,
                            mUnitId, serverUserId);
                    Log.i(TAG, " syncVendorData: " + vendorjsonData);
                    UploadVendorData uploadVendorData = new UploadVendorData(getApplicationContext(), vendorjsonData,
                            mAppController,
                            new ResponseListener<VendorSyncResponse>() {
                                @Override
                                public void onResponseReceive(VendorSyncResponse response) {

                                    // Status stored for the vendor after upload: 1 by default, 2
                                    // when the server message has status code 406. The null check
                                    // comes first because comparing a null boxed code with 406
                                    // would throw NullPointerException. Example: code 200 or no
                                    // code stores 1, and code 406 stores 2.
                                    int syncStatus = 1;
                                    if (response.getMessages().getStatus_code() != null
                                            && response.getMessages().getStatus_code() == 406) {
                                        syncStatus = 2;
                                    }
                                    // The local update runs as its own task and is not awaited:
                                    // the cursor moves on and the next upload starts straight
                                    // away, and a failing update is only reported with code 3.
                                    updateVendor(syncStatus, vendors, response);
                                    Log.i(TAG, "-----------------update sync status-------------: " + response);
                                    vendorPosition += 1;
                                    syncVendorData();
                                }
                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    // An upload error reports code 3 with the message and stops
                                    // the vendor chain at the current position.
                                    // startDependentDataSync is not called, so the other four
                                    // chains do not run in this run.
                                    Bundle data = new Bundle();
                                    data.putString("error", errorMsg);
                                    if (mJobCallback != null) {
                                        mJobCallback.onJobComplete(3, data);
                                    }
                                    isVendorServerSyncRunning = false;
                                    finishJobIfIdle();
                                    Log.i(TAG, "@@@*********onerrorResponseReceive response vendorPosition..."
                                            + ": " + vendorPosition);
                                }
                            });
                    uploadVendorData.uploadVendorData();
                    break;
                case ApplicationConstant.SYNCED_STATUS: // 1 = uploading will be done but products have to update
                    JSONObject vendorProductjsonData = new JsonParser<Vendors>().
                            genarateVendorProductJson(vendors, deviceId, mUserId);
                    Log.i(TAG, " vendorProductjsonData: " + vendorProductjsonData);
                    UploadVendorProductData uploadVendorProductData = new UploadVendorProductData(getApplicationContext(),
                            vendorProductjsonData, mAppController,
                            new ResponseListener<VendorProductSyncResponse>() {
                                @Override
                                public void onResponseReceive(VendorProductSyncResponse response) {
                                    // The vendor that getVendorData builds from the response data
                                    // and the vendor that was sent is what updateVendorProducts
                                    // passes to its task; as with plain uploads, the cursor moves
                                    // on without waiting.
                                    Vendors syncedVendor = response.getData().getVendorData(vendors);
                                    updateVendorProducts(syncedVendor);
                                    Log.i(TAG, "-----------------update sync status-------------: " + response);
                                    vendorPosition += 1;
                                    syncVendorData();
                                }
                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    Bundle data = new Bundle();
                                    data.putString("error", errorMsg);
                                    if (mJobCallback != null) {
                                        mJobCallback.onJobComplete(3, data);
                                    }
                                    // Same stop as a failed plain vendor upload: the dependent
                                    // chains are not started.
                                    isVendorServerSyncRunning = false;
                                    finishJobIfIdle();
                                    Log.i(TAG, "@@@*********onerrorResponseReceive response vendorPosition..."
                                            + ": " + vendorPosition);
                                }
                            });
                    uploadVendorProductData.uploadVendorProductData();
                    break;
            }
        } else {
            // Reached once vendorPosition equals the list size, including a list that is empty at
            // this point. The dependent chains are started before the vendor upload flag is
            // cleared, and this branch makes no idle check of its own, leaving that to the chains
            // it starts.
            vendorDataList.clear();
            startDependentDataSync();
            isVendorServerSyncRunning = false;
        }
    }

    /**
     * Stores the upload result for one vendor. When the task hands back a vendor,
     * updateVendorAssociateData follows; a null return skips that step without any report.
     */
    private void updateVendor(int syncStatus, Vendors vendors, VendorSyncResponse response) {
        // Built from vendors by getVendors before UpdateVendorTask runs, and later passed as the
        // old record next to the record the task returns.
        final Vendors mVendorData = new Vendors().getVendors(vendors);
        UpdateVendorTask mTask = new UpdateVendorTask(getApplicationContext(), syncStatus,
                vendors, response, new ResponseListener<Vendors>() {
            @Override
            public void onResponseReceive(Vendors returnvendors) {
                if (returnvendors != null) {
                    updateVendorAssociateData(mVendorData, returnvendors);
                }
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
                Bundle data = new Bundle();
                data.putString("error", errorMsg);
                if (mJobCallback != null) {
                    mJobCallback.onJobComplete(3, data);
                }
            }
        });
        mTask.updateVendor();
    }

    /**
     * Passes the old and the returned vendor records to UpdateVendorAssociateDataTask. A reply of
     * "ok" is only logged, other replies are ignored, and an error is reported with code 3.
     * Nothing here affects the vendor cursor or the busy flags.
     */
    private void updateVendorAssociateData(Vendors old, Vendors current) {
        UpdateVendorAssociateDataTask mTask = new UpdateVendorAssociateDataTask(getApplicationContext(), old,
                current, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
                if (response.equalsIgnoreCase("ok")) {
                    Log.i(TAG, "onResponseReceive sync status update response: " + response);
                }
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
                Bundle data = new Bundle();
                data.putString("error", errorMsg);
                if (mJobCallback != null) {
                    mJobCallback.onJobComplete(3, data);
                }
            }
        });
        mTask.updateData();
    }

    /**
     * Hands the vendor built from the product response to UpdateVendorProductTask. Success needs
     * no action, and an error is only reported with code 3.
     */
    private void updateVendorProducts(Vendors syncedVendor) {
        UpdateVendorProductTask mTask = new UpdateVendorProductTask(getApplicationContext(), syncedVendor,
                new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
                Bundle data = new Bundle();
                data.putString("error", errorMsg);
                if (mJobCallback != null) {
                    mJobCallback.onJobComplete(3, data);
                }
            }
        });
        mTask.updateVendorProduct();
    }

    //    ---------------------------Inspection Data sync starts here---------------------------

    private void retrieveInspectionData() {
        // Same retrieve pattern as the vendor chain, except that an empty or null result just ends
        // this chain; no other chain is started from here.
        isInspecRetrieveTaskRunning = true;
        RetrieveInspectionDataAsynctask mTask = new RetrieveInspectionDataAsynctask(
                getApplicationContext(), new ResponseListener<List<InspectionData>>() {
                    @Override
                    public void onResponseReceive(List<InspectionData> response) {
                        if (response != null) {
                            if (!response.isEmpty()) {
                                if (inspectionDataList != null) {
                                    inspectionDataList.clear();
                                }
                                inspectionDataList = new ArrayList<>(response);
                                if (!inspectionDataList.isEmpty()) {
                                    inspecPosition = 0;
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
                        finishJobIfIdle();
                    }
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        isInspecRetrieveTaskRunning = false;
                        finishJobIfIdle();
                    }
                });
        mTask.execute();
    }

    /**
     * Uploads inspections one at a time. Each success marks the record synced locally, moves
     * inspecPosition on and calls this method again. The InspectionData object itself goes to the
     * uploader rather than a JSON built here. When the cursor reaches the list size, the list is
     * cleared, the flag dropped and the job may finish.
     */
    private void syncInspectionData() {
        isInspecServerSyncRunning = true;
        if (inspecPosition < (inspectionDataList.size())) {

            final InspectionData inspectionData = inspectionDataList.get(inspecPosition);
            UploadInspectionData uploadInspectionData = new UploadInspectionData(getApplicationContext(),
                    inspectionData, mAppController,
                    new ResponseListener<String>() {
                        @Override
                        public void onResponseReceive(String response) {
                            // updateInspection is started but not awaited, so the next upload may
                            // begin before the local status is written.
                            updateInspection(inspectionData);
                            Log.i(TAG, "-----------------update sync status-------------: ");
                            inspecPosition += 1;
                            syncInspectionData();
                        }
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            Bundle data = new Bundle();
                            data.putString("error", errorMsg);
                            if (mJobCallback != null) {
                                mJobCallback.onJobComplete(3, data);
                            }
                            // An upload error stops this chain at the current position, so the
                            // records from here on are not uploaded in this run. It reports code
                            // 3, and the other chains carry on.
                            isInspecServerSyncRunning = false;
                            finishJobIfIdle();
                            Log.i(TAG, "@@@*********onerrorResponseReceive response inspecPosition..." + ": " + inspecPosition);
                        }
                    });
            uploadInspectionData.uploadInspectionData();
        } else {
            inspectionDataList.clear();
            isInspecServerSyncRunning = false;
            finishJobIfIdle();
        }
    }

    /**
     * Marks one inspection as synced through UpdateInspectionSyncStatusTask. An "ok" reply is only
     * logged, and an error is reported with code 3.
     */
    private void updateInspection(InspectionData inspectionData) {
        UpdateInspectionSyncStatusTask mTask = new UpdateInspectionSyncStatusTask(getApplicationContext(),
                inspectionData, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
                if (response.equalsIgnoreCase("ok")) {
                    Log.i(TAG, "onResponseReceive sync status update response: " + response);
                }
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
                Bundle data = new Bundle();
                data.putString("error", errorMsg);
                if (mJobCallback != null) {
                    mJobCallback.onJobComplete(3, data);
                }
            }
        });
        mTask.updateInspectionStatus();
    }

    //    ---------------------------Visit History Data sync starts here---------------------------
    private void retrieveVisitData() {
        // Visit history chain, started by startDependentDataSync. A non-empty result starts
        // syncVisitData at position 0; anything else just clears the flag.
        isVisitRetrieveTaskRunning = true;
        RetrieveUnsyncVisitDataAsynctask mTask = new RetrieveUnsyncVisitDataAsynctask(getApplicationContext(),
                new ResponseListener<List<VisitHistoryData>>() {
                    @Override
                    public void onResponseReceive(List<VisitHistoryData> response) {
                        Log.i(TAG, "onResponseReceive response: " + response);
                        if (response != null) {
                            if (!response.isEmpty()) {
                                if (visitHistoryList != null) {
                                    visitHistoryList.clear();
                                }
                                visitHistoryList = new ArrayList<>(response);
                                if (!visitHistoryList.isEmpty()) {
                                    visitDataPosition = 0;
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
                        finishJobIfIdle();
                    }
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        isVisitRetrieveTaskRunning = false;
                        finishJobIfIdle();
                    }
                });
        mTask.execute();
    }

    /**
     * Uploads visit records in the same cursor pattern as the other chains. The JSON carries the
     * unit id and the scm_device_id preference, passed as displayId. Example with one record:
     * position 0 is sent, and on success the call with position 1 clears the list and runs the
     * idle check.
     */
    private void syncVisitData() {
        isVisitServerSyncRunning = true;
        if (visitDataPosition < visitHistoryList.size()) {
            final VisitHistoryData visitHistoryData = visitHistoryList.get(visitDataPosition);
            int mUnitId = mPreference.getInt("scm_unit_id");
            String displayId = mPreference.getString("scm_device_id");
            JSONObject jsondata = new JsonParser<VisitHistoryData>().genarateVisitHistoryJson(
                    visitHistoryData, displayId, mUnitId);

            SyncVisitHistoryData asyncTask = new SyncVisitHistoryData(getApplicationContext(),
                    jsondata, mAppController, new ResponseListener<String>() {
                @Override
                public void onResponseReceive(String response) {
                    Log.i(TAG, "-----------------update sync status-------------: ");
                    // The local status update is not awaited before the next upload starts.
                    updateVisitSyncStatus(visitHistoryData);
                    visitDataPosition += 1;
                    syncVisitData();
                }
                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Unlike the vendor, inspection and contract uploads, a failed visit upload
                    // sends nothing to mJobCallback. It only clears the flag, stops this chain and
                    // runs the idle check.
                    isVisitServerSyncRunning = false;
                    finishJobIfIdle();
                    Log.i(TAG, "@@@*********onerrorResponseReceive response position..." + ": " + visitDataPosition);
                }
            });
            asyncTask.syncVisitData();
        } else {
            visitHistoryList.clear();
            isVisitServerSyncRunning = false;
            finishJobIfIdle();
        }
    }

    /**
     * Marks one visit record as synced. An "ok" reply is only logged, and an error is reported
     * with code 3 without touching the cursor.
     */
    private void updateVisitSyncStatus(VisitHistoryData visitHistoryData) {
        UpdateVisitSyncStatusTask mTask = new UpdateVisitSyncStatusTask(getApplicationContext(), visitHistoryData,
                new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
                if (response.equalsIgnoreCase("ok")) {
                    Log.i(TAG, "onResponseReceive sync status update response: " + response);
                }
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
                Bundle data = new Bundle();
                data.putString("error", errorMsg);
                if (mJobCallback != null) {
                    mJobCallback.onJobComplete(3, data);
                }
            }
        });
        mTask.updateVisitStatus();
    }

    //    ---------------------------Work status Data sync starts here---------------------------
    private void retrieveWorkStatusData() {
        // Work status chain, same retrieve pattern; a non-empty list starts syncWorkStatusData at
        // position 0.
        isWorkStatusRetrieveTaskRunning = true;
        RetrieveUnsyncedWorkStatusAsynctask mTask = new RetrieveUnsyncedWorkStatusAsynctask(
                getApplicationContext(), new ResponseListener<List<WorkStatus>>() {
            @Override
            public void onResponseReceive(List<WorkStatus> response) {
                if (response != null) {
                    if (!response.isEmpty()) {
                        if (workStatusList != null) {
                            workStatusList.clear();
                        }
                        workStatusList = new ArrayList<>(response);
                        if(! workStatusList.isEmpty()) {
                            statusDataPosition = 0;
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
                finishJobIfIdle();
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
                isWorkStatusRetrieveTaskRunning = false;
                finishJobIfIdle();
            }
        });
        mTask.execute();
    }

    /**
     * Uploads work status records in order, with JSON built from the device id and the SCM_USERID
     * string. Each success starts a local status update and then the next record. Reaching the
     * list size clears the list and lets the job finish.
     */
    private void syncWorkStatusData() {
        isWorkStatusServerSyncRunning = true;
        if(statusDataPosition < workStatusList.size()) {
            final WorkStatus workStatusData = workStatusList.get(statusDataPosition);
            String mUserId = mPreference.getString("SCM_USERID");
            String deviceId = mPreference.getString("scm_device_id");
            JSONObject jsonData = new JsonParser<WorkStatus>().genarateWorkStatusJson(workStatusData,
                    deviceId, mUserId);
            SyncWorkStatusData asyncTask = new SyncWorkStatusData(getApplicationContext(), jsonData, mAppController,
                    new ResponseListener<String>() {
                @Override
                public void onResponseReceive(String response) {
                    Log.i(TAG, "-----------------update sync status-------------: ");
                    updateWorkStatusSyncStatus(workStatusData);
                    statusDataPosition += 1;
                    syncWorkStatusData();
                }
                @Override
                public void onError(int errorCode, String errorMsg) {
                    // A failed upload only clears the flag, with no callback report, stops this
                    // chain and runs the idle check.
                    isWorkStatusServerSyncRunning = false;
                    finishJobIfIdle();
                    Log.i(TAG, "@@@*********onerrorResponseReceive response position..." + ": " + statusDataPosition);
                }
            });
            asyncTask.syncStatusData();
        } else {
            workStatusList.clear();
            isWorkStatusServerSyncRunning = false;
            finishJobIfIdle();
        }
    }

    /**
     * Marks one work status record as synced. An "ok" reply is only logged, and an error is
     * reported with code 3.
     */
    private void updateWorkStatusSyncStatus(WorkStatus workStatusData) {
        UpdateWorkStatusSyncStatusTask mTask = new UpdateWorkStatusSyncStatusTask(getApplicationContext(),
                workStatusData, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
                if (response.equalsIgnoreCase("ok")) {
                    Log.i(TAG, "onResponseReceive sync status update response: " + response);
                }
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
                Bundle data = new Bundle();
                data.putString("error", errorMsg);
                if (mJobCallback != null) {
                    mJobCallback.onJobComplete(3, data);
                }
            }
        });
        mTask.updateSyncStatus();
    }

    //    ---------------------------Contract Data sync starts here---------------------------
    private void retrieveContractData() {
        // Contract chain; it uses isRetrieveTaskRunning and isServerSyncRunning as its busy flags.
        isRetrieveTaskRunning = true;
        RetrieveContractAsynctask mTask = new RetrieveContractAsynctask(getApplicationContext(),
                new ResponseListener<List<Contracts>>() {
                    @Override
                    public void onResponseReceive(List<Contracts> response) {
                        Log.i(TAG, "retrieveOfflineContract onResponseReceive response: " + response);
                        if (response != null) {
                            if (!response.isEmpty()) {
                                if (newContractList != null) {
                                    newContractList.clear();
                                }
                                newContractList = new ArrayList<>(response);
                                if (!newContractList.isEmpty()) {
                                    position = 0;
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
                        finishJobIfIdle();
                    }
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        isRetrieveTaskRunning = false;
                        finishJobIfIdle();
                    }
                });
        mTask.execute();
    }

    /**
     * Submits contracts one at a time through ContractSyncWebServiceHandler. Each success starts
     * two local tasks, a sync status update and a notification status update, then moves position
     * on and recurses. Example with two contracts: positions 0 and 1 are submitted, and the call
     * with position 2 clears the list, drops the flag and may finish the job.
     */
    private void syncContractData() {
        String mUserId = mPreference.getString("SCM_USERID");
        String deviceId = mPreference.getString("scm_device_id");
        isServerSyncRunning = true;
        if (position < (newContractList.size())) {
            final Contracts contracts = newContractList.get(position);
            JSONObject jsonData = new JsonParser<Contracts>().genarateContractJson(contracts, deviceId, mUserId);
            Log.i(TAG, "syncOfflineContract: " + jsonData);

            ContractSyncWebServiceHandler serviceHandler = new ContractSyncWebServiceHandler(jsonData,
                    getApplicationContext(), mAppController, new ResponseListener<Contracts>() {
                @Override
                public void onResponseReceive(Contracts response) {
                    Log.i(TAG, "-----------------updateContractStatus-------: ");
                    // Not awaited, like the notification update below, so both local tasks may
                    // still be running while the next contract is submitted.
                    updateContractDataStatus(contracts);
                    Log.i(TAG, "-----------------updateNotification--------------: ");
                    // Started right after the status update, not after it ends. Its "ok" reply is
                    // what produces the code 1 report to the callback.
                    updateNotification(contracts);
                    Log.i(TAG, "-----------------update sync status-------------: ");
                    position += 1;
                    syncContractData();
                    Log.i(TAG, "@@@*********onResponseReceive position..." + ": " + position);
                }
                @Override
                public void onError(int errorCode, String errorMsg) {
                    Bundle data = new Bundle();
                    data.putString("error", errorMsg);
                    if (mJobCallback != null) {
                        mJobCallback.onJobComplete(3, data);
                    }
                    // An error reports code 3 and stops the contract chain at this position; the
                    // other chains are not affected.
                    isServerSyncRunning = false;
                    finishJobIfIdle();
                    Log.i(TAG, "@@@*********error response position..." + ": " + position);
                }
            });
            serviceHandler.submitContract();
        } else {
            newContractList.clear();
            isServerSyncRunning = false;
            finishJobIfIdle();
        }
    }

    /**
     * Both results of UpdateContractSyncStatustask are ignored, so a failed local status update
     * for a contract is neither reported nor retried here.
     */
    private void updateContractDataStatus(Contracts contracts) {
        UpdateContractSyncStatustask mTask;
        mTask = new UpdateContractSyncStatustask(getApplicationContext(), contracts,
                new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        mTask.updateContractStatus();
    }

    /**
     * Reports a successful notification update with code 1: the reply goes under "status" and the
     * contract itself, as a Parcelable, under "receiver". Any reply other than "ok" sends no
     * report, and an error gives code 3.
     */
    private void updateNotification(final Contracts mContract) {
        NotificationStatusUpdatetask mtask = new NotificationStatusUpdatetask(getApplicationContext(), mContract,
                new ResponseListener<String>() {
                    @Override
                    public void onResponseReceive(String response) {
                        if (response.equalsIgnoreCase("ok")) {
                            Bundle data = new Bundle();
                            data.putString("status", response);
                            data.putParcelable("receiver", mContract);
                            if (mJobCallback != null) {
                                mJobCallback.onJobComplete(1, data);
                            }
                        }
                    }
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Bundle data = new Bundle();
                        data.putString("error", errorMsg);
                        if (mJobCallback != null) {
                            mJobCallback.onJobComplete(3, data);
                        }
                    }
                });
        mtask.updateNotificationStatus();
    }

}
