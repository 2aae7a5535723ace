package com.midavex.client.ui.practice;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.common.Constants;
import com.midavex.client.event.CollectWordEvent;
import com.midavex.client.module.netBody.SubmitPracticeBody;
import com.midavex.client.module.netBody.UpdateWordStatusBody;
import com.midavex.client.module.practice.LexiconUpdateBean;
import com.midavex.client.module.practice.PracticeListBean;
import com.midavex.client.module.word.DetailWordBean;
import com.midavex.client.module.word.WordVerifyBean;
import com.midavex.client.ui.practice.practicefinish.PracticeFinishActivity;
import com.midavex.client.utils.SharedPreferenceUtil;
import com.midavex.client.widgets.WordDetailView;
import com.midavex.client.widgets.practiceview.PracticeWordView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one practice: the questions come from the server and are shown one at a time, each in a
 * PracticeWordView of its type. A right answer counts the word as known (status 1), a wrong one
 * (4) puts the question back at the end of the queue, "not sure" (3) moves on, and deleting marks
 * the word mastered (2) and drops its other questions. When the queue is empty the results are
 * submitted (4 is sent as 3) and PracticeFinishActivity shows them.
 * <p>
 * Extras: "errorMode" practises the error words (as many as the "errorWordSize" setting, in the
 * current lexicon's modes); otherwise "isReview" is the group id (-1 for the current group),
 * "ids" the words to practise (all when absent) and "wordsData" the words already mastered while
 * studying, which are submitted along with the results.
 * <p>
 * A practice left before its submission is saved under "LastPracticeData" + the lexicon's name,
 * which Home offers as "继续练习"; opened with no extras, the screen resumes it at the question it
 * stopped at. The key is cleared once the results are submitted.
 */
public class PracticeWordActivity extends BaseActivity<PracticeWordPresenter> implements PracticeWordConstract.View, PracticeWordView.CommitCallback {

    public TextView tvTitle;
    public FrameLayout flPractice;

    public boolean errorMode = false;
    public int groupId = -1;
    public final List<PracticeListBean.DataBean> questions = new ArrayList<>();
    public int questionIndex = -1;
    public PracticeWordView currentView;
    public int currentWordId = -1;
    /** Each word's result by id, in the order first answered. */
    public final Map<Integer, WordVerifyBean.DataBean> results = new LinkedHashMap<>();
    public boolean submitted = false;

    /** A practice left half-way: its queue, the question it stopped at and the results so far. */
    public static class SavedPractice {
        public boolean errorMode;
        public int groupId;
        public int questionIndex;
        public List<PracticeListBean.DataBean> questions;
        public List<WordVerifyBean.DataBean> results;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_word;
    }

    @Override
    public PracticeWordPresenter createPresenter() {
        return new PracticeWordPresenter(this);
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        flPractice = findViewById(R.id.fl_practice);
        initTitleBar();
        tvTitle.setText("练习");
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        errorMode = extras.getBoolean("errorMode", false);
        groupId = extras.getInt("isReview", -1);
        WordVerifyBean studied = (WordVerifyBean) extras.getSerializable("wordsData");
        if (studied != null && studied.getData() != null) {
            for (WordVerifyBean.DataBean word : studied.getData()) {
                results.put(word.getId(), word);
            }
        }
        if (Constants.User.currentLexicon == null) {
            showToast("无法查询到词库信息，请尝试切换词库后重试");
            return;
        }
        int lexiconId = Constants.User.currentLexicon.getId();
        String saved = getIntent().getExtras() == null ? (String) SharedPreferenceUtil.get(getContext(), savedKey(), "") : "";
        if (!TextUtils.isEmpty(saved)) {
            SavedPractice practice = new Gson().fromJson(saved, SavedPractice.class);
            errorMode = practice.errorMode;
            groupId = practice.groupId;
            for (WordVerifyBean.DataBean word : practice.results) {
                results.put(word.getId(), word);
            }
            questions.addAll(practice.questions);
            questionIndex = practice.questionIndex - 1;
            nextQuestion();
        } else if (errorMode) {
            int size = Integer.parseInt((String) SharedPreferenceUtil.get(getContext(), "errorWordSize", "20"));
            presenter.loadErrorPracticeList(lexiconId, size, join(Constants.User.currentLexicon.getModeList()));
        } else {
            presenter.loadPracticeList(lexiconId, groupId, join(extras.getIntegerArrayList("ids")));
        }
    }

    private static String savedKey() {
        return "LastPracticeData" + Constants.User.currentLexicon.getName();
    }

    private static String join(List<Integer> ids) {
        return ids == null || ids.isEmpty() ? null : TextUtils.join(",", ids);
    }

    @Override
    public void showPracticeList(PracticeListBean bean) {
        questions.clear();
        if (bean.getData() != null) {
            questions.addAll(bean.getData());
        }
        if (questions.isEmpty()) {
            tvTitle.setText("暂无练习单词");
            return;
        }
        questionIndex = -1;
        nextQuestion();
    }

    public void nextQuestion() {
        questionIndex++;
        if (currentView != null) {
            currentView.releaseViews();
            flPractice.removeView(currentView);
            currentView = null;
        }
        if (questionIndex >= questions.size()) {
            submitResults();
            return;
        }
        PracticeListBean.DataBean question = questions.get(questionIndex);
        tvTitle.setText((questionIndex + 1) + "/" + questions.size());
        currentView = new PracticeWordView(this, question.getType());
        currentView.setmActivity(this);
        currentView.setCallback(this);
        flPractice.addView(currentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        currentView.setInfo(question);
        currentView.getFocus();
        if (Constants.SP.enabledFlag) {
            currentView.playQuestionAudio();
        }
    }

    /**
     * Keeps the worst result of a word: mastered (2) overrides everything, an error (3 or 4) is
     * not turned back into a right answer.
     */
    public void recordResult(int status) {
        PracticeListBean.DataBean question = questions.get(questionIndex);
        DetailWordBean.DataBean word = question.getWord();
        WordVerifyBean.DataBean old = results.get(word.getId());
        if (old != null && status == 1 && old.getWordStatus() != 1) {
            return;
        }
        if (old != null && old.getWordStatus() == 2) {
            return;
        }
        results.put(word.getId(), new WordVerifyBean.DataBean(word.getId(), word.getWord(), word.getTranslation(), status));
    }

    public void submitResults() {
        tvTitle.setText("提交中");
        SubmitPracticeBody body = new SubmitPracticeBody();
        body.setStatus(1);
        body.setGroupId(errorMode ? -1 : groupId);
        body.setLexiconId(Constants.User.currentLexicon.getId());
        List<SubmitPracticeBody.WordsBean> words = new ArrayList<>();
        for (WordVerifyBean.DataBean result : results.values()) {
            words.add(new SubmitPracticeBody.WordsBean(result.getId(), result.getWordStatus() == 4 ? 3 : result.getWordStatus()));
        }
        body.setWords(words);
        presenter.submitPractice(body);
    }

    @Override
    public void showPracticeError(String msg) {
        showToast(msg);
    }

    @Override
    public void showSubmitResult(LexiconUpdateBean bean) {
        submitted = true;
        SharedPreferenceUtil.put(getContext(), savedKey(), "");
        Constants.User.currentLexicon.setUserLexiconInfo(bean.getData());
        WordVerifyBean wordsData = new WordVerifyBean();
        wordsData.setData(new ArrayList<>(results.values()));
        Bundle bundle = new Bundle();
        bundle.putSerializable("wordsData", wordsData);
        bundle.putBoolean("errorMode", errorMode);
        openActivity(PracticeFinishActivity.class, bundle);
        finish();
    }

    @Override
    public void showSubmitError(String msg) {
        showToast(msg);
    }

    @Override
    public void showCollectResult(LexiconUpdateBean bean) {
        if (currentView == null || currentView.data == null) {
            return;
        }
        currentView.toggleCollect();
        boolean collected = currentView.data.getWord().getIsCollection() == 1;
        showToast(collected ? "收藏成功" : "取消收藏成功");
        if (Constants.User.currentLexicon.getUserLexiconInfo() != null) {
            int count = Constants.User.currentLexicon.getUserLexiconInfo().getCollectCount();
            Constants.User.currentLexicon.getUserLexiconInfo().setCollectCount(collected ? count + 1 : Math.max(0, count - 1));
        }
        EventBus.getDefault().post(new CollectWordEvent());
    }

    @Override
    public void showCollectError(String msg) {
        showToast(msg);
    }

    @Override
    public void onWordBound(int wordId, WordDetailView wordDetails) {
        currentWordId = wordId;
    }

    @Override
    public void onMastered(int id) {
        recordResult(1);
        nextQuestion();
    }

    @Override
    public void onError() {
        recordResult(3);
        nextQuestion();
    }

    @Override
    public void onRetry() {
        recordResult(4);
        // The question comes back once the rest of the queue is done, with its options unmarked.
        PracticeListBean.DataBean question = questions.get(questionIndex);
        if (question.getSelects() != null) {
            for (PracticeListBean.DataBean.SelectsBean select : question.getSelects()) {
                select.setIsRight(0);
            }
        }
        questions.add(question);
        nextQuestion();
    }

    @Override
    public void onDelete() {
        UpdateWordStatusBody body = new UpdateWordStatusBody();
        body.setLexiconId(Constants.User.currentLexicon.getId());
        body.setWordId(currentWordId);
        body.setWordStatus(2);
        presenter.updateWordStatus(body);
        recordResult(2);
        // The word's later questions are dropped.
        Iterator<PracticeListBean.DataBean> it = questions.listIterator(questionIndex + 1);
        while (it.hasNext()) {
            if (it.next().getWord().getId() == currentWordId) {
                it.remove();
            }
        }
        showToast("已标为掌握");
        nextQuestion();
    }

    @Override
    public void onCollect() {
        presenter.collectWord(currentWordId, Constants.User.currentLexicon.getId());
    }

    @Override
    public void release() {
        if (!submitted && questionIndex >= 0) {
            SavedPractice practice = new SavedPractice();
            practice.errorMode = errorMode;
            practice.groupId = groupId;
            practice.questionIndex = questionIndex;
            practice.questions = questions;
            practice.results = new ArrayList<>(results.values());
            SharedPreferenceUtil.put(getContext(), savedKey(), new Gson().toJson(practice));
        }
        super.release();
        if (currentView != null) {
            currentView.releaseViews();
            currentView = null;
        }
    }
}
