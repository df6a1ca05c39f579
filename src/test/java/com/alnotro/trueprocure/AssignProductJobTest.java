/*
 * Robolectric tests that assign products to a vendor through the store details dialog and check
 * what is posted and stored. openAssignProducts taps the store row, then opens Assign Products
 * from the dialog's popup menu and confirms the in time. It waits for the assignment fragment,
 * tagged STOREQTY_FRAGMENT, with its category tabs. pick selects products with a long press that
 * starts a selection and taps that add to it. expandSheet opens the bottom sheet, whose fragment
 * arguments hold the picked list under ASSIGNPRODUCT_KEY, and assign taps the button and waits for
 * the screen to close. Between steps, layout() lays the window out at 1080x1920 and idles the main
 * looper, so lists bind their rows before views are searched.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import stubs.BackendServer;

/** Assigning products to a vendor from the store details dialog. */
@RunWith(RobolectricTestRunner.class)
public class AssignProductJobTest {

    private BackendServer backend;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        // 15 m from Green Leaf Traders.
        TestSupport.giveLocationFix(12.9721, 77.5951);
        // The location fix is given before the backend starts and the dashboard is configured.
        backend = TestSupport.startBackend();
        dashboard = TestSupport.configured(backend);
        // shown lays the window out before searching, so the store card can be found once the list
        // has bound it.
        TestSupport.waitFor(() -> dashboard.getLocationData() != null && shown("Green Leaf Traders"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void assignmentToSyncedVendorIsStoredWithServerIds() throws Exception {
        View screen = openAssignProducts("Green Leaf Traders");
        // Tomato and Onion are the vendor's already.
        assertEquals("[Vegetables, Fruits, Grains]", tabs(screen).toString());
        // find skips invisible views, so a null here means no visible Tomato card on the open
        // page.
        assertNull(find(screen, "Tomato"));
        // The long press starts the selection at 1 item. The following taps add Banana and Apple,
        // for 3 in all.
        pick(screen, 0, "Potato", true);
        assertNotNull(find(screen, "1 item selected"));
        pick(screen, 1, "Banana", true);
        pick(screen, 1, "Apple", false);
        assertEquals("3 items selected", sheetCount());

        View sheet = expandSheet(3);
        assertNotNull(find(sheet, "Potato"));
        assertNotNull(find(sheet, "Banana"));
        assertNotNull(find(sheet, "Apple"));
        // A saved state parcels the sheet's arguments; the picked products keep their taxes.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentVendorProductContainer).getArguments());
        parcel.setDataPosition(0);
        List<Product> restored = parcel.readBundle(Product.class.getClassLoader()).getParcelableArrayList("ASSIGNPRODUCT_KEY");
        parcel.recycle();
        assertEquals(3, restored.size());
        for (Product product : restored) {
            assertEquals(product.getProductName(), "CGST(2.5),SGST(2.5)", product.getAppliedTaxDetail());
        }
        assign();

        assertEquals("Succesfully Product is assigned ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dashboard.findViewById(R.id.vendorProductBottomSheetLayout).getVisibility());
        List<JsonObject> posted = backend.received("api/v2/vendors/allocate_vendor_products");
        assertEquals(1, posted.size());
        JsonObject details = posted.get(0).getAsJsonObject("vendor_product_details");
        assertEquals(101, details.get("vendor_id").getAsInt());
        List<Integer> postedProducts = new ArrayList<>();
        for (JsonElement product : details.getAsJsonArray("vendor_products")) {
            postedProducts.add(product.getAsJsonObject().get("product_id").getAsInt());
        }
        // The ids are compared as a string, so the order in which they were posted matters too.
        assertEquals("[503, 504, 505]", postedProducts.toString());

        // Each new row carries the id the server gave that vendor product.
        Map<Integer, Long> serverIds = new HashMap<>();
        // After the allocation the stub holds vendor 101's product entries. This builds a map from
        // product_id to the server's own id for each entry.
        for (JsonElement vendor : backend.data().getAsJsonArray("vendors")) {
            if (vendor.getAsJsonObject().get("vendor_id").getAsInt() == 101) {
                for (JsonElement entry : vendor.getAsJsonObject().getAsJsonArray("vendor_products")) {
                    serverIds.put(entry.getAsJsonObject().get("product_id").getAsInt(), entry.getAsJsonObject().get("id").getAsLong());
                }
            }
        }
        List<VendorProductData> rows = rowsOf(101);
        // 2 existing plus 3 new rows make 5. Every row, old or new, must carry the server's id for
        // its product and sync status 1.
        assertEquals(5, rows.size());
        for (VendorProductData row : rows) {
            // Each row references its product by menu product id. The product table maps that to
            // the product_id the server uses as the map key.
            int productId = database().getProductDaoController().getProductDetail(row.getProducts().getMenuproductId()).getProductId();
            assertEquals("row of product " + productId, serverIds.get(productId).longValue(), row.getId());
            assertEquals(1, row.getSyncStatus());
        }
    }

    @Test
    public void unsyncedVendorKeepsEveryAssignedRow() throws Exception {
        // The server can't be reached: the new customer is kept unsynced with a local id.
        backend.stop();
        dashboard.findViewById(R.id.fab).performClick();
        Dialog add = waitForDialogWith(R.id.createCustomerButton);
        ((TextView) add.findViewById(R.id.vendorNameEditText)).setText("Fresh Farm");
        ((TextView) add.findViewById(R.id.customerContactEditText)).setText("9876500009");
        ((TextView) add.findViewById(R.id.shopContactEditText)).setText("8012300009");
        ((TextView) add.findViewById(R.id.customerAddressEditText)).setText("3 Lake View");
        ((TextView) add.findViewById(R.id.vendorEmailEditText)).setText("fresh@example.com");
        add.findViewById(R.id.createCustomerButton).performClick();
        TestSupport.waitFor(() -> shown("Fresh Farm"));
        // The loop keeps the last stored vendor with this name.
        Vendors vendor = null;
        for (Vendors stored : database().getVendorDaoController().getallVendor()) {
            if ("Fresh Farm".equals(stored.getVendorName())) {
                vendor = stored;
            }
        }
        assertNotNull(vendor);
        assertEquals(0, vendor.getSyncStatus());

        View screen = openAssignProducts("Fresh Farm");
        pick(screen, 0, "Tomato", true);
        pick(screen, 1, "Banana", true);
        pick(screen, 1, "Apple", false);
        assertEquals("3 items selected", sheetCount());
        expandSheet(3);
        assign();

        assertEquals("Succesfully Product is assigned ", ShadowToast.getTextOfLatestToast());
        // Nothing was posted, yet the success toast still shows, because the assignment is saved
        // locally.
        assertTrue(backend.received("api/v2/vendors/allocate_vendor_products").isEmpty());
        List<VendorProductData> rows = rowsOf(vendor.getVendorId());
        HashSet<Integer> products = new HashSet<>();
        HashSet<Long> ids = new HashSet<>();
        for (VendorProductData row : rows) {
            products.add(row.getProducts().getMenuproductId());
            ids.add(row.getId());
            assertEquals(0, row.getSyncStatus());
        }
        // Tomato, Banana and Apple, each under its own local id.
        assertEquals(3, rows.size());
        assertEquals(new HashSet<>(Arrays.asList(1, 4, 5)), products);
        // Three distinct ids for three rows, so no new row overwrote another.
        assertEquals(3, ids.size());
    }

    /**
     * Taps the store, opens Assign Products from the dialog's menu, records the in time the visit
     * gate asks for and waits for the category pages; returns the assignment screen.
     */
    private View openAssignProducts(String vendorName) {
        // The store list ignores a second tap within 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The tap goes to the card's holder layout, found by climbing up from the text showing the
        // name.
        ancestor(find(root(), vendorName), R.id.targetStoreHolderLayout).performClick();
        Dialog store = waitForDialogWith(R.id.exploreVendorMenuImageButton);
        assertNotNull(find(store.getWindow().getDecorView(), vendorName));
        store.findViewById(R.id.exploreVendorMenuImageButton).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.assignVendorProductTextView).performClick();
        // The in time is recorded in the dialog that appears here before the assignment screen can
        // open.
        waitForDialogWith(R.id.inTimeButton).findViewById(R.id.inTimeButton).performClick();
        // A visible product text in the fragment's view shows that the category pages have been
        // bound.
        TestSupport.waitFor(() -> assignScreen() != null && assignScreen().getView() != null
                && find(assignScreen().getView(), "Banana") != null);
        layout();
        return assignScreen().getView();
    }

    /** Opens the tab and long-presses (starting a selection) or taps the product's card. */
    private void pick(View screen, int tab, String product, boolean longPress) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(tab).select();
        // The window is laid out after the tab switch so that the new page's cards exist before
        // the search for the product.
        layout();
        View card = ancestor(find(screen, product), R.id.productCardView);
        if (longPress) {
            card.performLongClick();
        } else {
            card.performClick();
        }
        layout();
    }

    /**
     * The wait ends once the sheet fragment has a view and its ASSIGNPRODUCT_KEY list holds
     * exactly the expected number of products.
     */
    private View expandSheet(int selected) {
        dashboard.findViewById(R.id.vendorProductInfoLayout).performClick();
        TestSupport.waitFor(() -> {
            Fragment sheet = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentVendorProductContainer);
            return sheet != null && sheet.getView() != null
                    && sheet.getArguments().getParcelableArrayList("ASSIGNPRODUCT_KEY").size() == selected;
        });
        layout();
        return dashboard.findViewById(R.id.vendorProductBottomSheetLayout);
    }

    private void assign() {
        dashboard.findViewById(R.id.assignProductButton).performClick();
        // The assignment screen's fragment being removed marks the end of the assign.
        TestSupport.waitFor(() -> assignScreen() == null);
        assertNull("the assignment screen is still open", assignScreen());
    }

    private Fragment assignScreen() {
        return dashboard.getSupportFragmentManager().findFragmentByTag("STOREQTY_FRAGMENT");
    }

    private String sheetCount() {
        return ((TextView) dashboard.findViewById(R.id.vendorProductQtyTextView)).getText().toString();
    }

    private List<String> tabs(View screen) {
        TabLayout tabLayout = screen.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    private List<VendorProductData> rowsOf(int vendorId) throws Exception {
        List<VendorProductData> rows = new ArrayList<>();
        for (VendorProductData row : database().getVendorProductDao().getallData()) {
            if (row.getVendors().getVendorId() == vendorId) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static DatabaseHelper database() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the latest dialog is checked, so an earlier dialog that also has viewId does not
     * satisfy the wait.
     */
    private Dialog waitForDialogWith(int viewId) {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(viewId));
        return dialog;
    }

    /** Whether the dashboard shows the text once laid out. */
    private boolean shown(String text) {
        layout();
        return find(root(), text) != null;
    }

    private View root() {
        return dashboard.getWindow().getDecorView();
    }

    /** Lays the window out as a 1080x1920 screen, so lists bind their rows and the sheet its behaviour. */
    private void layout() {
        View root = root();
        // EXACTLY specs fix the root at 1080x1920 however its children ask to be sized. The looper
        // then runs the work that the layout posted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The search is depth-first in child order and returns the first exact text match. A view that
     * is not VISIBLE ends the search in its whole subtree.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The walk follows getParent until a view with the id is found. assertNotNull fails the test
     * when no ancestor has it.
     */
    private static View ancestor(View view, int id) {
        while (view != null && view.getId() != id) {
            view = (View) view.getParent();
        }
        assertNotNull(view);
        return view;
    }
}
