/*
 * Follows the launcher flow against a local backend: the consent popup, the splash screen, the
 * main screen, user loading with a valid or refused token, and the root guard. USERPERMISS_VERSION
 * and SPLASH_VERSION become 1 once consent is given and the splash is left, so tests that preset
 * them go straight to the main screen. started consumes the application's started-activity queue
 * while looking for a class. waitUntil polls the main looper for about 5 s at most. The last test
 * checks that getSecureString falls back to its default for a key that was never written.
 */
package com.midavex.client.ui.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.midavex.client.R;
import com.midavex.client.backend.LocalBackend;
import com.midavex.client.common.Constants;
import com.midavex.client.common.MyApplication;
import com.midavex.client.privacy.AndroidIdDiagnostics;
import com.midavex.client.security.RootGuardActivity;
import com.midavex.client.ui.main.MainActivity;
import com.midavex.client.ui.splash.SplashActivity;
import com.midavex.client.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Startup from the launcher: consent, splash once, main; the root guard after consent. */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
    private LocalBackend backend;
    /**
     * The cast holds because the test application is the app's own MyApplication, whose static
     * flags the tests reset and read.
     */
    private MyApplication app;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Lets Rx replies reach the main looper until the condition holds (5 s at most). */
    static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Whether any started activity (in order) was of the given class. */
    private boolean started(Class<?> target) {
        ShadowApplication shadowApp = shadowOf(app);
        // Intents before the first match are consumed and lost, and later ones stay queued for the
        // next call.
        for (Intent intent; (intent = shadowApp.getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstRunAsksConsentThenShowsSplashOnce() throws Exception {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertTrue(waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null));
        PopupWindow consent = shadowOf(app).getLatestPopupWindow();
        assertTrue(consent.isShowing());
        // No user request is made while consent is still pending.
        assertTrue(backend.requests().stream().noneMatch(r -> r.contains("api/auth/getUser")));
        // The version check already moved on, so the fallback timer shows no second popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(consent, shadowOf(app).getLatestPopupWindow());

        consent.getContentView().findViewById(R.id.tv_pop_permission_agree).performClick();
        // Agreeing finishes the start screen and records consent as version 1.
        assertTrue(waitUntil(activity::isFinishing));
        assertEquals(1, SharedPreferenceUtil.get(app, "USERPERMISS_VERSION", 0));
        assertTrue(started(SplashActivity.class));

        // Robolectric only records started intents, so the splash is built by hand to continue the
        // flow.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_splash_enter).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(started(MainActivity.class));
        assertEquals(1, SharedPreferenceUtil.get(app, "SPLASH_VERSION", 0));
    }

    @Test
    public void signedInUserGoesToMainWithUserLoaded() throws Exception {
        // The static init flag and user id are reset so the wait below sees values set by this
        // start, not by an earlier test.
        MyApplication.inited = false;
        Constants.User.userId = "";
        SharedPreferenceUtil.put(app, "token", backend.loginPhone("13800000001"));
        SharedPreferenceUtil.put(app, "USERPERMISS_VERSION", 1);
        SharedPreferenceUtil.put(app, "SPLASH_VERSION", 1);

        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertTrue(waitUntil(() -> MyApplication.inited && activity.isFinishing()));
        assertFalse(Constants.User.userId.isEmpty());
        assertTrue(started(MainActivity.class));
    }

    @Test
    public void refusedTokenLeavesUserUnsetAndStillReachesMain() throws Exception {
        Constants.User.userId = "";
        // The backend refuses this token; awaitRequest blocks for up to 5000 ms until the user
        // request is seen.
        SharedPreferenceUtil.put(app, "token", "expired-token");
        SharedPreferenceUtil.put(app, "USERPERMISS_VERSION", 1);
        SharedPreferenceUtil.put(app, "SPLASH_VERSION", 1);

        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertTrue(backend.awaitRequest("api/auth/getUser", 5000));
        assertTrue(waitUntil(activity::isFinishing));
        assertTrue(Constants.User.userId.isEmpty());
        assertTrue(started(MainActivity.class));
    }

    @Test
    public void rootedDeviceIsBlockedOnlyAfterConsent() throws Exception {
        // Build.TAGS is set to "test-keys", which the app treats as a rooted device, as the guard
        // opening later shows.
        ShadowBuild.setTags("test-keys");
        Robolectric.buildActivity(InitActivity.class).setup();
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        // The extra real sleep and drain give background checks time to run, so the negative check
        // below is not just early. The result of the wait above is deliberately not asserted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(started(RootGuardActivity.class));

        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_permission_agree).performClick();
        // The start screen finishes at once; the guard opens over the screen that follows it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(waitUntil(() -> started(RootGuardActivity.class)));
        // The guard is built by hand like the splash, and it shows its dialog with the title from
        // the root_blocked_title resource.
        Robolectric.buildActivity(RootGuardActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.root_blocked_title), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void unsetSettingReadsAsTheGivenDefault() {
        // "midavex_unset" is never written in this test, so the given default "none" comes back.
        assertEquals("none", AndroidIdDiagnostics.getSecureString(app.getContentResolver(), "midavex_unset", "none"));
    }
}
