/*
 * Exercises the home tab inside MainActivity against a local backend. setUp logs in, binds lexicon
 * 1 to that token on the backend, stores the token, marks the guide as seen and calls initNetwork.
 * Tests that need the lexicon card first fetch and save the user's details, then build
 * MainActivity and find its HomeFragment. Word statuses are set through the study API before the
 * screen opens, so the counts and lists shown come from that server state. waitUntil drains the
 * looper in bounded batches while moving the fake clock, and awaitStarted picks the started intent
 * for a given class.
 */
package com.midavex.client.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.backend.LocalBackend;
import com.midavex.client.common.Constants;
import com.midavex.client.common.MyApplication;
import com.midavex.client.module.netBody.UpdateWordStatusBody;
import com.midavex.client.ui.error.ErrorWordListActivity;
import com.midavex.client.ui.error.errorword.ErrorSettingActivity;
import com.midavex.client.ui.practice.PracticeWordActivity;
import com.midavex.client.ui.review.ReviewGroupActivity;
import com.midavex.client.module.user.UserDetailBean;
import com.midavex.client.ui.init.InitApiFactory;
import com.midavex.client.ui.login.LoginActivity;
import com.midavex.client.ui.main.MainActivity;
import com.midavex.client.ui.study.StudyApiFactory;
import com.midavex.client.utils.SharedPreferenceUtil;
import com.midavex.client.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Home tab: the lexicon card from the server, word search in the shipped word list, error and review tiles, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private LocalBackend backend;
    /**
     * Assigned only in startHome, which every test reaches, directly or through
     * startHomeWithLexicon, before tearDown uses it.
     */
    private ActivityController<MainActivity> controller;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        String token = backend.loginPhone("13800000051");
        // Lexicon 1 is the same id setWordStatus writes to.
        backend.setUserLexicon(token, 1);
        SharedPreferenceUtil.put(app, "token", token);
        // "1" means the guide was already seen; the guide test clears it to see the guide and
        // checks that it is written back.
        SharedPreferenceUtil.put(app, "home_newguide_version", "1");
        MyApplication.getInstance().initNetwork();
    }

    @After
    public void tearDown() {
        // Destroying unregisters the screens from the shared EventBus before the next test.
        controller.pause().stop().destroy();
        backend.stop();
        Constants.User.currentLexicon = null;
    }

    /**
     * The pull-to-refresh scroller re-posts itself until the clock passes its end, so the clock is
     * moved on in small steps between bounded runs of the due tasks.
     */
    private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 400; i++) {
            // At most 100 tasks run per round, so a task that keeps re-posting cannot hold the
            // loop. Over 400 rounds the fake clock moves 8 s (400 × 20 ms) and the real sleep
            // totals about 4 s.
            for (int n = 0; n < 100 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return false;
    }

    private void setWordStatus(int wordId, int status) {
        UpdateWordStatusBody body = new UpdateWordStatusBody();
        body.setLexiconId(1);
        body.setWordId(wordId);
        body.setWordStatus(status);
        // blockingFirst waits for the server's reply, so the status is stored before any screen
        // reads it.
        StudyApiFactory.service().updateWordStatus(body).blockingFirst();
    }

    /** Loads the user's details as the start screen does, lexicon included, then opens Home. */
    private HomeFragment startHomeWithLexicon() throws InterruptedException {
        UserDetailBean[] reply = new UserDetailBean[1];
        // The reply lands in an array slot because a lambda cannot assign a local variable; the
        // wait below drains the looper until it arrives.
        InitApiFactory.getUserInfo().subscribe(bean -> reply[0] = bean);
        assertTrue(waitUntil(() -> reply[0] != null));
        UserDetailBean.DataBean user = reply[0].getData();
        UserInfoUtils.saveUserInfos(app, user.getNickName(), user.getIcon(), user.getUid(), user.getLexicon(), user.getIsClock());
        return startHome();
    }

    /** Waits for the next activity of the given class that "from" starts. */
    private static Intent awaitStarted(android.app.Activity from, Class<?> target) throws InterruptedException {
        Intent[] started = new Intent[1];
        assertTrue(waitUntil(() -> {
            Intent next;
            // Intents of other classes are taken off the queue and dropped; the loop stops at the
            // first match, so later intents stay queued.
            while (started[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        }));
        return started[0];
    }

    /**
     * A RecyclerView with no size binds no rows, and findViewHolderForAdapterPosition would return
     * null. A fixed 480×800 layout gives it room for its first rows.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private HomeFragment startHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        // Thrown if MainActivity has no HomeFragment among its fragments once the looper is idle.
        throw new AssertionError("no home page");
    }

    @Test
    public void lexiconCardShowsServerProgress() throws Exception {
        setWordStatus(101, 2);
        setWordStatus(102, 1);
        HomeFragment home = startHomeWithLexicon();
        assertEquals("雅思核心词汇", home.tvSqlName.getText().toString());
        assertEquals("词库数量：10个", home.tvSqlWordNum.getText().toString());
        // Word 101 at status 2 and word 102 at status 1 show as 1 mastered and 2 learned.
        assertEquals("已掌握  1", home.tvMasterNum.getText().toString());
        assertEquals("已学  2", home.tvLearnNum.getText().toString());
        // Out of the 10 words, 1 mastered and 2 learned give 10 and 20, the same counts as
        // percentages.
        assertEquals(10, home.sbLearn.getProgress());
        assertEquals(20, home.sbLearn.getSecondaryProgress());
        assertEquals("开始背词", home.tvStart.getText().toString());
    }

    @Test
    public void signedOutTapOpensLogin() {
        // An empty token counts as signed out.
        SharedPreferenceUtil.put(app, "token", "");
        startHome().tvStart.performClick();
        boolean login = false;
        // Every started intent is drained, and the test passes if any one of them is the login
        // screen.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            login |= next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(login);
    }

    @Test
    public void guideShowsOnFirstStartAndClosesOnSecondTap() {
        SharedPreferenceUtil.put(app, "home_newguide_version", "");
        HomeFragment home = startHome();
        View decor = home.getActivity().getWindow().getDecorView();
        // The guide is added straight onto the window's decor view, and the first tap leaves it
        // there.
        assertSame(decor, home.guideView.getParent());
        assertEquals("1", SharedPreferenceUtil.get(app, "home_newguide_version", ""));
        home.guideView.performClick();
        assertSame(decor, home.guideView.getParent());
        home.guideView.performClick();
        assertNull(home.guideView.getParent());
    }

    @Test
    public void searchListsShippedWordsAndOpensDetail() throws Exception {
        HomeFragment home = startHome();

        home.etSearch.requestFocus();
        // Focus alone shows the search list, before any text is typed.
        assertEquals(View.VISIBLE, home.rvSearch.getVisibility());
        home.etSearch.setText("ab");
        // Lets the search triggered by the text change finish before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("abandon", "ability", "absorb"),
                home.searchAdapter.getData().stream().map(w -> w.getTopic_word()).collect(java.util.stream.Collectors.toList()));
        home.etSearch.setText("qqq");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.searchAdapter.getItemCount());
        home.etSearch.setText("放弃");
        shadowOf(Looper.getMainLooper()).idle();
        // A Chinese keyword is matched against the translations, and "放弃" finds only "abandon".
        assertEquals(1, home.searchAdapter.getItemCount());
        assertEquals("abandon", home.searchAdapter.getItem(0).getTopic_word());
        layOut(home.rvSearch);
        home.rvSearch.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The detail comes from the server and opens the word page with it as JSON.
        Intent intent = awaitStarted(home.getActivity(), SearchWordActivity.class);
        SearchWordActivity detail = Robolectric.buildActivity(SearchWordActivity.class, intent).setup().get();
        assertEquals("abandon", ((TextView) detail.findViewById(R.id.tv_word)).getText().toString());
        assertEquals("v. 放弃", ((TextView) detail.findViewById(R.id.tv_translation)).getText().toString());
    }

    @Test
    public void errorTileListsWrongWordsAndLeadsToErrorSettings() throws Exception {
        setWordStatus(101, 1);
        setWordStatus(102, 3);
        HomeFragment home = startHomeWithLexicon();
        home.getView().findViewById(R.id.rl_error).performClick();
        ErrorWordListActivity errors = Robolectric.buildActivity(ErrorWordListActivity.class,
                awaitStarted(home.getActivity(), ErrorWordListActivity.class)).setup().get();
        // The error list is loaded from the server after the screen opens, so the test waits for
        // its single row.
        assertTrue(waitUntil(() -> errors.adapter.getItemCount() == 1));
        assertEquals("ability", errors.adapter.getItem(0).getTopic_word());
        errors.btnAction.performClick();
        awaitStarted(errors, ErrorSettingActivity.class);
    }

    @Test
    public void reviewTileListsStudiedGroupsAndPractisesTheTappedOne() throws Exception {
        setWordStatus(107, 3);
        HomeFragment home = startHomeWithLexicon();
        home.getView().findViewById(R.id.rl_review).performClick();
        ReviewGroupActivity review = Robolectric.buildActivity(ReviewGroupActivity.class,
                awaitStarted(home.getActivity(), ReviewGroupActivity.class)).setup().get();
        assertTrue(waitUntil(() -> review.adapter.getItemCount() == 1));
        assertEquals("第2组", review.adapter.getItem(0).getTopic_word());
        layOut(review.rvWords);
        review.rvWords.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = awaitStarted(review, PracticeWordActivity.class);
        PracticeWordActivity practice = Robolectric.buildActivity(PracticeWordActivity.class, intent).setup().get();
        // currentView is set only once the questions have arrived, so waiting for it makes the
        // question list safe to read.
        assertTrue(waitUntil(() -> practice.currentView != null));
        assertEquals("accurate", practice.questions.get(0).getWord().getWord());
    }

    @Test
    public void wordTheServerDoesNotKnowOnlyToasts() throws Exception {
        HomeFragment home = startHome();
        // The presenter is called directly with a word the backend has no entry for.
        home.presenter.loadWordDetail("zyzzyva");
        assertTrue(waitUntil(() -> "未找到该单词".equals(ShadowToast.getTextOfLatestToast())));
        // Only the toast may result: none of the started intents may be the word page.
        for (Intent next; (next = shadowOf(home.getActivity()).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null || !SearchWordActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void pullToRefreshReloadsBanner() throws Exception {
        HomeFragment home = startHome();
        assertTrue(waitUntil(() -> home.bvHome.getChildAt(0) instanceof androidx.viewpager.widget.ViewPager
                && ((androidx.viewpager.widget.ViewPager) home.bvHome.getChildAt(0)).getAdapter() != null));
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) home.bvHome.getChildAt(0)).getAdapter().getCount());
        // Carousel requests are counted before the pull, so exactly one more proves the pull
        // caused one reload.
        long before = backend.requests().stream().filter(r -> r.contains("api/appIndex/carouselFigure")).count();

        View frame = home.ptrframe;
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10, then moves in 30 px steps to 900 (30 moves, event times
        // t+30 to t+900), then lifts at t+1000.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        // The frame is already refreshing right after the lift, before any looper task has run.
        assertTrue(home.ptrframe.isRefreshing());
        // Passes once the reload request has reached the backend and the refresh has ended.
        assertTrue(waitUntil(() -> backend.requests().stream().filter(r -> r.contains("api/appIndex/carouselFigure")).count() == before + 1
                && !home.ptrframe.isRefreshing()));
    }
}
