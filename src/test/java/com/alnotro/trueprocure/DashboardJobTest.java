/*
 * Robolectric tests cover the dashboard's store list, vendor search, store details dialog,
 * location updates and refresh, run against a stub server whose data the tests edit before
 * TestSupport.configured loads it. rows() measures and lays out the list and renders each row as
 * name, date and markers. expectedRows rebuilds the same strings from the data's vendors and day
 * offsets for a date range, so the assertions follow the real current date. setUp grants location
 * permissions and enables GPS on the shadow LocationManager; tearDown stops the server.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.asynctask.SaveVendorAsynctask;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.alnotro.trueprocure.view.MaterialSearchView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import stubs.BackendServer;

/** The dashboard's store list, vendor search, store details with the location fix, and refresh. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobTest {

    /** The sales person's fix: the unit's own coordinates in the data file. */
    private static final double LATITUDE = 12.9716;
    private static final double LONGITUDE = 77.5946;

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // Grants both location permissions and enables GPS so the dashboard may request updates;
        // fixes then arrive through TestSupport.giveLocationFix or simulateLocation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void storeListShowsTheVisitsOfTheChosenPeriod() throws Exception {
        // The week runs from the unit's week_start_day (Monday) to Sunday, cut at the month's ends.
        LocalDate today = LocalDate.now();
        // Walks back to Monday, or stops at the 1st, and forward to Sunday, or stops at the
        // month's last day; for a Wednesday the 2nd, the week runs from Tuesday the 1st to Sunday
        // the 6th.
        LocalDate weekStart = today;
        while (weekStart.getDayOfWeek() != DayOfWeek.MONDAY && weekStart.getDayOfMonth() != 1) {
            weekStart = weekStart.minusDays(1);
        }
        LocalDate weekEnd = today;
        while (weekEnd.getDayOfWeek() != DayOfWeek.SUNDAY && weekEnd.getDayOfMonth() != today.lengthOfMonth()) {
            weekEnd = weekEnd.plusDays(1);
        }
        // One more vendor: once this month outside this week, and once next month.
        LocalDate monthOnly = weekStart.getDayOfMonth() > 1 ? weekStart.withDayOfMonth(1) : weekEnd.plusDays(1);
        backend.data().getAsJsonArray("vendors").add(vendor(105, "Hilltop Spices",
                (int) (monthOnly.toEpochDay() - today.toEpochDay()), 40));
        DashboardActivity dashboard = TestSupport.configured(backend);
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);

        List<String> todayRows = expectedRows(today, today);
        // The default filter shows today; these rows are computed before any local vendor exists.
        TestSupport.waitFor(() -> todayRows.equals(rows(list)));
        assertEquals(Arrays.asList("Green Leaf Traders " + today, "Sunrise Fruits " + today), rows(list));
        assertEquals("Asha Rao", text(dashboard, R.id.salesmanNameTextView));
        assertEquals(TestSupport.EMAIL, text(dashboard, R.id.salesmanEmailTextView));
        assertEquals("0.0 %", text(dashboard, R.id.salesmanTargetTextView));

        // A customer added on the device (not synced yet) and one saved as a duplicate, both for today.
        saveLocalVendor(null, "New Corner Shop", 0);
        saveLocalVendor(150, "Twin Traders", 2);
        // Local rows are passed in display order; expectedRows keys them after today's server
        // rows.
        String[] localRows = {"Twin Traders " + today + " [duplicate]", "New Corner Shop " + today + " [unsynced]"};

        Spinner filter = dashboard.findViewById(R.id.targetFilterSpinner);
        // Filter position 1 is the week, 2 the month and 0 today.
        filter.setSelection(1);
        List<String> weekRows = expectedRows(weekStart, weekEnd, localRows);
        TestSupport.waitFor(() -> weekRows.equals(rows(list)));
        assertEquals(weekRows, rows(list));
        assertFalse(weekRows.contains("Hilltop Spices " + monthOnly + " [not today]"));

        filter.setSelection(2);
        List<String> monthRows = expectedRows(today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth()), localRows);
        TestSupport.waitFor(() -> monthRows.equals(rows(list)));
        assertEquals(monthRows, rows(list));
        assertTrue(monthRows.contains("Hilltop Spices " + monthOnly + " [not today]"));

        filter.setSelection(0);
        List<String> todayWithLocal = expectedRows(today, today, localRows);
        TestSupport.waitFor(() -> todayWithLocal.equals(rows(list)));
        // Two server visits today plus the two local vendors.
        assertEquals(4, rows(list).size());
        assertEquals(todayWithLocal, rows(list));
    }

    @Test
    public void searchPickOpensThatVendorsDetails() throws Exception {
        // Offset 1 puts Sunny Side Stores on tomorrow's plan only.
        backend.data().getAsJsonArray("vendors").add(vendor(104, "Sunny Side Stores", 1));
        // Two more for today ahead of Riverside Mart put its today on the second PJP page.
        backend.data().getAsJsonArray("vendors").add(vendor(105, "Maple Grocers", 0));
        backend.data().getAsJsonArray("vendors").add(vendor(106, "Orchard Mart", 0));
        backend.data().getAsJsonArray("vendors").add(vendor(107, "Riverside Mart", -2, 0));
        TestSupport.giveLocationFix(LATITUDE, LONGITUDE);
        DashboardActivity dashboard = TestSupport.configured(backend);
        MaterialSearchView search = dashboard.findViewById(R.id.search_view);
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        ListView suggestions = search.findViewById(R.id.suggestion_list);
        // The first EditText found depth-first in the search view is taken as the query field.
        EditText query = first(search, EditText.class);

        assertTrue(toolbar.getMenu().findItem(R.id.action_search).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertTrue(search.isSearchOpen());
        assertEquals(View.GONE, dashboard.findViewById(R.id.fragmentContainer).getVisibility());

        // "s" is expected to keep only Sunrise Fruits and Sunny Side Stores, not names that merely
        // contain an s, such as Maple Grocers; "SS" shows that case does not matter.
        query.setText("s");
        TestSupport.waitFor(() -> suggestions(suggestions).size() == 2);
        assertEquals(Arrays.asList("Sunrise Fruits", "Sunny Side Stores"), suggestions(suggestions));
        query.setText("SS");
        TestSupport.waitFor(() -> suggestions(suggestions).size() == 1);
        assertEquals(Collections.singletonList("Sunny Side Stores"), suggestions(suggestions));

        // Sunny Side Stores is on tomorrow's plan only: its details carry the assignment alert.
        query.setText("s");
        TestSupport.waitFor(() -> suggestions(suggestions).size() == 2);
        // Position 1 of the two suggestions is Sunny Side Stores.
        shadowOf(suggestions).performItemClick(1);
        AlertDialog details = detailsDialog("Sunny Side Stores");
        assertFalse(search.isSearchOpen());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.fragmentContainer).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.assignmentAlertTextView).getVisibility());
        // Every vendor built by vendor() has the address "3 Hill Road".
        assertEquals("3 Hill Road", text(details, R.id.storeAddressTextView));
        details.findViewById(R.id.dismissDialogButton).performClick();
        assertFalse(details.isShowing());

        // Sunrise Fruits is on today's plan: no alert.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        query.setText("sf");
        TestSupport.waitFor(() -> suggestions(suggestions).equals(Collections.singletonList("Sunrise Fruits")));
        shadowOf(suggestions).performItemClick(0);
        details = detailsDialog("Sunrise Fruits");
        assertEquals(View.GONE, details.findViewById(R.id.assignmentAlertTextView).getVisibility());
        assertEquals("4 Station Street", text(details, R.id.storeAddressTextView));
        details.findViewById(R.id.dismissDialogButton).performClick();

        // Riverside Mart is on today's plan and two days ago's, whose day is stored first: today's counts.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        query.setText("rm");
        TestSupport.waitFor(() -> suggestions(suggestions).equals(Collections.singletonList("Riverside Mart")));
        shadowOf(suggestions).performItemClick(0);
        details = detailsDialog("Riverside Mart");
        assertEquals(View.GONE, details.findViewById(R.id.assignmentAlertTextView).getVisibility());
    }

    @Test
    public void locationUpdatesEndWhenTheDashboardStops() throws Exception {
        TestSupport.configured(backend);
        // Counts the listeners of the first dashboard; a second activity must add some, and
        // stopping it must bring the count back.
        int before = shadowOf(locationManager()).getLocationUpdateListeners().size();
        ActivityController<DashboardActivity> second = Robolectric.buildActivity(DashboardActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().size() > before);

        second.pause().stop();
        assertEquals(before, shadowOf(locationManager()).getLocationUpdateListeners().size());
    }

    @Test
    public void storeDetailsWaitForALocationFix() throws Exception {
        // No fix is given in this test, so the dashboard starts without a location.
        DashboardActivity dashboard = TestSupport.configured(backend);
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        TextView locationAlert = dashboard.findViewById(R.id.locationAlertTextView);
        // Waits for both the two rows and the alert's text, so the no-fix state is fully shown.
        TestSupport.waitFor(() -> rows(list).size() == 2 && locationAlert.getText().length() > 0);

        // No fix yet: the alert says so and a card tap opens nothing.
        assertEquals(View.VISIBLE, locationAlert.getVisibility());
        assertEquals("Retrieving your location", locationAlert.getText().toString());
        ShadowToast.reset();
        tap(list.getChildAt(0));
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("unable to get location!!", ShadowToast.getTextOfLatestToast());
        // The tap opens no details dialog while there is no fix.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        shadowOf(locationManager()).simulateLocation(fix());
        TestSupport.waitFor(() -> locationAlert.getVisibility() == View.GONE);
        assertEquals(View.GONE, locationAlert.getVisibility());

        tap(list.getChildAt(0));
        AlertDialog details = detailsDialog("Green Leaf Traders");
        // 12.9720,77.5950 lies about 62 m from the fix.
        assertEquals("0.062 KM (APPROX)", text(details, R.id.tagetStoreDistanceTextView));
        assertEquals("12 Market Road", text(details, R.id.storeAddressTextView));
        // The salesman's line prints the fix's latitude and longitude as doubles.
        assertEquals("Your Location(" + LATITUDE + "," + LONGITUDE + ")", text(details, R.id.salesmanAddressTextView));
        assertEquals("9876500001", text(details, R.id.storeContactTextView));
        assertEquals(View.GONE, details.findViewById(R.id.assignmentAlertTextView).getVisibility());
        ImageView map = details.findViewById(R.id.storeLocationMapImageView);
        // Waits until the map image is set to FIT_XY before checking that it has a drawable.
        TestSupport.waitFor(() -> map.getScaleType() == ImageView.ScaleType.FIT_XY);
        assertNotNull(map.getDrawable());
        assertEquals(ImageView.ScaleType.FIT_XY, map.getScaleType());

        details.findViewById(R.id.storeContactTextView).performClick();
        // Tapping the contact number starts an ACTION_VIEW intent on a tel: URI.
        Intent dial = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:9876500001", dial.getDataString());
    }

    @Test
    public void refreshDownloadsAgainAndReloadsTheList() throws Exception {
        DashboardActivity dashboard = TestSupport.configured(backend);
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        DatabaseHelper database = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        LocalDate today = LocalDate.now();
        saveLocalVendor(null, "New Corner Shop", 0);
        // One unsynced vendor makes refresh ask before it discards local data.
        assertEquals(1, database.getVendorDaoController().getallUnsyncVendor().size());

        // The server's plan changes: four new vendors today, one also in 40 days (nine visits: today's
        // six fill page one and open page two), one question less and the unit moved.
        backend.data().getAsJsonArray("vendors").add(vendor(104, "Lakeside Dairy", 0, 40));
        backend.data().getAsJsonArray("vendors").add(vendor(105, "Maple Grocers", 0));
        backend.data().getAsJsonArray("vendors").add(vendor(106, "Orchard Mart", 0));
        backend.data().getAsJsonArray("vendors").add(vendor(107, "Riverside Mart", 0));
        JsonArray questions = backend.data().getAsJsonArray("questions");
        // Removes the last question; the test later expects the question table to match the
        // shortened list.
        questions.remove(questions.size() - 1);
        backend.data().getAsJsonArray("units").get(0).getAsJsonObject().addProperty("latitude", "12.9800");

        toolbar.getMenu().performIdentifierAction(R.id.action_Refresh, 0);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog syncAlert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Seems like you may lose some unsync data !Do you want to continue ?",
                text(syncAlert, android.R.id.message));
        // Confirming the alert goes on with the download.
        syncAlert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        List<String> refreshed = expectedRows(today, today);
        // Green Leaf Traders, Sunrise Fruits and the four new vendors; the local vendor is gone
        // after the refresh.
        assertEquals(6, refreshed.size());
        TestSupport.waitFor(() -> refreshed.equals(rows(list)));
        assertEquals(refreshed, rows(list));
        assertTrue(database.getVendorDaoController().getallUnsyncVendor().isEmpty());
        // Finds today's day record by the range from today's midnight to tomorrow's, then counts
        // the vendors linked to it.
        assertEquals(6, database.getDayVendorDao().lookupVendorForDay(
                database.getAvailableDayDao().getDayUsingDate(dayStart(today), dayStart(today.plusDays(1))).get(0)).size());
        // Only Lakeside Dairy has the 40-day offset, so one day record exists in that range.
        assertEquals(1, database.getAvailableDayDao().getDayUsingDate(dayStart(today.plusDays(40)),
                dayStart(today.plusDays(41))).size());
        assertEquals(questions.size(), database.getQuestionDao().getallData().size());
        // The unit's new latitude reaches outlet 1, stored as the same string.
        assertEquals("12.9800", database.getmOutletDaoController().getOutletDetail(1).getLatitude());

        // Nothing unsynced now, so no alert; with no vendor on the plan the list says so.
        for (JsonElement vendor : backend.data().getAsJsonArray("vendors")) {
            // Empty offsets take every vendor off the plan, so the reload leaves only the
            // empty-state row.
            vendor.getAsJsonObject().add("day_offsets", new JsonArray());
        }
        toolbar.getMenu().performIdentifierAction(R.id.action_Refresh, 0);
        TestSupport.waitFor(() -> rows(list).equals(Collections.singletonList("Targets not available")));
        assertEquals(Collections.singletonList("Targets not available"), rows(list));
        // Nothing is unsynced now, so no alert is showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The list ignores a card tap within 2 s of the last one (the clock starts near 0 here). */
    private static void tap(View card) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        card.performClick();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LATITUDE);
        location.setLongitude(LONGITUDE);
        // Stamps the fix with the current wall-clock time.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** A vendor of the data file's shape, on the plan for today plus each offset. */
    private static JsonObject vendor(int id, String name, int... dayOffsets) {
        JsonObject vendor = new JsonObject();
        vendor.addProperty("vendor_id", id);
        vendor.addProperty("name", name);
        vendor.addProperty("latitude", "12.9750");
        vendor.addProperty("longitude", "77.5990");
        vendor.addProperty("unit_id", 1);
        vendor.addProperty("user_id", 1);
        vendor.addProperty("address", "3 Hill Road");
        // The phone is the id appended to a fixed prefix, e.g. 104 gives 98765000104.
        vendor.addProperty("phone", "98765000" + id);
        vendor.add("vendor_products", new JsonArray());
        JsonArray offsets = new JsonArray();
        // Each offset is days from today; with no offsets the vendor is on no day of the plan.
        for (int offset : dayOffsets) {
            offsets.add(offset);
        }
        vendor.add("day_offsets", offsets);
        return vendor;
    }

    /** Saves a vendor for today as the app does: type 0 is a new, unsynced one; type 2 a duplicate. */
    private static void saveLocalVendor(Integer id, String name, int type) {
        Vendors vendor = new Vendors();
        vendor.setVendorId(id);
        vendor.setVendorName(name);
        // A one-element array lets the anonymous listener set the flag; onError leaves it false,
        // so the assertion after the wait fails.
        final boolean[] saved = new boolean[1];
        new SaveVendorAsynctask(RuntimeEnvironment.getApplication(), vendor, type, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String result) {
                saved[0] = true;
            }

            @Override
            public void onError(int code, String message) {
            }
        }).execute();
        TestSupport.waitFor(() -> saved[0]);
        assertTrue(saved[0]);
    }

    /**
     * The rows the user should see from `from` to `to`: the data file's visits by date, then vendor id,
     * with today's local rows after today's server rows.
     */
    private List<String> expectedRows(LocalDate from, LocalDate to, String... localRowsToday) {
        LocalDate today = LocalDate.now();
        // A TreeMap keyed by ISO date plus an eight-digit zero-padded id sorts by date, then id;
        // for example, id 7 becomes 00000007 and sorts before 00000101, where plain digits would
        // not.
        TreeMap<String, String> rows = new TreeMap<>();
        for (JsonElement element : backend.data().getAsJsonArray("vendors")) {
            JsonObject vendor = element.getAsJsonObject();
            for (JsonElement offset : vendor.getAsJsonArray("day_offsets")) {
                LocalDate date = today.plusDays(offset.getAsLong());
                if (!date.isBefore(from) && !date.isAfter(to)) {
                    // A vendor listed twice for the same date keeps a single row, the later one.
                    rows.put(date + String.format("%08d", vendor.get("vendor_id").getAsInt()),
                            vendor.get("name").getAsString() + " " + date + (date.equals(today) ? "" : " [not today]"));
                }
            }
        }
        for (int i = 0; i < localRowsToday.length; i++) {
            // Local keys are today plus "90", "91" and so on; 9 sorts after the leading 0 of each
            // padded id, so local rows follow today's server rows and stay in the order passed.
            rows.put(today + "9" + i, localRowsToday[i]);
        }
        return new ArrayList<>(rows.values());
    }

    /** What each row of the store list shows: name, assigned date and its markers. */
    private static List<String> rows(RecyclerView list) {
        // Laying the list out 20000 px tall lets every row become a child, so getChildAt sees them
        // all.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.targetStoreNameTextView);
            // A row without a name view is the empty-state row, or, when it has no empty text
            // either, the loading row.
            if (name == null) {
                TextView empty = row.findViewById(R.id.emptyListTextView);
                rows.add(empty == null ? "(loading)" : empty.getText().toString());
                continue;
            }
            // The markers follow from which status, sync and duplicate views are visible.
            rows.add(name.getText() + " " + ((TextView) row.findViewById(R.id.tagetDayTextView)).getText()
                    + (shown(row, R.id.tagetStatusTextView) ? " [not today]" : "")
                    + (shown(row, R.id.resourceSyncImageView) ? " [unsynced]" : "")
                    + (shown(row, R.id.resourceDuplicateImageView) ? " [duplicate]" : ""));
        }
        return rows;
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<String> suggestions(ListView suggestions) {
        List<String> items = new ArrayList<>();
        ListAdapter adapter = suggestions.getAdapter();
        // A hidden suggestion list counts as empty, even if its adapter still holds items.
        if (adapter != null && suggestions.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < adapter.getCount(); i++) {
                items.add(String.valueOf(adapter.getItem(i)));
            }
        }
        return items;
    }

    /** Waits for the store details dialog of the named vendor. */
    private static AlertDialog detailsDialog(String vendorName) {
        TestSupport.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Polls until the latest dialog is a showing AlertDialog whose name field holds the
            // vendor's name.
            return dialog instanceof AlertDialog && dialog.isShowing()
                    && dialog.findViewById(R.id.tagetStoreNameTextView) != null
                    && vendorName.equals(text(dialog, R.id.tagetStoreNameTextView));
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(vendorName, text(dialog, R.id.tagetStoreNameTextView));
        return dialog;
    }

    private static String text(DashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Date dayStart(LocalDate date) {
        // Midnight of the date in the default time zone, the form the day table is queried with.
        return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Searches depth-first, checking a view before its children, and returns null if none
        // matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
