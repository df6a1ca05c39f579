/*
 * Drives the dashboard's store list through Robolectric to check that a visit's in and out times
 * are stored in the local database and posted to the backend, and that out-time reminders appear
 * only while a visit is open. Each test first calls dashboardWithFix, which sets a GPS fix, starts
 * the backend, logs in and waits for the store list. The helpers then tap store cards, open
 * dialogs and poll the database or the notification manager through TestSupport.waitFor, because
 * the app does its writes and posts off the main thread. The backend field is shared so the After
 * method can stop it whichever test ran.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.activity.SplashActivity;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.service.ReminderJobService;
import com.alnotro.trueprocure.service.ReminderService;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import stubs.BackendServer;

/**
 * Visit in/out time from the store list and the out-time reminders. Location fixes come from
 * Robolectric's LocationManager, which the Play services stand-in reads.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitJobTest {

    /**
     * The fix handed to LocationManager; the stored check-in and check-out coordinates are later
     * compared against these two values.
     */
    private static final double LATITUDE = 12.9716;
    private static final double LONGITUDE = 77.5946;

    /**
     * Assigned inside dashboardWithFix, after the location fix is set, so it stays null if the
     * test fails before the backend starts.
     */
    private BackendServer backend;

    @After
    public void stopBackend() {
        // Without this check, a test that failed before the backend started would also throw a
        // NullPointerException here, adding a second error.
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void inAndOutTimeAreStoredAndSynced() throws Exception {
        // Each step below waits on the database or on view text rather than on the click, since
        // clicks only start work that finishes later.
        DashboardActivity dashboard = dashboardWithFix();

        // In time for Green Leaf through the store's Visit Remarks: only In Time is enabled.
        Dialog visit = visitRemarks(dashboard, tapStore(dashboard, "Green Leaf Traders"));
        assertTrue(visit.findViewById(R.id.inTimeButton).isEnabled());
        assertFalse(visit.findViewById(R.id.outTimeButton).isEnabled());
        visit.findViewById(R.id.inTimeButton).performClick();
        // The in-time row is written off the main thread, so the list is polled until exactly one
        // row exists.
        TestSupport.waitFor(() -> visits().size() == 1);
        VisitHistoryData open = visits().get(0);
        assertEquals(101, open.getVendorId());
        assertNotNull(open.getInTime());
        assertNull(open.getOutTime());
        assertEquals(LATITUDE, open.getCheckinLatitude(), 1e-6);
        // Sync status 0 marks a row not yet sent; after the out time the test waits for it to
        // become 1.
        assertEquals(0, open.getSyncStatus());

        // Negotiate at Sunrise asks first for Green Leaf's out time, which needs remarks.
        Dialog sunrise = tapStore(dashboard, "Sunrise Fruits");
        // Green Leaf's visit is still open, so Negotiate at Sunrise first shows an out-time dialog
        // for Green Leaf instead of acting for Sunrise.
        sunrise.findViewById(R.id.makeContractButton).performClick();
        Dialog outTime = nextDialog(sunrise);
        assertEquals("Prodive out time for Green Leaf Traders",
                ((TextView) outTime.findViewById(R.id.reminderAlertTextView)).getText().toString());
        assertFalse(outTime.findViewById(R.id.inTimeButton).isEnabled());
        // First click with empty remarks: the toast appears, the dialog stays open and no out time
        // is written.
        outTime.findViewById(R.id.outTimeButton).performClick();
        assertEquals("please provide visit remarks", ShadowToast.getTextOfLatestToast());
        assertTrue(outTime.isShowing());
        ((EditText) outTime.findViewById(R.id.visitRemarksEditText)).setText("Met the owner");
        outTime.findViewById(R.id.outTimeButton).performClick();

        // Green Leaf is on the server, so the closed visit goes there and is stored as synced.
        TestSupport.waitFor(() -> visits().get(0).getSyncStatus() == 1);
        // Read again after the wait, so the row reflects the out time, remarks and checkout
        // coordinates.
        VisitHistoryData closed = visits().get(0);
        assertNotNull(closed.getOutTime());
        assertEquals("Met the owner", closed.getVisitRemarks());
        assertEquals(Double.valueOf(LATITUDE), closed.getCheckoutLatitude());
        assertEquals(Double.valueOf(LONGITUDE), closed.getCheckoutLongitude());
        // Exactly one body on this path means only the closed visit reached the server, not the
        // earlier in-time step.
        List<JsonObject> sent = backend.received("api/v2/visiting_histories");
        assertEquals(1, sent.size());
        JsonObject history = sent.get(0).getAsJsonObject("visiting_history");
        assertEquals(101, history.get("visited_entity_id").getAsInt());
        // The sent times must equal the stored strings exactly, so device and server hold the same
        // visit.
        assertEquals(closed.getInTime(), history.get("in_time").getAsString());
        assertEquals(closed.getOutTime(), history.get("out_time").getAsString());
        assertEquals("Met the owner", history.get("visiting_remarks").getAsString());

        // The allocated visit counts towards today's target: one of today's two stores.
        TextView target = dashboard.findViewById(R.id.salesmanTargetTextView);
        // The target text is refreshed after the sync finishes, so the test waits for the new
        // percentage before asserting it.
        TestSupport.waitFor(() -> "50.0 %".equals(target.getText().toString()));
        assertEquals("50.0 %", target.getText().toString());
        assertEquals(1, DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getTargetDao().getallTargetData().size());

        // Then Sunrise's own in time is asked for.
        Dialog sunriseIn = nextDialog(outTime);
        // Once Green Leaf is closed, the pending Sunrise step opens its own visit dialog, in which
        // In Time is enabled again.
        assertTrue(sunriseIn.findViewById(R.id.inTimeButton).isEnabled());
        sunriseIn.findViewById(R.id.inTimeButton).performClick();
        TestSupport.waitFor(() -> visits().size() == 2);
        // The second row is Sunrise's open visit, vendor id 102, still without an out time.
        assertEquals(102, visits().get(1).getVendorId());
        assertNull(visits().get(1).getOutTime());
    }

    @Test
    public void reminderIsPostedForAnOpenVisitOnly() throws Exception {
        DashboardActivity dashboard = dashboardWithFix();
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The dashboard schedules the reminder under job id 2; getPendingJob returns null if
        // nothing was scheduled under that id.
        JobInfo job = scheduler.getPendingJob(2);
        assertNotNull(job);
        assertEquals(ReminderJobService.class.getName(), job.getService().getClassName());
        // 15 * 60 * 1000 = 900000 ms, a fifteen-minute period.
        assertEquals(15 * 60 * 1000, job.getIntervalMillis());

        Dialog visit = visitRemarks(dashboard, tapStore(dashboard, "Green Leaf Traders"));
        visit.findViewById(R.id.inTimeButton).performClick();
        TestSupport.waitFor(() -> visits().size() == 1);

        // Both the scheduled job and the timer service post the reminder for the open visit.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Calls the job directly instead of waiting fifteen minutes for JobScheduler.
        runReminderJob();
        TestSupport.waitFor(() -> shadowOf(notifications).size() == 1);
        // Both posting paths use notification id 1, which is why each is looked up by that id.
        Notification reminder = shadowOf(notifications).getNotification(1);
        assertNotNull(reminder);
        assertEquals("Out time reminder", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Green Leaf Traders", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent exposes the intent inside the PendingIntent, so the test can check that a
        // tap opens SplashActivity carrying the open visit.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(101, ((VisitHistoryData) tap.getParcelableExtra("NotificationMessage")).getVendorId());
        // Clearing first lets the next wait prove that the service, not the job's leftover
        // notification, posted one.
        notifications.cancelAll();
        startReminderService();
        TestSupport.waitFor(() -> shadowOf(notifications).size() == 1);
        assertNotNull(shadowOf(notifications).getNotification(1));

        // Closing the visit through Visit Remarks clears the reminder; then neither posts one.
        Dialog outTime = visitRemarks(dashboard, tapStore(dashboard, "Green Leaf Traders"));
        assertTrue(outTime.findViewById(R.id.outTimeButton).isEnabled());
        ((EditText) outTime.findViewById(R.id.visitRemarksEditText)).setText("Done");
        outTime.findViewById(R.id.outTimeButton).performClick();
        // Both effects are awaited together because the out-time write and the notification cancel
        // may land at different moments.
        TestSupport.waitFor(() -> visits().get(0).getOutTime() != null && shadowOf(notifications).size() == 0);
        assertNotNull(visits().get(0).getOutTime());
        assertEquals(0, shadowOf(notifications).size());
        runReminderJob();
        startReminderService();
        // Gives the service's 1 s timer and the job three seconds to post, so a late notification
        // would show before the final assert.
        settle(3000);
        assertEquals(0, shadowOf(notifications).size());
    }

    /** Behind the licence check, with location permission and a GPS fix, logs in and sets up. */
    private DashboardActivity dashboardWithFix() throws Exception {
        // The fix and permission are set before login so the dashboard can read a location as soon
        // as it opens.
        TestSupport.giveLocationFix(LATITUDE, LONGITUDE);
        backend = TestSupport.startBackend();
        DashboardActivity dashboard = TestSupport.configured(backend);
        // Waits until the dashboard holds a location and the store list has laid out a card for
        // Sunrise Fruits, which the visit test taps.
        TestSupport.waitFor(() -> dashboard.getLocationData() != null && storeCard(dashboard, "Sunrise Fruits") != null);
        assertNotNull(dashboard.getLocationData());
        return dashboard;
    }

    /** Taps the store's card and returns the store details dialog it opens. */
    private Dialog tapStore(DashboardActivity dashboard, String name) {
        // The list ignores taps within two seconds of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Remembers the newest dialog so nextDialog can tell when the card's dialog has replaced
        // it.
        Dialog before = ShadowDialog.getLatestDialog();
        View card = storeCard(dashboard, name);
        assertNotNull(name + " not listed", card);
        card.performClick();
        Dialog details = nextDialog(before);
        assertEquals(name, ((TextView) details.findViewById(R.id.tagetStoreNameTextView)).getText().toString());
        return details;
    }

    /** Picks Visit Remarks from the details dialog's menu and returns the visit dialog. */
    private Dialog visitRemarks(DashboardActivity dashboard, Dialog details) {
        details.findViewById(R.id.exploreVendorMenuImageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View item = null;
        // The store menu opens as a popup in its own window, not inside the dialog, so its item is
        // searched for among every window the WindowManager holds.
        ShadowWindowManagerImpl windows = Shadow.extract(dashboard.getWindowManager());
        // The loop keeps the last window holding the item, so a newer popup wins over an older
        // one.
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.visitRemarksTextView) != null) {
                item = window.findViewById(R.id.visitRemarksTextView);
            }
        }
        assertNotNull("no store menu", item);
        item.performClick();
        return nextDialog(details);
    }

    private static Dialog nextDialog(Dialog previous) {
        // Waits for a showing dialog that differs from the previous one; a dialog shown again
        // would not count.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        Dialog next = ShadowDialog.getLatestDialog();
        assertTrue("no new dialog", next != previous && next.isShowing());
        return next;
    }

    /**
     * Finds a card by its name text among laid-out children only, so it returns null while the
     * list is empty, uninflated or the card is off screen.
     */
    private static View storeCard(DashboardActivity dashboard, String name) {
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView storeName = list.getChildAt(i).findViewById(R.id.targetStoreNameTextView);
            if (storeName != null && name.equals(storeName.getText().toString())) {
                // Returns the holder layout inside the row, the view tapStore sends its click to.
                return list.getChildAt(i).findViewById(R.id.targetStoreHolderLayout);
            }
        }
        return null;
    }

    /**
     * Reads every visit row fresh on each call; checked exceptions become AssertionError so the
     * method can sit inside waitFor lambdas.
     */
    private static List<VisitHistoryData> visits() {
        try {
            return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getVisitHistoryDao().getallVisitHistoryData();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the scheduled reminder job as JobScheduler would once its period comes round, until it tells it is over. */
    private static void runReminderJob() {
        // onStartJob returning true means the job keeps working after it returns, so the test then
        // waits for it to call jobFinished.
        ReminderJobService service = Robolectric.buildService(ReminderJobService.class).create().get();
        assertTrue(service.onStartJob(null));
        TestSupport.waitFor(() -> shadowOf(service).getIsJobFinished());
        assertTrue("the reminder job did not finish", shadowOf(service).getIsJobFinished());
    }

    /** Starts the timer-driven reminder service as DashboardActivity does below Lollipop; it polls after 1 s. */
    private static void startReminderService() {
        // Flags 0 and start id 1 are what the system would pass for a first plain start.
        Robolectric.buildService(ReminderService.class, new Intent(RuntimeEnvironment.getApplication(), ReminderService.class))
                .create().startCommand(0, 1);
    }

    /**
     * Spends wall-clock time through waitFor, so the main looper keeps running throughout instead
     * of the thread just sleeping.
     */
    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        TestSupport.waitFor(() -> System.currentTimeMillis() >= end);
    }
}
