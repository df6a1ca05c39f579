/*
 * Exercises data stored while the server cannot be reached and uploaded later. dashboardWithFix
 * opens a configured dashboard with a location fix and sets the shared backend and dashboard
 * fields, so each test calls it first. The scm_url preference is pointed at a closed loopback port
 * while the app's own save tasks store rows, then pointed back at the stub. Either one pass of the
 * scheduled DataSyncJobService or the manual sync screen, reached through a password dialog, then
 * uploads. Assertions compare the bodies the stub recorded with the local rows, which must end
 * with nothing unsynced and with the server's ids.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.asynctask.AddToCartAsynctask;
import com.alnotro.trueprocure.asynctask.AssignProductToVendorAsynctask;
import com.alnotro.trueprocure.asynctask.SaveInspectionData;
import com.alnotro.trueprocure.asynctask.SaveOrUpdateVisitRemarksAsynctask;
import com.alnotro.trueprocure.asynctask.SubmitNegotiationAsynctask;
import com.alnotro.trueprocure.fragment.ManualSyncFragment;
import com.alnotro.trueprocure.fragment.SalesmanTargetStoreListFragment;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.ContractsResponse;
import com.alnotro.trueprocure.model.InspectionQuestions;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.model.WorkStatus;
import com.alnotro.trueprocure.service.DataSyncJobService;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.BackendServer;

/** The background sync job and the manual sync behind LoginDialog. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    /**
     * A vendor id and two product ids from the data the configured backend supplies.
     */
    private static final int GREEN_LEAF = 101;
    private static final int POTATO = 503;
    private static final int APPLE = 505;

    private BackendServer backend;
    private DashboardActivity dashboard;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void jobPassUploadsWhatWasStoredWhileTheServerWasUnreachable() throws Exception {
        dashboardWithFix();
        // The job must already be scheduled under id 1 when the dashboard opens.
        JobInfo job = scheduler().getPendingJob(1);
        assertNotNull("DataSyncJobService not scheduled", job);
        assertEquals(DataSyncJobService.class.getName(), job.getService().getClassName());

        // From here on, every upload the screens attempt fails to connect, so what they save stays
        // unsynced locally.
        TestSupport.preferences().addOrUpdateString("scm_url", closedPortUrl());
        addCustomer("Fresh Farm Stores", "9123456780");
        submitWorkStatus("Market visit");
        // Takes the first unsynced vendor as the customer just added.
        Vendors fresh = db().getVendorDaoController().getallUnsyncVendor().get(0);
        Vendors greenLeaf = db().getVendorDaoController().getVendorDetail(GREEN_LEAF);
        assign(greenLeaf, POTATO);
        assign(fresh, APPLE);
        storeClosedVisit(fresh, "Met the owner");
        storeInspection(fresh);
        storeContract(greenLeaf, POTATO);
        // Confirms that nothing reached the stub for vendors or work statuses while the URL
        // pointed elsewhere.
        for (String path : new String[]{"api/v2/vendors", "api/v2/user_work_statuses"}) {
            assertTrue(path, backend.received(path).isEmpty());
        }

        // The server is back: one pass of the scheduled job.
        TestSupport.preferences().addOrUpdateString("scm_url", backend.url());
        // Builds the class named by the pending JobInfo rather than DataSyncJobService directly.
        // The pass therefore runs the component the scheduler would start. asSubclass is needed
        // because buildService takes a Service class.
        JobService service = (JobService) Robolectric.buildService(
                Class.forName(job.getService().getClassName()).asSubclass(Service.class)).create().get();
        // True means the pass continues in the background, so the test must wait for its uploads.
        assertTrue(service.onStartJob(null));
        // Waits until each upload endpoint has a request and the database reports no unsynced
        // rows. Vendor and work-status uploads are checked afterwards through only().
        TestSupport.waitFor(() -> !backend.received("api/v2/vendors/vendor_contract_details").isEmpty()
                && !backend.received("api/v2/visiting_histories").isEmpty()
                && !backend.received("api/v2/inspections").isEmpty()
                && !backend.received("api/v2/user_work_statuses").isEmpty()
                && nothingUnsynced());
        assertTrue(nothingUnsynced());

        // The new vendor went with its product and now carries the server's id, as do its visit,
        // inspection and product rows; Green Leaf's new product row took the server's id too.
        JsonObject vendorSent = only("api/v2/vendors").getAsJsonObject("vendor_details");
        assertEquals("Fresh Farm Stores", vendorSent.get("name").getAsString());
        assertEquals(APPLE, vendorSent.getAsJsonArray("vendor_products_attributes").get(0).getAsJsonObject().get("product_id").getAsInt());
        // The id the stub assigned to the new vendor, found through the stub's own data.
        int freshId = serverVendor("Fresh Farm Stores").get("vendor_id").getAsInt();
        Vendors synced = db().getVendorDaoController().getVendorDetail(freshId);
        assertEquals("Fresh Farm Stores", synced.getVendorName());
        assertEquals(1, synced.getSyncStatus());
        // Three vendors were there before, so the local row was renumbered to the server's id
        // rather than copied.
        assertEquals(4, db().getVendorDaoController().getallVendor().size());
        assertEquals(Collections.singleton(serverVendorProductId(freshId, APPLE)), vendorProductIds(freshId));

        JsonObject allocation = only("api/v2/vendors/allocate_vendor_products").getAsJsonObject("vendor_product_details");
        assertEquals(GREEN_LEAF, allocation.get("vendor_id").getAsInt());
        assertEquals(POTATO, allocation.getAsJsonArray("vendor_products").get(0).getAsJsonObject().get("product_id").getAsInt());
        long potatoId = serverVendorProductId(GREEN_LEAF, POTATO);
        // 1001 and 1002 are Green Leaf's existing product rows. The allocation added a third row
        // carrying the server's id.
        assertEquals(new HashSet<>(Arrays.asList(1001L, 1002L, potatoId)), vendorProductIds(GREEN_LEAF));

        JsonObject visitSent = only("api/v2/visiting_histories").getAsJsonObject("visiting_history");
        assertEquals(freshId, visitSent.get("visited_entity_id").getAsInt());
        assertEquals("Met the owner", visitSent.get("visiting_remarks").getAsString());
        assertEquals(freshId, db().getVisitHistoryDao().getallVisitHistoryData().get(0).getVendorId());
        assertEquals(freshId, only("api/v2/inspections").getAsJsonObject("inspections").get("inspected_entity_id").getAsInt());
        // getVendorId returns an Integer here, so the expected value is boxed.
        assertEquals(Integer.valueOf(freshId), db().getInspectionDao().getallData().get(0).getVendorId());
        assertEquals("Market visit", only("api/v2/user_work_statuses").getAsJsonObject("user_work_statuses").get("work_status").getAsString());

        // The contract went after the vendors, naming the server's vendor product, and shows on the badge.
        JsonObject contract = only("api/v2/vendors/vendor_contract_details").getAsJsonObject("vendor_contract_details");
        assertEquals(GREEN_LEAF, contract.get("vendor_id").getAsInt());
        // The contract names the vendor product id issued during the allocation upload, so
        // contracts can only be sent once allocation has gone.
        assertEquals(potatoId, contract.getAsJsonArray("vendor_product_prices_attributes").get(0).getAsJsonObject().get("vendor_product_id").getAsLong());
        assertEquals(potatoId, db().getContractProductDao().getallData().get(0).getVendorProductId());
        TextView badge = dashboard.findViewById(R.id.notificationCountTextView);
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // The pass tells the scheduler that it is over, and so does a pass that finds nothing to send.
        TestSupport.waitFor(() -> shadowOf(service).getIsJobFinished());
        assertTrue(shadowOf(service).getIsJobFinished());
        // A second instance finds nothing left to send, yet must still report the job finished.
        JobService idle = Robolectric.buildService(service.getClass()).create().get();
        assertTrue(idle.onStartJob(null));
        TestSupport.waitFor(() -> shadowOf(idle).getIsJobFinished());
        assertTrue(shadowOf(idle).getIsJobFinished());
    }

    @Test
    public void manualSyncAsksForTheUsersPasswordThenUploads() throws Exception {
        dashboardWithFix();
        Vendors greenLeaf = db().getVendorDaoController().getVendorDetail(GREEN_LEAF);
        storeClosedVisit(greenLeaf, "Met the owner");
        storeInspection(greenLeaf);
        // Product 502's contract ends up naming Green Leaf's existing vendor product 1002, so no
        // allocation upload is involved.
        storeContract(greenLeaf, 502);
        // Only the status is submitted while the URL is closed. The save tasks above store
        // locally, since no visit is received before sync.
        TestSupport.preferences().addOrUpdateString("scm_url", closedPortUrl());
        submitWorkStatus("Office work");
        TestSupport.preferences().addOrUpdateString("scm_url", backend.url());

        // Cancel closes the dialog without a word; a wrong password is refused.
        loginDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getLatestToast());
        AlertDialog login = loginDialog();
        ((EditText) login.findViewById(R.id.userNameEditText)).setText(TestSupport.EMAIL);
        ((EditText) login.findViewById(R.id.userPasswordEditText)).setText("asha4321");
        // A wrong password closes the dialog with a toast and leaves the store list in place.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("permission not granted!!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isShowing());
        assertTrue(shownFragment() instanceof SalesmanTargetStoreListFragment);

        login = loginDialog();
        ((EditText) login.findViewById(R.id.userNameEditText)).setText(TestSupport.EMAIL);
        ((EditText) login.findViewById(R.id.userPasswordEditText)).setText(TestSupport.PASSWORD);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> shownFragment() instanceof ManualSyncFragment);
        assertTrue(shownFragment() instanceof ManualSyncFragment);
        // Three logins: the wrong and right attempts plus one from setup, so Cancel sent none.
        assertEquals(3, backend.received("api/v2/users/login").size());
        // Opening the sync screen uploads nothing by itself.
        assertTrue(backend.received("api/v2/visiting_histories").isEmpty());

        // Sync stops the scheduled job, shows what it found and uploads it.
        dashboard.findViewById(R.id.syncDataButton).performClick();
        // The pending job is cancelled synchronously by the click.
        assertNull(scheduler().getPendingJob(1));
        // The four counts show one pending row of each kind, then drop to zero once uploads end
        // and the progress dialog closes.
        TestSupport.waitFor(() -> counts().equals(Arrays.asList("1", "1", "1", "1")));
        assertEquals(Arrays.asList("1", "1", "1", "1"), counts());
        TestSupport.waitFor(() -> nothingUnsynced() && !progressShowing() && counts().equals(Arrays.asList("0", "0", "0", "0")));
        assertTrue(nothingUnsynced());
        assertFalse(progressShowing());
        assertEquals(Arrays.asList("0", "0", "0", "0"), counts());
        assertEquals(GREEN_LEAF, only("api/v2/visiting_histories").getAsJsonObject("visiting_history").get("visited_entity_id").getAsInt());
        assertEquals(GREEN_LEAF, only("api/v2/inspections").getAsJsonObject("inspections").get("inspected_entity_id").getAsInt());
        assertEquals(1002, only("api/v2/vendors/vendor_contract_details").getAsJsonObject("vendor_contract_details")
                .getAsJsonArray("vendor_product_prices_attributes").get(0).getAsJsonObject().get("vendor_product_id").getAsInt());
        assertEquals("Office work", only("api/v2/user_work_statuses").getAsJsonObject("user_work_statuses").get("work_status").getAsString());

        // Leaving the screen schedules the background sync again.
        dashboard.onBackPressed();
        TestSupport.waitFor(() -> scheduler().getPendingJob(1) != null);
        assertNotNull(scheduler().getPendingJob(1));
    }

    /**
     * Inspections are saved with the dashboard's location, so the test waits until the fix has
     * been read.
     */
    private void dashboardWithFix() throws Exception {
        backend = TestSupport.startBackend();
        TestSupport.giveLocationFix(12.9716, 77.5946);
        dashboard = TestSupport.configured(backend);
        TestSupport.waitFor(() -> dashboard.getLocationData() != null);
        assertNotNull(dashboard.getLocationData());
    }

    /** A loopback URL on which nothing listens. */
    private static String closedPortUrl() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        return "http://127.0.0.1:" + port + "/";
    }

    /** Adds a customer through the store list's button and dialog. */
    private void addCustomer(String name, String phone) {
        // Clears the dialog record so the wait sees only the dialog this click opens.
        ShadowDialog.reset();
        dashboard.findViewById(R.id.fab).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.vendorNameEditText)).setText(name);
        ((EditText) dialog.findViewById(R.id.customerContactEditText)).setText(phone);
        ((EditText) dialog.findViewById(R.id.shopContactEditText)).setText("9123456781");
        ((EditText) dialog.findViewById(R.id.customerAddressEditText)).setText("5 New Road");
        ((EditText) dialog.findViewById(R.id.vendorEmailEditText)).setText("fresh@example.com");
        dialog.findViewById(R.id.createCustomerButton).performClick();
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("vendor detail successfully captured", ShadowToast.getTextOfLatestToast());
    }

    /** Submits the day's status through the toolbar's remarks action. */
    private void submitWorkStatus(String status) {
        ShadowDialog.reset();
        shadowOf(dashboard).clickMenuItem(R.id.action_remarks);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.exceptionStatusSpinner);
        // Selects the item equal to the status. With no match, the spinner keeps its default.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(status)) {
                spinner.setSelection(i);
            }
        }
        TestSupport.waitFor(() -> true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("successfully submit status", ShadowToast.getTextOfLatestToast());
        // Cleared so later toast checks see only new toasts.
        ShadowToast.reset();
    }

    /**
     * Clears dialogs and toasts first, so callers read only what this dialog causes.
     */
    private AlertDialog loginDialog() {
        ShadowDialog.reset();
        ShadowToast.reset();
        shadowOf(dashboard).clickMenuItem(R.id.action_sync_permission);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.userPasswordEditText));
        return dialog;
    }

    // What the screens store when the upload fails: the app's own save tasks, as they call them.

    private void assign(Vendors vendor, int productId) throws Exception {
        Product product = db().getProductDaoController().getProductByProductId(productId);
        // Assigns one product to the vendor through the app's task and waits for its result.
        run((ResponseListener<String> listener) -> new AssignProductToVendorAsynctask(dashboard, vendor, 0, Collections.singletonList(product), listener).execute());
    }

    private void storeClosedVisit(Vendors vendor, String remarks) {
        // The visit is saved twice, first as built and then updated with the remarks, so it is
        // stored as a closed visit.
        VisitHistoryData visit = new VisitHistoryData().buildVisitData(1, 12.9716, 77.5946, vendor, 1);
        run((ResponseListener<String> listener) -> new SaveOrUpdateVisitRemarksAsynctask(dashboard, visit, 1, listener).execute());
        VisitHistoryData closed = new VisitHistoryData().updateVisitData(visit, 12.9716, 77.5946, remarks);
        run((ResponseListener<String> listener) -> new SaveOrUpdateVisitRemarksAsynctask(dashboard, closed, 2, listener).execute());
    }

    private void storeInspection(Vendors vendor) throws Exception {
        // Only questions of option type Input get an answer. They are keyed by question id.
        HashMap<Integer, InspectionQuestions> answers = new HashMap<>();
        for (InspectionQuestions question : db().getQuestionDao().getallData()) {
            if ("Input".equalsIgnoreCase(question.getQuestionOptionType())) {
                question.setSubmittedInputFieldAnswer("Tidy shop");
                answers.put(question.getQuestionId(), question);
            }
        }
        run((ResponseListener<String> listener) -> new SaveInspectionData(dashboard, vendor, "Routine", 1, dashboard.getLocationData(), 0, answers, listener).execute());
    }

    private void storeContract(Vendors vendor, int productId) throws Exception {
        Product product = db().getProductDaoController().getProductByProductId(productId);
        // Fills the fields a contract line needs before the product goes into the cart.
        product.setRequiredQty("10");
        product.setAgreedQuantity("100");
        product.setDiscount("0");
        product.setContractPrice(24.0);
        product.setValidityStartDate("2030-01-01");
        product.setValidityEndDate("2030-01-31");
        product.setRequiredQtySupplyInterval("Daily");
        // The cart entry has to exist before the negotiation task runs, and both must report
        // success.
        run((ResponseListener<String> listener) -> new AddToCartAsynctask(dashboard, vendor, product, listener).execute());
        run((ResponseListener<ContractsResponse> listener) -> new SubmitNegotiationAsynctask(dashboard, vendor, 0, 12.9716, 77.5946, listener).execute());
    }

    /**
     * Lets run take a lambda that starts an async task with a listener of the task's result type.
     */
    private interface Task<T> {
        void start(ResponseListener<T> listener);
    }

    /**
     * Records each callback and waits for the first, then expects exactly one success. An
     * onError(500, "x") call records "500 x", which fails the assertion with that text shown.
     */
    private static <T> void run(Task<T> task) {
        List<String> outcome = new ArrayList<>();
        task.start(new ResponseListener<T>() {
            @Override
            public void onResponseReceive(T result) {
                outcome.add("ok");
            }

            @Override
            public void onError(int code, String message) {
                outcome.add(code + " " + message);
            }
        });
        TestSupport.waitFor(() -> !outcome.isEmpty());
        assertEquals(Collections.singletonList("ok"), outcome);
    }

    /**
     * Six DAO queries for unsynced vendors, vendor products, visits, inspections, work statuses
     * and contracts. Checked exceptions become AssertionError so the method can be used inside
     * waitFor lambdas.
     */
    private static boolean nothingUnsynced() {
        try {
            DatabaseHelper db = db();
            return db.getVendorDaoController().getallUnsyncVendor().isEmpty()
                    && db.getVendorProductDao().getUnsyncedData().isEmpty()
                    && db.getVisitHistoryDao().getUnsyncVisitData().isEmpty()
                    && db.getInspectionDao().getallUnsyncInspection().isEmpty()
                    && db.getWorkStatusDao().getUnsyncStatusData().isEmpty()
                    && db.getContractDaoController().getallUnsyncContract().isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fails, naming the path, unless exactly one body was received there.
     */
    private JsonObject only(String path) {
        List<JsonObject> received = backend.received(path);
        assertEquals(path, 1, received.size());
        return received.get(0);
    }

    /**
     * Searches the stub's vendors array by name.
     */
    private JsonObject serverVendor(String name) {
        for (JsonElement vendor : backend.data().getAsJsonArray("vendors")) {
            if (name.equals(vendor.getAsJsonObject().get("name").getAsString())) {
                return vendor.getAsJsonObject();
            }
        }
        throw new AssertionError(name + " not on the server");
    }

    /**
     * Finds the vendor, then its product entry, and returns that entry's id, which is the vendor
     * product id the server issued.
     */
    private long serverVendorProductId(int vendorId, int productId) {
        for (JsonElement vendor : backend.data().getAsJsonArray("vendors")) {
            if (vendor.getAsJsonObject().get("vendor_id").getAsInt() == vendorId) {
                JsonArray products = vendor.getAsJsonObject().getAsJsonArray("vendor_products");
                for (JsonElement product : products) {
                    if (product.getAsJsonObject().get("product_id").getAsInt() == productId) {
                        return product.getAsJsonObject().get("id").getAsLong();
                    }
                }
            }
        }
        throw new AssertionError("no vendor product " + vendorId + "/" + productId + " on the server");
    }

    /**
     * A set, so the comparison ignores row order.
     */
    private static Set<Long> vendorProductIds(int vendorId) throws Exception {
        Set<Long> ids = new HashSet<>();
        for (VendorProductData row : db().getVendorProductDao().getDataByVendorId(vendorId)) {
            ids.add(row.getId());
        }
        return ids;
    }

    private Object shownFragment() {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Visits, negotiations, inspections and work statuses, as the sync screen shows them. */
    private List<String> counts() {
        List<String> counts = new ArrayList<>();
        for (int id : new int[]{R.id.manualVisitCountTextView, R.id.manualContractCountTextView,
                R.id.manualInspectionCountTextView, R.id.manualStatusCountTextView}) {
            counts.add(((TextView) dashboard.findViewById(id)).getText().toString());
        }
        return counts;
    }

    /**
     * True when any shown dialog is still visible and its window holds a ProgressWheel anywhere in
     * its view tree.
     */
    private static boolean progressShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null
                    && hasProgressWheel(dialog.getWindow().getDecorView())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search that stops at the first ProgressWheel.
     */
    private static boolean hasProgressWheel(View view) {
        if (view instanceof ProgressWheel) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasProgressWheel(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JobScheduler scheduler() {
        return (JobScheduler) dashboard.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    private static DatabaseHelper db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }
}
