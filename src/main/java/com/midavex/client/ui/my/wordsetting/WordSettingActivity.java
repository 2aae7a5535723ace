/*
 * Reads both preferences when the screen opens and writes each one back as soon as it is toggled.
 * A change of pronunciation is also posted on EventBus, so open screens can switch without
 * reloading.
 */
package com.midavex.client.ui.my.wordsetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.event.ChangeUserPronEvent;
import com.midavex.client.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Study settings: the pronunciation played on word cards ("UserPronModel", 1 British, 2 American,
 * announced by ChangeUserPronEvent) and whether marking a word mastered skips the confirmation
 * ("delWordNoSign").
 */
public class WordSettingActivity extends BaseActivity<BasePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_setting;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        initTitleBar();
        RadioGroup rgPron = findViewById(R.id.rg_pron);
        // Defaults to 1 when nothing is saved; any stored value other than 1 checks the American
        // button.
        rgPron.check((int) SharedPreferenceUtil.get(getContext(), "UserPronModel", 1) == 1 ? R.id.rb_pron_em : R.id.rb_pron_am);
        rgPron.setOnCheckedChangeListener((group, checkedId) -> {
            // The British button maps to 1 and any other button to 2.
            int pronModel = checkedId == R.id.rb_pron_em ? 1 : 2;
            // The value is saved before the event is posted, so a subscriber that reads the
            // preference already sees the new one.
            SharedPreferenceUtil.put(getContext(), "UserPronModel", pronModel);
            EventBus.getDefault().post(new ChangeUserPronEvent(pronModel));
        });
        CheckBox cbNoSign = findViewById(R.id.cb_del_no_sign);
        // Defaults to unchecked, so confirmation is asked unless the user turned it off.
        cbNoSign.setChecked((boolean) SharedPreferenceUtil.get(getContext(), "delWordNoSign", false));
        // Only saved; no event is posted, so readers pick it up the next time they read the
        // preference.
        cbNoSign.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharedPreferenceUtil.put(getContext(), "delWordNoSign", isChecked));
    }
}
