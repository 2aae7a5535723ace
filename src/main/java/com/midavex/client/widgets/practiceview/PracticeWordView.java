/*
 * Shows one practice question for a word and reports the learner's answer to a host through
 * CommitCallback. The constructor's view type picks one of three layouts: 1, 2 and 7 use a
 * recording layout, 3, 5 and 6 a list of options, and 4 and 8 a spelling box. setCallback must
 * come before setInfo, because setInfo calls the callback as soon as it binds a question. setInfo
 * then fills the widgets and wires the answer handlers. The commit and option handlers grade the
 * answer into stage and reveal the word-detail panel. The next button then turns stage into
 * onMastered, onRetry or onError, and releaseViews or detaching from the window drops the shared
 * references.
 */
package com.midavex.client.widgets.practiceview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midavex.client.R;
import com.midavex.client.base.activity.MvpBaseActivity;
import com.midavex.client.common.Constants;
import com.midavex.client.common.MyApplication;
import com.midavex.client.module.practice.PracticeListBean;
import com.midavex.client.utils.AnimUtils;
import com.midavex.client.utils.ClickUtils;
import com.midavex.client.utils.DensityUtils;
import com.midavex.client.utils.HaveChineseUtils;
import com.midavex.client.utils.SoftKeyboardStateHelper;
import com.midavex.client.widgets.WordDetailView;
import com.midavex.client.widgets.dragview.SlidingUpPanelLayout;

import java.util.ArrayList;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

/**
 * Implements TextWatcher so that the view can watch its own questionText and resize it to fit its
 * content, as onTextChanged below does.
 */
public class PracticeWordView extends FrameLayout implements TextWatcher {
    /**
     * Starts HIDDEN in every layout and is collapsed to reveal the word detail once an answer is
     * given or recording stops; it stays null only if the view type matches no case in
     * inflateLayout.
     */
    public SlidingUpPanelLayout slidingLayout;

    public LinearLayout bottomButtonLayout;
    public RecordView recordView;

    /**
     * errorLayout and masterLayout exist only in the recording layout (types 1, 2, 7), and
     * spellBottomLayout only in the spelling layout (types 4, 8); in other layouts these fields
     * stay null.
     */
    public ShadowRelativeLayout errorLayout, masterLayout, spellBottomLayout;

    public WordDetailView wordDetailView;

    public TextView commitText, noSelectText, nextText, firstText;
    public ImageView playView, deleteView, collectView;
    public EditText wordEdit;
    public TextView questionText;
    public RecyclerView optionsList;
    /**
     * Created only for option layouts (types 3, 5, 6); it starts empty and is filled by setInfo.
     */
    public OptionsAdapter optionsAdapter;

    /**
     * The question bound by setInfo; it is set to null again in onDetachedFromWindow.
     */
    public PracticeListBean.DataBean data;
    //0=初始状态//1=正确//2=错误
    public int stage;//1=对//2错//3=不清楚
    /**
     * The view type passed to the constructor; it selects the inflated layout and drives getFocus
     * and playQuestionAudio, while setInfo switches on the bean's own type instead.
     */
    public int type;

    /**
     * Rebuilt on every commit click so that closing the keyboard collapses the sliding panel; it
     * is cleared in onDetachedFromWindow.
     */
    public SoftKeyboardStateHelper keyboardHelper;

    //=====================================事件监听=====================================//
    public CommitCallback callback;
    /**
     * Used for answer sounds and for the error toast; it is set through setmActivity, and only the
     * toast path checks it for null.
     */
    public MvpBaseActivity activity;
    /**
     * Shared by the commit and "not selected" buttons of the spelling layout; it locks the input,
     * grades it, and shows the result panel.
     */
    public View.OnClickListener commitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            wordEdit.setEnabled(false);
            keyboardHelper = new SoftKeyboardStateHelper(PracticeWordView.this);
            keyboardHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                @Override
                public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                }

                @Override
                public void onSoftKeyboardClosed() {
                    if (slidingLayout != null) {
                        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            });
            // Grading is case-insensitive and ignores surrounding spaces. For example, result "
            // Apple " and input "apple" both become "APPLE", so stage is 1. The input also counts
            // as correct if it matches the word's own spelling instead of result. With no result,
            // the answer is always marked wrong.
            if (data != null && !TextUtils.isEmpty(data.getResult())) {
                if (data.getResult().toUpperCase().trim().equals(wordEdit.getText().toString().toUpperCase().trim())) {
                    //正确
                    wordEdit.setTextColor(Color.parseColor("#1ecb9a"));
                    stage = 1;
                    AnimUtils.getInstance().playRightSound(activity, true);
                } else if (data.getWord() != null && !TextUtils.isEmpty(data.getWord().getWord()) && data.getWord().getWord().toUpperCase().trim().equals(wordEdit.getText().toString().toUpperCase().trim())){
                    //正确
                    wordEdit.setTextColor(Color.parseColor("#1ecb9a"));
                    stage = 1;
                    AnimUtils.getInstance().playRightSound(activity, true);
                } else {
                    //错
                    wordEdit.setTextColor(Color.parseColor("#ff4350"));
                    stage = 2;
                    AnimUtils.getInstance().playRightSound(activity, false);
                }
            } else {
                //错
                wordEdit.setTextColor(Color.parseColor("#ff4350"));
                stage = 2;
                AnimUtils.getInstance().playRightSound(activity, false);
            }
            // The "not selected" button runs the same grading first, so its color and sound are
            // already applied, and then stage is overwritten with 3 whatever was typed.
            if (v.getId() == R.id.tv_spell_noselect) {
                stage = 3;
            }
            // The 200 ms delay lets the keyboard start closing before the panel is collapsed. The
            // panel is collapsed only if it is still HIDDEN, so a collapse already done by the
            // keyboard listener is not repeated.
            bottomButtonLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (slidingLayout != null && slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                }
            }, 200);
            // Hides the submit row so that each spelling question can be submitted only once; the
            // field was already disabled above.
            spellBottomLayout.setVisibility(GONE);
        }
    };

    /**
     * Grades a tapped option by comparing its id with data.getResult(), which must hold the right
     * option's id as a decimal number because it is parsed directly. Answer sounds here play only
     * when Constants.SP.checkedFlag is set.
     */
    public BaseQuickAdapter.OnItemChildClickListener optionClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            optionsAdapter.setAnswered(true);
            // With no result to compare, the tapped option is shown as "unsure" (3) and nothing is
            // marked right.
            if (TextUtils.isEmpty(data.getResult())) {
                if (activity != null) {
                    activity.showToast("题目信息有误，请联系管理员");
                }
                if (Constants.SP.checkedFlag) {
                    AnimUtils.getInstance().playRightSound(activity, false);
                }
                optionsAdapter.getItem(position).setIsRight(3);
                stage = 3;
            } else {
                // Example: options with ids 11, 12, 13 and -1 and result "12". Tapping 13 marks it
                // 2, sets stage to 2, and the loop below marks 12 as 1. Tapping -1, the "unsure"
                // entry that setInfo appends, marks it 3 and sets stage to 3.
                int rightId = Integer.parseInt(data.getResult());
                //判断对错
                if (rightId != optionsAdapter.getItem(position).getId()) {
                    if (Constants.SP.checkedFlag) {
                        AnimUtils.getInstance().playRightSound(activity, false);
                    }
                    //选择了不会
                    if (optionsAdapter.getItem(position).getId() == -1) {
                        optionsAdapter.getItem(position).setIsRight(3);
                        stage = 3;
                    } else {
                        //选择了错误的答案
                        optionsAdapter.getItem(position).setIsRight(2);
                        stage = 2;
                    }
                    for (int i = 0; i < optionsAdapter.getData().size(); i++) {
                        if (rightId == optionsAdapter.getItem(i).getId()) {
                            optionsAdapter.getItem(i).setIsRight(1);
                        }
                    }
                } else {
                    //回答正确
                    optionsAdapter.getItem(position).setIsRight(1);
                    stage = 1;
                    if (Constants.SP.checkedFlag) {
                        AnimUtils.getInstance().playRightSound(activity, true);
                    }
                }
            }
            // Removing the listener after redrawing allows one answer per question; setInfo
            // attaches it again for the next question.
            optionsAdapter.refreshOptions();
            optionsAdapter.setOnItemChildClickListener(null);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            bottomButtonLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (slidingLayout != null && slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            }, 200);
        }
    };

    /**
     * Attached to the word-detail view; it plays one of the two pronunciations depending on which
     * play icon was tapped. It does nothing when the word is missing or has neither audio address.
     */
    public OnClickListener audioClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (data == null || data.getWord() == null) {
                return;
            }
            if (TextUtils.isEmpty(data.getWord().getAudioEm()) && TextUtils.isEmpty(data.getWord().getAudioAm())) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_en_play:
                    AnimUtils.getInstance().startPlayAnim((ImageView) v, R.drawable.anim_word_play_detail, data.getWord().getAudioEm(), R.drawable.voice_play3_191125);
                    break;
                case R.id.iv_ca_play:
                    AnimUtils.getInstance().startPlayAnim((ImageView) v, R.drawable.anim_word_play_detail, data.getWord().getAudioAm(), R.drawable.voice_play3_191125);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Ensures getFocus acts only once per view.
     */
    public boolean focusRequested = false;

    /**
     * Only spelling views (types 4 and 8) take focus. Because toggleSoftInput toggles the
     * keyboard, the focusRequested guard stops a second call from closing the keyboard that the
     * first call opened.
     */
    public void getFocus() {
        if (type == 4 || type == 8) {
            if (!focusRequested) {
                focusRequested = true;
                wordEdit.setFocusable(true);
                wordEdit.setFocusableInTouchMode(true);
                wordEdit.requestFocus();
                ((InputMethodManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    /**
     * Clears the keyboard listener and the shared AnimUtils state, then drops callback and data.
     * If the view is attached again, setCallback and setInfo must be called before the listeners
     * that use them can act.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (keyboardHelper != null) {
            keyboardHelper.clearListener();
        }
        AnimUtils.getInstance().clear();
        if (callback != null) {
            callback = null;
        }
        data = null;
    }

    /**
     * Only this constructor makes spelling views focusable at the container level; the
     * AttributeSet constructor skips that step.
     */
    public PracticeWordView(@NonNull Context context, int viewType) {
        super(context);
        this.type = viewType;
        if (type == 4 || type == 8) {
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
        inflateLayout(viewType);
    }

    public PracticeWordView(@NonNull Context context, @Nullable AttributeSet attrs, int viewType) {
        super(context, attrs);
        this.type = viewType;
        inflateLayout(viewType);
    }

    /**
     * Final so that the call from the constructors cannot dispatch to a subclass override before
     * that subclass is initialized. Inflation attaches the layout to this view, and each case
     * looks up only the widgets that its layout contains.
     */
    public final void inflateLayout(int viewType) {
        View view;
        switch (viewType) {
            case 1:
            case 2:
            case 7:
                view = View.inflate(getContext(), R.layout.practice_view_type1, this);
                recordView = view.findViewById(R.id.recordview);
                playView = view.findViewById(R.id.iv_q_play);
                questionText = view.findViewById(R.id.tv_q_word);
                slidingLayout = view.findViewById(R.id.sliding_layout);
                wordDetailView = view.findViewById(R.id.wv_word);
                collectView = view.findViewById(R.id.iv_word_collect_top);
                deleteView = view.findViewById(R.id.iv_practice_del);
                bottomButtonLayout = view.findViewById(R.id.rl_bottom_btn);
                // Keeps the detail panel hidden until the learner answers.
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                errorLayout = view.findViewById(R.id.rl_error);
                masterLayout = view.findViewById(R.id.rl_master);
                // Both buttons forward to the callback only when ClickUtils.isFastClick() returns
                // true; the mastered path sends the bound word's id, so it needs data to be set.
                errorLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            callback.onError();
                        }
                    }
                });
                masterLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            callback.onMastered(data.getWord().getId());
                        }
                    }
                });
                wordDetailView.setPracticeMode(true);
                wordDetailView.setCompactMode(true);
                // While recording, the buttons and panel are hidden and recordView is lifted by a
                // 210 dp bottom margin; stopRecord resets the margin to 0 and collapses the panel.
                // Both casts require recordView's parent to be a RelativeLayout.
                recordView.setCallback(new RecordView.RecordCallback() {
                    @Override
                    public void startRecord() {
                        bottomButtonLayout.setVisibility(INVISIBLE);
                        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recordView.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(PracticeWordView.this.getContext(), 210));
                        recordView.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void stopRecord() {
                        bottomButtonLayout.setVisibility(VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recordView.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        recordView.setLayoutParams(layoutParams);
                        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                });
                break;
            case 3:
            case 5:
            case 6:
                view = View.inflate(getContext(), R.layout.practice_view_type3, this);
                recordView = view.findViewById(R.id.recordview);
                playView = view.findViewById(R.id.iv_q_play);
                questionText = view.findViewById(R.id.tv_q_word);
                slidingLayout = view.findViewById(R.id.sliding_layout);
                wordDetailView = view.findViewById(R.id.wv_word);
                collectView = view.findViewById(R.id.iv_word_collect_top);
                deleteView = view.findViewById(R.id.iv_practice_del);
                wordDetailView.setPracticeMode(true);
                wordDetailView.setCompactMode(true);
                bottomButtonLayout = view.findViewById(R.id.rl_bottom_btn);
                optionsList = view.findViewById(R.id.rv_options);
                optionsList.setLayoutManager(new LinearLayoutManager(getContext()));
                // Starts with an empty list; setInfo replaces it with the question's options.
                optionsAdapter = new OptionsAdapter(new ArrayList<PracticeListBean.DataBean.SelectsBean>());
                optionsList.setAdapter(optionsAdapter);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                nextText = view.findViewById(R.id.tv_next);
                // Maps stage to an outcome: 1 reports the word as mastered, 2 asks for a retry,
                // and 3 reports an error. Stage 0 means nothing has been answered yet, so the
                // click is ignored.
                nextText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            if (stage == 0) {
                                return;
                            }
                            switch (stage) {
                                case 1:
                                    callback.onMastered(data.getWord().getId());
                                    break;
                                case 2:
                                    callback.onRetry();
                                    break;
                                case 3:
                                    callback.onError();
                                    break;
                            }
                        }
                    }
                });
                break;
            case 4:
            case 8:
                view = View.inflate(getContext(), R.layout.practice_view_type2, this);
                questionText = view.findViewById(R.id.tv_q_word);
                playView = view.findViewById(R.id.iv_spell_play);
                wordDetailView = view.findViewById(R.id.wv_word);
                firstText = view.findViewById(R.id.tv_first);
                commitText = view.findViewById(R.id.tv_spell_commit);
                collectView = view.findViewById(R.id.iv_word_collect_top);
                deleteView = view.findViewById(R.id.iv_practice_del);
                noSelectText = view.findViewById(R.id.tv_spell_noselect);
                slidingLayout = view.findViewById(R.id.sliding_layout);
                bottomButtonLayout = view.findViewById(R.id.rl_bottom_btn);
                spellBottomLayout = view.findViewById(R.id.rl_spell_bottom);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                wordDetailView.setPracticeMode(true);
                wordDetailView.setCompactMode(true);
                nextText = view.findViewById(R.id.tv_next);
                // Same stage-to-callback mapping as in the option layout; here stage is set by
                // commitClickListener.
                nextText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            if (stage == 0) {
                                return;
                            }
                            switch (stage) {
                                case 1:
                                    callback.onMastered(data.getWord().getId());
                                    break;
                                case 2:
                                    callback.onRetry();
                                    break;
                                case 3:
                                    callback.onError();
                                    break;
                            }
                        }
                    }
                });
                wordEdit = view.findViewById(R.id.et_word);
                // Non-empty input switches to a 26 sp font and the active submit background; empty
                // input goes back to 15 sp and the inactive background.
                wordEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!TextUtils.isEmpty(s)) {
                            wordEdit.setTextSize(26);
                            commitText.setBackgroundResource(R.drawable.bg_spell_commit);
                        } else {
                            wordEdit.setTextSize(15);
                            commitText.setBackgroundResource(R.drawable.bg_del_word_unsubmit);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // The extra label is shown only for type 8, which setInfo pre-fills with the
                // answer's first letter.
                if (viewType == 8) {
                    firstText.setVisibility(VISIBLE);
                } else {
                    firstText.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * Must be set before setInfo, because setInfo calls onWordBound on it right away.
     */
    public void setCallback(CommitCallback callback) {
        this.callback = callback;
    }

    /**
     * Binds a question: it stores data, shows the prompt as text or audio by the bean's type,
     * wires the answer handlers, and then fills the detail, collect, delete and record widgets. A
     * null info leaves the view unchanged. The bean's type is expected to match the layout chosen
     * at construction, since each case uses that layout's widgets.
     */
    public void setInfo(final PracticeListBean.DataBean info) {
        if (info == null) {
            return;
        }
        data = info;
        // Listens before the theme is set so its size applies; removing first keeps one listener per view.
        questionText.removeTextChangedListener(this);
        questionText.addTextChangedListener(this);
        // Normalizes a null theme to "" so that the setText calls below and the audio checks
        // always see a non-null value.
        if (TextUtils.isEmpty(info.getTheme())) {
            info.setTheme("");
        }
        switch (info.getType()) {
            case 1:
            case 7:
                playView.setVisibility(INVISIBLE);
                questionText.setVisibility(VISIBLE);
                questionText.setText(info.getTheme());
                break;
            case 2:
            case 3:
                playView.setVisibility(VISIBLE);
                questionText.setVisibility(INVISIBLE);
                playView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info == null) {
                            return;
                        }
                        //播放音频
                        if (TextUtils.isEmpty(info.getTheme())) {
                            return;
                        }
                        AnimUtils.getInstance().startPlayAnim(playView, R.drawable.anim_word_play_lianxi_large, info.getTheme(), R.drawable.lianxi_shiti1_191126);
                    }
                });
                // Only type 3 has an options list here; type 2 uses the recording layout, which
                // has no optionsAdapter. The "unsure" entry (id -1) is appended only if the last
                // option is not already -1, so binding the same bean twice adds it once. The
                // selects list must not be empty, because its last element is read.
                if (info.getType() == 3) {
                    if (info.getSelects().get(info.getSelects().size() - 1).getId() != -1) {
                        info.getSelects().add(new PracticeListBean.DataBean.SelectsBean(-1, "我不太确定"));
                    }
                    optionsAdapter.setNewData(info.getSelects());
                    optionsAdapter.setOnItemChildClickListener(optionClickListener);
                }
                break;
            case 5:
            case 6:
                questionText.setVisibility(VISIBLE);
                questionText.setText(info.getTheme());
                playView.setVisibility(INVISIBLE);
                // Same single "unsure" append as for type 3; this case also needs a non-empty
                // selects list.
                if (info.getSelects().get(info.getSelects().size() - 1).getId() != -1) {
                    info.getSelects().add(new PracticeListBean.DataBean.SelectsBean(-1, "我不太确定"));
                }
                optionsAdapter.setNewData(info.getSelects());
                optionsAdapter.setOnItemChildClickListener(optionClickListener);
                break;
            case 4:
                // 拼写
                playView.setVisibility(VISIBLE);
                questionText.setVisibility(INVISIBLE);
                playView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info == null) {
                            return;
                        }
                        //播放音频
                        if (TextUtils.isEmpty(info.getTheme())) {
                            return;
                        }
                        AnimUtils.getInstance().startPlayAnim(playView, R.drawable.anim_word_play_xieci, info.getTheme(), R.drawable.fayinxieci1_191126);
                    }
                });
                commitText.setOnClickListener(commitClickListener);
                noSelectText.setOnClickListener(commitClickListener);
                break;
            case 8:
                // 拼写，预先填入答案首字母
                if (!TextUtils.isEmpty(info.getResult())) {
                    // Pre-fills the first letter and places the cursor after it. For example,
                    // result "apple" puts "a" in the field with the cursor at index 1. The field's
                    // watcher then applies the 26 sp font and the active submit background.
                    wordEdit.setText(info.getResult().substring(0, 1));
                    wordEdit.setSelection(1);
                }
                questionText.setVisibility(VISIBLE);
                playView.setVisibility(INVISIBLE);
                questionText.setText(info.getTheme());
                commitText.setOnClickListener(commitClickListener);
                noSelectText.setOnClickListener(commitClickListener);
                break;
            default:
                break;
        }
        // Every layout assigns wordDetailView, so this branch normally runs, and it calls the
        // callback; that is why setCallback must come first.
        if (wordDetailView != null) {
            callback.onWordBound(info.getWord().getId(), wordDetailView);
            wordDetailView.setInfo(info.getWord());
            wordDetailView.setClickListener(audioClickListener);
        }
        // An isCollection value of 1 selects the "on" icon; any other value selects the grey one.
        collectView.setImageResource(info.getWord().getIsCollection() == 1 ? R.drawable.liebiao_shoucang_on_191126 : R.drawable.shoucang_grey_191218);
        collectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCollect();
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDelete();
            }
        });

        if (recordView != null) {
            recordView.setWordData(info.getWord());
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Sizes the watched question text: 22 sp if it contains Chinese characters, otherwise 29 sp.
     * Empty text keeps the current size.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            PracticeWordView.this.questionText.setTextSize(HaveChineseUtils.hasChinese(s.toString()) ? 22 : 29);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setmActivity(MvpBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Implemented by the host. onWordBound passes the word id and the detail view before that view
     * is filled; the other methods report the learner's outcome or an action button.
     */
    public interface CommitCallback {
        void onWordBound(int wordId, WordDetailView wordDetails);

        void onMastered(int id);

        void onError();

        void onRetry();

        void onDelete();

        void onCollect();
    }

    /**
     * Releases child components and unregisters this view as questionText's watcher. It then
     * clears the containers with removeAllViewsInLayout, which removes their children without
     * requesting a new layout, and nulls the widget fields. After this call, setInfo, getFocus,
     * playQuestionAudio and the click listeners can no longer be used on this instance.
     */
    public void releaseViews() {
        if (this.recordView != null) {
            recordView.release();
        }
        if (this.wordDetailView != null) {
            wordDetailView.release();
        }
        if (questionText != null) {
            questionText.removeTextChangedListener(this);
        }
        playView = null;
        questionText = null;
        collectView = null;
        deleteView = null;
        commitText = null;
        noSelectText = null;
        wordEdit = null;
        nextText = null;
        firstText = null;
        if (optionsList != null && optionsList.getChildCount() > 0) {
            optionsList.removeAllViewsInLayout();
        }
        if (errorLayout != null && errorLayout.getChildCount() > 0) {
            errorLayout.removeAllViewsInLayout();
        }
        if (masterLayout != null && masterLayout.getChildCount() > 0) {
            masterLayout.removeAllViewsInLayout();
        }
        if (spellBottomLayout != null && spellBottomLayout.getChildCount() > 0) {
            spellBottomLayout.removeAllViewsInLayout();
        }
        if (bottomButtonLayout != null && bottomButtonLayout.getChildCount() > 0) {
            bottomButtonLayout.removeAllViewsInLayout();
        }
        if (slidingLayout != null && slidingLayout.getChildCount() > 0) {
            slidingLayout.removeAllViewsInLayout();
        }
        wordDetailView = null;
        recordView = null;
        errorLayout = null;
        masterLayout = null;
        spellBottomLayout = null;
        slidingLayout = null;
        bottomButtonLayout = null;
        optionsList = null;
    }

    /**
     * Delegates to the detail view only; the other widgets stay bound.
     */
    public void releaseDetail() {
        if (wordDetailView != null) {
            wordDetailView.releaseDetail();
        }
    }

    /**
     * Replays the prompt using the constructor's type: types 2 and 3 use the same animation as
     * their play button in setInfo, type 4 uses the spelling animation, and other types play
     * nothing. It needs a bound question with a non-empty theme.
     */
    public void playQuestionAudio() {
        if (data != null && !TextUtils.isEmpty(data.getTheme())) {
            switch (type) {
                case 3:
                case 2:
                    AnimUtils.getInstance().startPlayAnim(playView, R.drawable.anim_word_play_lianxi_large, data.getTheme(), R.drawable.lianxi_shiti1_191126);
                    break;
                case 4:
                    AnimUtils.getInstance().startPlayAnim(playView, R.drawable.anim_word_play_xieci, data.getTheme(), R.drawable.fayinxieci1_191126);
                    break;
            }
        }
    }

    /**
     * The icon is chosen from the old flag before the flag is flipped. For example, with
     * isCollection 1 the icon becomes grey and the flag becomes 0. It does nothing once
     * releaseViews has nulled collectView.
     */
    public void toggleCollect() {
        if (collectView != null) {
            collectView.setImageResource(data.getWord().getIsCollection() == 1 ? R.drawable.shoucang_grey_191218 : R.drawable.liebiao_shoucang_on_191126);
            data.getWord().setIsCollection(data.getWord().getIsCollection() == 1 ? 0 : 1);
        }
    }
}
