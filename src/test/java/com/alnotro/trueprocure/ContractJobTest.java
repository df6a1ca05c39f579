/*
 * Robolectric tests drive the dashboard through making a contract with one vendor, against a stub
 * BackendServer that setUp starts. Each test first calls openVendorProducts, which sets the
 * dashboard field that helper(), cartRows() and the view lookups depend on. The tests then fill
 * the negotiation dialog for each product and check the cart strip, the cart rows, the body the
 * server received and the local database tables. The helpers tap, type, choose spinner items and
 * pick dates, and most of them idle the main looper so that posted work runs before the next
 * assertion.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.CartAdapter;
import com.alnotro.trueprocure.model.CartProduct;
import com.alnotro.trueprocure.model.ContractProduct;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.Notification;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.BackendServer;

/**
 * Make contract on the store dialog, the negotiation dialog, the cart, the submitted contract and the
 * notification list, for Green Leaf Traders (vendor 101, synced; Tomato and Onion assigned, GST 5%).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TargetSdkLocationManagerShadow.class)
public class ContractJobTest {

    /**
     * Path under which backend.received collects the bodies of submitted contracts; the second
     * test expects exactly one there.
     */
    private static final String CONTRACT_PATH = "api/v2/vendors/vendor_contract_details";

    private BackendServer backend;
    private DashboardActivity dashboard;
    /**
     * Both calendars start at construction time, and JUnit builds a fresh instance for each test;
     * setUp moves inAMonth 30 days ahead, so every start/end pair the tests pick spans 30 days.
     */
    private final Calendar today = Calendar.getInstance();
    private final Calendar inAMonth = Calendar.getInstance();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // Sets the location fix before the dashboard opens, so the wait for location data in
        // openVendorProducts can end.
        TestSupport.giveLocationFix(12.9721, 77.5951);
        inAMonth.add(Calendar.DAY_OF_MONTH, 30);
    }

    @After
    public void tearDown() {
        // The second test stops the server itself and clears the field, so the null check avoids
        // stopping it twice.
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void negotiationDialogChecksInOrderAndCartShowsCountAndTotal() throws Exception {
        openVendorProducts();
        // texts joins the strip's visible non-empty texts, so an empty cart reads as its count
        // text and its total text.
        assertEquals("[ 0 item,  0.0]", texts(dashboard.findViewById(R.id.cartInfoLayout)).toString());

        Dialog dialog = openProduct("Tomato");
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("Collect Detail Info", "Tomato", "INR")));
        // The delivery rate field stays hidden until the delivery charge spinner moves to position
        // 1, as the second test shows.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.contractRemarksInputLayout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.deliveryRateInputLayout).getVisibility());
        // Each refusal reports only the first failing check, so fields are filled one at a time in
        // the order the dialog checks them: price missing, zero, not a number; supply missing,
        // zero; agreed below supply; dates missing; end before start; discount above the total.
        assertEquals("please enter contracted price", doneRefused(dialog));
        type(dialog, R.id.contractPriceEditText, "0");
        assertEquals("please enter valid price", doneRefused(dialog));
        type(dialog, R.id.contractPriceEditText, ".");
        assertEquals("please enter valid number", doneRefused(dialog));
        type(dialog, R.id.contractPriceEditText, "40");
        assertEquals("please enter supply capacity", doneRefused(dialog));
        type(dialog, R.id.requiredProductQtyEditText, "0");
        assertEquals("please enter valid quantity", doneRefused(dialog));
        type(dialog, R.id.requiredProductQtyEditText, "10");
        // Agreed 5 against supply 10 is refused; emptying it again lets the dialog move on to the
        // date check.
        type(dialog, R.id.agreedQtyEditText, "5");
        assertEquals("agreed quantity cannot be less than supply capacity", doneRefused(dialog));
        type(dialog, R.id.agreedQtyEditText, "");
        assertEquals("contracted price validity required", doneRefused(dialog));
        // The start is a month out and the end is today, which is the reversed range refused as an
        // invalid duration; the next two picks put them the right way round.
        pickDate(dialog, R.id.startTimeTextView, inAMonth);
        pickDate(dialog, R.id.endTimeTextView, today);
        assertEquals("please enter valid duration ", doneRefused(dialog));
        pickDate(dialog, R.id.startTimeTextView, today);
        pickDate(dialog, R.id.endTimeTextView, inAMonth);
        // The total is 40 × 10 = 400, so a discount of 401 is refused and 400, equal to the total,
        // is accepted.
        type(dialog, R.id.discountPriceEditText, "401");
        assertEquals("discount price is exceeding total price", doneRefused(dialog));
        type(dialog, R.id.discountPriceEditText, "400");
        done(dialog, "1 item");
        // The strip shows 40 × 10 = 400.00 even though the discount is also 400, so the discount
        // is not taken off the strip total.
        assertEquals("[1 item, 400.00]", texts(dashboard.findViewById(R.id.cartInfoLayout)).toString());

        // tax exclusive; the empty agreed quantity takes the supply quantity
        dialog = openProduct("Onion");
        type(dialog, R.id.contractPriceEditText, "30");
        // Position 1 of the tax spinner is the exclusive choice; the second test expects
        // tax_inclusion false for it.
        select(dialog, R.id.includeTaxSpinner, 1);
        type(dialog, R.id.requiredProductQtyEditText, "5");
        pickDate(dialog, R.id.startTimeTextView, today);
        pickDate(dialog, R.id.endTimeTextView, inAMonth);
        done(dialog, "2 items");
        // 550 = 400 + 30 × 5, so the strip adds price times quantity without the 5% tax on Onion.
        assertEquals("[2 items, 550.00]", texts(dashboard.findViewById(R.id.cartInfoLayout)).toString());
        CartProduct onion = cartRows().get(1);
        assertEquals(5.0, onion.getAgreedQuantity(), 0);
        // Exclusive tax adds 5% per unit: 30 + 1.5 = 31.5.
        assertEquals(30 + 30 * 5 / 100.0, onion.getContractedPriceWithTax(), 1e-9);

        // re-editing shows the price as entered; a new quantity keeps the tax added once per unit
        openCart();
        // GST 5 shows split as CGST 2.5 and SGST 2.5; the fifth text matches the entered discount,
        // 400.0 for Tomato and 0.0 for Onion, where none was typed.
        assertEquals(List.of("Tomato", "10.0 kg", "CGST(2.5),SGST(2.5)", "40.0", "400.0"), texts(cartRow("Tomato")).subList(0, 5));
        assertEquals(List.of("Onion", "5.0 kg", "CGST(2.5),SGST(2.5)", "30.0", "0.0"), texts(cartRow("Onion")).subList(0, 5));
        cartRow("Onion").findViewById(R.id.buttonEditCartItem).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        // The edit dialog shows 30.0, the price as entered, not the taxed 31.5.
        assertEquals("30.0", ((EditText) dialog.findViewById(R.id.contractPriceEditText)).getText().toString());
        type(dialog, R.id.requiredProductQtyEditText, "4");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView total = dashboard.findViewById(R.id.cartTotalPrice);
        // The save runs after the click returns, so the test waits for 400 + 30 × 4 = 520.
        TestSupport.waitFor(() -> "520.00".equals(total.getText().toString()));
        assertEquals("520.00", total.getText().toString());
        // A second added 5% would give 33.075; the stored price stays 31.5.
        assertEquals(30 + 30 * 5 / 100.0, cartRows().get(1).getContractedPriceWithTax(), 1e-9);
        assertEquals(4.0, cartRows().get(1).getCartProductQuantity(), 0);
    }

    @Test
    public void submittedContractReachesServerWithTotalsAndListsAsNotification() throws Exception {
        openVendorProducts();
        Dialog dialog = openProduct("Tomato");
        type(dialog, R.id.contractPriceEditText, "40");
        type(dialog, R.id.requiredProductQtyEditText, "10");
        // Position 1 turns on the delivery charge, which makes the rate field visible, as the next
        // line checks.
        select(dialog, R.id.includeDeliveryChargeSpinner, 1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.deliveryRateInputLayout).getVisibility());
        type(dialog, R.id.deliveryRateEditText, "2");
        type(dialog, R.id.pickUplocationEditText, "Farm gate");
        // Position 1 of the drop location spinner is sent as destination_id 1.
        select(dialog, R.id.dropLocationSpinner, 1);
        type(dialog, R.id.discountPriceEditText, "20");
        pickDate(dialog, R.id.startTimeTextView, today);
        pickDate(dialog, R.id.endTimeTextView, inAMonth);
        type(dialog, R.id.contractRemarksEditText, "weekly delivery");
        done(dialog, "1 item");
        dialog = openProduct("Onion");
        type(dialog, R.id.contractPriceEditText, "30");
        select(dialog, R.id.includeTaxSpinner, 1);
        type(dialog, R.id.requiredProductQtyEditText, "5");
        type(dialog, R.id.agreedQtyEditText, "8");
        // Onion picks position 1 and is sent as "Day Supply"; Tomato keeps the default and is sent
        // as "Monthly Supply".
        select(dialog, R.id.supplyIntervalSpinner, 1);
        pickDate(dialog, R.id.startTimeTextView, today);
        pickDate(dialog, R.id.endTimeTextView, inAMonth);
        done(dialog, "2 items");

        openCart();
        // Clearing old toasts makes the wait below match only the toast from this submission.
        ShadowToast.reset();
        dashboard.findViewById(R.id.submitNegotiationDataButton).performClick();
        TestSupport.waitFor(() -> "Succesfully Negotiation is submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Succesfully Negotiation is submitted", ShadowToast.getTextOfLatestToast());
        // A successful submit empties the cart strip, the cart rows for vendor 101 and the whole
        // cart table.
        assertEquals("[ 0 item,  0.0]", texts(dashboard.findViewById(R.id.cartInfoLayout)).toString());
        assertTrue(cartRows().isEmpty());
        assertTrue(helper().getCartDaoController().getallCart().isEmpty());

        List<JsonObject> received = backend.received(CONTRACT_PATH);
        assertEquals(1, received.size());
        JsonObject details = received.get(0).getAsJsonObject("vendor_contract_details");
        assertEquals(101, details.get("vendor_id").getAsInt());
        JsonArray lines = details.getAsJsonArray("vendor_product_prices_attributes");
        assertEquals(2, lines.size());
        // The lines follow cart order, so Tomato (1001) comes before Onion (1002).
        JsonObject tomato = lines.get(0).getAsJsonObject();
        assertEquals(1001, tomato.get("vendor_product_id").getAsInt());
        assertEquals(40.0, tomato.get("unit_price").getAsDouble(), 0);
        assertTrue(tomato.get("tax_inclusion").getAsBoolean());
        assertEquals(2.0, tomato.get("delivery_rate_per_km").getAsDouble(), 0);
        // Discount and quantity travel as strings such as "20.0"; Onion sends its agreed 8, not
        // its supply of 5.
        assertEquals("20.0", tomato.get("discount").getAsString());
        assertEquals("10.0", tomato.get("total_agreed_qty").getAsString());
        assertEquals("Farm gate", tomato.get("source_location").getAsString());
        assertEquals(1, tomato.get("destination_id").getAsInt());
        assertEquals("Monthly Supply", tomato.get("supply_interval").getAsString());
        JsonObject onion = lines.get(1).getAsJsonObject();
        assertEquals(1002, onion.get("vendor_product_id").getAsInt());
        assertEquals(30.0, onion.get("unit_price").getAsDouble(), 0);
        assertFalse(onion.get("tax_inclusion").getAsBoolean());
        assertEquals("8.0", onion.get("total_agreed_qty").getAsString());
        assertEquals("Day Supply", onion.get("supply_interval").getAsString());

        List<Contracts> contracts = helper().getContractDaoController().getallContract();
        assertEquals(1, contracts.size());
        Contracts contract = contracts.get(0);
        // Status 1 follows the server's acceptance; the unsynced contract later in this test has
        // 0.
        assertEquals(1, contract.getContractSyncStatus());
        double distance = contract.getDeliveryDistance();
        // Only a range is asserted for the distance, in kilometres.
        assertTrue(distance > 0.05 && distance < 0.07);
        // The subtotal uses the supply quantities: 40 × 10 + 30 × 5 = 550; Onion's agreed 8 plays
        // no part in it.
        assertEquals(550.0, contract.getContractSubTotal(), 1e-9);
        // Tomato's 40 already holds 5%, so its tax is 40 × 5 / 105 ≈ 1.905 per unit, or 19.05 for
        // 10; Onion adds 30 × 5 / 100 = 1.5 per unit, or 7.5 for 5; the sum is about 26.55.
        assertEquals(40 * 5 / 105.0 * 10 + 30 * 5 / 100.0 * 5, contract.getTotalTaxAmount(), 1e-9);
        assertEquals(20.0, contract.getDiscount(), 0);
        // Only Tomato has a delivery charge, at 2 per km, so the contract's delivery total equals
        // that line's 2 × distance.
        assertEquals(2 * distance, contract.getTotalDeliveryRate(), 1e-9);
        List<ContractProduct> contractProducts = helper().getContractProductDao().getallData();
        assertEquals(2, contractProducts.size());
        assertEquals(List.of(1001L, 1002L), List.of(contractProducts.get(0).getVendorProductId(), contractProducts.get(1).getVendorProductId()));
        assertEquals("weekly delivery", contractProducts.get(0).getRemarks());
        assertEquals(2 * distance, contractProducts.get(0).getTotalDeliveryRate(), 1e-9);
        TextView badge = dashboard.findViewById(R.id.notificationCountTextView);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // a second contract while the server cannot be reached stays unsynced
        BottomSheetBehavior.from(dashboard.findViewById(R.id.cartBottomSheetLayout)).setState(BottomSheetBehavior.STATE_COLLAPSED);
        idle();
        dialog = openProduct("Onion");
        type(dialog, R.id.contractPriceEditText, "32");
        type(dialog, R.id.requiredProductQtyEditText, "3");
        pickDate(dialog, R.id.startTimeTextView, today);
        pickDate(dialog, R.id.endTimeTextView, inAMonth);
        done(dialog, "1 item");
        openCart();
        // Stopping the server makes this submit fail to reach it; clearing the field keeps
        // tearDown from stopping it again.
        backend.stop();
        backend = null;
        ShadowToast.reset();
        dashboard.findViewById(R.id.submitNegotiationDataButton).performClick();
        // The same success toast appears without the server, because the contract is still saved
        // locally.
        TestSupport.waitFor(() -> "Succesfully Negotiation is submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, helper().getContractDaoController().getallContract().get(1).getContractSyncStatus());
        assertEquals("2", badge.getText().toString());

        dashboard.findViewById(R.id.notificationCountHolderLayout).performClick();
        TestSupport.waitFor(() -> notificationList() != null && notificationList().getChildCount() == 2);
        RecyclerView list = notificationList();
        // The newest notification comes first: row 0 is the one-item contract with the unsynced
        // icon, and row 1 is the synced two-item contract.
        assertEquals(List.of(" Source : Green Leaf Traders", " Negotiated Item : 1"), texts(list.getChildAt(0)).subList(0, 2));
        assertEquals(List.of(" Source : Green Leaf Traders", " Negotiated Item : 2"), texts(list.getChildAt(1)).subList(0, 2));
        assertEquals(icon(R.drawable.ic_unsync), iconOf(list.getChildAt(0)));
        assertEquals(icon(R.drawable.ic_sync), iconOf(list.getChildAt(1)));
        View clear = dashboard.findViewById(R.id.clearNotificationButton);
        assertTrue(clear.isEnabled());
        clear.performClick();
        // Clearing swaps the list for its empty-state text, disables the button and empties the
        // notification table.
        TestSupport.waitFor(() -> texts(list).contains("New notification not availavle"));
        assertFalse(clear.isEnabled());
        List<Notification> notifications = helper().getNotificationDao().getallNotification();
        assertTrue(notifications.isEmpty());
    }

    /** Logs in, taps Green Leaf Traders, Make contract, records the in time, and waits for its products. */
    private void openVendorProducts() throws Exception {
        // TestSupport.configured logs in against the stub server and returns the running
        // dashboard.
        dashboard = TestSupport.configured(backend);
        TestSupport.waitFor(() -> dashboard.getLocationData() != null);
        RecyclerView stores = dashboard.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> row(stores, "Green Leaf Traders") != null);
        // the list ignores taps within 2 s of the last one, counted from 0 on the test's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(stores, "Green Leaf Traders").performClick();
        // The vendor tap opens a dialog with Make contract, which opens the dialog with the
        // in-time button; dialogWith waits for each one in turn.
        dialogWith(R.id.makeContractButton).performClick();
        dialogWith(R.id.inTimeButton).performClick();
        // Waits for Onion, the last product checked, so both product rows are present.
        TestSupport.waitFor(() -> {
            RecyclerView products = dashboard.findViewById(R.id.vendorProductsRecyclerView);
            return products != null && row(products, "Onion") != null;
        });
    }

    /** Waits for the dialog holding the view, and returns the view. */
    private static View dialogWith(int id) {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private Dialog openProduct(String name) {
        // Keeping the previous dialog lets the assertion prove that the tap opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        RecyclerView products = dashboard.findViewById(R.id.vendorProductsRecyclerView);
        // The tap goes to the row's menu view, not the row itself.
        row(products, name).findViewById(R.id.menuProductView).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != before && dialog.isShowing());
        return dialog;
    }

    /**
     * Sets the text directly, without key events or idling; the dialog reads the field when Done
     * is tapped.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void select(Dialog dialog, int id, int position) {
        ((Spinner) dialog.findViewById(id)).setSelection(position);
        // Idling lets the spinner's selection listener run, which for example shows the delivery
        // rate field.
        idle();
    }

    /** Opens the date picker from the field, taps the day and confirms. */
    private void pickDate(Dialog dialog, int id, Calendar day) {
        dialog.findViewById(id).performClick();
        idle();
        // The picker lives in the framework fragment manager, not the support one, under the tag
        // "datepicker".
        DatePickerDialog picker = (DatePickerDialog) dashboard.getFragmentManager().findFragmentByTag("datepicker");
        // Calendar months are zero-based and are passed on unchanged.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    /** Taps Done on a dialog that must stay open; returns the toast it showed. */
    private static String doneRefused(Dialog dialog) {
        // After the reset, a tap that shows no toast returns null, so the test's assertEquals
        // fails.
        ShadowToast.reset();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialog.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps Done and waits for the cart strip to show the item count. */
    private void done(Dialog dialog, String count) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView items = dashboard.findViewById(R.id.cartQtyTextView);
        TestSupport.waitFor(() -> count.equals(items.getText().toString()));
        // An accepted Done closes the dialog, while doneRefused checks that it stays open.
        assertFalse(dialog.isShowing());
        assertEquals(count, items.getText().toString());
    }

    /** Taps the cart strip and waits for the cart's rows (the progress row goes first). */
    private void openCart() {
        dashboard.findViewById(R.id.cartInfoLayout).performClick();
        TestSupport.waitFor(() -> {
            RecyclerView cart = dashboard.findViewById(R.id.cartRecyclerView);
            return cart != null && cart.getAdapter() instanceof CartAdapter && cart.getChildCount() > 0;
        });
    }

    private RecyclerView notificationList() {
        Fragment screen = dashboard.getSupportFragmentManager().findFragmentByTag("NOTIFICATION_FRAGMENT");
        // Returns null while the fragment is not yet added or its view not yet created, so waitFor
        // can keep polling.
        return screen == null || screen.getView() == null ? null : (RecyclerView) screen.getView().findViewById(R.id.recyclerView);
    }

    private View cartRow(String name) {
        return row(dashboard.findViewById(R.id.cartRecyclerView), name);
    }

    private List<CartProduct> cartRows() throws Exception {
        // Cart products for vendor 101, in the order tests index with get(0) and get(1).
        return helper().getCartProductDao().getsingleCartData(101);
    }

    private DatabaseHelper helper() {
        return DatabaseHelper.getInstance(dashboard);
    }

    private Drawable.ConstantState icon(int id) {
        // Comparing constant states makes two drawables loaded from the same resource compare
        // equal.
        return ContextCompat.getDrawable(dashboard, id).getConstantState();
    }

    private static Drawable.ConstantState iconOf(View row) {
        return ((ImageView) row.findViewById(R.id.notificationStatusImageView)).getDrawable().getConstantState();
    }

    /**
     * Returns the first laid-out child whose visible texts include the exact string, or null.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void idle() {
        // Advances the main looper's clock by 300 ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view is skipped with all its children, so hidden fields never show up
        // in the lists.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds only what the user would read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
