/*
 * Builds one text block in initView from the current date and Constants.User.currentLexicon; no
 * request is made.
 */
package com.midavex.client.ui.my.studycal;

import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.common.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Study calendar: today's date and the progress in the current lexicon. Home opens it only when a
 * lexicon is chosen.
 */
public class StudyCalActivity extends BaseActivity<BasePresenter> {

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
        ((TextView) findViewById(R.id.tv_title)).setText("学习日历");
        initTitleBar();
        // The date uses a four-digit year and a two-digit month and day, joined by hyphens, in the
        // Chinese locale.
        StringBuilder info = new StringBuilder(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        // Without a chosen lexicon, only the date line is shown.
        if (Constants.User.currentLexicon != null) {
            info.append("\n").append(Constants.User.currentLexicon.getName());
            // If the lexicon has no user info, the name is shown without counts.
            if (Constants.User.currentLexicon.getUserLexiconInfo() != null) {
                // For example, 120 learning and 45 mastered give the lines "已学  120" and "已掌握
                // 45".
                info.append("\n已学  ").append(Constants.User.currentLexicon.getUserLexiconInfo().getLearningCount())
                        .append("\n已掌握  ").append(Constants.User.currentLexicon.getUserLexiconInfo().getMasterCount());
            }
        }
        ((TextView) findViewById(R.id.tv_info)).setText(info);
    }
}
