/*
 * Reuses WordListActivity's loading, list and adapter, and replaces the title, the row building
 * and the click handling. groupIds is rebuilt alongside the rows, so a tapped row's position picks
 * out its group id.
 */
package com.midavex.client.ui.review;

import android.os.Bundle;
import android.view.View;

import com.midavex.client.module.word.DetailWordBean;
import com.midavex.client.module.word.DetailWordListBean;
import com.midavex.client.module.word.SearchWordBean;
import com.midavex.client.ui.practice.PracticeWordActivity;
import com.midavex.client.ui.study.wordlist.WordListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Review of the current lexicon: the groups with at least one studied word (status other than 0).
 * Tapping one practises that group, its id passed under "isReview".
 */
public class ReviewGroupActivity extends WordListActivity {
    /**
     * Entry i is the group id of adapter row i; it is cleared and refilled on every showGroups
     * call.
     */
    public final List<Integer> groupIds = new ArrayList<>();

    @Override
    public String title() {
        return "复习";
    }

    @Override
    public void showGroups(List<DetailWordListBean.DataBean> groups) {
        List<SearchWordBean> rows = new ArrayList<>();
        groupIds.clear();
        // The label uses i among all groups, not among the shown ones: if only groups 1 and 3 are
        // studied, the rows read "第1组" and "第3组".
        for (int i = 0; i < groups.size(); i++) {
            int studied = 0;
            for (DetailWordBean.DataBean word : groups.get(i).getWords()) {
                studied += word.getWordStatus() == 0 ? 0 : 1;
            }
            if (studied > 0) {
                groupIds.add(groups.get(i).getGroupId());
                rows.add(new SearchWordBean("第" + (i + 1) + "组", "已学 " + studied + "/" + groups.get(i).getWords().size()));
            }
        }
        // Counts only groups with at least one studied word.
        tvInfo.setText(rows.isEmpty() ? "暂无需要复习的单词" : "待复习  " + rows.size() + "组");
        adapter.updateData(rows);
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // Starts the practice without "ids", so every word of the group is practised.
        bundle.putInt("isReview", groupIds.get(position));
        openActivity(PracticeWordActivity.class, bundle);
    }
}
