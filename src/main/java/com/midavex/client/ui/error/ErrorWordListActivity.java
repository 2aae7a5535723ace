package com.midavex.client.ui.error;

import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.common.Constants;

/**
 * Error word book of the current lexicon: the number of words answered wrong. Home opens it only
 * when a lexicon is chosen.
 */
public class ErrorWordListActivity extends BaseActivity<BasePresenter> {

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
        ((TextView) findViewById(R.id.tv_title)).setText("错词本");
        initTitleBar();
        int errors = 0;
        if (Constants.User.currentLexicon != null && Constants.User.currentLexicon.getUserLexiconInfo() != null) {
            errors = Constants.User.currentLexicon.getUserLexiconInfo().getErrorCount();
        }
        ((TextView) findViewById(R.id.tv_info)).setText(errors > 0 ? "错词  " + errors + "个" : "暂无错词");
    }
}
