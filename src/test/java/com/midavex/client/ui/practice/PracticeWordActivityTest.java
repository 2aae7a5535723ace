/*
 * Walks PracticeWordActivity through a single word, id 101, under Robolectric against a
 * LocalBackend: each question type of a review session, a session left half-way and resumed from
 * the home screen, and the error-word mode. setUp logs a phone in, gives it lexicon 1, stores the
 * token and sets the static Constants.User.currentLexicon, which tearDown clears. Screens are
 * driven through tap, which waits both in real time and on the looper clock before clicking, and
 * pickOption, which compares option ids with the question's result to pick a right or wrong
 * option. Checks read the view's stage and panel state, backend submissions and word status, and
 * the PracticeFinishActivity intent.
 */
package com.midavex.client.ui.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.midavex.client.R;
import com.midavex.client.backend.LocalBackend;
import com.midavex.client.common.Constants;
import com.midavex.client.module.lexicon.LexiconInfoBean;
import com.midavex.client.module.netBody.SubmitPracticeBody;
import com.midavex.client.module.word.WordVerifyBean;
import com.midavex.client.ui.home.HomeFragment;
import com.midavex.client.ui.main.MainActivity;
import com.midavex.client.ui.practice.practicefinish.PracticeFinishActivity;
import com.midavex.client.utils.SharedPreferenceUtil;
import com.midavex.client.widgets.dragview.SlidingUpPanelLayout;
import com.midavex.client.widgets.practiceview.PracticeWordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** One word through every question type: options, spelling commit, detail panel, retry, submit, resume. */
@RunWith(RobolectricTestRunner.class)
public class PracticeWordActivityTest {
    private LocalBackend backend;
    private String token;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        token = backend.loginPhone("13800000013");
        // The backend links lexicon 1 to this token, matching the id of the static lexicon set
        // below.
        backend.setUserLexicon(token, 1);
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "token", token);
        Constants.SP.enabledFlag = false;
        LexiconInfoBean.DataBean.LexiconListBean lexicon = new LexiconInfoBean.DataBean.LexiconListBean();
        lexicon.setId(1);
        lexicon.setUserLexiconInfo(new LexiconInfoBean.DataBean.LexiconListBean.UserLexiconInfoBean());
        // Static lexicon the screens read; it has id 1 and an empty user-info object.
        Constants.User.currentLexicon = lexicon;
    }

    @After
    public void tearDown() {
        backend.stop();
        Constants.User.currentLexicon = null;
    }

    /**
     * Same polling as elsewhere but with 100 ms of looper time per round, so up to 250 rounds
     * cover 25 s of delayed posts.
     */
    private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Waits past the fast-click guard (real time) and the panel's 200 ms delay, then taps. */
    private static void tap(View view) throws InterruptedException {
        // The looper clock does not move real time, so a real sleep is needed for the click guard;
        // the 300 ms idle after the click lets the click's own delayed work finish before the
        // caller asserts.
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void pickOption(PracticeWordView view, boolean right) throws Exception {
        // Waits until the option list has laid out at least its first row before any holder is
        // looked up.
        assertTrue(waitUntil(() -> view.optionsList.findViewHolderForAdapterPosition(0) != null));
        // The question's result is the right option's id as a string; with a result of "7", only
        // the option with id 7 counts as right.
        int rightId = Integer.parseInt(view.data.getResult());
        for (int i = 0; i < view.optionsAdapter.getItemCount(); i++) {
            int id = view.optionsAdapter.getItem(i).getId();
            // Takes the first option whose rightness matches the request and skips id -1 entries;
            // if none matches, the method returns without tapping.
            if ((id == rightId) == right && id != -1) {
                tap(view.optionsList.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_option));
                return;
            }
        }
    }

    @Test
    public void answersEveryTypeAndSubmits() throws Exception {
        Bundle extras = new Bundle();
        // A review session of one word: isReview 1 and an ids list holding only 101.
        extras.putInt("isReview", 1);
        extras.putIntegerArrayList("ids", new ArrayList<>(Collections.singletonList(101)));
        PracticeWordActivity activity = Robolectric.buildActivity(PracticeWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeWordActivity.class).putExtras(extras)).setup().visible().get();
        assertTrue(waitUntil(() -> activity.currentView != null));
        // Four questions for the single word, checked below to come as types 1, 3, 4 and 5.
        assertEquals(4, activity.questions.size());

        // Type 1: "known" answers at once; collecting reaches the server.
        PracticeWordView view = activity.currentView;
        assertEquals(1, view.data.getType());
        assertEquals("abandon", view.questionText.getText().toString());
        tap(view.collectView);
        // The collect tap only counts once the backend reports word 101 collected for this token.
        assertTrue(waitUntil(() -> backend.isCollected(token, 101)));
        // Recording hides the answer buttons; stopping brings them back with the detail panel.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(view.recordView.ivRecord);
        assertTrue(view.recordView.recording);
        assertEquals(View.INVISIBLE, view.bottomButtonLayout.getVisibility());
        tap(view.recordView.ivRecord);
        assertEquals(View.VISIBLE, view.bottomButtonLayout.getVisibility());
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, view.slidingLayout.getPanelState());
        // Tapping masterLayout answers the type-1 question, after which currentView is the next
        // question.
        tap(view.masterLayout);

        // Type 3: the right option is marked, the detail panel comes up with the word.
        view = activity.currentView;
        assertEquals(3, view.data.getType());
        pickOption(view, true);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, view.slidingLayout.getPanelState());
        assertEquals("abandon", view.wordDetailView.tvWord.getText().toString());
        // Dragging the collapsed panel up expands it.
        SlidingUpPanelLayout panel = view.slidingLayout;
        // The touch starts 20 px above the panel's bottom edge, inside the collapsed strip, then
        // moves 100 px up and on to the top before lifting.
        float y = panel.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y - 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, 0, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 0, 0));
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        tap(view.nextText);

        // Type 4: spelling is checked on commit.
        view = activity.currentView;
        assertEquals(4, view.data.getType());
        // Input with a leading space and a capital A; after commit the view is at stage 1.
        view.wordEdit.setText(" Abandon");
        tap(view.commitText);
        assertEquals(1, view.stage);
        tap(view.nextText);

        // Type 5: a wrong pick sends the question to the end of the queue.
        view = activity.currentView;
        assertEquals(5, view.data.getType());
        pickOption(view, false);
        // A wrong pick leaves the view at stage 2, and the same type-5 question comes back once
        // more after next.
        assertEquals(2, view.stage);
        tap(view.nextText);
        view = activity.currentView;
        assertEquals(5, view.data.getType());
        // On its second showing, the first option reports getIsRight 0.
        assertEquals(0, view.optionsAdapter.getItem(0).getIsRight());
        pickOption(view, true);
        tap(view.nextText);

        // With the queue empty the screen submits once, for group 1, and the server stores status
        // 3 for word 101.
        assertTrue(waitUntil(activity::isFinishing));
        assertEquals(1, backend.submissions().size());
        assertTrue(backend.submissions().get(0).contains("\"groupId\":1"));
        assertEquals(Integer.valueOf(3), backend.wordStatus(token, 101));
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertNotNull(finish);
        assertEquals(PracticeFinishActivity.class.getName(), finish.getComponent().getClassName());
        WordVerifyBean words = (WordVerifyBean) finish.getSerializableExtra("wordsData");
        // The finish intent carries the word with status 4 in wordsData.
        assertEquals(4, words.getData().get(0).getWordStatus());
    }

    @Test
    public void practiceLeftHalfWayIsResumedFromHome() throws Exception {
        // Filled in on the static lexicon before MainActivity is built in this test.
        Constants.User.currentLexicon.setName("雅思核心词汇");
        Constants.User.currentLexicon.setWordCount(10);
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "home_newguide_version", "1");
        Bundle extras = new Bundle();
        extras.putInt("isReview", 1);
        extras.putIntegerArrayList("ids", new ArrayList<>(Collections.singletonList(101)));
        ActivityController<PracticeWordActivity> left = Robolectric.buildActivity(PracticeWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeWordActivity.class).putExtras(extras)).setup().visible();
        assertTrue(waitUntil(() -> left.get().currentView != null));
        // Only the first question is answered before the practice screen is destroyed half-way.
        tap(left.get().currentView.masterLayout);
        left.pause().stop().destroy();

        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // The home button label changes to its resume text after a session has been left
        // unfinished.
        assertEquals("继续练习", home.tvStart.getText().toString());
        tap(home.tvStart);
        Intent resume = shadowOf(main).getNextStartedActivity();
        assertEquals(PracticeWordActivity.class.getName(), resume.getComponent().getClassName());
        PracticeWordActivity activity = Robolectric.buildActivity(PracticeWordActivity.class, resume).setup().visible().get();
        // The resumed screen opens at question 2 of 4, since the first was answered before
        // leaving.
        assertEquals("2/4", activity.tvTitle.getText().toString());
        // Remaining three questions in order: option, spelling, option, each answered right.
        pickOption(activity.currentView, true);
        tap(activity.currentView.nextText);
        activity.currentView.wordEdit.setText("abandon");
        tap(activity.currentView.commitText);
        tap(activity.currentView.nextText);
        pickOption(activity.currentView, true);
        tap(activity.currentView.nextText);
        assertTrue(waitUntil(activity::isFinishing));
        // With no wrong answer, word 101 is submitted with status 1.
        assertTrue(backend.submissions().get(0).contains("{\"wordId\":101,\"status\":1}"));
        // Pausing and resuming MainActivity lets the home card refresh, and after the submission
        // its label returns to the start text.
        mainController.pause().resume();
        assertEquals("开始背词", home.tvStart.getText().toString());
        mainController.pause().stop().destroy();
    }

    @Test
    public void errorModeSpellsWithFirstLetterAndNotSureCountsAsError() throws Exception {
        // Only mode 8 is enabled on the lexicon, which the errorList request sends as modes=8.
        Constants.User.currentLexicon.setModeList(new ArrayList<>(Collections.singletonList(8)));
        // Stored as the string "5", sent as size=5 on the error-list request.
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "errorWordSize", "5");
        SubmitPracticeBody wrong = new SubmitPracticeBody();
        wrong.setLexiconId(1);
        wrong.setGroupId(1);
        wrong.setStatus(1);
        wrong.setWords(Collections.singletonList(new SubmitPracticeBody.WordsBean(102, 3)));
        // Submits word 102 with status 3 through the app's own API before the screen opens, so the
        // backend has an error word; this is submission 0, which is why the later check reads
        // index 1.
        PracticeApiFactory.service().submitPractice(wrong).blockingFirst();

        PracticeWordActivity activity = Robolectric.buildActivity(PracticeWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeWordActivity.class).putExtra("errorMode", true)).setup().get();
        assertTrue(waitUntil(() -> activity.currentView != null));
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("errorList") && r.contains("size=5") && r.contains("modes=8")));
        PracticeWordView view = activity.currentView;
        assertEquals(8, view.data.getType());
        // The type-8 question starts with the first letter a already in the edit box, and
        // firstText is shown.
        assertEquals("a", view.wordEdit.getText().toString());
        assertEquals(View.VISIBLE, view.firstText.getVisibility());
        // The not-sure button moves the view to stage 3, and the submission below records status 3
        // for word 102.
        tap(view.noSelectText);
        assertEquals(3, view.stage);
        tap(view.nextText);
        assertTrue(waitUntil(activity::isFinishing));
        assertTrue(backend.submissions().get(1).contains("{\"wordId\":102,\"status\":3}"));
        // In error mode the submission carries groupId -1.
        assertTrue(backend.submissions().get(1).contains("\"groupId\":-1"));
    }
}
