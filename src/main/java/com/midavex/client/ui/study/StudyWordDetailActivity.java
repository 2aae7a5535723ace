/*
 * Shows one study group's words as horizontally paged cards and lets the user mark words as
 * mastered, play their audio, favourite them, or open a detail or practice screen. initView reads
 * the group id and pronunciation mode, then setupRecyclerView builds the list and asks the
 * presenter for the group. showWordDetailList drops mastered words and either fills the adapter or
 * submits the group if none remain. Mastering goes through markWordMastered, which fills
 * verifiedWords, and through presenter.updateWordStatus. currentPosition, set by onPageChanged, is
 * shared by deletion, collection and the saved scroll position.
 */
package com.midavex.client.ui.study;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.common.Constants;
import com.midavex.client.common.MyApplication;
import com.midavex.client.event.ChangeUserPronEvent;
import com.midavex.client.event.CollectWordEvent;
import com.midavex.client.event.ReshowDelWordEvent;
import com.midavex.client.module.netBody.SubmitPracticeBody;
import com.midavex.client.module.netBody.UpdateWordStatusBody;
import com.midavex.client.module.practice.LexiconUpdateBean;
import com.midavex.client.module.word.DetailWordListBean;
import com.midavex.client.module.word.WordVerifyBean;
import com.midavex.client.ui.my.wordsetting.WordSettingActivity;
import com.midavex.client.ui.practice.practicefinish.PracticeFinishActivity;
import com.midavex.client.ui.study.largeword.LargeWordDetailActivity;
import com.midavex.client.ui.study.studymode.PracticeModeActivity;
import com.midavex.client.utils.AnimUtils;
import com.midavex.client.utils.DensityUtils;
import com.midavex.client.utils.MyMediaPlayerUtil;
import com.midavex.client.utils.ScreenUtil;
import com.midavex.client.utils.SharedPreferenceUtil;
import com.midavex.client.utils.ShowPopWinowUtil;
import com.midavex.client.widgets.DelRecycleView;
import com.midavex.client.widgets.ScalableCardHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

/**
 * Acts as the presenter's view, receives card clicks from the adapter as an ItemClickListener, and
 * gets page changes from ScalableCardHelper, which drive the title counter and delayed audio.
 */
public class StudyWordDetailActivity extends BaseActivity<StudyWordDetailPresenter> implements StudyWordDetailConstract.View,ItemClickListener,ScalableCardHelper.OnPageChangeListener {

    @BindView(R.id.rv_word)
    public DelRecycleView rvWord;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    @BindView(R.id.iv_left)
    public ImageView ivLeft;
    @BindView(R.id.tv_headback)
    public TextView tvHeadback;
    @BindView(R.id.head_all)
    public LinearLayout headAll;
    @BindView(R.id.tv_practice)
    public TextView tvPractice;
    @BindView(R.id.tv_study_detail_sign)
    public TextView tvStudyDetailSign;
    @BindView(R.id.tv_scroll_sign)
    public TextView tvScrollSign;

    private ScalableCardHelper cardHelper;
    private LinearLayoutManager layoutManager;
    private DetailWordListBean wordListBean;
    /**
     * Index of the card on screen, or -1 until onPageChanged first reports a page. Deleting,
     * collecting and redrawing a card all act on this index rather than on a click position.
     */
    private int currentPosition = -1;
    private WordDetailAdapter wordAdapter;
    private int groupId = -1;
    /**
     * Snapshots of every word marked mastered in this screen, built by markWordMastered. They are
     * handed to the practice and finish screens and turned into the group submission.
     */
    private List<WordVerifyBean.DataBean> verifiedWords = new ArrayList<>();

    /**
     * Message code for the delayed pronunciation playback queued in onPageChanged and handled in
     * handleMessage.
     */
    private static final int WHAT_PRON = 0x402;

    /**
     * 1 selects the getAudioEm recordings and any other value selects getAudioAm. It is read from
     * preferences and changed by changeUserPron.
     */
    private int pronModel = 1;
    /**
     * Set when a group submission has been sent, so the next showSubmitResult opens the finish
     * screen instead of checking whether to submit.
     */
    private boolean submitPending = false;
    /**
     * Kept as a field so the confirm callback can dismiss the delete popup it belongs to.
     */
    private PopupWindow popupWindow;

    @Override
    public void initView() {
        initTitleBar();
        // The guide popup appears on every visit until the "studyNewGuide" preference holds 1.
        if ((int) SharedPreferenceUtil.get(getContext(), "studyNewGuide", 0) != 1) {
            ShowPopWinowUtil.showGuide(getContext(), tvTitle);
        }
        // Must be read before setupRecyclerView, which passes it to the new adapter.
        pronModel = (int) SharedPreferenceUtil.get(getContext(), "UserPronModel", 1);
        tvRight.setText("设置");
        tvRight.setVisibility(View.VISIBLE);
        tvScrollSign.setText(Html.fromHtml("向上滑动，该单词标为<font color='#3377ff'>已掌握</font >，不再出现在练习中"));
        // The group id has to be set before setupRecyclerView runs, because that method loads the
        // word list with it. Without the extra it stays -1.
        if (getIntent().getExtras() != null) {
            groupId = getIntent().getExtras().getInt("GroupId", -1);
        }
        setupRecyclerView();
        tvRight.setOnClickListener(v -> openActivity(WordSettingActivity.class));
        ivLeft.setOnClickListener(v -> finish());

    }

    /**
     * Handles an upward swipe on a card. It marks the swiped word mastered locally and on the
     * server with status 2, takes it out of the adapter, and scrolls the list so the next card
     * settles into place.
     */
    private void removeWord(RecyclerView.ViewHolder itemHolder) {
        // Without a current lexicon there is no id to send, so nothing changes and the card is
        // left as it is.
        if (Constants.User.currentLexicon == null) {
            showToast("无法查询到词库信息，请尝试切换词库后重试");
            return;
        }
        MobclickAgent.onEvent(getContext(), "ShanChu");
        markWordMastered(wordAdapter.getItem(itemHolder.getLayoutPosition()).getId());
        UpdateWordStatusBody bodyStudy = new UpdateWordStatusBody();
        bodyStudy.setLexiconId(Constants.User.currentLexicon.getId());
        bodyStudy.setWordId(wordAdapter.getItem(itemHolder.getLayoutPosition()).getId());
        bodyStudy.setWordStatus(2);
        presenter.updateWordStatus(bodyStudy);
        // The size check keeps remove from going out of range if the data has already shrunk.
        if (wordAdapter.getData() != null && wordAdapter.getData().size() > itemHolder.getLayoutPosition()) {
            wordAdapter.remove(itemHolder.getLayoutPosition());
        }
        currentPosition = itemHolder.getLayoutPosition();
        // layoutManager stays null until the first global layout, and scrolling is skipped before
        // then.
        if (layoutManager != null) {
            int[] locations = {0, 0};
            View leftView = layoutManager.findViewByPosition(itemHolder.getLayoutPosition());
            if (leftView != null) {
                leftView.getLocationInWindow(locations);
            }
            // The x offset is the removed view's window position plus one pixel. If the view is no
            // longer laid out, both offsets stay 0 and the list moves by a single pixel.
            rvWord.smoothScrollBy(locations[0] + 1, locations[1]);
        }
    }

    /**
     * Same steps as removeWord, but for the card at currentPosition. It is reached from the
     * "mastered" button on a card instead of a swipe, and currentPosition itself is left
     * unchanged.
     */
    private void deleteCurrentWord() {
        if (Constants.User.currentLexicon == null) {
            showToast("无法查询到词库信息，请尝试切换词库后重试");
            return;
        }
        MobclickAgent.onEvent(getContext(), "ShanChu");
        markWordMastered(wordAdapter.getItem(currentPosition).getId());
        UpdateWordStatusBody bodyStudy = new UpdateWordStatusBody();
        bodyStudy.setLexiconId(Constants.User.currentLexicon.getId());
        bodyStudy.setWordId(wordAdapter.getItem(currentPosition).getId());
        bodyStudy.setWordStatus(2);
        presenter.updateWordStatus(bodyStudy);
        if (wordAdapter.getData() != null && wordAdapter.getData().size() > currentPosition) {
            wordAdapter.remove(currentPosition);
        }

        if (layoutManager != null) {
            int[] locations = {0, 0};
            View leftView = layoutManager.findViewByPosition(currentPosition);
            if (leftView != null) {
                leftView.getLocationInWindow(locations);
            }
            rvWord.smoothScrollBy(locations[0] + 1, locations[1]);
        }
    }

    /**
     * Builds a horizontal list whose cards are scaled and paged by ScalableCardHelper, adds
     * swipe-up handling, and starts loading the group only when a current lexicon exists.
     */
    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvWord.setLayoutManager(manager);
        wordAdapter = new WordDetailAdapter(this);
        wordAdapter.setPhoneticMode(pronModel);
        rvWord.setAdapter(wordAdapter);
        cardHelper = new ScalableCardHelper(this);
        cardHelper.attachToRecyclerView(rvWord);
        // Swiping a card up marks the word as mastered
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, final int direction) {
                // Only upward swipes do anything. When "delWordNoSign" is true the word is removed
                // at once; otherwise it is removed only after the user confirms in the popup.
                if (direction == ItemTouchHelper.UP) {
                    if ((boolean) SharedPreferenceUtil.get(getContext(), "delWordNoSign", false)) {
                        removeWord(viewHolder);
                    } else {
                        popupWindow = ShowPopWinowUtil.showWordDelete(getContext(), tvTitle, v -> {
                            popupWindow.dismiss();
                            removeWord(viewHolder);
                        });
                    }
                }
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // No drag directions and only the upward swipe are enabled, so cards cannot be
                // reordered.
                return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.UP);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }
        });
        touchHelper.attachToRecyclerView(rvWord);
        // Stores the layout manager after the first layout pass and then removes the listener, so
        // it runs once.
        rvWord.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutManager = (LinearLayoutManager) rvWord.getLayoutManager();
                rvWord.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // With no current lexicon, no request is made and the list stays empty.
        if (Constants.User.currentLexicon != null) {
            presenter.loadWordDetailList(groupId, Constants.User.currentLexicon.getId());
        }
    }

    /**
     * Saves the new mode, then folds it to 1 or 2: anything other than 1 becomes 2. The adapter is
     * updated only if it still exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeUserPron(ChangeUserPronEvent event) {
        SharedPreferenceUtil.put(getContext(), "UserPronModel", event.getPronModel());
        if (event.getPronModel() == 1) {
            pronModel = 1;
        } else {
            pronModel = 2;
        }
        if (wordAdapter != null) {
            wordAdapter.setPhoneticMode(pronModel);
        }
    }

    /**
     * Does a linear search of the loaded words by id. The first match is set to status 2 and a
     * copy is added to verifiedWords; since the copy reads the status after setting it, it carries
     * 2. An unknown id changes nothing. wordListBean must already be set by showWordDetailList.
     */
    private void markWordMastered(int wordId) {

        if (wordListBean.getData() != null && wordListBean.getData().getWords().size() > 0) {
            for (int i = 0; i < wordListBean.getData().getWords().size(); i++) {
                if (wordId == wordListBean.getData().getWords().get(i).getId()) {
                    wordListBean.getData().getWords().get(i).setWordStatus(2);
                    verifiedWords.add(new WordVerifyBean.DataBean(
                            wordListBean.getData().getWords().get(i).getId(),
                            wordListBean.getData().getWords().get(i).getWord(),
                            wordListBean.getData().getWords().get(i).getTranslation(),
                            wordListBean.getData().getWords().get(i).getWordStatus()
                    ));
                    return;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_studyword_detail;
    }

    @Override
    public StudyWordDetailPresenter createPresenter() {
        return new StudyWordDetailPresenter(this);
    }

    /**
     * Does nothing when logged out. Otherwise it rebinds the card at currentPosition so the
     * adapter redraws it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reShowDelWord(ReshowDelWordEvent reshowDelWordEvent) {
        if (!MyApplication.isLoggedIn()) {
            return;
        }
        if (wordAdapter.getData() != null && wordAdapter.getData().size() > currentPosition) {
            wordAdapter.notifyItemChanged(currentPosition);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        System.gc();
        System.runFinalization();
    }

    @Override
    public void release() {
        super.release();
        if (cardHelper != null) {
            cardHelper.detachFromRecyclerView(rvWord);
            cardHelper = null;
        }
        if (wordAdapter != null && wordAdapter.getData() != null) {
            wordAdapter.clear();
            wordAdapter = null;
        }

        if (verifiedWords != null) {
            verifiedWords.clear();
            verifiedWords = null;
        }

        AnimUtils.getInstance().clear();
        SharedPreferenceUtil.put(getContext(), "studyWordLastPostion", currentPosition);
    }

    @Override
    public void showWordDetailList(DetailWordListBean bean) {
        wordListBean = bean;
        // The group id from the response replaces the one from the intent whenever the response
        // has data.
        groupId = wordListBean.getData() != null ? wordListBean.getData().getGroupId() : groupId;
        if (wordListBean.getData() != null && wordListBean.getData().getWords() != null) {
            // Words already mastered are left out; if none remain, the group is submitted as finished
            for (int i = 0; i < wordListBean.getData().getWords().size(); i++) {
                if (wordListBean.getData().getWords() != null && wordListBean.getData().getWords().get(i).getWordStatus() == 2) {
                    markWordMastered(wordListBean.getData().getWords().get(i).getId());
                    // After a removal the next element shifts into index i, so i is stepped back
                    // to check it too. For statuses [2, 2, 1]: index 0 is removed twice, then the
                    // status-1 word at index 0 is kept.
                    wordListBean.getData().getWords().remove(i);
                    i--;
                }
            }

            // When every word was already mastered, the group is submitted with status 1 and its
            // verified words. This happens only if verifiedWords is non-empty, and the method
            // returns without filling the adapter.
            if (wordListBean.getData().getWords().size() == 0) {
                WordVerifyBean verifyBean = new WordVerifyBean();
                verifyBean.setData(verifiedWords);
                SubmitPracticeBody data = new SubmitPracticeBody();
                data.setStatus(1);
                data.setGroupId(groupId);
                data.setLexiconId(Constants.User.currentLexicon.getId());
                if (verifyBean.getData() != null && verifyBean.getData().size() > 0) {
                    List<SubmitPracticeBody.WordsBean> words = new ArrayList<>();
                    for (int i = 0; i < verifyBean.getData().size(); i++) {
                        words.add(new SubmitPracticeBody.WordsBean(
                                verifyBean.getData().get(i).getId(),
                                verifyBean.getData().get(i).getWordStatus() == 4 ? 3 : verifyBean.getData().get(i).getWordStatus()
                        ));
                    }
                    data.setWords(words);
                    presenter.submitPractice(data);
                    // Tells showSubmitResult to open the finish screen when this submission
                    // returns.
                    submitPending = true;
                }
                return;
            }
        }

        if (bean.getData() != null && bean.getData().getWords() != null && bean.getData().getWords().size() > 0) {
            // The counter starts at the first card: with 5 words it reads "1/5".
            tvTitle.setText("1/" + bean.getData().getWords().size());
        } else {
            tvTitle.setText("");
        }
        wordAdapter.setData(bean.getData() != null ? bean.getData().getWords() : null);
        // Runs after layout to restore the last saved card. If 64dp converts to 192px on a
        // 1080px-wide screen, a card is 888px wide; with saved position 2 and 17dp as 51px, the
        // list scrolls 2 × 888 + 51 = 1827px.
        rvWord.post(() -> {
            int itemWidth = (ScreenUtil.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(), 64));
            if (itemWidth != 0) {
                int lastPosition = (int) SharedPreferenceUtil.get(getContext(), "studyWordLastPostion", 0);
                int scrollDis = lastPosition * itemWidth + DensityUtils.dip2px(getContext(), 17);
                if (rvWord != null) {
                    rvWord.scrollBy(scrollDis, 0);
                }
            }
        });
    }

    @Override
    public void hideLoading3() {

    }

    @Override
    public void showWordDetailError(String msg) {
        showToast(msg);
    }

    @Override
    public void showSubmitError(String msg) {
        showToast(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Delayed auto-play of the current word's pronunciation
        if (msg.what == WHAT_PRON) {
            final String url = (String) msg.obj;
            if (TextUtils.isEmpty(url)) {
                showToast("暂无音频");
                return;
            }
            MyMediaPlayerUtil.getInstance().PlayAudio(url, mMediaPlayer -> {
            });
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_practice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                openActivity(WordSettingActivity.class);
                break;
            // Passes the ids of the words still in the adapter, and verifiedWords only when it has
            // entries. The group id is sent under the key "isReview".
            case R.id.tv_practice:
                MobclickAgent.onEvent(getContext(), "LianXiBenZu");
                Bundle bundle = new Bundle();
                ArrayList<Integer> ids = new ArrayList<>();
                for (int i = 0; i < wordAdapter.getData().size(); i++) {
                    ids.add(wordAdapter.getData().get(i).getId());
                }
                if (verifiedWords.size() > 0) {
                    WordVerifyBean bean = new WordVerifyBean();
                    bean.setData(verifiedWords);
                    bundle.putSerializable("wordsData", bean);
                }
                bundle.putInt("isReview", groupId);
                bundle.putIntegerArrayList("ids", ids);
                openActivity(PracticeModeActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            // Acts on currentPosition, not the clicked position, with the same confirm preference
            // and popup as the swipe path.
            case R.id.iv_master:
                if ((boolean) SharedPreferenceUtil.get(getContext(), "delWordNoSign", false)) {
                    deleteCurrentWord();
                } else {
                    popupWindow = ShowPopWinowUtil.showWordDelete(getContext(), tvTitle, v -> {
                        popupWindow.dismiss();
                        deleteCurrentWord();
                    });
                }
                break;
            case R.id.iv_play:
                // The pronunciation mode picks which recording plays. The animation runs on the
                // tapped icon and ends on the static voice drawable.
                if (wordAdapter.getData() != null && wordAdapter.getData().size() > position) {
                    if (pronModel == 1) {
                        AnimUtils.getInstance().startPlayAnim(((ImageView) view), R.drawable.anim_word_play_lianxi, wordAdapter.getItem(position).getAudioEm(), R.drawable.lianxi_voice3_191126);
                    } else {
                        AnimUtils.getInstance().startPlayAnim(((ImageView) view), R.drawable.anim_word_play_lianxi, wordAdapter.getItem(position).getAudioAm(), R.drawable.lianxi_voice3_191126);
                    }
                }
                break;
            case R.id.iv_large:
                MobclickAgent.onEvent(getContext(), "DanCiXiangQingDianJi");
                // The card's parent layout is the shared element for the scene transition named
                // "sharedView". The current title counter is passed along with the word.
                ShadowRelativeLayout itemView = (ShadowRelativeLayout) view.getParent();
                Intent intent = new Intent(itemView.getContext(), LargeWordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wordBean", wordAdapter.getItem(position));
                bundle.putString("title", tvTitle.getText().toString());
                intent.putExtras(bundle);
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) itemView.getContext(), itemView, "sharedView");
                itemView.getContext().startActivity(intent, activityOptions.toBundle());
                break;
            case R.id.iv_collect:
                if (wordAdapter.getData() != null && wordAdapter.getData().size() > position) {
                    MobclickAgent.onEvent(getContext(), "ShouCangCiShu");
                    // Only sends the toggle request; the icon, flag and count are updated in
                    // showLexiconUpdate when the reply arrives.
                    presenter.loadLexiconUpdate(wordAdapter.getItem(position).getId(), Constants.User.currentLexicon.getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLexiconUpdate(LexiconUpdateBean bean) {
        // Only the message "success" triggers an update, which then applies to the card at
        // currentPosition.
        if ("success".equals(bean.getMsg())) {
            if (wordAdapter.getData() != null && wordAdapter.getData().size() > currentPosition) {
                final ShadowRelativeLayout itemView = (ShadowRelativeLayout) rvWord.getLayoutManager().findViewByPosition(currentPosition);
                // After a 50 ms delay it picks the icon from the old flag, flips isCollection
                // between 0 and 1, then shows a toast based on the new value.
                tvTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageView ivCollect = itemView.findViewById(R.id.iv_collect);
                        ivCollect.setImageResource(wordAdapter.getItem(currentPosition).getIsCollection() == 1 ? R.drawable.collect_no_191126 : R.drawable.collect_191126);
                        wordAdapter.getItem(currentPosition).setIsCollection(wordAdapter.getItem(currentPosition).getIsCollection() == 1 ? 0 : 1);
                        showToast(wordAdapter.getItem(currentPosition).getIsCollection() == 1 ? "收藏成功" : "取消收藏成功");
                        if (wordAdapter.getItem(currentPosition).getIsCollection() == 1) {
                            Constants.User.currentLexicon.getUserLexiconInfo().setCollectCount(Constants.User.currentLexicon.getUserLexiconInfo().getCollectCount() + 1);
                        } else {
                            // Decrements the lexicon's collect count but never below zero: a count
                            // of 0 stays 0.
                            Constants.User.currentLexicon.getUserLexiconInfo().setCollectCount(Constants.User.currentLexicon.getUserLexiconInfo().getCollectCount() > 0 ? Constants.User.currentLexicon.getUserLexiconInfo().getCollectCount() - 1 : Constants.User.currentLexicon.getUserLexiconInfo().getCollectCount());
                        }
                        // Notifies other subscribers that the collected words changed.
                        EventBus.getDefault().post(new CollectWordEvent());
                    }
                }, 50);
            }
        }
    }

    @Override
    public void showLexiconError(String msg) {
        showToast(msg);
    }

    @Override
    public void showSubmitResult(LexiconUpdateBean bean) {
        if (Constants.User.currentLexicon != null) {
            Constants.User.currentLexicon.setUserLexiconInfo(bean.getData());
        }
        // Clears the flag before opening the finish screen so a later result does not open it
        // again. It also sets the user role to 1 and passes verifiedWords.
        if (submitPending) {
            submitPending = false;
            Constants.User.role = 1;
            WordVerifyBean verifyBean = new WordVerifyBean();
            verifyBean.setData(verifiedWords);
            Bundle bundle = new Bundle();
            bundle.putSerializable("wordsData", verifyBean);
            openActivity(PracticeFinishActivity.class, bundle);
        } else {
            // When no submission is pending and no cards remain, it submits the group in the same
            // way as showWordDetailList and sets the flag for the next result.
            if (wordAdapter.getData() == null || wordAdapter.getData().size() == 0) {
                WordVerifyBean verifyBean = new WordVerifyBean();
                verifyBean.setData(verifiedWords);
                SubmitPracticeBody data = new SubmitPracticeBody();
                data.setStatus(1);
                data.setGroupId(groupId);
                data.setLexiconId(Constants.User.currentLexicon.getId());
                if (verifyBean.getData() != null && verifyBean.getData().size() > 0) {
                    List<SubmitPracticeBody.WordsBean> words = new ArrayList<>();
                    for (int i = 0; i < verifyBean.getData().size(); i++) {
                        words.add(new SubmitPracticeBody.WordsBean(
                                verifyBean.getData().get(i).getId(),
                                verifyBean.getData().get(i).getWordStatus() == 4 ? 3 : verifyBean.getData().get(i).getWordStatus()
                        ));
                    }
                    data.setWords(words);
                    presenter.submitPractice(data);
                    submitPending = true;
                }
            }
        }
    }

    @Override
    public void onPageChanged(int position) {
        // Audio is queued only when the page really changes and Constants.SP.enabledFlag is set.
        // Removing any pending message first means fast paging plays only the card the user stops
        // on, one second after arriving.
        if (currentPosition != position) {
            if (Constants.SP.enabledFlag && wordAdapter.getData() != null && wordAdapter.getData().size() > position) {
                handler.removeMessages(WHAT_PRON);
                if (pronModel == 1) {
                    Message msg = Message.obtain(handler, WHAT_PRON, wordAdapter.getItem(position).getAudioEm());
                    handler.sendMessageDelayed(msg, 1000);
                } else {
                    Message msg = Message.obtain(handler, WHAT_PRON, wordAdapter.getItem(position).getAudioAm());
                    handler.sendMessageDelayed(msg, 1000);
                }
            }
        }
        if (wordAdapter.getData() != null && wordAdapter.getData().size() > 0) {
            // The counter is 1-based: position 0 of 5 words shows "1/5".
            tvTitle.setText((position + 1) + "/" + wordAdapter.getData().size());
        } else {
            tvTitle.setText("暂无单词");
        }
        tvScrollSign.setVisibility(View.VISIBLE);
        // Updated last so the comparison above still sees the previous page.
        currentPosition = position;
    }
}
