/*
 * Reuses WordListActivity's word-list screen as the error word book. It replaces the title, shows
 * the action button and points it at ErrorSettingActivity. It overrides showGroups to flatten all
 * groups into rows that keep only status 3 words.
 */
package com.midavex.client.ui.error;

import android.view.View;

import com.midavex.client.module.word.DetailWordBean;
import com.midavex.client.module.word.DetailWordListBean;
import com.midavex.client.module.word.SearchWordBean;
import com.midavex.client.ui.error.errorword.ErrorSettingActivity;
import com.midavex.client.ui.study.wordlist.WordListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Error word book of the current lexicon: the words answered wrong (status 3) with their
 * translation, and a button to the error practice settings.
 */
public class ErrorWordListActivity extends WordListActivity {

    @Override
    public String title() {
        return "错词本";
    }

    @Override
    public void initView() {
        // Runs the base setup first, then changes btnAction, which this class reads from
        // WordListActivity.
        super.initView();
        btnAction.setText("错词练习");
        btnAction.setVisibility(View.VISIBLE);
        // The button opens the error practice settings and passes no extras.
        btnAction.setOnClickListener(v -> openActivity(ErrorSettingActivity.class));
    }

    @Override
    public void showGroups(List<DetailWordListBean.DataBean> groups) {
        // Rows keep group order, then word order within each group, and duplicates across groups
        // are not merged.
        List<SearchWordBean> rows = new ArrayList<>();
        for (DetailWordListBean.DataBean group : groups) {
            for (DetailWordBean.DataBean word : group.getWords()) {
                if (word.getWordStatus() == 3) {
                    rows.add(new SearchWordBean(word.getWord(), word.getTranslation()));
                }
            }
        }
        // Example: groups whose words have statuses [3, 1] and [3] give two rows and the label "错词
        // 2个". No groups, or no status 3 words, gives "暂无错词" and an empty list.
        tvInfo.setText(rows.isEmpty() ? "暂无错词" : "错词  " + rows.size() + "个");
        adapter.updateData(rows);
    }
}
