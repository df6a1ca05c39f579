/*
 * Calls savePicture on the given CameraHandlerThread from a background thread, using the stored
 * file name. The listener then receives "ok" on the main thread, or error code 2 if savePicture
 * threw.
 */
package com.alnotro.trueprocure.asynctask;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.util.CameraHandlerThread;

public class SaveImageDataAsynctask extends AsyncTask<String, Integer, Integer> {

    private CameraHandlerThread mThread;
    private String fileName;
    private ResponseListener<String> listener;

    public SaveImageDataAsynctask(CameraHandlerThread mThread, String fileName, ResponseListener<String> listener) {

        this.mThread = mThread;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... strings) {
        try {
            // Any exception from savePicture is logged to Crashlytics and becomes status 2.
            mThread.savePicture(fileName);
            return 1;
        } catch (Exception e) {
            Crashlytics.logException(e);
            return 2;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer response) {
        super.onPostExecute(response);
        if (response == 1) {
            listener.onResponseReceive("ok");
        } else if (response == 2) {
            listener.onError(2, "error");
        }
    }
}
