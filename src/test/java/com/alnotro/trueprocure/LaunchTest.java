/*
 * Checks, under Robolectric, the first launch of a fresh install. The package's launcher intent
 * must name the splash screen. The splash screen must then start the credential screen, and that
 * screen must hold the authentication fragment. A stub backend runs for the length of the test.
 */
package com.alnotro.trueprocure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alnotro.trueprocure.activity.SplashActivity;
import com.alnotro.trueprocure.activity.UserCredentialActivity;
import com.alnotro.trueprocure.fragment.AuthenticationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void freshInstallLandsOnDeviceAuthentication() throws Exception {
        stubs.BackendServer backend = TestSupport.startBackend();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // Setup runs the splash through create, start and resume, so any delayed hand-off is
        // queued on the paused main looper.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // Polls up to 100 times. Each round sleeps 50 ms of real time, so background threads can
        // progress, and then advances the main looper by 100 ms. The wait ends at the first
        // started intent, so the whole wait is about 5 s of real time and 10 s of looper time.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // A null here means the splash started nothing within the polling budget.
        assertNotNull(next);
        assertEquals(UserCredentialActivity.class.getName(), next.getComponent().getClassName());

        UserCredentialActivity credentials = Robolectric.buildActivity(UserCredentialActivity.class, next).setup().get();
        // Idles the looper so the fragment transaction queued during setup is committed before the
        // container is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(credentials.getSupportFragmentManager().findFragmentById(R.id.userCredentialViewHolder));
        assertEquals(AuthenticationFragment.class,
                credentials.getSupportFragmentManager().findFragmentById(R.id.userCredentialViewHolder).getClass());
        backend.stop();
    }
}
