/*
 * Drives the dashboard's visit-history screen under Robolectric. Each test configures the app
 * through TestSupport, with the first unit's week set to start on today's weekday. It stores
 * visits, contracts with product lines and inspections for two vendors, on today and on another
 * day of this month. It then opens the history from the menu and reads the four tabs and the two
 * detail screens. A row is read as the texts of its visible text views joined with " | ", so
 * expectations are whole strings. Expected dates come from the same day() and date() helpers that
 * stored the data, so they follow the current clock.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.RecyclerProgressBarAdapter;
import com.alnotro.trueprocure.asynctask.SaveInspectionData;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.ContractProduct;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.InspectionQuestions;
import com.alnotro.trueprocure.model.LocationServiceData;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import stubs.BackendServer;

/**
 * Visit history: the four tabs over visits, contracts and inspections stored in two weeks of this month,
 * and the two detail screens. The unit's week starts on today's weekday, so today is the first day of its week.
 * The screen is tall enough for every row of a tab to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class VisitHistoryJobTest {

    /**
     * Pager positions of the four tabs; page() puts them into the fragment tag it looks up, so
     * each constant selects the tab at that position.
     */
    private static final int VISITED = 0;
    private static final int NON_VISITED = 1;
    private static final int NEGOTIATIONS = 2;
    private static final int INSPECTIONS = 3;

    /**
     * Set at the start of each test by configuredWithWeekStartingToday; it stays null if setup
     * throws first, which stopBackend checks.
     */
    private BackendServer backend;
    /** Today, and a day of this month in another week: a week back, or the month's last day early in the month. */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private final int lastDay = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    /**
     * Example: on the 20th this is the 13th, the week before. On the 5th of a 30-day month it is
     * the 30th. Today opens its own week, which runs to today + 6, and lastDay is at least 28, so
     * either choice lies in another week of the same month.
     */
    private final int otherDay = today > 7 ? today - 7 : lastDay;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void tabsListThisMonthsVisitsWeeksContractsAndInspections() throws Exception {
        // Configuration has to come before storing, because the vendor, product and question rows
        // that storeHistory reads come from the downloaded set-up; storing before opening lets the
        // tabs load the stored rows.
        DashboardActivity dashboard = configuredWithWeekStartingToday();
        storeHistory(dashboard);
        openHistory(dashboard);

        assertEquals("Asha Rao", text(dashboard, R.id.userProfileNameTextView));
        assertEquals(TestSupport.EMAIL, text(dashboard, R.id.userProfileEmailTextView));
        // Each count is 2 because storeHistory stores one visit, one contract and one inspection
        // for each of two vendors.
        assertEquals("2", text(dashboard, R.id.salesVisitCountTextView));
        assertEquals("2", text(dashboard, R.id.contractItemCountTextView));
        assertEquals("2", text(dashboard, R.id.inspectionCountTextView));

        // VISITED VENDOR: today and this week hold today's visit, this month both, newest first.
        String todays = "Green Leaf Traders | 12 Market Road | " + date(today, "dd.MM.yyyy")
                + " | 09:15 | 10:05 | ASSIGNED VISIT | Met the owner";
        // The other-day visit gets no out time and no remark, so those text views are blank and
        // two separators meet.
        String others = "Sunrise Fruits | 4 Station Street | " + date(otherDay, "dd.MM.yyyy")
                + " | 11:00 |  | UNASSIGNED VISIT | ";
        // The list is read as first loaded; each later setSelection reloads it, so loaded() is
        // awaited before rows are read.
        RecyclerView visits = list(dashboard, VISITED);
        assertEquals(Arrays.asList(todays), rows(visits));
        Spinner filter = page(dashboard, VISITED).findViewById(R.id.visitHistorySpinner);
        filter.setSelection(1);
        assertEquals(Arrays.asList(todays), rows(loaded(visits)));
        filter.setSelection(2);
        assertEquals(Arrays.asList(todays, others), rows(loaded(visits)));
        // Today's visit was stored with setSyncStatus(1) and shows ic_sync; the other row, stored
        // without a sync status set, shows ic_unsync.
        assertEquals(R.drawable.ic_sync, drawableRes(visits.getChildAt(0).findViewById(R.id.visitSyncImageView)));
        assertEquals(R.drawable.ic_unsync, drawableRes(visits.getChildAt(1).findViewById(R.id.visitSyncImageView)));

        // NON VISITED: this week's tile is selected; it lists the vendors on today's and the next days' PJP with no
        // visit this week (Green Leaf was visited today). The other week has no PJP: its placeholder shows.
        RecyclerView weeks = page(dashboard, NON_VISITED).findViewById(R.id.weekRecyclerView);
        // Matching today's date followed by " - " finds the tile whose range begins today, because
        // the unit's week starts on today's weekday.
        View thisWeek = weekTile(weeks, date(today, "dd.MM.yyyy") + " - ");
        // The selected week tile draws its week number in white; other tiles use a different
        // colour, as checked below.
        int white = ContextCompat.getColor(dashboard, R.color.white);
        assertEquals(white, ((TextView) thisWeek.findViewById(R.id.weekNoTextView)).getCurrentTextColor());
        // The third vendor's row is expected only when today is not the month's last day, and it
        // goes at the front so the list matches the alphabetical order that sorted() gives the
        // rows.
        List<String> pending = new ArrayList<>(Arrays.asList("Sunrise Fruits | 4 Station Street"));
        if (today < lastDay) {
            pending.add(0, "Annapurna Grains | 7 Mill Lane");
        }
        RecyclerView vendors = list(dashboard, NON_VISITED);
        // Sorted because the order of vendors in this list is not what is being checked.
        assertEquals(pending, sorted(rows(vendors)));
        // The header count follows the expected list: 2 on most days, 1 on the month's last day.
        assertEquals(String.valueOf(pending.size()), text(dashboard, R.id.pendingVisitCountTextView));
        // The other week's date can appear anywhere in that tile's range text, so no " - " is
        // appended here.
        View otherWeek = weekTile(weeks, date(otherDay, "dd.MM.yyyy"));
        otherWeek.performClick();
        // Clicking the other week reloads the vendor list; with no PJP that week, it shows a
        // single placeholder row.
        assertEquals(Arrays.asList("You have visited all store"), rows(loaded(vendors)));
        // Tiles are looked up again after the click, because weekTile scrolls the list and a
        // tile's view may be rebound; the white number moves to the clicked week.
        assertEquals(white, ((TextView) weekTile(weeks, date(otherDay, "dd.MM.yyyy")).findViewById(R.id.weekNoTextView))
                .getCurrentTextColor());
        assertTrue(white != ((TextView) weekTile(weeks, date(today, "dd.MM.yyyy") + " - ")
                .findViewById(R.id.weekNoTextView)).getCurrentTextColor());
        // Today is the first day of its week: each opening preselects it, whatever the clock's milliseconds (a check
        // that kept them missed the week when it was built within the millisecond it was looked for).
        for (int i = 0; i < 5; i++) {
            // Leaving and reopening five times checks that every fresh opening of the history
            // preselects today's week again.
            dashboard.onBackPressed();
            openHistory(dashboard);
            View week = weekTile((RecyclerView) page(dashboard, NON_VISITED).findViewById(R.id.weekRecyclerView),
                    date(today, "dd.MM.yyyy") + " - ");
            assertEquals(white, ((TextView) week.findViewById(R.id.weekNoTextView)).getCurrentTextColor());
        }

        // NEGOTIATIONS and INSPECTIONS: the month's rows, newest first, with amount, attachment count and sync icon.
        assertEquals(Arrays.asList(
                "Green Leaf Traders | 12 Market Road | " + date(today, "dd.MM.yyyy") + " 09:30:00 | 610.0",
                "Sunrise Fruits | 4 Station Street | " + date(otherDay, "dd.MM.yyyy") + " 12:00:00 | 80.0"),
                rows(list(dashboard, NEGOTIATIONS)));
        // Attachment counts follow storeInspection: 2 for today's inspection, with two licence
        // photos, and 0 for the other day's, which has no answers.
        RecyclerView inspections = list(dashboard, INSPECTIONS);
        assertEquals(Arrays.asList(
                "Green Leaf Traders | 12 Market Road | " + date(today, "dd.MM.yyyy") + " | 2",
                "Sunrise Fruits | 4 Station Street | " + date(otherDay, "dd.MM.yyyy") + " | 0"),
                rows(inspections));
        // Sync icons follow the syncStatus passed to storeInspection: 1 for today's row, 0 for the
        // other.
        assertEquals(R.drawable.ic_sync, drawableRes(inspections.getChildAt(0).findViewById(R.id.inspectionSyncImageView)));
        assertEquals(R.drawable.ic_unsync, drawableRes(inspections.getChildAt(1).findViewById(R.id.inspectionSyncImageView)));
    }

    @Test
    public void emptyTabsShowPlaceholdersAndRowsOpenTheirDetails() throws Exception {
        DashboardActivity dashboard = configuredWithWeekStartingToday();
        openHistory(dashboard);
        // On a fresh configuration nothing is stored, so each list shows its placeholder row;
        // loaded() accepts this, since the placeholder is a row.
        assertEquals(Arrays.asList("You haven't visited any store yet"), rows(list(dashboard, VISITED)));
        assertEquals(Arrays.asList("Negotiations are not available"), rows(list(dashboard, NEGOTIATIONS)));
        assertEquals(Arrays.asList("Inspection info not available"), rows(list(dashboard, INSPECTIONS)));
        // Going back and idling removes the history fragment, so reopening after storeHistory
        // builds the tabs again with the stored rows.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        storeHistory(dashboard);
        openHistory(dashboard);
        // Row 0 is today's contract, because the list is newest first.
        list(dashboard, NEGOTIATIONS).getChildAt(0).performClick();
        View contract = detail(dashboard, R.id.contractDetailStoreNameTextView);
        assertEquals("Green Leaf Traders", text(contract, R.id.contractDetailStoreNameTextView));
        assertEquals("12 Market Road", text(contract, R.id.contractTargetLocationnTextView));
        assertEquals(date(today, "dd.MM.yyyy") + " 09:30:00", text(contract, R.id.contractDetailDateTextView));
        assertEquals("610.0", text(contract, R.id.contractDetailAmountTextView));
        // Coordinates are those storeContract sets as the contract's submission latitude and
        // longitude.
        assertEquals("( 12.9716,77.5946 )", text(contract, R.id.contractSubmitLocationTextView));
        // The contract id is assigned when the contract is saved, so it is read back by today's
        // 00:00 to 23:59 range, which holds only today's contract.
        Integer contractId = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getContractDaoController()
                .getContractsBetweenDate(day(today, 0, 0), day(today, 23, 59)).get(0).getContractId();
        assertEquals("Negotiation Id : " + contractId, text(contract, R.id.submitContractIdTextView));
        // Quantities, prices and discounts are those passed to storeContract for today. Unit names
        // and taxes come from the set-up's products. Rows are sorted because line order is not
        // checked.
        assertEquals(Arrays.asList(
                "Banana | 5.0 dozen | CGST(2.5),SGST(2.5) | 38.0 | 5.0 | ",
                "Tomato | 10.0 kg | CGST(2.5),SGST(2.5) | 42.0 | 0.0 | "),
                sorted(rows(loaded(contract.findViewById(R.id.recyclerView)))));

        // Back to the history, idled so its lists are in place before the first inspection row is
        // clicked.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        list(dashboard, INSPECTIONS).getChildAt(0).performClick();
        View inspection = detail(dashboard, R.id.inspectionDetailStoreNameTextView);
        assertEquals("Green Leaf Traders", text(inspection, R.id.inspectionDetailStoreNameTextView));
        assertEquals("12 Market Road", text(inspection, R.id.inspectionTargetLocationTextView));
        // The detail date is the weekday name, " , " and the date, both formatted for today.
        assertEquals(date(today, "EEEE") + " , " + date(today, "dd.MM.yyyy"), text(inspection, R.id.inspectionDetailDateTextView));
        assertEquals("( 12.9716,77.5946 )", text(inspection, R.id.inspectedLocationTextView));
        assertEquals("Routine check", text(inspection, R.id.inspectionReasonTextView));
        RecyclerView questions = inspection.findViewById(R.id.recyclerView);
        // The first two answers come from storeInspection's remarks and option index 0; the
        // licence answer lists options 0 and 1.
        assertEquals(Arrays.asList(
                "Is the storage area clean? | Yes",
                "Remarks on the shop | Tidy shelves",
                "Which licences are on display? | Trade licence , Food safety licence"),
                sorted(rows(questions)));
        // Only the licence question carries photos. Its image list is visible with two rows, and
        // every other question's list is GONE; a hidden list counts as 0 so the comparison still
        // holds.
        for (int i = 0; i < questions.getChildCount(); i++) {
            View row = questions.getChildAt(i);
            RecyclerView images = row.findViewById(R.id.recyclerView);
            boolean licences = text(row, R.id.submittedQuestionTextView).startsWith("Which licences");
            assertEquals(licences ? View.VISIBLE : View.GONE, images.getVisibility());
            assertEquals(licences ? 2 : 0, images.getVisibility() == View.VISIBLE ? images.getChildCount() : 0);
        }
    }

    /** Logs in and sets up with the unit's week starting on today's weekday. */
    private DashboardActivity configuredWithWeekStartingToday() throws Exception {
        // The backend's data is edited after it starts but before TestSupport.configured logs in,
        // so the set-up download carries the changed week start.
        backend = TestSupport.startBackend();
        JsonObject options = backend.data().getAsJsonArray("units").get(0).getAsJsonObject()
                .getAsJsonObject("other_details").getAsJsonObject("options");
        // Locale.ENGLISH gives an English weekday name whatever the default locale is.
        options.addProperty("week_start_day", new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()));
        return TestSupport.configured(backend);
    }

    /**
     * Stores, as the visit, negotiation and inspection jobs do, one visit, contract and inspection of each of two
     * vendors: Sunrise's on the other day first, then Green Leaf's today. The inspections go through SaveInspectionData.
     */
    private void storeHistory(DashboardActivity dashboard) throws Exception {
        // Vendors 101 and 102 come from the downloaded set-up; both must exist there or the
        // builders below get null.
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        Vendors greenLeaf = db.getVendorDaoController().getVendorDetail(101);
        Vendors sunrise = db.getVendorDaoController().getVendorDetail(102);

        // The other day is stored first and today second, so newest-first lists show rows in the
        // reverse of insertion order.
        VisitHistoryData sunriseVisit = new VisitHistoryData().buildVisitData(2, 12.9716, 77.5946, sunrise, 1);
        sunriseVisit.setRecordedDate(day(otherDay, 11, 0));
        // Only the other-day visit has its created date moved, in yyyy-MM-dd form, to its recorded
        // day.
        sunriseVisit.setCreatedAt(date(otherDay, "yyyy-MM-dd"));
        sunriseVisit.setInTime("11:00:00");
        db.getVisitHistoryDao().saveVisitHistoryData(sunriseVisit);
        VisitHistoryData greenLeafVisit = new VisitHistoryData().buildVisitData(1, 12.9716, 77.5946, greenLeaf, 1);
        greenLeafVisit.setRecordedDate(day(today, 9, 15));
        greenLeafVisit.setInTime("09:15:00");
        // updateVisitData is given today's visit to record the leaving location and remark; the
        // out time is set afterwards to a fixed value so the row is predictable.
        new VisitHistoryData().updateVisitData(greenLeafVisit, 12.9716, 77.5946, "Met the owner");
        greenLeafVisit.setOutTime("10:05:00");
        greenLeafVisit.setSyncStatus(1);
        // Sync status 1 is set before saving, so today's row shows the synced icon.
        db.getVisitHistoryDao().saveVisitHistoryData(greenLeafVisit);

        // Products 501 and 504 must be in the set-up; they are the tomato and banana lines of the
        // contracts.
        Product tomato = db.getProductDaoController().getProductByProductId(501);
        Product banana = db.getProductDaoController().getProductByProductId(504);
        // The other day's contract: 2 × 40 = 80, shown as "80.0". Today's: 10 × 42 + 5 × 38 = 420
        // + 190 = 610, shown as "610.0".
        storeContract(db, sunrise, day(otherDay, 12, 0), 0, new Product[] {banana}, new double[] {2}, new double[] {40}, new double[] {0});
        storeContract(db, greenLeaf, day(today, 9, 30), 1, new Product[] {tomato, banana},
                new double[] {10, 5}, new double[] {42, 38}, new double[] {0, 5});

        // The other-day inspection is stored with no answers, so it gets no photos. As the only
        // row so far it is get(0), and it is moved to that day before today's is stored.
        storeInspection(dashboard, sunrise, 0, null, new int[0]);
        InspectionData sunriseInspection = db.getInspectionDao().getallData().get(0);
        sunriseInspection.setRecordedDate(day(otherDay, 14, 0));
        sunriseInspection.setRecordedDay(date(otherDay, "EEEE"));
        db.getInspectionDao().updateData(sunriseInspection);
        storeInspection(dashboard, greenLeaf, 1, "Tidy shelves", new int[] {0, 1});
    }

    /**
     * The four arrays run in parallel, one entry per product; they must be at least as long as
     * products.
     */
    private void storeContract(DatabaseHelper db, Vendors vendor, Date when, int syncStatus, Product[] products,
                               double[] quantities, double[] prices, double[] discounts) throws Exception {
        Contracts contract = new Contracts();
        contract.setContractSyncStatus(syncStatus);
        contract.setUnitId(1);
        contract.setContractRecordedDate(when);
        contract.setVendorId(vendor.getVendorId());
        contract.setVendorName(vendor.getVendorName());
        contract.setVendorAddress(vendor.getVendorAddress());
        contract.setContractSubmissionLatitude(12.9716);
        contract.setContractSubmissionLongitude(77.5946);
        contract.setUserId(1);
        // The contract is saved before its lines, because each ContractProduct is built from the
        // contract.
        db.getContractDaoController().saveContractData(contract);
        double subtotal = 0;
        for (int i = 0; i < products.length; i++) {
            ContractProduct line = new ContractProduct(1, contract, products[i]);
            line.setSyncStatus(syncStatus);
            line.setVendorId(vendor.getVendorId());
            line.setContractProductQuantity(quantities[i]);
            line.setContractedPriceWithTax(prices[i]);
            line.setDiscount(discounts[i]);
            // A line's subtotal is quantity × price with tax, and the discount is not subtracted;
            // the contract's amount is the sum of these subtotals.
            line.setContractSubtotal(quantities[i] * prices[i]);
            subtotal += quantities[i] * prices[i];
            db.getContractProductDao().saveContractProductData(line);
        }
        // The total is known only after the loop, so the saved contract is updated with it.
        contract.setContractSubTotal(subtotal);
        db.getContractDaoController().updateContract(contract);
    }

    /** Runs SaveInspectionData with the answers an inspector gives: the input, "Yes" and two licences with two photos. */
    private void storeInspection(DashboardActivity dashboard, Vendors vendor, int syncStatus, String remarks, int[] licences)
            throws Exception {
        // Answers are keyed by question id, one entry per answered question.
        HashMap<Integer, InspectionQuestions> answers = new HashMap<>();
        for (InspectionQuestions question : DatabaseHelper.getInstance(dashboard).getQuestionDao().getallData()) {
            // Questions 1 and 2 are answered only when remarks are given; question 2 gets option
            // index 0.
            if (question.getQuestionId() == 1 && remarks != null) {
                question.setSubmittedInputFieldAnswer(remarks);
                answers.put(1, question);
            } else if (question.getQuestionId() == 2 && remarks != null) {
                question.setSubmittedOptions(new ArrayList<>(Arrays.asList(0)));
                answers.put(2, question);
            } else if (question.getQuestionId() == 3 && licences.length > 0) {
                ArrayList<Integer> chosen = new ArrayList<>();
                ArrayList<SubmittedQuestionImage> photos = new ArrayList<>();
                for (int licence : licences) {
                    chosen.add(licence);
                    SubmittedQuestionImage photo = new SubmittedQuestionImage();
                    photo.setImageName("licence" + licence + ".jpg");
                    photo.setImagePath(dashboard.getFilesDir() + "/Inspection/licence" + licence + ".jpg");
                    photos.add(photo);
                }
                question.setSubmittedOptions(chosen);
                question.setSubmittedQuestionImages(photos);
                answers.put(3, question);
            }
        }
        // The one-slot array lets the callback hand back the response or error text.
        final String[] result = new String[1];
        new SaveInspectionData(dashboard, vendor, "Routine check", 1, new LocationServiceData().getLocationData(12.9716, 77.5946),
                syncStatus, answers, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
                result[0] = response;
            }

            @Override
            public void onError(int code, String error) {
                result[0] = error;
            }
        }).execute();
        // Waits until either callback has run; an error text fails the assertion with that text as
        // the actual value.
        TestSupport.waitFor(() -> result[0] != null);
        assertEquals("ok", result[0]);
    }

    /** Picks Visit history from the dashboard's menu and waits for the four tabs to load. */
    private void openHistory(DashboardActivity dashboard) {
        // The menu click is handled on the main looper, so it is idled before the pager is looked
        // for.
        shadowOf(dashboard).clickMenuItem(R.id.action_visithistory);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = dashboard.findViewById(R.id.visitHistoryViewpager);
        assertNotNull("no visit history", pager);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.appbarProfileHeaderLayout).getVisibility());
        // Waits for each of the four tabs to finish loading, so callers can read rows at once.
        for (int i = 0; i < 4; i++) {
            assertNotNull(page(dashboard, i));
            loaded(list(dashboard, i));
        }
    }

    /** The tab's view, from the tab fragment the pager shows (kept in the history fragment's child manager). */
    private static View page(DashboardActivity dashboard, int position) {
        // The pager's fragments live in the history fragment's child manager, tagged
        // "android:switcher:<pager id>:<position>" by the support library's FragmentPagerAdapter.
        Fragment history = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        Fragment tab = history.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.visitHistoryViewpager + ":" + position);
        return tab.getView();
    }

    private static RecyclerView list(DashboardActivity dashboard, int position) {
        return page(dashboard, position).findViewById(R.id.recyclerView);
    }

    /** Waits until the list shows its rows rather than the progress row. */
    private static RecyclerView loaded(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // The progress row is shown through RecyclerProgressBarAdapter, so loading is over once
        // the adapter is another type and at least one row is laid out.
        TestSupport.waitFor(() -> !(list.getAdapter() instanceof RecyclerProgressBarAdapter) && list.getChildCount() > 0);
        // waitFor returns quietly on timeout, so the condition is asserted again here.
        assertTrue("list not loaded", !(list.getAdapter() instanceof RecyclerProgressBarAdapter) && list.getChildCount() > 0);
        return list;
    }

    /**
     * Waits for the detail fragment that holds the view and returns its root; the dashboard actions that the
     * history screen hides stay hidden there.
     */
    private static View detail(DashboardActivity dashboard, int id) {
        // The detail fragment replaces the history in the container; waiting on one of its views
        // shows that it has been put there.
        TestSupport.waitFor(() -> dashboard.findViewById(id) != null);
        Fragment shown = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertNotNull(shown);
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu();
        // The three menu actions must stay hidden on the detail screen.
        for (int action : new int[]{R.id.action_visithistory, R.id.action_Refresh, R.id.action_sync_permission}) {
            assertFalse("action shown on " + shown, menu.findItem(action).isVisible());
        }
        return shown.getView();
    }

    /** The week tile whose date range holds the text, scrolled into view. */
    private static View weekTile(RecyclerView weeks, String duration) {
        for (int i = 0; i < weeks.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and idling binds its view holder;
            // findViewHolderForAdapterPosition gives null for a position that has no bound view.
            weeks.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder tile = weeks.findViewHolderForAdapterPosition(i);
            if (tile != null && text(tile.itemView, R.id.weekDurationTextView).contains(duration)) {
                return tile.itemView;
            }
        }
        // Reached only when no tile's range text contains the searched text.
        throw new AssertionError("no week tile with " + duration);
    }

    /** The texts of each row, visible text views only, joined with " | ". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or GONE view is skipped with all of its children, so blank fields that stay
        // visible still add an empty entry.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts as text, and its children are not searched.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static List<String> sorted(List<String> rows) {
        // Sorts a copy, so the list passed in keeps its order.
        List<String> copy = new ArrayList<>(rows);
        java.util.Collections.sort(copy);
        return copy;
    }

    private static String text(DashboardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int drawableRes(ImageView image) {
        Drawable drawable = image.getDrawable();
        // Robolectric's drawable shadow records the resource id the drawable was loaded from,
        // which lets a test compare icons by id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Uses the current month and year; seconds and milliseconds are zeroed so stored times match
     * the expected ones exactly.
     */
    private static Date day(int dayOfMonth, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static String date(int dayOfMonth, String pattern) {
        // Formats noon of the given day in the default locale; for "dd.MM.yyyy" and "EEEE" only
        // the day matters.
        return new SimpleDateFormat(pattern).format(day(dayOfMonth, 12, 0));
    }
}
