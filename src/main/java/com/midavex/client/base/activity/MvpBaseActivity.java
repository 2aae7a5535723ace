package com.midavex.client.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.tu.loadingdialog.LoadingDialog;
import com.midavex.client.base.view.IBaseView;

/**
 * Screen helpers shared by every activity: messages, the loading dialog, a main-thread handler
 * that forwards to handleMessage, and starting other screens.
 */
public class MvpBaseActivity extends FragmentActivity implements IBaseView {
    public String tag = getClass().getSimpleName();
    /**
     * Delivers on the main thread to handleMessage; its queue is cleared when the screen is
     * destroyed.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleMessage(msg);
        return true;
    });
    public LoadingDialog loadingView;

    public Context getContext() {
        return this;
    }

    public void handleMessage(Message msg) {
    }

    public void toast(String message) {
        // A null or empty message (e.g. a throwable without one) shows nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(String message) {
        toast(message);
    }

    public void showMessage(String message) {
        toast(message);
    }

    public void showTip(String tip) {
        toast(tip);
    }

    public void showErrorTip(String error) {
        toast(error);
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingView == null) {
            loadingView = new LoadingDialog.Builder(this)
                    .setMessage("加载中...")
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();
        }
        if (!loadingView.isShowing()) {
            loadingView.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

    @Override
    public void hideLoading2() {
        hideLoading();
    }

    @Override
    public void hideLoading3() {
        hideLoading();
    }

    public void openActivity(Class<?> target) {
        openActivity(target, null);
    }

    public void openActivity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityWithBundle(Class<?> target, Bundle bundle) {
        openActivity(target, bundle);
    }

    public void launchActivity(Class<?> target, Bundle bundle) {
        openActivity(target, bundle);
    }

    /**
     * Opens the target and closes this screen, so back does not return here.
     */
    public void replaceActivity(Class<?> target) {
        openActivity(target);
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        hideLoading();
        super.onDestroy();
    }
}
