/*
 * Exercises MainActivity against a LocalBackend: the two pager pages and their tab buttons, the
 * double back press that exits, the pop-up dialogs and the WeChat template reply. Tests set static
 * fields on MyApplication and Constants, and tearDown resets them, because static state outlives
 * each test inside the same JVM. setUp stores home_newguide_version as "1" before any screen is
 * built. waitUntil moves the looper clock forward in 50 ms steps so delayed posts also run while
 * the test waits for backend replies.
 */
package com.midavex.client.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;

import com.ellero.client.ui.my.userrule.UserRuleActivity;
import com.midavex.client.R;
import com.midavex.client.backend.LocalBackend;
import com.midavex.client.common.Constants;
import com.midavex.client.common.MyApplication;
import com.midavex.client.event.WxTemplateEvent;
import com.midavex.client.ui.home.HomeFragment;
import com.midavex.client.ui.my.MyFragment;
import com.midavex.client.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Main screen: Home/My pager, back twice to exit, the two ad pop-ups and the WeChat template reply. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A small image served by the backend as window1.png, giving the pop-up an image to load.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", Base64.DEFAULT);
    private LocalBackend backend;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "home_newguide_version", "1");
    }

    @After
    public void tearDown() {
        // Destroying unregisters the screen from the shared EventBus before the next test.
        controller.pause().stop().destroy();
        backend.stop();
        // Resets the static values adPopupsAndTemplateReply changes, so the outcome does not
        // depend on test order.
        MyApplication.inited = false;
        Constants.User.lastLoginTime = 0;
        Constants.SP.count = 0;
    }

    private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            // idleFor advances the fake looper clock by 50 ms each round, so callbacks posted with
            // a delay fire too, which plain idle() would not do.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void pagerTabsAndBackTwice() {
        // visible() attaches the activity's window, so view clicks and dialogs behave as on a
        // shown screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        // instantiateItem returns the fragment at each position: page 0 must be HomeFragment and
        // page 1 MyFragment.
        assertTrue(activity.mViewPager.getAdapter().instantiateItem(activity.mViewPager, 0) instanceof HomeFragment);
        assertTrue(activity.mViewPager.getAdapter().instantiateItem(activity.mViewPager, 1) instanceof MyFragment);

        activity.findViewById(R.id.rb_my).performClick();
        assertEquals(1, activity.mViewPager.getCurrentItem());
        // rl_about lives on the My page, which is why the My tab is selected before it is clicked.
        activity.findViewById(R.id.rl_about).performClick();
        assertEquals(UserRuleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rb_recommend).performClick();
        assertEquals(0, activity.mViewPager.getCurrentItem());

        // The first back press only shows a toast; the second one, made straight after, finishes
        // the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adPopupsAndTemplateReply() throws Exception {
        backend.putFile("window1.png", PNG);
        // A real login token from the backend is stored before the network is initialised again,
        // so the screen's requests carry this user.
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "token", backend.loginPhone("13800000041"));
        MyApplication.getInstance().initNetwork();
        // Within a minute of a login, resuming also asks for the new-user pop-up.
        MyApplication.inited = true;
        Constants.User.lastLoginTime = System.currentTimeMillis();
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();

        // Waits until exactly two dialogs have been shown, then checks that one request asked for
        // pop-ups with userType=1.
        assertTrue(waitUntil(() -> ShadowDialog.getShownDialogs().size() == 2));
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("GET api/appPush/getWindowByType?userType=1")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // jumpType 1 with htmlId 11: the tap keeps the id for the template reply and closes the pop-up.
        dialog.findViewById(R.id.iv_ad).performClick();
        assertFalse(dialog.isShowing());
        // After the tap, Constants.SP.count holds 11, the same htmlId the template event below
        // carries.
        assertEquals(11, Constants.SP.count);

        EventBus.getDefault().post(new WxTemplateEvent("openid-7", "tpl-1", 11));
        // Waits for one template request on the backend and the success toast, then checks its
        // JSON body holds the three values from the event.
        assertTrue(waitUntil(() -> backend.templates().size() == 1 && "success".equals(ShadowToast.getTextOfLatestToast())));
        String body = backend.templates().get(0);
        assertTrue(body, body.contains("\"openId\":\"openid-7\"") && body.contains("\"templateId\":\"tpl-1\"") && body.contains("\"htmlId\":11"));
        assertFalse(activity.isFinishing());
    }
}
