// Stand-in for Google Play services (com.google.android.gms.tasks.Task): a task that is already
// complete with its result when it is created.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult mResult;

    public Task(TResult result) {
        this.mResult = result;
    }

    /**
     * The listener gets the result on the main thread, after the current call returns. It is
     * dropped when the activity is finishing or destroyed by then.
     */
    public Task<TResult> addOnSuccessListener(final Activity activity, final OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    listener.onSuccess(mResult);
                }
            }
        });
        return this;
    }
}
