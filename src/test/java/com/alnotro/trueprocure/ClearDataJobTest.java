/*
 * Exercises three clean-up paths of the app against a stub backend: the clear-data screen, which
 * deletes old synced work and its image files; logout, which first shows a Sync Alert only when
 * unsynced vendors exist; and the Manage space reset, which clears the stored flags. Each test
 * starts its own backend and a configured dashboard through TestSupport, and the backend is
 * stopped after the test. The storeWork, storeUnsyncedVendor and DatabaseHelper helpers seed rows
 * directly. The pick, syncAlert, loggedOut and dialog helpers drive the UI and check it, idling
 * the main looper so posted work runs before each assertion.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.activity.ManageSpaceActivity;
import com.alnotro.trueprocure.activity.SplashActivity;
import com.alnotro.trueprocure.activity.UserCredentialActivity;
import com.alnotro.trueprocure.asynctask.SaveVendorAsynctask;
import com.alnotro.trueprocure.fragment.AuthenticationFragment;
import com.alnotro.trueprocure.fragment.LoginFragment;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.SubmittedOptions;
import com.alnotro.trueprocure.model.SubmittedQuestionData;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.model.WorkStatus;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.alnotro.trueprocure.util.PictureUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import stubs.BackendServer;

/** Clearing old data, logging out, and the reset from Manage space. */
@RunWith(RobolectricTestRunner.class)
public class ClearDataJobTest {

    /**
     * Backend path whose received requests are counted to tell whether, and how often, the app
     * told the server about a logout.
     */
    private static final String LOGOUT = "api/v2/users/logout";

    private BackendServer backend;

    @After
    public void stopBackend() {
        // Skips stopping when the test never got as far as starting a backend.
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void clearDataDeletesOldSyncedDataAndKeepsTheRest() throws Exception {
        // Each test gets a fresh stub server, and TestSupport.configured returns a dashboard that
        // has already finished set-up against it.
        backend = TestSupport.startBackend();
        DashboardActivity dashboard = TestSupport.configured(backend);
        Calendar twoMonthsAgo = Calendar.getInstance();
        twoMonthsAgo.add(Calendar.MONTH, -2);
        // Three full sets of work are stored, one row per table each: old and synced (the only set
        // that should be cleared), this month's and synced, and old but unsynced. Each table
        // therefore starts with 3 rows and should end with 2.
        File oldImage = storeWork(twoMonthsAgo.getTime(), 1, "old.jpg");
        File thisMonthsImage = storeWork(new Date(), 1, "now.jpg");
        File unsyncedImage = storeWork(twoMonthsAgo.getTime(), 0, "unsynced.jpg");

        // Only the old synced visit, contract and inspection are counted.
        pick(dashboard, R.id.action_cleardata);
        TextView visits = dashboard.findViewById(R.id.oldVisitDataCountTextView);
        // The counts are filled in after the screen opens, so the test polls until the visit count
        // reads 1 before reading all three counters.
        TestSupport.waitFor(() -> "1".equals(visits.getText().toString()));
        assertEquals("1", visits.getText().toString());
        assertEquals("1", ((TextView) dashboard.findViewById(R.id.oldNegotiationDataCountTextView)).getText().toString());
        assertEquals("1", ((TextView) dashboard.findViewById(R.id.oldInspectionCountTextView)).getText().toString());

        // Clearing shows the progress layout first and the post-action layout once the work ends;
        // the test waits for the latter before reading the database.
        dashboard.findViewById(R.id.clearJunkButton).performClick();
        assertTrue(dashboard.findViewById(R.id.clearDataProgressHolderLayout).isShown());
        View cleared = dashboard.findViewById(R.id.clearDataPostActionLayout);
        TestSupport.waitFor(cleared::isShown);
        assertTrue(cleared.isShown());

        DatabaseHelper db = db();
        // 3 stored minus the 1 old synced set leaves 2 in every table, including the question,
        // option, image and work-status children of the deleted inspection.
        assertEquals(2, db.getVisitHistoryDao().getallVisitHistoryData().size());
        assertEquals(2, db.getContractDaoController().getallContract().size());
        assertEquals(2, db.getInspectionDao().getallData().size());
        assertEquals(2, db.getmSubmittedQuestionDao().getallData().size());
        assertEquals(2, db.getmSubmittedOptionDao().getallData().size());
        assertEquals(2, db.getmSubmittedImageDao().getallData().size());
        assertEquals(2, db.getWorkStatusDao().getallWorkStatusData().size());
        // Each surviving inspection must be either unsynced or recorded after the two-month mark,
        // which proves the old synced one is the row that went.
        for (InspectionData kept : db.getInspectionDao().getallData()) {
            assertTrue(kept.getSyncStatus() == 0 || kept.getRecordedDate().after(twoMonthsAgo.getTime()));
        }
        // Clearing also removes the old inspection's image from disk, while the images of the kept
        // inspections stay.
        assertFalse(oldImage.exists());
        assertTrue(thisMonthsImage.exists());
        assertTrue(unsyncedImage.exists());

        // Opened again, the screen counts nothing and Clear has nothing to do.
        dashboard.onBackPressed();
        // Lets the back navigation finish before the menu is used again.
        shadowOf(Looper.getMainLooper()).idle();
        pick(dashboard, R.id.action_cleardata);
        // Reopening loads the counts again; the test waits until every dialog, including any
        // progress dialog, is gone before reading them.
        TestSupport.waitFor(ClearDataJobTest::noDialogShowing);
        assertTrue(noDialogShowing());
        assertEquals("0", ((TextView) dashboard.findViewById(R.id.oldVisitDataCountTextView)).getText().toString());
        assertEquals("0", ((TextView) dashboard.findViewById(R.id.oldNegotiationDataCountTextView)).getText().toString());
        assertEquals("0", ((TextView) dashboard.findViewById(R.id.oldInspectionCountTextView)).getText().toString());
        dashboard.findViewById(R.id.clearJunkButton).performClick();
        // With all counts at 0, pressing Clear only shows this toast and deletes nothing.
        assertEquals("Application does not contain any junk data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutAsksFirstOnlyWithUnsyncedData() throws Exception {
        backend = TestSupport.startBackend();
        DashboardActivity dashboard = TestSupport.configured(backend);
        // Kept so that, after logout, statusWithToken can show the server no longer accepts this
        // session.
        String token = TestSupport.preferences().getString("scm_auth_token");
        // One unsynced vendor is what makes logout ask first with the Sync Alert.
        Vendors offline = storeUnsyncedVendor();

        // IGNORE keeps the user logged in with the unsynced vendor.
        pick(dashboard, R.id.action_logout);
        // Passing null accepts the first AlertDialog that appears.
        AlertDialog alert = syncAlert(null);
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity started, the dashboard not finishing, no logout request and the vendor still
        // present all show that IGNORE changed nothing.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertFalse(dashboard.isFinishing());
        assertTrue(TestSupport.preferences().getBoolean("IS_SCM_LOGGEDIN"));
        assertTrue(backend.received(LOGOUT).isEmpty());
        assertEquals(1, db().getVendorDaoController().getallUnsyncVendor().size());
        assertTrue(noDialogShowing());

        // YES deletes the unsynced vendor, tells the server and opens the login form.
        pick(dashboard, R.id.action_logout);
        // The new alert must be a different dialog object from the first one, so the dismissed
        // alert cannot be picked up again.
        syncAlert(alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The 1 is the backend's running total of logout requests so far.
        UserCredentialActivity login = loggedOut(dashboard, 1);
        assertTrue(db().getVendorDaoController().getallUnsyncVendor().isEmpty());
        // Logging out also removes the day links of the deleted unsynced vendor.
        assertTrue(db().getDayVendorDao().getDataUsingVendor(offline.getVendorId()).isEmpty());
        // The stub answers the old token with 401, so the logout request ended the session on the
        // server.
        assertEquals(401, statusWithToken(token));

        // Logged in again, with nothing unsynced the logout asks nothing.
        ((EditText) login.findViewById(R.id.userNameEditText)).setText(TestSupport.EMAIL);
        ((EditText) login.findViewById(R.id.userPasswordEditText)).setText(TestSupport.PASSWORD);
        login.findViewById(R.id.userLoginButton).performClick();
        // The login starts one activity, which in turn starts the dashboard; each is opened in
        // turn.
        DashboardActivity again = (DashboardActivity) TestSupport.open(TestSupport.nextStarted(
                TestSupport.open(TestSupport.nextStarted(login))));
        // alertCount includes dismissed dialogs, so an unchanged total after logout proves no new
        // Sync Alert was shown.
        int alerts = alertCount();
        pick(again, R.id.action_logout);
        // 2 is cumulative: the earlier YES logout plus this one.
        loggedOut(again, 2);
        assertEquals(alerts, alertCount());
    }

    @Test
    public void manageSpaceResetLeadsToDeviceAuthentication() throws Exception {
        backend = TestSupport.startBackend();
        DashboardActivity dashboard = TestSupport.configured(backend);

        // Opened from the system's app settings while the dashboard runs.
        ManageSpaceActivity manageSpace = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
        manageSpace.findViewById(R.id.resetPreferenceButton).performClick();
        assertEquals("Successfully reset credential data", ShadowToast.getTextOfLatestToast());
        assertTrue(manageSpace.isFinishing());
        assertTrue(dashboard.isFinishing());
        // All three state flags go false and the stored start day is removed, so the next launch
        // starts from authentication.
        assertFalse(TestSupport.preferences().getBoolean("IS_SCM_AUTHENTICATE"));
        assertFalse(TestSupport.preferences().getBoolean("IS_SCM_LOGGEDIN"));
        assertFalse(TestSupport.preferences().getBoolean("IS_SCM_BRANCHDETAILCONFIGURED"));
        assertNull(TestSupport.preferences().getString("scm_start_day"));

        // A fresh splash screen reads the cleared flags and starts the credential activity with
        // the authentication fragment rather than the login form.
        Intent next = TestSupport.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        UserCredentialActivity credentials = (UserCredentialActivity) TestSupport.open(next);
        assertEquals(AuthenticationFragment.class,
                credentials.getSupportFragmentManager().findFragmentById(R.id.userCredentialViewHolder).getClass());
        assertTrue(credentials.findViewById(R.id.authenticationButton).isShown());
    }

    /**
     * Same singleton the app uses, so rows stored here are the rows the screens read.
     */
    private static DatabaseHelper db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Picks the dashboard toolbar's menu item, as shown to the user. */
    private static void pick(DashboardActivity dashboard, int item) {
        // Idles first so the toolbar menu is inflated and any pending work has run, then idles
        // again so work posted by the item's action runs before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu();
        // performIdentifierAction would still run a hidden item, so visibility is asserted
        // separately to match what the user can tap.
        assertTrue(menu.findItem(item).isVisible());
        menu.performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A visit, a contract, an inspection with a question, an option and an image file, and a work status. */
    private static File storeWork(Date date, int syncStatus, String imageName) throws Exception {
        // Every row gets the same date and sync status, so a whole set is either cleared together
        // or kept together.
        DatabaseHelper db = db();
        VisitHistoryData visit = new VisitHistoryData();
        visit.setVendorId(101);
        visit.setVendorName("Green Leaf Traders");
        visit.setVendorAddress("12 Market Road");
        visit.setUserId(1);
        visit.setAllocationStatus(1);
        visit.setVisitType("allocated");
        visit.setVisitReason("visit");
        visit.setInTime("10:00:00");
        visit.setOutTime("10:30:00");
        visit.setSyncStatus(syncStatus);
        visit.setRecordedDate(date);
        db.getVisitHistoryDao().saveVisitHistoryData(visit);

        Contracts contract = new Contracts();
        contract.setVendorId(101);
        contract.setVendorName("Green Leaf Traders");
        contract.setContractSyncStatus(syncStatus);
        contract.setContractRecordedDate(date);
        db.getContractDaoController().saveContractData(contract);

        // Children first, as SaveInspectionData saves them.
        InspectionData inspection = new InspectionData();
        inspection.setVendorId(101);
        inspection.setPurpose("quality");
        inspection.setSyncStatus(syncStatus);
        inspection.setRecordedDate(date);
        SubmittedQuestionData question = new SubmittedQuestionData();
        question.setQuestionId(1);
        question.setQuestionTitle("Storage clean?");
        question.setOptionType("Input");
        // The question points to its inspection and the option and image point to the question;
        // these links are set before any save.
        question.setmInspectionData(inspection);
        SubmittedOptions option = new SubmittedOptions();
        option.setOptionTitle("yes");
        option.setmSubmittedQuestionData(question);
        db.getmSubmittedOptionDao().saveOptionData(option);
        // Writes three bytes as the image; the file is expected under the public Pictures
        // directory in an Inspection folder, which the next lines check.
        PictureUtils.savePictureInPrivateStorage(RuntimeEnvironment.getApplication(), imageName, new byte[]{1, 2, 3});
        File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Inspection" + File.separator + imageName);
        assertTrue(image.exists());
        SubmittedQuestionImage questionImage = new SubmittedQuestionImage();
        questionImage.setImageName(imageName);
        // The absolute path is stored so that clearing can find the file and delete it.
        questionImage.setImagePath(image.getAbsolutePath());
        questionImage.setmSubmittedQuestionData(question);
        db.getmSubmittedImageDao().saveImageData(questionImage);
        // Saved after its option and image, and before the inspection, in the order the comment
        // above gives.
        db.getmSubmittedQuestionDao().saveQuestionData(question);
        db.getInspectionDao().saveInspectionData(inspection);

        // Work status for "Present" at fixed coordinates; only its sync status and date vary
        // between sets.
        WorkStatus status = new WorkStatus().buildWorkStatusData("Present", "on route", 12.97, 77.59, 1);
        status.setSyncStatus(syncStatus);
        // buildWorkStatusData stamps the current time and nothing sets another.
        java.lang.reflect.Field recorded = WorkStatus.class.getDeclaredField("recordedDate");
        // recordedDate is private, so reflection overwrites the current time set by
        // buildWorkStatusData with the set's date.
        recorded.setAccessible(true);
        recorded.set(status, date);
        db.getWorkStatusDao().saveWorkStatusData(status);
        // Returned so the caller can check whether clearing deleted this file.
        return image;
    }

    /** A vendor added while the server could not be reached, stored as AddVendorDialog stores it. */
    private static Vendors storeUnsyncedVendor() throws Exception {
        Vendors vendor = new Vendors();
        vendor.setUserId(1);
        vendor.setUnitId(1);
        vendor.setSyncStatus(0);
        vendor.setVendorName("Offline Mart");
        vendor.setVendorContactNo("9000000001");
        vendor.setVendorAddress("5 Lake View");
        vendor.setLatitude("12.97");
        vendor.setLongitude("77.59");
        // A one-element array lets the anonymous listener report back through a final local.
        final boolean[] saved = {false};
        new SaveVendorAsynctask(RuntimeEnvironment.getApplication(), vendor, 3, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String result) {
                saved[0] = true;
            }

            @Override
            public void onError(int code, String message) {
                // Any error reported by the save fails the test with the server's message.
                throw new AssertionError(message);
            }
        }).execute();
        // The save runs as an async task; the test blocks until its success callback has run.
        TestSupport.waitFor(() -> saved[0]);
        assertTrue(saved[0]);
        return vendor;
    }

    /** Waits for the "Sync Alert" that follows previous. */
    private static AlertDialog syncAlert(Dialog previous) {
        // Waits until the latest dialog is both an AlertDialog and not previous; with null, any
        // AlertDialog qualifies.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The title check ensures this is the Sync Alert and not some other alert.
        assertEquals("Sync Alert", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        return alert;
    }

    /** Checks the logout's end: login form, flags, and the server's count of logouts. */
    private UserCredentialActivity loggedOut(DashboardActivity dashboard, int logouts) throws Exception {
        // The activity started by the dashboard is opened and must be the credential activity.
        UserCredentialActivity login = (UserCredentialActivity) TestSupport.open(TestSupport.nextStarted(dashboard));
        assertTrue(dashboard.isFinishing());
        // Counts every logout request the backend has received in this test, not only the latest
        // one.
        assertEquals(logouts, backend.received(LOGOUT).size());
        assertFalse(TestSupport.preferences().getBoolean("IS_SCM_LOGGEDIN"));
        assertFalse(TestSupport.preferences().getBoolean("IS_SCM_BRANCHDETAILCONFIGURED"));
        // The device stays authenticated, which is why the login form appears instead of the
        // authentication fragment.
        assertTrue(TestSupport.preferences().getBoolean("IS_SCM_AUTHENTICATE"));
        assertEquals(LoginFragment.class,
                login.getSupportFragmentManager().findFragmentById(R.id.userCredentialViewHolder).getClass());
        return login;
    }

    /** True when neither the progress dialog nor any other dialog is up. */
    private static boolean noDialogShowing() {
        // Shown dialogs include dismissed ones, so each is checked with isShowing; the loop runs
        // over a copy of the list.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts every AlertDialog ever shown, dismissed or not, so callers compare totals taken
     * before and after an action.
     */
    private static int alertCount() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                count++;
            }
        }
        return count;
    }

    /** What the server answers a request made with the given session token. */
    private int statusWithToken(String token) throws Exception {
        // A configurations request is used only to probe the session; the raw token goes in the
        // Authorization header.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "api/v2/configurations").openConnection();
        connection.setRequestProperty("Authorization", token);
        try {
            // HttpURLConnection returns error codes such as 401 here instead of throwing, so the
            // status can be compared directly.
            return connection.getResponseCode();
        } finally {
            // The connection is closed whether or not reading the code fails.
            connection.disconnect();
        }
    }
}
