package com.midavex.client.ui.study.wordlist;

import com.midavex.client.common.Constants;
import com.midavex.client.module.word.DetailWordBean;
import com.midavex.client.module.word.DetailWordListBean;
import com.midavex.client.module.word.SearchWordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lexicon detail opened from the home lexicon card: the current lexicon's name, size and progress,
 * then each of its words with its translation and the user's status.
 */
public class WordListActivity extends LexiconWordsActivity {

    @Override
    public String title() {
        return "词库详情";
    }

    @Override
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
}
