/*
 * Drives the login form of UserCredentialActivity against a stub backend. Each test gets a fresh
 * backend in setUp, stopped in tearDown, and reads the app's shared preferences through the same
 * controller. The tests cover what a good login sends and stores, field validation and a refused
 * password, and the confirmation dialog shown when a different user logs in over data already
 * stored. Helpers build the form, type into both fields and press the button, read a field's
 * error, and wait for the new login alert.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alnotro.trueprocure.activity.ConfigurationActivity;
import com.alnotro.trueprocure.activity.UserCredentialActivity;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import stubs.BackendServer;

/** The login form behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Path relative to the backend URL, used as the key when reading the request bodies the stub
     * recorded.
     */
    private static final String LOGIN = "api/v2/users/login";

    private BackendServer backend;
    private SharedPreferenceController preferences;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        preferences = TestSupport.preferences();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private UserCredentialActivity loginForm() {
        return Robolectric.buildActivity(UserCredentialActivity.class).setup().get();
    }

    /**
     * Sets both fields before the click, because validation and any request start only from the
     * button.
     */
    private static void logIn(UserCredentialActivity form, String email, String password) {
        ((EditText) form.findViewById(R.id.userNameEditText)).setText(email);
        ((EditText) form.findViewById(R.id.userPasswordEditText)).setText(password);
        form.findViewById(R.id.userLoginButton).performClick();
    }

    /**
     * Returns null when the layout shows no error, so a field that passed validation can be
     * checked with assertNull.
     */
    private static String error(UserCredentialActivity form, int layout) {
        CharSequence error = ((TextInputLayout) form.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void goodLoginStoresTheSessionAndOpensConfiguration() throws Exception {
        TestSupport.passedLicenceCheck(backend);
        UserCredentialActivity form = loginForm();
        logIn(form, TestSupport.EMAIL, TestSupport.PASSWORD);
        // The started intent is read after the login completes, since the request runs off the
        // main thread.
        Intent next = TestSupport.nextStarted(form);

        assertEquals(ConfigurationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
        // The first body the stub received at the login path holds the credentials exactly as
        // typed, plus the device id and resources fields.
        JsonObject sent = backend.received(LOGIN).get(0);
        assertEquals(TestSupport.EMAIL, sent.get("email_id").getAsString());
        assertEquals(TestSupport.PASSWORD, sent.get("password").getAsString());
        assertEquals("7", sent.get("device_id").getAsString());
        assertEquals("capabilities", sent.get("resources").getAsString());

        // Each stored value comes from the stub's login response for this user.
        assertTrue(preferences.getBoolean("IS_SCM_LOGGEDIN"));
        assertEquals(1, preferences.getInt("scm_user_id"));
        assertEquals(1, preferences.getInt("scm_unit_id"));
        assertEquals("Central Kitchen", preferences.getString("scm_unit_name"));
        assertEquals("sales_person", preferences.getString("scm_user_role"));
        assertEquals("Asha Rao", preferences.getString("scm_user_name"));
        assertEquals(TestSupport.EMAIL, preferences.getString("SCM_USERID"));
        assertTrue(preferences.getBoolean("scm_assign_customer"));
        // the stored token is the session the server issued: it opens the configuration call
        HttpURLConnection call = (HttpURLConnection) new URL(backend.url() + "api/v2/configurations").openConnection();
        // The token goes into the header as stored, with nothing added in front, and the stub
        // answers 200 only for a session it issued.
        call.setRequestProperty("Authorization", preferences.getString("scm_auth_token"));
        assertEquals(200, call.getResponseCode());
        call.disconnect();
    }

    @Test
    public void fieldErrorsAndWrongPasswordKeepTheForm() {
        TestSupport.passedLicenceCheck(backend);
        UserCredentialActivity form = loginForm();

        // With both fields empty, both required-field messages show at once.
        logIn(form, "", "");
        assertEquals(form.getString(R.string.err_requiredmsg_email), error(form, R.id.userNameInputLayout));
        assertEquals(form.getString(R.string.err_requiredmsg_password), error(form, R.id.userPasswordInputLayout));
        // An entry that is not an email address gives the format message, and a password that is
        // present clears the earlier password error.
        logIn(form, "asha.rao", TestSupport.PASSWORD);
        assertEquals(form.getString(R.string.err_msg_email), error(form, R.id.userNameInputLayout));
        assertNull(error(form, R.id.userPasswordInputLayout));
        // A password of a single space is treated as missing, while the valid email clears its own
        // error.
        logIn(form, TestSupport.EMAIL, " ");
        assertNull(error(form, R.id.userNameInputLayout));
        assertEquals(form.getString(R.string.err_requiredmsg_password), error(form, R.id.userPasswordInputLayout));
        // None of the three invalid attempts reached the server, so validation stops before any
        // request.
        assertTrue(backend.received(LOGIN).isEmpty());

        logIn(form, TestSupport.EMAIL, "wrong-password");
        // The refusal arrives asynchronously. The test waits for the error, which the form puts on
        // the email field rather than the password field.
        TestSupport.waitFor(() -> error(form, R.id.userNameInputLayout) != null);
        assertEquals(form.getString(R.string.err_msg_login), error(form, R.id.userNameInputLayout));
        assertEquals("wrong-password", backend.received(LOGIN).get(0).get("password").getAsString());
        assertNull(shadowOf(form).getNextStartedActivity());
        // Nothing was stored: the preferences return false, 0 and null for keys never written.
        assertFalse(preferences.getBoolean("IS_SCM_LOGGEDIN"));
        assertEquals(0, preferences.getInt("scm_user_id"));
        assertNull(preferences.getString("scm_auth_token"));
    }

    @Test
    public void differentUserIsAskedAndOnlyProceedWipesTheTables() throws Exception {
        // The app is set up as logged in with the standard test user, with tables filled: 3
        // vendors and 4 questions, as the assertions show.
        TestSupport.configured(backend);
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        String ashaToken = preferences.getString("scm_auth_token");
        assertEquals(3, db.getVendorDaoController().getcount());

        UserCredentialActivity form = loginForm();
        logIn(form, "vikram.shah@example.com", "vikram1234");
        // A login with an email other than the stored one opens the alert before any session is
        // replaced.
        AlertDialog alert = loginAlert();
        assertEquals("Your previous login made with " + TestSupport.EMAIL + ".You are suppose to attempt login with"
                        + " different login id hence you might lose old data!Do you want to continue?",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Negative leaves everything as it was: no activity starts, and the old user id, token and
        // table counts stay.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(1, preferences.getInt("scm_user_id"));
        assertEquals(ashaToken, preferences.getString("scm_auth_token"));
        assertEquals(3, db.getVendorDaoController().getcount());
        assertEquals(4, db.getQuestionDao().getcount());

        logIn(form, "vikram.shah@example.com", "vikram1234");
        // A new attempt shows a new alert. loginAlert tells it apart from the dismissed one by
        // identity.
        AlertDialog again = loginAlert();
        // Only the positive button clears the vendor, question, product and outlet tables and
        // stores the second user's session and token.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = TestSupport.nextStarted(form);
        assertEquals(ConfigurationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, db.getVendorDaoController().getcount());
        assertEquals(0, db.getQuestionDao().getcount());
        assertEquals(0, db.getProductDaoController().getcount());
        assertEquals(0, db.getmOutletDaoController().getcount());
        assertEquals(2, preferences.getInt("scm_user_id"));
        assertEquals("Vikram Shah", preferences.getString("scm_user_name"));
        assertEquals("vikram.shah@example.com", preferences.getString("SCM_USERID"));
        assertNotEquals(ashaToken, preferences.getString("scm_auth_token"));
    }

    /** Waits for the LOGIN ALERT that a newly started login shows. */
    private static AlertDialog loginAlert() {
        // The latest dialog is captured before waiting, so the previous alert, which is still the
        // latest, cannot satisfy the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // alertTitle is the title view inside the support AlertDialog's layout.
        assertEquals("LOGIN ALERT", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        return alert;
    }
}
