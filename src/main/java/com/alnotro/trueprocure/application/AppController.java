package com.alnotro.trueprocure.application;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Application class. Holds the one Volley request queue every web service handler uses, the
 * activity currently in front (services and ManageSpaceActivity reach it through here) and the
 * flag the sync services raise while a sync task is running.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private RequestQueue mRequestQueue;

    private AppCompatActivity kCurrentActivity;

    /**
     * Written by the sync services and read by ManualSyncFragment, on different threads.
     */
    private volatile boolean isServiceTaskRunning;

    /**
     * The queue is made on first use, on the application context, so it outlives any activity.
     * Synchronized because the sync services add requests from their worker threads.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * The tag lets pending requests be cancelled by name. An empty tag falls back to TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public AppCompatActivity getkCurrentActivity() {
        return kCurrentActivity;
    }

    public void setkCurrentActivity(AppCompatActivity kCurrentActivity) {
        this.kCurrentActivity = kCurrentActivity;
    }

    public boolean isServiceTaskRunning() {
        return isServiceTaskRunning;
    }

    public void setServiceTaskRunning(boolean serviceTaskRunning) {
        isServiceTaskRunning = serviceTaskRunning;
    }
}
