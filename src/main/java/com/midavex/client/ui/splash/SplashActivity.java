package com.midavex.client.ui.splash;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.ui.main.MainActivity;
import com.midavex.client.utils.SharedPreferenceUtil;

/**
 * First-run introduction. InitActivity opens it while SPLASH_VERSION is below 1; its button stores
 * SPLASH_VERSION 1, so later starts go straight to MainActivity.
 */
public class SplashActivity extends BaseActivity<BasePresenter> {

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        findViewById(R.id.btn_splash_enter).setOnClickListener(v -> {
            SharedPreferenceUtil.put(getContext(), "SPLASH_VERSION", 1);
            replaceActivity(MainActivity.class);
        });
    }
}
