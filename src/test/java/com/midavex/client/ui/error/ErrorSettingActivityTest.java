/*
 * Tests the error-word settings screen against a local backend. setUp logs in, stores the token,
 * and puts a current lexicon into static Constants.User with modes 5 and 3 and 7 error words.
 * tearDown clears it again. The first test waits for eight modes from the server, selects another
 * one, taps the word-count selector, opens the guide and starts the practice in error mode. The
 * second starts with no mode chosen.
 */
package com.midavex.client.ui.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.midavex.client.backend.LocalBackend;
import com.midavex.client.common.Constants;
import com.midavex.client.module.lexicon.LexiconInfoBean;
import com.midavex.client.ui.error.errorword.ErrorSettingActivity;
import com.midavex.client.ui.practice.PracticeWordActivity;
import com.midavex.client.ui.web.WebViewActivity;
import com.midavex.client.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Error-word settings: modes from the server, word count, guide and start of the practice. */
@RunWith(RobolectricTestRunner.class)
public class ErrorSettingActivityTest {
    private LocalBackend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        // The token goes under the same "token" preference key the other screen tests use to sign
        // in or out.
        String token = backend.loginPhone("13800000012");
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "token", token);
        LexiconInfoBean.DataBean.LexiconListBean lexicon = new LexiconInfoBean.DataBean.LexiconListBean();
        lexicon.setId(1);
        // Wrapped in an ArrayList because the mode click below appends to this list, and a bare
        // Arrays.asList list is fixed-size and would throw UnsupportedOperationException on add.
        lexicon.setModeList(new ArrayList<>(Arrays.asList(5, 3)));
        LexiconInfoBean.DataBean.LexiconListBean.UserLexiconInfoBean info = new LexiconInfoBean.DataBean.LexiconListBean.UserLexiconInfoBean();
        // This count is what the header shows as "（共7词）".
        info.setErrorCount(7);
        lexicon.setUserLexiconInfo(info);
        // The lexicon is static shared state, so tearDown nulls it to keep it from leaking into
        // other tests.
        Constants.User.currentLexicon = lexicon;
    }

    @After
    public void tearDown() {
        backend.stop();
        Constants.User.currentLexicon = null;
    }

    private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            // idleFor moves the fake clock 50 ms each round, so delayed tasks run as well as ones
            // already due. It gives up after 250 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Sends a down and an up 50 ms apart at horizontal position x, halfway down the view, for
     * widgets that act on where they were touched.
     */
    private static void tap(android.view.View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void modesCountAndStart() throws Exception {
        // visible() attaches and lays out the window, so hwSelect has a real width for the tap
        // coordinate below.
        ErrorSettingActivity activity = Robolectric.buildActivity(ErrorSettingActivity.class).setup().visible().get();
        assertEquals("（共7词）", activity.tvErrorNum.getText().toString());
        // Row 2 must also be bound, since its view holder is clicked a few lines down.
        assertTrue(waitUntil(() -> activity.modeView.modes.size() == 8
                && activity.modeView.rvModes.findViewHolderForAdapterPosition(2) != null));
        // The lexicon's chosen modes lead the list.
        assertTrue(activity.modeView.modes.get(1).getIsSelect() > 0 && activity.modeView.modes.get(2).getIsSelect() == 0);

        // Choosing another mode appends it to the lexicon's mode list, which the practice uses.
        int third = activity.modeView.modes.get(2).getId();
        activity.modeView.rvModes.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The new id is added at the end, after the lexicon's existing 5 and 3.
        assertEquals(Arrays.asList(5, 3, third), Constants.User.currentLexicon.getModeList());

        // Tapping the label right of the selected "20" picks "30".
        tap(activity.hwSelect, activity.hwSelect.getWidth() * 0.7f);
        // The choice is stored under "errorWordSize"; the "20" default only applies if nothing was
        // written.
        assertEquals("30", SharedPreferenceUtil.get(activity, "errorWordSize", "20"));

        activity.ivRight.performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
        // Moves the fake clock 600 ms past the guide click before the start button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        activity.tvStartPractice.performClick();
        // Lets ButterKnife's debouncing listener accept clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeWordActivity.class.getName(), practice.getComponent().getClassName());
        // The practice is told to run in error mode through the "errorMode" extra, which defaults
        // to false when absent.
        assertTrue(practice.getBooleanExtra("errorMode", false));
    }

    @Test
    public void startWithNoModeChosenHasNoCheck() throws Exception {
        // ErrorSettingActivity has no "choose a mode" guard: start opens the practice regardless.
        Constants.User.currentLexicon.setModeList(new ArrayList<>());
        ErrorSettingActivity activity = Robolectric.buildActivity(ErrorSettingActivity.class).setup().visible().get();
        // With an empty mode list the server's eight modes still load, and none of them comes back
        // selected.
        assertTrue(waitUntil(() -> activity.modeView.modes.size() == 8));
        assertTrue(activity.modeView.modes.stream().allMatch(m -> m.getIsSelect() == 0));

        activity.tvStartPractice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No toast at all is shown, which is checked before looking for the started practice.
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeWordActivity.class.getName(), practice.getComponent().getClassName());
    }
}
