package com.midavex.client.ui.home;

import android.widget.TextView;

import com.google.gson.Gson;
import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.module.word.DetailWordBean;
import com.midavex.client.ui.study.largeword.LargeWordDetailActivity;

/**
 * Detail of a word picked from the home search list. The extra "word" holds the whole
 * DetailWordBean as JSON; HomeFragment opens this screen only when its data is present.
 */
public class SearchWordActivity extends BaseActivity<BasePresenter> {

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
        ((TextView) findViewById(R.id.tv_title)).setText("单词详情");
        initTitleBar();
        String json = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("word");
        DetailWordBean bean = json == null ? null : new Gson().fromJson(json, DetailWordBean.class);
        if (bean != null && bean.getData() != null) {
            LargeWordDetailActivity.bindWord(this, bean.getData());
        }
    }
}
