/*
 * Robolectric tests for where the splash screen routes, the update dialog it shows for a newer
 * store version, and the device authentication form. Each test gets a fresh backend through
 * @Before and @After. Routing depends on two preference flags, IS_SCM_LOGGEDIN and
 * IS_SCM_BRANCHDETAILCONFIGURED, which splashRoutesByStoredState sets between launches.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnotro.trueprocure.activity.ConfigurationActivity;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.activity.SplashActivity;
import com.alnotro.trueprocure.activity.UserCredentialActivity;
import com.alnotro.trueprocure.fragment.AuthenticationFragment;
import com.alnotro.trueprocure.fragment.LoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.NetworkInterface;
import java.time.Duration;

import stubs.BackendServer;

/** Launch routing, the store-version update check and device authentication. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    /**
     * The licence request path, used to read what the authentication form sent.
     */
    private static final String LICENCE = "subdomains/verify_device.json";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Launches the splash (store page at the app's version) and returns the screen it opens. */
    private Intent launch() {
        // Builds a new splash each time, so preference changes made between calls take effect.
        return TestSupport.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void splashRoutesByStoredState() throws Exception {
        // With the licence check passed and neither flag set, the splash opens the credential
        // screen on its login form.
        TestSupport.passedLicenceCheck(backend);
        Intent next = launch();
        assertEquals(UserCredentialActivity.class.getName(), next.getComponent().getClassName());
        UserCredentialActivity credentials = (UserCredentialActivity) TestSupport.open(next);
        assertEquals(LoginFragment.class,
                credentials.getSupportFragmentManager().findFragmentById(R.id.userCredentialViewHolder).getClass());
        assertTrue(credentials.findViewById(R.id.userLoginButton).isShown());

        TestSupport.preferences().addOrUpdateBoolean("IS_SCM_LOGGEDIN", true);
        // Logged in but not configured leads to configuration; the dashboard needs both flags set.
        assertEquals(ConfigurationActivity.class.getName(), launch().getComponent().getClassName());

        TestSupport.preferences().addOrUpdateBoolean("IS_SCM_BRANCHDETAILCONFIGURED", true);
        assertEquals(DashboardActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void newerStoreVersionShowsTheUpdateDialog() {
        // 2.0 is taken as newer than the app's version, so the update dialog appears instead of
        // routing.
        backend.data().addProperty("store_version", "2.0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be dismissed by cancelling, so the only way on is its button.
        assertFalse(shadowOf(dialog).isCancelable());
        // Example: the message reads updatedMessage, then " 2.0 ", then updatedMessage1.
        assertEquals(splash.getString(R.string.updatedMessage) + " 2.0 " + splash.getString(R.string.updatedMessage1),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // start-up does not go on past the splash's 3 s while the dialog shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // peek leaves the queue unchanged, so the market intent below is still the next one read.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button opens the store page for this package and finishes the splash.
        Intent market = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + splash.getPackageName(), market.getDataString());
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deviceAuthenticationNeedsServerAndKeyAndStaysUnverified() throws Exception {
        UserCredentialActivity credentials = Robolectric.buildActivity(UserCredentialActivity.class).setup().get();
        Spinner server = credentials.findViewById(R.id.authenticationURLSpinner);
        TextInputLayout keyLayout = credentials.findViewById(R.id.authenticationLayout);
        EditText key = credentials.findViewById(R.id.authenticationEditText);

        key.setText("TP-KEY-0001");
        credentials.findViewById(R.id.authenticationButton).performClick();
        // The server choice is checked before the key: position 0 counts as no selection.
        assertEquals("Please select requesting server url", ShadowToast.getTextOfLatestToast());

        server.setSelection(1);
        assertEquals("Production Server", server.getSelectedItem().toString());
        key.setText("");
        credentials.findViewById(R.id.authenticationButton).performClick();
        // An empty key shows its error on the TextInputLayout rather than as a toast.
        assertEquals(credentials.getString(R.string.err_requiredmsg_authentication), String.valueOf(keyLayout.getError()));

        key.setText("TP-KEY-0001");
        credentials.findViewById(R.id.authenticationButton).performClick();
        // The branch follows the host, since the request goes out only when wlan0 has a hardware
        // address.
        NetworkInterface wlan = NetworkInterface.getByName("wlan0");
        if (wlan != null && wlan.getHardwareAddress() != null) {
            // the MAC is read: the licence stand-in gets the key and refuses
            TestSupport.waitFor(() -> keyLayout.getError() != null);
            assertEquals(credentials.getString(R.string.err_msg_authentication), String.valueOf(keyLayout.getError()));
            // The key is sent as license_key.
            assertEquals("TP-KEY-0001", backend.received(LICENCE).get(0).get("license_key").getAsString());
        } else {
            // no wlan0 on this host (as here): the code's own toast, and no request
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("wifi MAC id not available"));
            assertNull(keyLayout.getError());
            assertTrue(backend.received(LICENCE).isEmpty());
        }
        // In either branch nothing is saved, and the form stays on the authentication fragment.
        assertFalse(TestSupport.preferences().getBoolean("IS_SCM_AUTHENTICATE"));
        assertNull(TestSupport.preferences().getString("scm_device_id"));
        assertNull(TestSupport.preferences().getString("scm_url"));
        assertEquals(AuthenticationFragment.class,
                credentials.getSupportFragmentManager().findFragmentById(R.id.userCredentialViewHolder).getClass());
    }
}
