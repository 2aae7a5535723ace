package com.midavex.client.ui.review;

import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.common.Constants;

/**
 * Review entry of the current lexicon: how many of its words have been learnt so far. Home opens
 * it only when a lexicon is chosen.
 */
public class ReviewGroupActivity extends BaseActivity<BasePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_lexicon_info;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("复习");
        initTitleBar();
        int learnt = 0;
        if (Constants.User.currentLexicon != null && Constants.User.currentLexicon.getUserLexiconInfo() != null) {
            learnt = Constants.User.currentLexicon.getUserLexiconInfo().getLearningCount();
        }
        ((TextView) findViewById(R.id.tv_info)).setText(learnt > 0 ? "待复习单词  " + learnt : "暂无需要复习的单词");
    }
}
