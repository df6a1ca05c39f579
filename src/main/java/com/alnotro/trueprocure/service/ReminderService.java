/*
 * Keeps a started service polling for reminder data every thirty minutes on a java.util.Timer, and
 * posts an "Out time reminder" notification for each visit returned. onStartCommand stores the
 * ResultReceiver passed in the "inspection_result" extra and replaces any running timer with a
 * fresh one, so each start restarts the schedule. When the system restarts the sticky service with
 * a null intent, or when the service is destroyed, resetReceiver starts it again with the shared
 * ServiceResultReceiver singleton. That leads back into onStartCommand with a non-null intent. A
 * flag shared by the timer task and the fetch callbacks keeps fetches from overlapping.
 */
package com.alnotro.trueprocure.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.SplashActivity;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.RetrieveReminderDataAsynctask;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.resultreceiver.ServiceResultReceiver;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReminderService extends Service {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Returned to every binding client. Through OfflineBinder, clients in the same process reach
     * this service instance directly.
     */
    private IBinder mBinder = new OfflineBinder();

    /**
     * Read on the Timer thread and cleared in the fetch callbacks. While it is true, timer ticks
     * skip the fetch.
     */
    private boolean isReminderRetrieveTaskRunning;

    private AppController mAppController;

    private ResultReceiver mResultReceiver;

    private Timer reminderTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppController = (AppController) getApplication();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            mResultReceiver = intent.getParcelableExtra("inspection_result");
            // A cancelled Timer cannot schedule new tasks, so a new one is created after
            // cancelling the old one, and only one schedule is live at a time.
            if (reminderTimer != null) reminderTimer.cancel();
            reminderTimer = new Timer();
            startReminderTask();
        } else {
            // With START_STICKY the system restarts a killed service with a null intent.
            // Restarting through resetReceiver supplies the receiver extra again.
            resetReceiver();
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    private void startReminderTask() {

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isReminderRetrieveTaskRunning) {
                    retrieveReminderData();
                }
            }
        };
        // The first run comes after 1000 ms, then every 30 * 60 * 1000 = 1,800,000 ms (thirty
        // minutes). Timer uses fixed delay, so each interval counts from when the previous run
        // actually began.
        reminderTimer.schedule(timerTask, 1000, 30 * 60 * 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reminderTimer != null) reminderTimer.cancel();
        // Starting the service again from onDestroy brings it back, with the singleton receiver,
        // after it is stopped.
        resetReceiver();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class OfflineBinder extends Binder {
        /**
         * Package-private, so only classes in this package can reach the instance through the
         * binder.
         */
        ReminderService getService() {
            return ReminderService.this;
        }
    }

    private void resetReceiver() {
        ServiceResultReceiver appController = ServiceResultReceiver.getInstance();
        Intent intent = new Intent(this.getApplicationContext(), ReminderService.class);
        // The singleton receiver is parcelled into the extra that onStartCommand reads back.
        intent.putExtra("inspection_result", appController);
        startService(intent);
    }

    private void retrieveReminderData() {
        // Set before the task starts, so ticks arriving while this fetch is pending do nothing.
        isReminderRetrieveTaskRunning = true;
        new RetrieveReminderDataAsynctask(getApplicationContext(), new ResponseListener<List<VisitHistoryData>>() {
            @Override
            public void onResponseReceive(List<VisitHistoryData> response) {
                Log.i(TAG, "onResponseReceive response: " + response);
                if (response != null && !response.isEmpty()) {
                    for (VisitHistoryData visitHistoryData : response) {
                        NotificationManager notificationManager = (NotificationManager) mAppController
                                .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        // All reminders share one channel ID. Channels exist only on API 26 and
                        // later, so older versions skip creating one.
                        String id = "pedlar";
                        // The user-visible name of the channel.
                        CharSequence name = "pedlar";
                        // The user-visible description of the channel.
                        String description = "Channel description";
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        int imageResource = R.mipmap.ic_app_icon;
                        NotificationCompat.Builder notification;

                        if (android.os.Build.VERSION.SDK_INT >= android.os
                                .Build.VERSION_CODES.O) {
                            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                            // Configure the notification channel.
                            mChannel.setDescription(description);
                            mChannel.enableLights(true);
                            // Sets the notification light color for notifications posted to this
                            // channel, if the device supports this feature.
                            mChannel.setLightColor(Color.RED);
                            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                            mChannel.enableVibration(true);
                            if (notificationManager != null) {
                                notificationManager.createNotificationChannel(mChannel);
                            }
                        }
                        notification =
                                new NotificationCompat.Builder(mAppController.getApplicationContext(), id);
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
                            // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent
                            // whose extras are replaced, so a tap always carries the most recently
                            // posted visit.
                            notification2.contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, openPage, PendingIntent.FLAG_UPDATE_CURRENT);
                            notification2.flags |= Notification.FLAG_AUTO_CANCEL;
                            // ID 1 is reused, so each visit's notification replaces the previous
                            // one and only the last remains. FLAG_AUTO_CANCEL clears it on tap.
                            notificationManager.notify(1, notification2);
                        }
                    }
                    isReminderRetrieveTaskRunning = false;
                } else {
                    isReminderRetrieveTaskRunning = false;
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Clearing the flag on error lets the next timer tick try again. Nothing else is
                // done with the error code or message.
                isReminderRetrieveTaskRunning = false;
            }
        }).execute();
    }
}
