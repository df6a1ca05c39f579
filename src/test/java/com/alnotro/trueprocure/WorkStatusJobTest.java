/*
 * Checks the dashboard's day work-status menu: a chosen status is stored, posted to the backend
 * and marked synced, a second attempt on the same day is refused with a toast, and the Others
 * status needs typed text. setUp logs in with a GPS fix before each test. openStatusDialog clears
 * Robolectric's dialog and toast records before clicking the menu item, so the wait that follows
 * sees only what that click produced: either the status dialog or a refusal toast.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.daocontroller.WorkStatusDao;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendServer;

/** The day's work status remarks (action_remarks, ExceptionDialog). */
@RunWith(RobolectricTestRunner.class)
public class WorkStatusJobTest {

    private BackendServer backend;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        TestSupport.giveLocationFix(12.97, 77.59);
        dashboard = TestSupport.configured(backend);
        // Waits for the location so the posted status carries the fix's latitude.
        TestSupport.waitFor(() -> dashboard.getLocationData() != null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private AlertDialog openStatusDialog() {
        ShadowDialog.reset();
        ShadowToast.reset();
        shadowOf(dashboard).clickMenuItem(R.id.action_remarks);
        // Either outcome ends the wait: a dialog when a status can still be submitted, a toast
        // when today's was already sent.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                || ShadowToast.getLatestToast() != null);
        // Null tells the caller that only a toast appeared.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private void choose(AlertDialog dialog, String status) {
        Spinner spinner = dialog.findViewById(R.id.exceptionStatusSpinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Without a break, the last matching item wins; with no match the selection is left
            // unchanged.
            if (spinner.getItemAtPosition(i).equals(status)) {
                spinner.setSelection(i);
            }
        }
        // The condition is already true, so waitFor skips its loop and idles the main looper once,
        // letting the spinner's selection listener run.
        TestSupport.waitFor(() -> true);
    }

    private WorkStatusDao workStatuses() throws Exception {
        return DatabaseHelper.getInstance(dashboard).getWorkStatusDao();
    }

    @Test
    public void statusIsPostedStoredSyncedAndOnlyOnceADay() throws Exception {
        AlertDialog dialog = openStatusDialog();
        choose(dialog, "Market visit");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !dialog.isShowing());

        assertEquals("successfully submit status", ShadowToast.getTextOfLatestToast());
        assertEquals(1, workStatuses().getallWorkStatusData().size());
        assertEquals("Market visit", workStatuses().getallWorkStatusData().get(0).getStatus());
        // An empty unsynced list means the row was marked synced after the post succeeded.
        assertTrue(workStatuses().getUnsyncStatusData().isEmpty());
        // Takes the first body posted to this path and reads its nested status object.
        JsonObject posted = backend.received("api/v2/user_work_statuses").get(0).getAsJsonObject("user_work_statuses");
        assertEquals("Market visit", posted.get("work_status").getAsString());
        assertEquals(12.97, posted.get("latitude").getAsDouble(), 1e-9);

        ShadowToast.reset();
        // The same day's second attempt opens no dialog, so openStatusDialog returns null.
        assertEquals(null, openStatusDialog());
        assertEquals("Today's status already submitted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void othersNeedsText() throws Exception {
        AlertDialog dialog = openStatusDialog();
        // Submitting with nothing chosen must show the selection toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("please select your status", ShadowToast.getTextOfLatestToast());

        choose(dialog, "Others");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("please provide your status", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the dialog open and stores nothing, so the positive button does
        // not dismiss it on invalid input.
        assertTrue(dialog.isShowing());
        assertTrue(workStatuses().getallWorkStatusData().isEmpty());

        ((EditText) dialog.findViewById(R.id.exceptionStatusEditText)).setText("Supplier meeting");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !dialog.isShowing());
        // The typed text is stored as the row's remarks.
        assertEquals("Supplier meeting", workStatuses().getallWorkStatusData().get(0).getRemarks());
    }
}
