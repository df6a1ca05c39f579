/*
 * Robolectric tests that drive the add-customer dialog opened from the dashboard FAB against a
 * BackendServer stub, which each test starts afresh and stops afterwards. The Geocoder is replaced
 * by a shadow, so the address refresh button always yields one fixed street line. Each test fills
 * the dialog and clicks create, then checks three places: the dialog and toast, the request bodies
 * the stub recorded, and the rows the app wrote to its database. The helpers find the showing
 * dialog, fill its five text fields, read field errors, and scroll the store RecyclerView to
 * collect its rows. setUp starts the backend, gives a location fix and configures the dashboard,
 * in that order, then waits for the seeded list to load.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.model.AvailableDateVendorData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.BackendServer;

/** Adding a customer from the store list's FAB (AddVendorDialog). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddCustomerJobTest.StreetGeocoder.class)
public class AddCustomerJobTest {

    /**
     * The dialog puts this line into the address field with a full stop appended, so the
     * assertions compare against GEOCODED_LINE + ".".
     */
    private static final String GEOCODED_LINE = "21 Temple Street, Bengaluru";

    /** The Geocoder the dialog creates on a refresh tap finds one street address. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, GEOCODED_LINE);
            return Collections.singletonList(address);
        }
    }

    /**
     * A new stub is made in each setUp and stopped in tearDown, so its recorded requests and its
     * data belong to one test only.
     */
    private BackendServer backend;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        TestSupport.giveLocationFix(12.9716, 77.5946);
        dashboard = TestSupport.configured(backend);
        // The test goes on only once a location is known and the seeded store "Sunrise Fruits" is
        // in the list, so every test starts from a loaded list.
        TestSupport.waitFor(() -> dashboard.getLocationData() != null && storeNames().contains("Sunrise Fruits"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The address field is left empty and then filled by the refresh button from the shadow
     * geocoder; the GST number is typed separately because fill does not touch it.
     */
    @Test
    public void goodCustomerReachesServerAndList() throws Exception {
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.fab).getVisibility());
        Dialog dialog = openAddCustomer();
        fill(dialog, "Fresh Farm Stores", "9123456780", "9123456781", "", "fresh@example.com");
        ((EditText) dialog.findViewById(R.id.gstnoEditText)).setText("29AAAAA0000A1Z5");
        dialog.findViewById(R.id.addressNavigationImageButton).performClick();
        assertEquals(GEOCODED_LINE + ".", text(dialog, R.id.customerAddressEditText));

        dialog.findViewById(R.id.createCustomerButton).performClick();
        // The new row in the list marks the end of the add. The dialog, toast, posted body and
        // database are checked only after it appears.
        TestSupport.waitFor(() -> storeNames().contains("Fresh Farm Stores"));

        assertFalse(dialog.isShowing());
        assertEquals("vendor detail successfully captured", ShadowToast.getTextOfLatestToast());
        // Exactly one POST went to api/v2/vendors. Its vendor_details hold the typed values, the
        // geocoded address, an empty pan_no and the location fix latitude as the string "12.9716".
        List<JsonObject> posted = backend.received("api/v2/vendors");
        assertEquals(1, posted.size());
        JsonObject details = posted.get(0).getAsJsonObject("vendor_details");
        assertEquals("Fresh Farm Stores", details.get("name").getAsString());
        assertEquals("9123456780", details.get("phone").getAsString());
        assertEquals("9123456781", details.get("address_phone_no").getAsString());
        assertEquals(GEOCODED_LINE + ".", details.get("address").getAsString());
        assertEquals("29AAAAA0000A1Z5", details.get("gst_hash").getAsString());
        assertEquals("", details.get("pan_no").getAsString());
        assertEquals("12.9716", details.get("latitude").getAsString());

        JsonArray serverVendors = backend.data().getAsJsonArray("vendors");
        // The stub appended the new vendor as the last entry of its vendors array. Its vendor_id
        // is the key the local row must be stored under.
        int serverId = serverVendors.get(serverVendors.size() - 1).getAsJsonObject().get("vendor_id").getAsInt();
        Vendors stored = db().getVendorDaoController().getVendorDetail(serverId);
        assertNotNull(stored);
        assertEquals("Fresh Farm Stores", stored.getVendorName());
        // A vendor the server accepted is stored with sync status 1 and no duplicate flag. It is
        // linked to today's day row, and its card hides the sync icon.
        assertEquals(1, stored.getSyncStatus());
        assertFalse(stored.isDupicate());
        assertEquals(today(), linkedDay(serverId));
        assertEquals(View.GONE, storeRow("Fresh Farm Stores").findViewById(R.id.resourceSyncImageView).getVisibility());
    }

    /**
     * Each case makes exactly one field wrong. A name of one space must count as empty,
     * "912340000" has 9 digits, "912" has 3, and "a@example" has no dot after the @.
     */
    @Test
    public void fieldChecksStopTheAdd() throws Exception {
        Dialog dialog = openAddCustomer();
        String[][] cases = {
                // name, contact, alternate, address, email, the layout that shows the error, its text
                {" ", "9123400001", "9123400002", "1 Road", "a@example.com", "vendorNameInputLayout", "Please enter the vendor name"},
                {"Name", "", "9123400002", "1 Road", "a@example.com", "contactInputLayout", "Please enter the contact number"},
                {"Name", "912340000", "9123400002", "1 Road", "a@example.com", "contactInputLayout", "Please enter a valid 10 digit contact number"},
                {"Name", "9123400001", "912", "1 Road", "a@example.com", "shopContactInputLayout", "Please enter a valid 10 digit contact number"},
                {"Name", "9123400001", "9123400002", "", "a@example.com", "addressInputLayout", "Please enter the address"},
                {"Name", "9123400001", "9123400002", "1 Road", "", "emailInputLayout", "Please enter the email id"},
                {"Name", "9123400001", "9123400002", "1 Road", "a@example", "emailInputLayout", "Please enter a valid email id"},
        };
        // The same dialog is reused for every case and fill overwrites all five fields. errorShown
        // asserts that the other layouts show no error, so each click must also clear the previous
        // case's error.
        for (String[] c : cases) {
            fill(dialog, c[0], c[1], c[2], c[3], c[4]);
            dialog.findViewById(R.id.createCustomerButton).performClick();
            // The condition is true from the start, so nothing specific is awaited before the
            // errors are read.
            TestSupport.waitFor(() -> true);
            // The message names the layout and joins every field of the case with "|", so a
            // failure shows which case broke.
            assertEquals(c[5] + " for " + String.join("|", c), c[6], errorShown(dialog, c[5]));
        }

        // Green Leaf Traders' contact number is already stored: refused before any upload, whatever
        // the alternate number is.
        fill(dialog, "Green Leaf Again", "9876500001", "9123400002", "1 Road", "a@example.com");
        dialog.findViewById(R.id.createCustomerButton).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals("customer already exist", ShadowToast.getTextOfLatestToast());

        // The dialog stays open, nothing was posted, and the database still holds the three
        // vendors it started with, so the duplicate number was refused locally.
        assertTrue(dialog.isShowing());
        assertTrue(backend.received("api/v2/vendors").isEmpty());
        assertEquals(3, db().getVendorDaoController().getallVendor().size());
    }

    @Test
    public void numberKnownToServerSavesServersVendorAsDuplicate() throws Exception {
        // This vendor shares its phone with the entry typed below, but it has a different name,
        // address and alternate number. The assertions can therefore tell the server's record from
        // the typed one.
        JsonObject known = new JsonObject();
        known.addProperty("vendor_id", 150);
        known.addProperty("name", "Hilltop Dairy");
        known.addProperty("phone", "9000000004");
        known.addProperty("address_phone_no", "8000000004");
        known.addProperty("address", "3 Hill Road");
        known.addProperty("latitude", "12.9800");
        known.addProperty("longitude", "77.6000");
        known.addProperty("unit_id", 1);
        known.addProperty("user_id", 1);
        known.addProperty("email", "hilltop@example.com");
        known.add("vendor_products", new JsonArray());
        // It is added to the stub's data before the dialog opens, so the number is already known
        // on the server when the create request arrives.
        backend.data().getAsJsonArray("vendors").add(known);

        Dialog dialog = openAddCustomer();
        fill(dialog, "Hill Top", "9000000004", "9000000005", "9 Other Road", "ht@example.com");
        dialog.findViewById(R.id.createCustomerButton).performClick();
        // The wait is on the server's name "Hilltop Dairy", not the typed "Hill Top", because the
        // stored vendor takes the server's fields.
        TestSupport.waitFor(() -> storeNames().contains("Hilltop Dairy"));

        assertFalse(dialog.isShowing());
        assertEquals(1, backend.received("api/v2/vendors").size());
        Vendors stored = db().getVendorDaoController().getVendorDetail(150);
        assertNotNull(stored);
        assertEquals("Hilltop Dairy", stored.getVendorName());
        assertEquals("3 Hill Road", stored.getVendorAddress());
        // The server's record is stored under id 150, flagged duplicate and synced, as a fourth
        // vendor. Its card shows the duplicate icon, and the typed name never reaches the list.
        assertTrue(stored.isDupicate());
        assertEquals(1, stored.getSyncStatus());
        assertEquals(4, db().getVendorDaoController().getallVendor().size());
        assertEquals(today(), linkedDay(150));
        assertFalse(storeNames().contains("Hill Top"));
        assertEquals(View.VISIBLE, storeRow("Hilltop Dairy").findViewById(R.id.resourceDuplicateImageView).getVisibility());
    }

    @Test
    public void customersAddedOfflineInOneSecondKeepTheirOwnRows() throws Exception {
        // With the stub stopped, neither add can reach the server, so both customers are saved
        // only locally.
        backend.stop();
        // Both adds start just after a second begins, so they are saved within the same second.
        while (System.currentTimeMillis() % 1000 > 100) {
            Thread.sleep(5);
        }
        for (String[] customer : new String[][]{{"Lake Farm", "9123400011"}, {"Hill Farm", "9123400012"}}) {
            Dialog dialog = openAddCustomer();
            fill(dialog, customer[0], customer[1], "9123400013", "1 Road", "farm@example.com");
            dialog.findViewById(R.id.createCustomerButton).performClick();
            // The loop waits for the dialog to close before the next add. Otherwise
            // openAddCustomer would return this same showing dialog.
            TestSupport.waitFor(() -> !dialog.isShowing());
        }
        TestSupport.waitFor(() -> storeNames().contains("Hill Farm"));

        assertTrue(storeNames().contains("Lake Farm"));
        // 3 seeded vendors plus 2 new ones make 5, so the second save did not replace the first.
        assertEquals(5, db().getVendorDaoController().getallVendor().size());
    }

    private Dialog openAddCustomer() {
        dashboard.findViewById(R.id.fab).performClick();
        TestSupport.waitFor(() -> addCustomerDialog() != null);
        Dialog dialog = addCustomerDialog();
        assertNotNull("no add-customer dialog", dialog);
        return dialog;
    }

    /**
     * ShadowDialog.getShownDialogs lists every dialog shown so far. Closed ones fail isShowing,
     * and the create button marks the add-customer dialog. The method returns the first match, or
     * null when none is open.
     */
    private static Dialog addCustomerDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.createCustomerButton) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * All five fields are overwritten on each call, so nothing from an earlier case carries over.
     * The GST field is left as it was.
     */
    private static void fill(Dialog dialog, String name, String contact, String alternate, String address, String email) {
        ((EditText) dialog.findViewById(R.id.vendorNameEditText)).setText(name);
        ((EditText) dialog.findViewById(R.id.customerContactEditText)).setText(contact);
        ((EditText) dialog.findViewById(R.id.shopContactEditText)).setText(alternate);
        ((EditText) dialog.findViewById(R.id.customerAddressEditText)).setText(address);
        ((EditText) dialog.findViewById(R.id.vendorEmailEditText)).setText(email);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The error under the named field; null when that field shows none (the others must show none). */
    private static String errorShown(Dialog dialog, String layoutName) {
        // The five layout ids are compared with layoutName through their resource entry names.
        // When layoutName matches none of them, every layout must show no error and the method
        // returns null.
        String shown = null;
        for (int id : new int[]{R.id.vendorNameInputLayout, R.id.contactInputLayout, R.id.shopContactInputLayout,
                R.id.addressInputLayout, R.id.emailInputLayout}) {
            TextInputLayout layout = dialog.findViewById(id);
            String name = dialog.getContext().getResources().getResourceEntryName(id);
            if (name.equals(layoutName)) {
                shown = layout.getError() == null ? null : layout.getError().toString();
            } else {
                assertNull(name + " shows an error", layout.getError());
            }
        }
        return shown;
    }

    /** The names on the store cards, scrolling the list through as a user would. */
    private List<String> storeNames() {
        List<String> names = new ArrayList<>();
        for (View row : storeRows()) {
            names.add(((TextView) row.findViewById(R.id.targetStoreNameTextView)).getText().toString());
        }
        return names;
    }

    /**
     * An empty list comes back while the RecyclerView, its adapter or its layout manager is
     * missing.
     */
    private List<View> storeRows() {
        List<View> rows = new ArrayList<>();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        if (list == null || list.getAdapter() == null || list.getLayoutManager() == null) {
            return rows;
        }
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Only rows near the scroll position are bound. Each position is therefore scrolled
            // to, and the main looper runs 20 ms of work before the row view is read. Rows without
            // a store name view are skipped.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View row = list.getLayoutManager().findViewByPosition(position);
            if (row != null && row.findViewById(R.id.targetStoreNameTextView) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    private View storeRow(String name) {
        for (View row : storeRows()) {
            if (name.contentEquals(((TextView) row.findViewById(R.id.targetStoreNameTextView)).getText())) {
                return row;
            }
        }
        // The failure message lists every name in the list, so a misspelt or missing store is easy
        // to spot.
        throw new AssertionError(name + " not in the list " + storeNames());
    }

    private static DatabaseHelper db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The date of the one day row the vendor is linked to. */
    private static String linkedDay(int vendorId) throws Exception {
        List<AvailableDateVendorData> links = db().getDayVendorDao().getDataUsingVendor(vendorId);
        // Exactly one link is required; the date of its day row is then compared with today(), a
        // yyyy-MM-dd date in the JVM's default time zone.
        assertEquals(1, links.size());
        return db().getAvailableDayDao().getDayDetailById(links.get(0).getDayData().getId()).getDateString();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
