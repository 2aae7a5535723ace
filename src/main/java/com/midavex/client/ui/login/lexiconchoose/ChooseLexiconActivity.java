/*
 * Lists the lexicons as "name（count词）" rows, and a tap asks the presenter to save that lexicon.
 * The presenter calls back onLexiconChosen only after the server accepts. LexiconChooseActivity
 * inherits all of this unchanged.
 */
package com.midavex.client.ui.login.lexiconchoose;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.common.Constants;
import com.midavex.client.event.EditUserLexiconEvent;
import com.midavex.client.module.lexicon.LexiconInfoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lexicon list opened from the home screen. Once the server accepts a choice it becomes
 * Constants.User.currentLexicon, home is told through EditUserLexiconEvent and the screen closes.
 */
public class ChooseLexiconActivity extends BaseActivity<ChooseLexiconPresenter> implements ChooseLexiconPresenter.View {
    public ListView lvLexicon;

    @Override
    public ChooseLexiconPresenter createPresenter() {
        return new ChooseLexiconPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_lexicon;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.lexicon_choose_title);
        initTitleBar();
        lvLexicon = findViewById(R.id.lv_lexicon);
    }

    @Override
    public void loadInitialData() {
        presenter.loadLexicons();
    }

    @Override
    public void showLexicons(LexiconInfoBean lexiconInfo) {
        // getData() is not checked here, because the presenter calls showLexicons only when the
        // data is present; a missing inner list still becomes an empty one.
        final List<LexiconInfoBean.DataBean.LexiconListBean> lexicons = lexiconInfo.getData().getLexiconList() != null
                ? lexiconInfo.getData().getLexiconList() : new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (LexiconInfoBean.DataBean.LexiconListBean lexicon : lexicons) {
            // For example, a lexicon named CET4 with 4500 words shows as "CET4（4500词）".
            names.add(lexicon.getName() + "（" + lexicon.getWordCount() + "词）");
        }
        lvLexicon.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The position indexes lexicons, because names was built in the same order.
        lvLexicon.setOnItemClickListener((parent, view, position, id) -> presenter.chooseLexicon(lexicons.get(position)));
    }

    @Override
    public void onLexiconChosen(LexiconInfoBean.DataBean.LexiconListBean lexicon) {
        // The global is set before the event is posted, so subscribers that read
        // Constants.User.currentLexicon already see the new choice.
        Constants.User.currentLexicon = lexicon;
        EventBus.getDefault().post(new EditUserLexiconEvent(lexicon));
        finish();
    }

    @Override
    public void showError(String error) {
        // Covers both a refused choice and a failed load, with the server's message or the fixed
        // network message.
        showToast(error);
    }
}
