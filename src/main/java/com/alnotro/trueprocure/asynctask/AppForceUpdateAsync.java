/*
 * Checks whether the published version of the app differs from the running one. doInBackground
 * fetches the app's store page with Jsoup and reads the version text from one element into
 * latestVersion, returning 1 on success or 2 on any failure. onPostExecute then compares that text
 * with currentVersion and sends an AppUpdateModel, or an error, to the listener.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.AppUpdateModel;

import java.io.IOException;

import org.jsoup.Jsoup;

/*
*checking force update Async task
* */
public class AppForceUpdateAsync extends AsyncTask<String, String, Integer> {

    private final String TAG = getClass().getSimpleName();
    private String latestVersion;
    private String currentVersion;
    private ResponseListener<AppUpdateModel> listener;
    /**
     * Taken from the context, and stays null when no context is given.
     */
    private String packageName;

    public AppForceUpdateAsync(String currentVersion, Context context, ResponseListener<AppUpdateModel> listener) {
        this.currentVersion = currentVersion;
        this.listener = listener;
        if (context != null) {
            packageName = context.getPackageName();
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            // A system property can override the store page address, and the request gives up
            // after 30000 ms. If the selector matches nothing, first() returns null and the
            // ownText call throws, which the generic catch turns into code 2.
            latestVersion = Jsoup.connect(System.getProperty("trueprocure.store_url", "https://play.google.com/store/apps/details") + "?id=" + packageName + "&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                    .first()
                    .ownText();
            return 1;
        } catch (IOException e) {
            Log.e(TAG, "doInBackground IOException: ", e);
            Crashlytics.logException(e);
            return 2;
        } catch (Exception e) {
            Log.e(TAG, "doInBackground Exception: ", e);
            Crashlytics.logException(e);
            return 2;
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        switch (integer) {
            case 1:
                Log.i(TAG, "onPostExecute: " + latestVersion);
                AppUpdateModel updateModel = new AppUpdateModel();
                if (latestVersion != null) {
                    updateModel.setLatestVersion(latestVersion);
                    // Any difference between the two strings, ignoring case, counts as an update;
                    // versions are not compared by order. currentVersion must be non-null here,
                    // because this line runs outside any try block.
                    if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                        updateModel.setUpdateStatus(true);
                        listener.onResponseReceive(updateModel);
                    } else {
                        updateModel.setUpdateStatus(false);
                        listener.onResponseReceive(updateModel);
                    }
                } else {
                    updateModel.setUpdateStatus(false);
                    listener.onResponseReceive(updateModel);
                }
                break;
            case 2:
                listener.onError(2, "somthing went wrong!!!");
                break;
        }
    }
}
