/*
 * Drives the number-reaction home screen under Robolectric against a local backend that each test
 * starts fresh. setUp starts the backend and grants recording permission. startLoaded builds the
 * activity and polls the main looper until the list adapter exists and its third row is bound.
 * pick clicks a bound row and drains the looper so the result can be read. One test follows a pick
 * to the prepare screen and the help icon to the web page. The other feeds the recorder silence
 * and expects a toast and no new screen.
 */
package com.ellero.client.ui.numreaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ellero.client.R;
import com.ellero.client.ui.numreaction.prepare.NumPrepareActivity;
import com.midavex.client.backend.LocalBackend;
import com.midavex.client.common.Constants;
import com.midavex.client.ui.web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Number reaction home: loads the groups from the server; a pick opens the get-ready page. */
@RunWith(RobolectricTestRunner.class)
public class NumIndexActivityTest {
    private LocalBackend backend;
    private Application app;
    /**
     * Assigned only in startLoaded and destroyed in tearDown, so every test must go through
     * startLoaded first.
     */
    private ActivityController<NumIndexActivity> controller;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, because the silent-microphone test reaches the
        // recorder through a pick.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        controller.destroy();
        // The audio source is static shadow state, so the silent reader installed by one test is
        // removed before the next test runs.
        ShadowAudioRecord.clearSource();
        backend.stop();
    }

    /**
     * Each round runs the queued main-looper tasks, checks the condition, then sleeps 20 ms so
     * replies from other threads can arrive. That gives 250 rounds, or about 5 s of sleeping,
     * before it returns false for the caller to assert on.
     */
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

    private NumIndexActivity startLoaded() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible, which starts the
        // group request.
        controller = Robolectric.buildActivity(NumIndexActivity.class).setup();
        NumIndexActivity activity = controller.get();
        // Waiting for position 2 to be bound guarantees three rows, the most either test touches.
        assertTrue(waitUntil(() -> activity.adapter != null
                && activity.rvNumList.findViewHolderForAdapterPosition(2) != null));
        return activity;
    }

    private void pick(NumIndexActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so callers
        // pass only positions 0 to 2, which startLoaded waited for.
        activity.rvNumList.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted, so a started intent or a toast is recorded before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsGroupsAndOpensPrepareForThePickedGroup() throws Exception {
        NumIndexActivity activity = startLoaded();
        assertTrue(backend.requests().contains("GET api/numReaction/index"));
        assertEquals("0人已练习", activity.tvNumPeople.getText().toString());
        // The basic number group is put in front of the server's groups.
        assertEquals(3, activity.adapter.getItemCount());
        TextView first = activity.rvNumList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_group_name);
        // Row 0 is the basic group, so the two rows after it are the server's groups (1 + 2 = 3).
        assertEquals("基础数字组合", first.getText().toString());

        pick(activity, 2);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NumPrepareActivity.class.getName(), next.getComponent().getClassName());
        // Picking row 2 passes group id 2 in the "groupId" extra; -1 would mean the extra is
        // missing.
        assertEquals(2, next.getIntExtra("groupId", -1));
        // The prepare screen is built from the same intent, so the title check also covers how the
        // extra is read there.
        NumPrepareActivity prepare = Robolectric.buildActivity(NumPrepareActivity.class, next).setup().get();
        assertEquals("数字组合 2", ((TextView) prepare.findViewById(R.id.tv_prepare_title)).getText().toString());

        activity.ivHelp.performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constants.rulesUrl, next.getStringExtra("webUrl"));
    }

    @Test
    public void silentMicrophoneKeepsThePracticeClosed() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Returning 0 from every read delivers no samples, so the recording comes back
                // empty.
                return 0;
            }
        });
        NumIndexActivity activity = startLoaded();
        // Drops intents started while loading, so the null check below sees only what the pick
        // starts.
        shadowOf(app).clearNextStartedActivities();
        pick(activity, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("录音的结果为空", ShadowToast.getTextOfLatestToast());
    }
}
