package com.midavex.client.ui.study.studymode;

import android.os.Bundle;
import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.ui.practice.PracticeWordActivity;

import java.util.ArrayList;

/**
 * Step between a study group and its practice. The study screen passes "ids" (the words still to
 * practise), "isReview" (the group id) and, when some were mastered, "wordsData"; starting the
 * practice hands the same extras on to PracticeWordActivity.
 */
public class PracticeModeActivity extends BaseActivity<BasePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_mode;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("练习本组");
        initTitleBar();
        final Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ArrayList<Integer> ids = extras.getIntegerArrayList("ids");
        int count = ids == null ? 0 : ids.size();
        ((TextView) findViewById(R.id.tv_info)).setText("本组待练习单词  " + count + "个");
        findViewById(R.id.tv_start_practice).setOnClickListener(v -> {
            openActivity(PracticeWordActivity.class, extras);
            finish();
        });
    }
}
