/*
 * Robolectric tests drive one inspection from the dashboard's vendor list through answering
 * questions and taking a photo, then check both the stored database row and the JSON the backend
 * received. openInspection sets the shared backend and dashboard fields, which inspection(),
 * media() and the @After hook then use. Rows are looked up again through row() after every scroll
 * because the question list recycles its views. idle() advances the main looper after each tap so
 * that posted UI work runs before the next step. The second test checks the validation toasts and
 * a picture save that fails.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.SubmittedOptions;
import com.alnotro.trueprocure.model.SubmittedQuestionData;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TreeMap;

import stubs.BackendServer;

/** An inspection with questions and a photo, from the store dialog's Inspect to the server. */
@RunWith(RobolectricTestRunner.class)
public class InspectionJobTest {

    /**
     * Set inside openInspection, so it is still null if a test fails before that point;
     * stopBackend checks for this.
     */
    private BackendServer backend;
    /**
     * Both inspection() and media() find their fragments through this activity's fragment manager.
     */
    private DashboardActivity dashboard;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void fullInspectionIsStoredAndUploaded() throws Exception {
        Fragment inspection = openInspection();
        // The text is built from the fix given in openInspection, latitude 12.9721 and longitude
        // 77.5951.
        assertEquals("( 12.9721,77.5951 )", text(inspection.getView(), R.id.inspectedLocationTextView));

        // Input question: remarks, then a photo from the camera screen, then its Submit.
        row(inspection, 0).findViewById(R.id.optionImageButton).performClick();
        ((EditText) row(inspection, 0).findViewById(R.id.inpectionOptionEditText)).setText("Shelves clean");
        // Lets the text change settle on the main looper before the camera panel is opened.
        idle();
        row(inspection, 0).findViewById(R.id.captureMediaImageButton).performClick();
        idle();
        // takePhoto returns the camera fragment; a successful save removes it and resumes the
        // inspection, which is what the next line waits for.
        Fragment media = takePhoto(inspection);
        TestSupport.waitFor(() -> !media.isAdded() && inspection.isResumed());
        RecyclerView tiles = row(inspection, 0).findViewById(R.id.optionImageRecyclerView);
        // One photo tile plus the trailing add tile, which is why takePhoto taps the last child.
        assertEquals("the photo and the add tile", 2, tiles.getAdapter().getItemCount());
        // Child 0 is now the photo, so its capture button is hidden; only the add tile keeps one.
        assertEquals(View.GONE, tiles.getChildAt(0).findViewById(R.id.captureNewImageButton).getVisibility());
        row(inspection, 0).findViewById(R.id.optionImageButton).performClick(); // back to the answer
        submitRow(inspection, 0);

        // RadioButton, CheckBox and Spinner questions; the rows are recycled on the way down.
        row(inspection, 1).findViewById(R.id.optionImageButton).performClick();
        // The options sit in the first child RadioGroup; its first button is expected to be stored
        // as option 21 "Yes".
        ViewGroup radios = row(inspection, 1).findViewById(R.id.radioOptionLayout);
        ((RadioGroup) radios.getChildAt(0)).getChildAt(0).performClick();
        submitRow(inspection, 1);
        row(inspection, 2).findViewById(R.id.optionImageButton).performClick();
        ViewGroup boxes = row(inspection, 2).findViewById(R.id.checkboxOptionLayout);
        // The first two boxes are expected to be options 31 and 32, in that order.
        boxes.getChildAt(0).performClick();
        boxes.getChildAt(1).performClick();
        submitRow(inspection, 2);
        row(inspection, 3).findViewById(R.id.optionImageButton).performClick();
        ((Spinner) row(inspection, 3).findViewById(R.id.inspectionOptionSpinner)).setSelection(2);
        // Gives the Spinner's selection listener a chance to run; position 2 is expected to become
        // option 42 "Average".
        idle();
        submitRow(inspection, 3);

        ((EditText) inspection.getView().findViewById(R.id.inpectionPurposeEditText)).setText("Monthly check");
        inspection.getView().findViewById(R.id.submitInspectionButton).performClick();
        // A successful submit removes the inspection fragment, so the test waits for that before
        // it reads the toast.
        TestSupport.waitFor(() -> !inspection.isAdded());
        // Compared exactly, including the trailing space.
        assertEquals("inspection data submitted successfully. ", ShadowToast.getTextOfLatestToast());

        List<InspectionData> stored = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .getInspectionDao().getallData();
        assertEquals(1, stored.size());
        InspectionData row = stored.get(0);
        assertEquals(Integer.valueOf(101), row.getVendorId());
        assertEquals("Monthly check", row.getPurpose());
        // Asserted after the upload has run; the test reads it as a number only.
        assertEquals(1, row.getSyncStatus());
        assertEquals(12.9721, row.getLatitude(), 1e-9);
        // Keying by question id in a TreeMap makes the check independent of the order the DAO
        // returns.
        TreeMap<Integer, SubmittedQuestionData> questions = new TreeMap<>();
        for (SubmittedQuestionData question : row.getSubmittedQuestionData()) {
            questions.put(question.getQuestionId(), question);
        }
        assertEquals("[1, 2, 3, 4]", questions.keySet().toString());
        // The input question has no option id, so options() prints "null" ahead of the typed
        // remark.
        assertEquals("[null Shelves clean]", options(questions.get(1)));
        assertEquals("[21 Yes]", options(questions.get(2)));
        assertEquals("[31 Trade licence, 32 Food safety licence]", options(questions.get(3)));
        assertEquals("[42 Average]", options(questions.get(4)));
        assertEquals(1, questions.get(1).getSubmittedQuestionImages().size());
        SubmittedQuestionImage image = questions.get(1).getSubmittedQuestionImages().iterator().next();
        File picture = new File(image.getImagePath());
        // The name is the store name without spaces, then "_IMG_", then a date and time using
        // hyphens instead of colons, then ".jpg".
        assertTrue(picture.getName().matches("GreenLeafTraders_IMG_\\d{4}-\\d\\d-\\d\\dT\\d\\d-\\d\\d-\\d\\d\\.jpg"));
        assertEquals(picture.getName(), image.getImageName());
        // rowAndFinalSubmitChecks makes the save fail by putting a plain file at this folder name.
        assertEquals("Inspection", picture.getParentFile().getName());
        assertTrue(picture.isFile());
        for (int id = 2; id <= 4; id++) {
            assertTrue(questions.get(id).getSubmittedQuestionImages().isEmpty());
        }

        List<JsonObject> received = backend.received("api/v2/inspections");
        assertEquals(1, received.size());
        // The request body nests the inspection under the "inspections" key.
        JsonObject sent = received.get(0).getAsJsonObject("inspections");
        assertEquals(101, sent.get("inspected_entity_id").getAsInt());
        assertEquals("Monthly check", sent.get("purpose").getAsString());
        TreeMap<Integer, JsonObject> sentQuestions = new TreeMap<>();
        for (com.google.gson.JsonElement question : sent.getAsJsonArray("inspection_questions_attributes")) {
            sentQuestions.put(question.getAsJsonObject().get("question_id").getAsInt(), question.getAsJsonObject());
        }
        assertEquals("[1, 2, 3, 4]", sentQuestions.keySet().toString());
        // Typed answers are sent as "answer" text, while chosen options are sent only as
        // option_id.
        assertEquals("[{\"answer\":\"Shelves clean\"}]",
                sentQuestions.get(1).get("inspection_question_asnwers_attributes").toString());
        assertEquals("[{\"option_id\":31},{\"option_id\":32}]",
                sentQuestions.get(3).get("inspection_question_asnwers_attributes").toString());
        JsonArray images = sentQuestions.get(1).getAsJsonArray("inspection_question_images_attributes");
        assertEquals(1, images.size());
        assertEquals(picture.getName(), images.get(0).getAsJsonObject().get("file_name").getAsString());
        // The MIME decoder accepts Base64 that is broken into lines. The first two bytes 0xFF 0xD8
        // are the JPEG start-of-image marker.
        byte[] jpeg = Base64.getMimeDecoder().decode(images.get(0).getAsJsonObject().get("data_image").getAsString());
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        // A question with no photo leaves the images key out entirely, not empty.
        assertFalse(sentQuestions.get(2).has("inspection_question_images_attributes"));
    }

    @Test
    public void rowAndFinalSubmitChecks() throws Exception {
        Fragment inspection = openInspection();
        View submit = inspection.getView().findViewById(R.id.submitInspectionButton);
        // The purpose is checked first: with it empty, nothing else is looked at.
        submit.performClick();
        assertEquals("please submit your purpose!!", ShadowToast.getTextOfLatestToast());
        ((EditText) inspection.getView().findViewById(R.id.inpectionPurposeEditText)).setText("Monthly check");
        // With a purpose but no submitted rows, the second message appears.
        submit.performClick();
        assertEquals("please captured inspection data!!!", ShadowToast.getTextOfLatestToast());

        row(inspection, 0).findViewById(R.id.optionImageButton).performClick();
        ((EditText) row(inspection, 0).findViewById(R.id.inpectionOptionEditText)).setText("   ");
        // Remarks made only of spaces count as missing.
        submitRow(inspection, 0);
        assertEquals("please provide remarks before submit!!!", ShadowToast.getTextOfLatestToast());
        row(inspection, 1).findViewById(R.id.optionImageButton).performClick();
        // A radio row with nothing chosen is rejected.
        submitRow(inspection, 1);
        assertEquals("please choose option before submit!!!", ShadowToast.getTextOfLatestToast());
        // Rejected row submits leave the inspection with no captured data.
        submit.performClick();
        assertEquals("please captured inspection data!!!", ShadowToast.getTextOfLatestToast());

        // No photo before an answer.
        row(inspection, 0).findViewById(R.id.captureMediaImageButton).performClick();
        idle();
        RecyclerView tiles = row(inspection, 0).findViewById(R.id.optionImageRecyclerView);
        // With no photo yet, child 0 is the add tile itself.
        tiles.getChildAt(0).findViewById(R.id.captureNewImageButton).performClick();
        idle();
        assertEquals("please provide remarks before capture image!!!", ShadowToast.getTextOfLatestToast());
        // The refused capture never opens the camera fragment.
        assertTrue(inspection.isResumed());

        // A picture that cannot be saved leaves the camera screen with a way to try again.
        row(inspection, 0).findViewById(R.id.optionImageButton).performClick();
        ((EditText) row(inspection, 0).findViewById(R.id.inpectionOptionEditText)).setText("Shelves clean");
        idle();
        row(inspection, 0).findViewById(R.id.captureMediaImageButton).performClick();
        idle();
        // The public Pictures folder may already exist, so either outcome of mkdirs is accepted.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.mkdirs() || pictures.isDirectory());
        // A plain file named "Inspection" means the photo folder cannot be created there, so
        // saving the picture fails.
        assertTrue(new File(pictures, "Inspection").createNewFile());
        Fragment media = takePhoto(inspection);
        TestSupport.waitFor(() -> "something went wrong!!please try after sometime".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("something went wrong!!please try after sometime", ShadowToast.getTextOfLatestToast());
        // The camera screen stays open after the failure rather than going back.
        assertTrue(media.isResumed());
        View refresh = media.getView().findViewById(R.id.refreshCameraButton);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        idle();
        // After refresh, the capture button is enabled and visible again.
        assertTrue(media.getView().findViewById(R.id.captureImageButton).isEnabled());
        assertEquals(View.VISIBLE, media.getView().findViewById(R.id.captureImageButton).getVisibility());

        // Nothing was submitted, so there is no stored row and no upload.
        assertTrue(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getInspectionDao().getallData().isEmpty());
        assertTrue(backend.received("api/v2/inspections").isEmpty());
    }

    /**
     * Logs in and sets up, gets a location fix, taps the first vendor of the day (Green Leaf Traders,
     * synced from the server), Inspect, and records the in time the visit asks for first.
     */
    private Fragment openInspection() throws Exception {
        TestSupport.giveLocationFix(12.9721, 77.5951);
        // Granted ahead of time because both tests open the camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        backend = TestSupport.startBackend();
        dashboard = TestSupport.configured(backend);
        TestSupport.waitFor(() -> dashboard.getLocationData() != null);
        // the vendor list ignores taps within 2 s of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView vendors = dashboard.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> vendors.getChildCount() > 0);
        // The first vendor comes from the backend's data for the day.
        assertEquals("Green Leaf Traders", text(vendors.getChildAt(0), R.id.targetStoreNameTextView));
        vendors.getChildAt(0).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog storeDialog = ShadowDialog.getLatestDialog();
        storeDialog.findViewById(R.id.inspectButton).performClick();
        // The in-time dialog replaces the store dialog, so the wait is for a different latest
        // dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != storeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.inTimeButton).performClick();
        // The wait needs the fragment, its view and at least one laid-out question row, so that
        // row() can find position 0.
        TestSupport.waitFor(() -> inspection() != null && inspection().getView() != null
                && ((RecyclerView) inspection().getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        Fragment inspection = inspection();
        assertNotNull(inspection);
        assertEquals("Green Leaf Traders", text(inspection.getView(), R.id.inspectionsStoreNameTextView));
        return inspection;
    }

    private Fragment inspection() {
        return dashboard.getSupportFragmentManager().findFragmentByTag("INSPECTION_FRAGMENT");
    }

    /** Taps the photo tile of the open image panel of the first row, then the camera's capture button. */
    private Fragment takePhoto(Fragment inspection) {
        RecyclerView tiles = row(inspection, 0).findViewById(R.id.optionImageRecyclerView);
        // The add tile is always the last child, whether or not a photo is already there.
        tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.captureNewImageButton).performClick();
        // Waits until the camera fragment is resumed, so that its capture button can be tapped.
        TestSupport.waitFor(() -> media() != null && media().isResumed());
        Fragment media = media();
        assertNotNull(media);
        media.getView().findViewById(R.id.captureImageButton).performClick();
        return media;
    }

    private Fragment media() {
        return dashboard.getSupportFragmentManager().findFragmentByTag("INSPECTION_MEDIA_FRAGMENT");
    }

    /** Scrolls the question list to the row, as a user would, and returns the row's view. */
    private static View row(Fragment inspection, int position) {
        RecyclerView questions = inspection.getView().findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled there and idled first. The returned view must not be kept across
        // scrolls, since recycling can give it to another position.
        questions.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = questions.findViewHolderForAdapterPosition(position);
        assertNotNull("question row " + position, holder);
        return holder.itemView;
    }

    private static void submitRow(Fragment inspection, int position) {
        // Always looks the row up again, because earlier steps may have scrolled it away.
        row(inspection, position).findViewById(R.id.submitInspectionQueryButton).performClick();
        idle();
    }

    /**
     * Formats each option as "id title", so an answer with no option id shows as "null Shelves
     * clean".
     */
    private static String options(SubmittedQuestionData question) {
        List<String> list = new ArrayList<>();
        for (SubmittedOptions option : question.getSubmittedOptions()) {
            list.add(option.getOptionId() + " " + option.getOptionTitle());
        }
        return list.toString();
    }

    private static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Only 100 ms: enough for posted UI work, but not for longer delays such as the vendor
        // list's 2 s tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
