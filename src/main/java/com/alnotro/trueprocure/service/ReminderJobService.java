/*
 * Runs a periodic JobScheduler job that fetches reminder data in the background and posts an "Out
 * time reminder" notification for each visit it gets back. scheduleJob registers the job once
 * under a fixed ID. Each time the system fires the job, onStartJob stores the parameters and
 * starts a fetch unless one is already running. The success and error callbacks of the fetch both
 * clear the running flag and call jobFinished with the stored parameters, which releases the job
 * until its next period. Tapping a notification opens the splash screen with the visit attached as
 * an extra.
 */
package com.alnotro.trueprocure.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.activity.SplashActivity;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.RetrieveReminderDataAsynctask;
import com.alnotro.trueprocure.interfaces.JobCallback;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.VisitHistoryData;

import java.util.List;

@RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
public class ReminderJobService extends JobService {

    private final String TAG = this.getClass().getSimpleName();

    // scheduleJob matches pending jobs against this ID, and scheduling another job with the same
    // ID would replace the one already pending.
    private final int JOB_ID = 2;

    // 15 * 60 * 1000 = 900,000 ms, a fifteen-minute period between job runs.
    private final int DEFAULT_INTERVAL = 15 * 60 * 1000;

    private JobCallback mJobCallback;

    // Set when a fetch starts and cleared in both callbacks, so a job that fires while a fetch is
    // still pending starts no second one.
    private boolean isReminderRetrieveTaskRunning;

    // Kept from onStartJob so the asynchronous callbacks can hand it to jobFinished.
    private JobParameters mJobParameters;

    private AppController mAppController;

    // Once scheduleJob sets this to true, it stays true for this instance.
    private boolean hasBeenScheduled = false;


    @Override
    public void onCreate() {
        super.onCreate();
        mAppController = (AppController) getApplication();
        // Only a DashboardActivity is registered as the callback.
        if (mAppController.getkCurrentActivity() != null && mAppController.getkCurrentActivity() instanceof DashboardActivity) {
            registerClient(mAppController.getkCurrentActivity());
        }
    }

    public void scheduleJob(Context context) {
        ComponentName componentName = new ComponentName(context, ReminderJobService.class);
        JobInfo.Builder mBuilder = new JobInfo.Builder(JOB_ID, componentName)
                .setPeriodic(DEFAULT_INTERVAL);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            // Searching for a pending job with the same ID keeps the existing periodic job and its
            // timing, instead of replacing it on every call.
            List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
            for (int i = 0; i < jobs.size(); ++i) {
                JobInfo jobInfo = jobs.get(i);
                if (jobInfo.getId() == JOB_ID) {
                    hasBeenScheduled = true;
                    break;
                }
            }
            if (!hasBeenScheduled) {
                jobScheduler.schedule(mBuilder.build());
            }
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        mJobParameters = jobParameters;
        startSyncTimerTask();
        // Returning true tells the system the work continues asynchronously. The job stays active
        // until one of the fetch callbacks calls jobFinished.
        return true;
    }

    private void startSyncTimerTask() {
        if (!isReminderRetrieveTaskRunning) {
            Log.i(TAG, "enter reminder retrieve : ");
            retrieveReminderData();
        }
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the system not to reschedule a run that was stopped part-way.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy inspection service calling: ");
    }

    public void registerClient(AppCompatActivity appCompatActivity) {
        // The cast throws ClassCastException if the activity does not implement JobCallback.
        mJobCallback = (JobCallback) appCompatActivity;
    }


    private void retrieveReminderData() {
        // Set before the task starts, so startSyncTimerTask ignores any onStartJob that arrives
        // while the fetch is pending.
        isReminderRetrieveTaskRunning = true;
        new RetrieveReminderDataAsynctask(getApplicationContext(), new ResponseListener<List<VisitHistoryData>>() {
            @Override
            public void onResponseReceive(List<VisitHistoryData> response) {
                Log.i(TAG, "onResponseReceive response: " + response);
                if (response != null && !response.isEmpty()) {
                    for (VisitHistoryData visitHistoryData : response) {
                        NotificationManager notificationManager = (NotificationManager) mAppController
                                .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        // Every visit uses the same channel ID, so all reminders share one
                        // channel.
                        String id = "pedlar";
                        // The user-visible name of the channel.
                        CharSequence name = "pedlar";
                        // The user-visible description of the channel.
                        String description = "Channel description";
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        int imageResource = R.mipmap.ic_app_icon;
                        NotificationCompat.Builder notification;

                        // Channels exist only from API 26. On older versions the builder is still
                        // given the ID, and the compat library ignores it.
                        if (android.os.Build.VERSION.SDK_INT >= android.os
                                .Build.VERSION_CODES.O) {
                            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                            // Configure the notification channel.
                            mChannel.setDescription(description);
                            mChannel.enableLights(true);
                            // Sets the notification light color for notifications posted to this
                            // channel, if the device supports this feature.
                            mChannel.setLightColor(Color.RED);
                            // The pattern is in milliseconds: no delay, vibrate 1000, pause 500,
                            // vibrate 1000.
                            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                            mChannel.enableVibration(true);
                            if (notificationManager != null) {
                                notificationManager.createNotificationChannel(mChannel);
                            }
                        }
                        notification =
                                new NotificationCompat.Builder(mAppController.getApplicationContext(), id);
                        // PRIORITY_MAX affects only devices below O. On O and later the channel's
                        // IMPORTANCE_DEFAULT governs.
                        notification
                                .setContentTitle("Out time reminder")
                                .setContentText(visitHistoryData.getVendorName())
                                .setContentInfo("Info")
                                .setSmallIcon(imageResource)
                                .setPriority(Notification.PRIORITY_MAX)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText("You have checked in " + visitHistoryData.getVendorName() + " at " + visitHistoryData.getInTime() + ".If you have completed your visit please provide out time otherwise ignore it."))
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);


                        if (null != notificationManager) {
                            Notification notification2 = notification.build();
                            Intent openPage = new Intent(getApplicationContext(), SplashActivity.class);
                            openPage.putExtra("NotificationMessage", visitHistoryData);
                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                            // replaces its extras, so a tap opens the splash screen with the visit
                            // from the latest notification.
                            notification2.contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, openPage, PendingIntent.FLAG_UPDATE_CURRENT);
                            notification2.flags |= Notification.FLAG_AUTO_CANCEL;
                            // The fixed ID 1 makes each notification replace the previous one, so
                            // after the loop only the last visit's reminder is shown.
                            // FLAG_AUTO_CANCEL removes it when tapped.
                            notificationManager.notify(1, notification2);
                        }
                    }
                    isReminderRetrieveTaskRunning = false;
                } else {
                    isReminderRetrieveTaskRunning = false;
                }
                // Reached for a non-empty response and for an empty or null one alike. Passing
                // false means this run needs no retry.
                jobFinished(mJobParameters, false);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                isReminderRetrieveTaskRunning = false;
                // A failed fetch also ends the run without a retry and waits for the next period.
                jobFinished(mJobParameters, false);
            }
        }).execute();
    }

}
