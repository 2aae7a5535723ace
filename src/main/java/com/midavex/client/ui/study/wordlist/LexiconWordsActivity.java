package com.midavex.client.ui.study.wordlist;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.common.Constants;
import com.midavex.client.module.word.DetailWordListBean;
import com.midavex.client.ui.home.SearchWordAdapter;
import com.midavex.client.ui.study.StudyApiFactory;

import java.util.List;

/**
 * Base of the lists Home opens for the current lexicon (word list, error book, review): it asks
 * the server for the lexicon's groups with the user's status of each word and hands them to
 * showGroups, which fills the info line and the rows (a word or a group, and a detail line).
 */
public abstract class LexiconWordsActivity extends BaseActivity<BasePresenter<Object>> implements ItemClickListener {
    /** Word status as the server keeps it: 0 new, 1 learning, 2 mastered, 3 wrong. */
    public static final String[] STATUS = {"新词", "在学", "已掌握", "错词"};

    public TextView tvInfo;
    public Button btnAction;
    public RecyclerView rvWords;
    public SearchWordAdapter adapter;

    public abstract String title();

    public abstract void showGroups(List<DetailWordListBean.DataBean> groups);

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_list;
    }

    @Override
    public BasePresenter<Object> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        initTitleBar();
        tvInfo = findViewById(R.id.tv_info);
        btnAction = findViewById(R.id.btn_word_action);
        rvWords = findViewById(R.id.rv_words);
        rvWords.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchWordAdapter(this);
        rvWords.setAdapter(adapter);
        if (Constants.User.currentLexicon == null) {
            tvInfo.setText("请选择词库");
            return;
        }
        presenter.addDisposable(StudyApiFactory.getLexiconGroups(Constants.User.currentLexicon.getId()).subscribe(bean -> {
            if ("success".equals(bean.getMsg())) {
                showGroups(bean.getData());
            } else {
                showToast(bean.getMsg());
            }
        }, throwable -> showToast(throwable.getMessage())));
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
