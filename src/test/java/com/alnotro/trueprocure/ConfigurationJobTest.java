/*
 * Drives ConfigurationActivity's download of the unit's set-up from a stub backend, then checks
 * the stored preferences, the table counts and the planned days. The stub's JSON is edited in
 * place before a run to shape each case: a changed set-up for Reconfigure, paged products and
 * vendors, a menu card the server cannot find (for Retry), and a stale token (for the expired
 * session). The pjp helper renders stored days and their vendor links as text such as "[today: 101
 * 102, +2: 101]", and it also fails if any link points to a day that was not saved.
 * loggedInConfiguration reaches the activity through the real login screen.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnotro.trueprocure.activity.ConfigurationActivity;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.activity.UserCredentialActivity;
import com.alnotro.trueprocure.model.AvailableDateData;
import com.alnotro.trueprocure.model.AvailableDateVendorData;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.BackendServer;

/** The set-up download of ConfigurationActivity, its Retry, the expired session and Reconfigure. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationJobTest {

    /**
     * A new backend is started for each test, so edits made to its data by one test do not carry
     * over to the next.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void downloadStoresTheSetUpAndReconfigureRunsItAgain() throws Exception {
        // Runs the whole first-time download against the unchanged stub data.
        DashboardActivity dashboard = TestSupport.configured(backend);

        SharedPreferenceController preferences = TestSupport.preferences();
        assertEquals(1, preferences.getInt("scm_menucard_id"));
        assertTrue(preferences.getBoolean("IS_SCM_BRANCHDETAILCONFIGURED"));
        assertTrue(preferences.getBoolean("scm_module"));
        assertTrue(preferences.getBoolean("scm_contract_remarks"));
        assertEquals("INR", preferences.getString("scm_currency"));
        assertEquals("Monday", preferences.getString("scm_start_day"));
        DatabaseHelper db = db();
        assertNotNull(db.getmOutletDaoController().getOutletDetail(1));
        assertEquals(1, db.getSectionDaoController().getcount());
        assertEquals(1, db.getMenuDaoController().getcount());
        assertEquals(2, db.getTaxGroupDaoController().getcount());
        assertEquals(4, db.getTaxClassDaoController().getcount());
        assertEquals(4, db.getTaxClassGroupDaoController().getcount());
        assertEquals(4, db.getDayToDayStatusDao().getcount());
        assertEquals(2, db.getStoreDaoController().getcount());
        assertEquals(4, db.getQuestionDao().getcount());
        assertEquals(8, db.getOptionsDao().getcount());
        assertEquals(3, db.getCategoryDaoController().getcount());
        assertEquals(7, db.getProductDaoController().getcount());
        assertEquals(7, db.getProductTaxGroupDaoController().getcount());
        assertEquals(3, db.getVendorDaoController().getcount());
        assertEquals(3, db.getVendorProductDao().getcount());
        // Vendors 101 and 102 are planned today, 103 tomorrow, and 101 again in two days.
        assertEquals("[today: 101 102, +1: 103, +2: 101]", pjp(db));

        // Reconfigure (YES) downloads the changed set-up afresh.
        setConfiguration("negotiation_remarks", "disabled");
        // Dropping the second store takes the store count from 2 to 1.
        unit().getAsJsonArray("stores").remove(1);
        // Without day_offsets, vendor 103 is no longer stored (3 vendors become 2) and its +1 day
        // disappears.
        vendor(103).remove("day_offsets");
        shadowOf(dashboard).clickMenuItem(R.id.action_configuration);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // YES on the Reconfigure dialog starts ConfigurationActivity with OUTLET_KEY set to
        // RECONFIGURE.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent reconfigure = TestSupport.nextStarted(dashboard);
        assertEquals("RECONFIGURE", reconfigure.getStringExtra("OUTLET_KEY"));
        Activity configuration = TestSupport.open(reconfigure);
        assertTrue(configuration instanceof ConfigurationActivity);
        // The download must finish by starting the dashboard again.
        assertTrue(TestSupport.open(TestSupport.nextStarted(configuration)) instanceof DashboardActivity);

        assertTrue(preferences.getBoolean("IS_SCM_BRANCHDETAILCONFIGURED"));
        assertFalse(preferences.getBoolean("scm_contract_remarks"));
        // Counts reflect the edited data, not the first download added to it, so each step
        // replaces its rows.
        assertEquals(1, db.getStoreDaoController().getcount());
        assertEquals(4, db.getQuestionDao().getcount());
        assertEquals(7, db.getProductDaoController().getcount());
        assertEquals(2, db.getVendorDaoController().getcount());
        assertEquals("[today: 101 102, +2: 101]", pjp(db));
    }

    /**
     * Two pages of products (200 a page; the added ones have no tax group) and of vendor PJP (5 a page,
     * today's vendors spread over both); no configurations and a unit without other_details.
     */
    @Test
    public void pagedDownloadLinksEveryVendorToItsSavedDay() throws Exception {
        // An empty configurations list and a unit without other_details still complete set-up; the
        // start day then reads Sunday instead of Monday.
        backend.data().add("configurations", new JsonArray());
        unit().remove("other_details");
        JsonArray products = backend.data().getAsJsonArray("menu_cards").get(0).getAsJsonObject().getAsJsonArray("products");
        JsonObject product = products.get(0).getAsJsonObject();
        // Copies are added from the next free id up to 205; with the stub's 7 products that adds
        // 198 copies. With 200 a page, this needs two pages.
        for (int id = products.size() + 1; id <= 205; id++) {
            JsonObject copy = product.deepCopy();
            copy.addProperty("id", id);
            copy.addProperty("product_id", 600 + id);
            copy.addProperty("product_name", "Item " + id);
            // The copies have no tax group, so the product-tax-group count stays at 7.
            copy.remove("tax_group_id");
            products.add(copy);
        }
        // Four copies of vendor 102, which is planned today, take the vendors from 3 to 7, so
        // today's links span both 5-vendor pages.
        for (int id = 201; id <= 204; id++) {
            JsonObject copy = vendor(102).deepCopy();
            copy.addProperty("vendor_id", id);
            copy.addProperty("name", "Vendor " + id);
            copy.addProperty("phone", "90000" + id);
            copy.add("vendor_products", new JsonArray());
            backend.data().getAsJsonArray("vendors").add(copy);
        }

        TestSupport.configured(backend);

        DatabaseHelper db = db();
        assertEquals(205, db.getProductDaoController().getcount());
        assertEquals(7, db.getProductTaxGroupDaoController().getcount());
        assertEquals(7, db.getVendorDaoController().getcount());
        // All six of today's vendors are linked to the one saved day, whichever page they arrived
        // on.
        assertEquals("[today: 101 102 201 202 203 204, +1: 103, +2: 101]", pjp(db));
        assertEquals("Sunday", TestSupport.preferences().getString("scm_start_day"));
        assertTrue(TestSupport.preferences().getBoolean("IS_SCM_BRANCHDETAILCONFIGURED"));
    }

    @Test
    public void retryResumesTheFailedStep() throws Exception {
        JsonObject menuCard = backend.data().getAsJsonArray("menu_cards").get(0).getAsJsonObject();
        // A menu card id the stub does not know makes the product step fail after the question
        // step has already stored its rows.
        menuCard.addProperty("id", 99);
        ConfigurationActivity configuration = loggedInConfiguration(null);
        Button retry = configuration.findViewById(R.id.reloadButton);
        TestSupport.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("Retry", retry.getText().toString());
        assertEquals("the requested resource is no longer available",
                ((TextView) configuration.findViewById(R.id.errorMsgTextView)).getText().toString());
        // 4 questions saved and 0 products shows the download stopped exactly at the product step.
        assertEquals(4, db().getQuestionDao().getcount());
        assertEquals(0, db().getProductDaoController().getcount());

        // The earlier steps are not run again: questions emptied now would empty the table.
        menuCard.addProperty("id", 1);
        // Restoring id 1 lets the product step succeed on Retry.
        backend.data().add("questions", new JsonArray());
        retry.performClick();
        assertTrue(TestSupport.open(TestSupport.nextStarted(configuration)) instanceof DashboardActivity);
        // Still 4 questions, so Retry did not run the question step again.
        assertEquals(4, db().getQuestionDao().getcount());
        assertEquals(7, db().getProductDaoController().getcount());
        assertEquals("[today: 101 102, +1: 103, +2: 101]", pjp(db()));
        assertTrue(TestSupport.preferences().getBoolean("IS_SCM_BRANCHDETAILCONFIGURED"));
    }

    @Test
    public void expiredSessionOffersLogInWhichLogsOut() throws Exception {
        // The stale token replaces the real one before the configuration screen makes its first
        // request.
        ConfigurationActivity configuration = loggedInConfiguration("expired-token");
        Button button = configuration.findViewById(R.id.reloadButton);
        TestSupport.waitFor(() -> button.getVisibility() == View.VISIBLE);
        // On an expired session the reload button turns into LOG IN, with the session message.
        assertEquals("LOG IN", button.getText().toString());
        assertEquals("oops!session expired.please login",
                ((TextView) configuration.findViewById(R.id.errorMsgTextView)).getText().toString());

        // Pressing it logs out on the server, clears both flags, finishes this screen and starts
        // the credential activity.
        button.performClick();
        Intent login = TestSupport.nextStarted(configuration);
        assertEquals(UserCredentialActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(configuration.isFinishing());
        assertFalse(backend.received("api/v2/users/logout").isEmpty());
        assertFalse(TestSupport.preferences().getBoolean("IS_SCM_LOGGEDIN"));
        assertFalse(TestSupport.preferences().getBoolean("IS_SCM_BRANCHDETAILCONFIGURED"));
    }

    /** Logs in through the login screen and opens the ConfigurationActivity it starts (with a stale token if given). */
    private ConfigurationActivity loggedInConfiguration(String staleToken) throws Exception {
        // TestSupport.passedLicenceCheck prepares the state against this backend before the
        // credential screen is built.
        TestSupport.passedLicenceCheck(backend);
        UserCredentialActivity credentials = Robolectric.buildActivity(UserCredentialActivity.class).setup().get();
        ((EditText) credentials.findViewById(R.id.userNameEditText)).setText(TestSupport.EMAIL);
        ((EditText) credentials.findViewById(R.id.userPasswordEditText)).setText(TestSupport.PASSWORD);
        credentials.findViewById(R.id.userLoginButton).performClick();
        // The started intent is taken before opening, so a stale token can be written in between
        // and be the one the configuration screen sends.
        Intent next = TestSupport.nextStarted(credentials);
        if (staleToken != null) {
            TestSupport.preferences().addOrUpdateString("scm_auth_token", staleToken);
        }
        return (ConfigurationActivity) TestSupport.open(next);
    }

    /** The stored days in date order, each with its linked vendor ids, e.g. "[today: 101 102, +2: 101]". */
    private static String pjp(DatabaseHelper db) throws Exception {
        // Ids of every stored day, used after the loop to check that no link points to an unsaved
        // day.
        Set<Integer> dayIds = new HashSet<>();
        List<String> days = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and parsing today strips the time, giving local midnight.
        long today = format.parse(format.format(new Date())).getTime();
        List<AvailableDateData> all = db.getAvailableDayDao().getallDay();
        all.sort((a, b) -> a.getDate().compareTo(b.getDate()));
        for (AvailableDateData day : all) {
            dayIds.add(day.getId());
            // Milliseconds are divided by one day and rounded, so 23- or 25-hour days still count
            // as one; a day 172800000 ms ahead prints as "+2:".
            long offset = Math.round((format.parse(day.getDateString()).getTime() - today) / 86400000.0);
            StringBuilder text = new StringBuilder(offset == 0 ? "today:" : "+" + offset + ":");
            List<Integer> vendorIds = new ArrayList<>();
            // Every link is scanned for each day, and links without a day are skipped here and
            // caught by the check below.
            for (AvailableDateVendorData link : db.getDayVendorDao().getallData()) {
                if (link.getDayData() != null && day.getId().equals(link.getDayData().getId())) {
                    vendorIds.add(link.getVendor().getVendorId());
                }
            }
            // Sorted so the output does not depend on database order.
            vendorIds.sort(null);
            for (Integer id : vendorIds) {
                text.append(' ').append(id);
            }
            days.add(text.toString());
        }
        // Fails, naming the link's id, if any day_vendor row links no day or a day that is not
        // stored.
        for (AvailableDateVendorData link : db.getDayVendorDao().getallData()) {
            assertTrue("day_vendor " + link.getId() + " links no saved day",
                    link.getDayData() != null && dayIds.contains(link.getDayData().getId()));
        }
        // List.toString gives the bracketed, comma-separated form the assertions compare against.
        return days.toString();
    }

    private JsonObject unit() {
        // The stub's first unit; edits to it change what later downloads return.
        return backend.data().getAsJsonArray("units").get(0).getAsJsonObject();
    }

    private JsonObject vendor(int vendorId) {
        // Linear search by vendor_id through the stub's vendors; an unknown id fails the test.
        for (int i = 0; i < backend.data().getAsJsonArray("vendors").size(); i++) {
            JsonObject vendor = backend.data().getAsJsonArray("vendors").get(i).getAsJsonObject();
            if (vendor.get("vendor_id").getAsInt() == vendorId) {
                return vendor;
            }
        }
        throw new AssertionError("no vendor " + vendorId);
    }

    private void setConfiguration(String name, String value) {
        // Sets the value on every entry with that name, and does nothing when no entry has it.
        for (int i = 0; i < backend.data().getAsJsonArray("configurations").size(); i++) {
            JsonObject entry = backend.data().getAsJsonArray("configurations").get(i).getAsJsonObject();
            if (entry.get("name").getAsString().equals(name)) {
                entry.addProperty("value", value);
            }
        }
    }

    private static DatabaseHelper db() {
        // The app's own singleton database, so tests read exactly what the download stored.
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }
}
