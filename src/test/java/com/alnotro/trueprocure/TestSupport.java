package com.alnotro.trueprocure;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alnotro.trueprocure.activity.ConfigurationActivity;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.BackendServer;
import stubs.StartApp;

/** Starts the stand-ins and walks the app to the point where a job's test begins. */
public final class TestSupport {

    public static final String EMAIL = "asha.rao@example.com";
    public static final String PASSWORD = "asha1234";

    private TestSupport() {
    }

    /**
     * Starts the stand-ins on a free loopback port and points the app's settings at them. Robolectric gives each
     * test a new application and data folder but keeps the app's static singletons, so they are dropped first.
     */
    public static BackendServer startBackend() throws Exception {
        dropSingleton(com.alnotro.trueprocure.storage.DatabaseHelper.class, "dbHelper");
        dropSingleton(SharedPreferenceController.class, "appPreferences");
        dropSingleton(com.alnotro.trueprocure.util.CameraAdapter.class, "sInstance");
        BackendServer backend = BackendServer.start(0);
        StartApp.pointSettingsAt(backend);
        return backend;
    }

    private static void dropSingleton(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static SharedPreferenceController preferences() {
        return SharedPreferenceController.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Stores what a successful device verification stores: tries begin behind the licence check. */
    public static void passedLicenceCheck(BackendServer backend) {
        SharedPreferenceController preferences = preferences();
        preferences.addOrUpdateString("scm_device_id", "7");
        preferences.addOrUpdateString("scm_url", backend.url());
        preferences.addOrUpdateString("scm_domainname", "example");
        preferences.addOrUpdateInt("scm_subdomain_id", 1);
        preferences.addOrUpdateBoolean("IS_SCM_AUTHENTICATE", true);
    }

    /** Runs the main looper, letting background work go on, until the condition holds or 20 s pass. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one, and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no activity started from " + activity.getClass().getSimpleName(), next[0]);
        return next[0];
    }

    /** Opens the activity that the intent names, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Behind the licence check, logs in as the first user of the data file through the backend and lets
     * ConfigurationActivity download the set-up; returns the dashboard it opens.
     */
    public static DashboardActivity configured(BackendServer backend) throws Exception {
        passedLicenceCheck(backend);
        com.alnotro.trueprocure.activity.UserCredentialActivity credentials =
                Robolectric.buildActivity(com.alnotro.trueprocure.activity.UserCredentialActivity.class).setup().get();
        android.widget.EditText email = credentials.findViewById(R.id.userNameEditText);
        android.widget.EditText password = credentials.findViewById(R.id.userPasswordEditText);
        email.setText(EMAIL);
        password.setText(PASSWORD);
        credentials.findViewById(R.id.userLoginButton).performClick();
        Activity configuration = open(nextStarted(credentials));
        assertNotNull((ConfigurationActivity) configuration);
        return (DashboardActivity) open(nextStarted(configuration));
    }
}
