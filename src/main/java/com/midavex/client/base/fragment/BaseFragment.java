/*
 * Ties two lifetimes to the fragment. View bindings live from onCreateView to onDestroyView. The
 * presenter lives until onDestroy, when detach stops its subscriptions. Loading calls go to the
 * host activity only when it extends MvpBaseActivity, and openActivity starts screens from the
 * host.
 */
package com.midavex.client.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavex.client.base.activity.MvpBaseActivity;
import com.midavex.client.base.presenter.BasePresenter;

/**
 * Inflates getLayoutId(), binds the views, creates the presenter, then calls initViews and
 * loadData. Event registration is left to the fragment itself.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    public P presenter;
    public Unbinder unbinder;

    public abstract P createPresenter();

    public abstract int getLayoutId();

    public abstract void loadData();

    public abstract void initViews(View v);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter outlives the view, so when the view is rebuilt after onDestroyView the
        // same presenter is kept and createPresenter runs once per fragment instance.
        if (presenter == null) {
            presenter = createPresenter();
        }
        // Runs after binding so bound fields are already set, and before loadData so the views
        // exist when results come back.
        initViews(view);
        loadData();
        return view;
    }

    public void showToast(String message) {
        // getContext is null once the fragment is detached, and the message is then dropped.
        if (!TextUtils.isEmpty(message) && getContext() != null) {
            Toast.makeText(getContext().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        // False for a null host or a host of another type; nothing is shown then.
        if (getActivity() instanceof MvpBaseActivity) {
            ((MvpBaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof MvpBaseActivity) {
            ((MvpBaseActivity) getActivity()).hideLoading();
        }
    }

    public void hideLoading2() {
        hideLoading();
    }

    public void hideLoading3() {
        hideLoading();
    }

    public void openActivity(Class<?> target) {
        openActivity(target, null);
    }

    public void openActivity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(getActivity(), target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Set to null after unbinding so a later call does not unbind the same bindings twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
