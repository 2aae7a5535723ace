package com.midavex.client.ui.study.wordlist;

import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.common.Constants;

/**
 * Lexicon detail opened from the home lexicon card: the current lexicon's name, size and progress.
 */
public class WordListActivity extends BaseActivity<BasePresenter> {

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
        ((TextView) findViewById(R.id.tv_title)).setText("词库详情");
        initTitleBar();
        TextView tvInfo = findViewById(R.id.tv_info);
        if (Constants.User.currentLexicon == null) {
            tvInfo.setText("请选择词库");
            return;
        }
        StringBuilder info = new StringBuilder(Constants.User.currentLexicon.getName())
                .append("\n词库数量：").append(Constants.User.currentLexicon.getWordCount()).append("个");
        if (Constants.User.currentLexicon.getUserLexiconInfo() != null) {
            info.append("\n已学  ").append(Constants.User.currentLexicon.getUserLexiconInfo().getLearningCount())
                    .append("\n已掌握  ").append(Constants.User.currentLexicon.getUserLexiconInfo().getMasterCount());
        }
        tvInfo.setText(info);
    }
}
