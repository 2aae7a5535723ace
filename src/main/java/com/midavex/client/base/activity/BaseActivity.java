package com.midavex.client.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavex.client.R;
import com.midavex.client.base.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Sets the layout, binds the views, creates the presenter and registers for events when the
 * screen has @Subscribe methods. Then it runs the hooks in this order: loadSettings, initViews,
 * initView, initListener, loadInitialData, loadData. onDestroy calls release, then unbinds.
 */
public abstract class BaseActivity<P extends BasePresenter> extends MvpBaseActivity {
    public P presenter;
    public Unbinder unbinder;
    public boolean eventRegistered;

    public abstract P createPresenter();

    public abstract int getLayoutId();

    /**
     * Reads saved settings before the views are set up.
     */
    public void loadSettings() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    /**
     * Starts the first requests once the views are ready.
     */
    public void loadInitialData() {
    }

    public void loadData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventRegistered = true;
        }
        loadSettings();
        initViews();
        initView();
        initListener();
        loadInitialData();
        loadData();
    }

    /**
     * The shared title bar's back arrow closes the screen; screens may set their own listener
     * afterwards.
     */
    public void initTitleBar() {
        View back = findViewById(R.id.iv_left);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    /**
     * EventBus refuses classes without subscriber methods, so registration depends on this.
     */
    public final boolean hasSubscribers() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Frees what the screen holds. Subclasses that override it must call super.
     */
    public void release() {
        if (eventRegistered) {
            EventBus.getDefault().unregister(this);
            eventRegistered = false;
        }
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * The views are unbound after release, because overrides of release still use them.
     */
    @Override
    public void onDestroy() {
        release();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
