package com.midavex.client.ui.study.largeword;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.module.word.DetailWordBean;
import com.midavex.client.utils.SharedPreferenceUtil;

/**
 * Full-screen card of one word, opened from a study card with the extras "wordBean" (the word)
 * and "title" (the study screen's title). The card is the "sharedView" transition target.
 */
public class LargeWordDetailActivity extends BaseActivity<BasePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_large_word_detail;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        initTitleBar();
        findViewById(R.id.rl_word_detail).setTransitionName("sharedView");
        if (getIntent().getExtras() == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getExtras().getString("title", ""));
        DetailWordBean.DataBean word = (DetailWordBean.DataBean) getIntent().getExtras().getSerializable("wordBean");
        if (word != null) {
            bindWord(this, word);
        }
    }

    /**
     * Fills the word card views (tv_word, tv_phonetic, tv_translation, tv_sentence,
     * tv_sentence_trans) of a screen. The phonetic follows the "UserPronModel" setting: 1 British,
     * anything else American.
     */
    public static void bindWord(Activity activity, DetailWordBean.DataBean word) {
        ((TextView) activity.findViewById(R.id.tv_word)).setText(word.getWord());
        boolean british = (int) SharedPreferenceUtil.get(activity, "UserPronModel", 1) == 1;
        String phonetic = british ? word.getPhoneticEm() : word.getPhoneticAm();
        ((TextView) activity.findViewById(R.id.tv_phonetic)).setText(TextUtils.isEmpty(phonetic) ? "" : (british ? "英 " : "美 ") + phonetic);
        ((TextView) activity.findViewById(R.id.tv_translation)).setText(word.getTranslation());
        TextView tvSentence = activity.findViewById(R.id.tv_sentence);
        TextView tvSentenceTrans = activity.findViewById(R.id.tv_sentence_trans);
        if (word.getExampleList() != null && word.getExampleList().size() > 0) {
            tvSentence.setText(word.getExampleList().get(0).getEnglish());
            tvSentenceTrans.setText(word.getExampleList().get(0).getChinese());
        } else {
            tvSentence.setVisibility(View.GONE);
            tvSentenceTrans.setVisibility(View.GONE);
        }
    }
}
