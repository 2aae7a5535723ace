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
import com.midavex.client.module.word.DetailWordBean;
import com.midavex.client.module.word.DetailWordListBean;
import com.midavex.client.module.word.SearchWordBean;
import com.midavex.client.ui.home.SearchWordAdapter;
import com.midavex.client.ui.study.StudyApiFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Lexicon detail opened from the home lexicon card: the current lexicon's name, size and progress,
 * then each of its words with its translation and the user's status. It asks the server for the
 * lexicon's groups with the user's status of each word and hands them to showGroups, which fills
 * the info line and the rows (a word or a group, and a detail line); the error book and review
 * screens extend it with their own title and rows.
 */
public class WordListActivity extends BaseActivity<BasePresenter<Object>> implements ItemClickListener {
    /** Word status as the server keeps it: 0 new, 1 learning, 2 mastered, 3 wrong. */
    private static final String[] STATUS = {"新词", "在学", "已掌握", "错词"};

    public TextView tvInfo;
    public Button btnAction;
    public RecyclerView rvWords;
    public SearchWordAdapter adapter;

    public String title() {
        return "词库详情";
    }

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

    public void showGroups(List<DetailWordListBean.DataBean> groups) {
        StringBuilder info = new StringBuilder(Constants.User.currentLexicon.getName())
                .append("\n词库数量：").append(Constants.User.currentLexicon.getWordCount()).append("个");
        if (Constants.User.currentLexicon.getUserLexiconInfo() != null) {
            info.append("\n已学  ").append(Constants.User.currentLexicon.getUserLexiconInfo().getLearningCount())
                    .append("\n已掌握  ").append(Constants.User.currentLexicon.getUserLexiconInfo().getMasterCount());
        }
        tvInfo.setText(info);
        List<SearchWordBean> rows = new ArrayList<>();
        for (DetailWordListBean.DataBean group : groups) {
            for (DetailWordBean.DataBean word : group.getWords()) {
                rows.add(new SearchWordBean(word.getWord(), word.getTranslation() + "  " + STATUS[word.getWordStatus()]));
            }
        }
        adapter.updateData(rows);
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
