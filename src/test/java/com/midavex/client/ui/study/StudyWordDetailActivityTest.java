/*
 * Drives StudyWordDetailActivity, which pages through study cards loaded from the server, against
 * a LocalBackend whose login owns lexicon 1. setUp also stores the studyNewGuide and delWordNoSign
 * preferences and sets a static current lexicon that tearDown clears. Cards are mastered by
 * tapping an icon or swiping up, each change is confirmed on the backend, and the words left over
 * are passed on to PracticeModeActivity. When every word of a group is already mastered, the
 * screen submits the group at once and opens PracticeFinishActivity; an empty reply leaves it with
 * no cards.
 */
package com.midavex.client.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.midavex.client.R;
import com.midavex.client.backend.LocalBackend;
import com.midavex.client.common.Constants;
import com.midavex.client.module.lexicon.LexiconInfoBean;
import com.midavex.client.module.netBody.UpdateWordStatusBody;
import com.midavex.client.module.word.DetailWordListBean;
import com.midavex.client.module.word.WordVerifyBean;
import com.midavex.client.ui.practice.practicefinish.PracticeFinishActivity;
import com.midavex.client.ui.study.studymode.PracticeModeActivity;
import com.midavex.client.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Study cards come from the server; mastering and collecting reach it; practice gets the rest. */
@RunWith(RobolectricTestRunner.class)
public class StudyWordDetailActivityTest {
    private LocalBackend backend;
    private String token;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        token = backend.loginPhone("13800000011");
        backend.setUserLexicon(token, 1);
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "token", token);
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "studyNewGuide", 1);
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "delWordNoSign", true);
        Constants.SP.enabledFlag = false;
        LexiconInfoBean.DataBean.LexiconListBean lexicon = new LexiconInfoBean.DataBean.LexiconListBean();
        lexicon.setId(1);
        lexicon.setUserLexiconInfo(new LexiconInfoBean.DataBean.LexiconListBean.UserLexiconInfoBean());
        Constants.User.currentLexicon = lexicon;
    }

    @After
    public void tearDown() {
        backend.stop();
        Constants.User.currentLexicon = null;
    }

    /**
     * Polls up to 250 rounds, each moving the looper clock by 100 ms and sleeping 20 ms in real
     * time.
     */
    static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Looks up a child view in the card at an adapter position; that holder must already be laid
     * out, so callers wait for it first.
     */
    private static View cardView(StudyWordDetailActivity activity, int position, int id) {
        return activity.rvWord.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void cardsMasterCollectAndGoToPractice() throws Exception {
        StudyWordDetailActivity activity = Robolectric.buildActivity(StudyWordDetailActivity.class).setup().visible().get();
        // Five cards, words 101 to 105, and the title counts from the first one.
        assertTrue(waitUntil(() -> activity.rvWord.getAdapter().getItemCount() == 5
                && activity.rvWord.findViewHolderForAdapterPosition(0) != null));
        assertEquals("1/5", activity.tvTitle.getText().toString());

        // Tapping the master icon marks the shown word (101) mastered on the server and drops it.
        cardView(activity, 0, R.id.iv_master).performClick();
        // Integer.valueOf(2).equals copes with a null status while the request is still on its
        // way.
        assertTrue(waitUntil(() -> Integer.valueOf(2).equals(backend.wordStatus(token, 101))));
        // The mastered card leaves the list, so the count drops from 5 to 4.
        assertEquals(4, activity.rvWord.getAdapter().getItemCount());

        // Swiping the card now shown (102) up does the same.
        assertTrue(waitUntil(() -> activity.rvWord.findViewHolderForAdapterPosition(0) != null));
        View card = activity.rvWord.findViewHolderForAdapterPosition(0).itemView;
        // The swipe starts at the centre of the card now at position 0.
        float x = card.getLeft() + card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.rvWord.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of a tenth of the card height each, 10 ms apart, so the card travels its full
        // height upward before release at t + 120.
        for (int i = 1; i <= 10; i++) {
            activity.rvWord.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * card.getHeight() / 10f, 0));
        }
        activity.rvWord.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - card.getHeight(), 0));
        assertTrue(waitUntil(() -> Integer.valueOf(2).equals(backend.wordStatus(token, 102))));
        assertEquals(3, activity.rvWord.getAdapter().getItemCount());

        // Collecting the card now shown (103) toggles it on the server and on the card.
        assertTrue(waitUntil(() -> activity.rvWord.findViewHolderForAdapterPosition(0) != null));
        cardView(activity, 0, R.id.iv_collect).performClick();
        assertTrue(waitUntil(() -> backend.isCollected(token, 103)));
        // The static lexicon's collect count must reach 1 as well as the backend flag.
        assertTrue(waitUntil(() -> Constants.User.currentLexicon.getUserLexiconInfo().getCollectCount() == 1));

        activity.tvPractice.performClick();
        // Lets ButterKnife's debouncing listener accept clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeModeActivity.class.getName(), next.getComponent().getClassName());
        // The three unmastered words go on as ids, in their original order.
        assertEquals(new ArrayList<>(Arrays.asList(103, 104, 105)), next.getIntegerArrayListExtra("ids"));
        assertEquals(1, next.getIntExtra("isReview", -1));
        // wordsData holds the two mastered words, the second being 102 with status 2.
        WordVerifyBean mastered = (WordVerifyBean) next.getSerializableExtra("wordsData");
        assertEquals(2, mastered.getData().size());
        assertEquals(102, mastered.getData().get(1).getId());
        assertEquals(2, mastered.getData().get(1).getWordStatus());
    }

    @Test
    public void groupWithEveryWordMasteredIsSubmittedAsFinished() throws Exception {
        // Marks all five words mastered beforehand through the app's own study API, blocking until
        // each reply.
        for (int id = 101; id <= 105; id++) {
            UpdateWordStatusBody body = new UpdateWordStatusBody();
            body.setLexiconId(1);
            body.setWordId(id);
            body.setWordStatus(2);
            StudyApiFactory.service().updateWordStatus(body).blockingFirst();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyWordDetailActivity.class).putExtra("GroupId", 1);
        StudyWordDetailActivity activity = Robolectric.buildActivity(StudyWordDetailActivity.class, intent).setup().get();
        // peekNextStartedActivity checks for the intent without removing it, so
        // getNextStartedActivity below still returns it.
        assertTrue(waitUntil(() -> backend.submissions().size() == 1 && shadowOf(activity).peekNextStartedActivity() != null));
        String submitted = backend.submissions().get(0);
        assertTrue(submitted.contains("\"groupId\":1") && submitted.contains("\"status\":1"));
        for (int id = 101; id <= 105; id++) {
            // Each of the five words appears in the submission with status 2.
            assertTrue(submitted.contains("{\"wordId\":" + id + ",\"status\":2}"));
        }
        // No cards are shown, since every word of the group was mastered.
        assertEquals(0, activity.rvWord.getAdapter().getItemCount());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, ((WordVerifyBean) next.getSerializableExtra("wordsData")).getData().size());
    }

    @Test
    public void replyWithoutDataLeavesThePagerEmpty() {
        StudyWordDetailActivity activity = Robolectric.buildActivity(StudyWordDetailActivity.class).setup().get();
        // Calls the display method directly with a bean that holds no data, with no network
        // involved: the title stays empty and there are no cards.
        activity.showWordDetailList(new DetailWordListBean());
        assertEquals("", activity.tvTitle.getText().toString());
        assertEquals(0, activity.rvWord.getAdapter().getItemCount());
    }
}
