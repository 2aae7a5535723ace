package com.midavex.client.base.view;

/**
 * What every screen offers its presenter: a loading indicator and short messages. BaseActivity
 * and BaseFragment implement all of it, so a contract's View only adds its own callbacks.
 */
public interface IBaseView {

    void showLoading();

    void hideLoading();

    /**
     * Hides the loading indicator; screens override it when a second request ends on its own.
     */
    void hideLoading2();

    /**
     * Hides the loading indicator; screens override it when a third request ends on its own.
     */
    void hideLoading3();

    void showToast(String message);
}
