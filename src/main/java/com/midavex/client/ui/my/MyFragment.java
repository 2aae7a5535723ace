/*
 * Builds the "my" tab without a presenter and loads no data; initViews only wires the two rows to
 * open their activities.
 */
package com.midavex.client.ui.my;

import android.view.View;

import com.ellero.client.ui.my.usermessage.UserMessageActivity;
import com.ellero.client.ui.my.userrule.UserRuleActivity;
import com.midavex.client.R;
import com.midavex.client.base.fragment.BaseFragment;
import com.midavex.client.base.presenter.BasePresenter;

/**
 * The "my" tab: rows that open the message centre and the about-us page.
 */
public class MyFragment extends BaseFragment<BasePresenter> {

    /**
     * Takes no arguments, so the fragment needs no bundle.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public BasePresenter createPresenter() {
        // No requests are made, so no presenter is created.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initViews(View v) {
        // Each row starts its activity through openActivity from BaseFragment, with no extras.
        v.findViewById(R.id.rl_message).setOnClickListener(view -> openActivity(UserMessageActivity.class));
        v.findViewById(R.id.rl_about).setOnClickListener(view -> openActivity(UserRuleActivity.class));
    }
}
