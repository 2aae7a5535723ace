package com.midavex.client.ui.login;

import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.common.Constants;
import com.midavex.client.module.netBody.BangByPhoneBody;
import com.midavex.client.module.netBody.GetVerifyCodeBody;
import com.midavex.client.module.netBody.LoginByPhoneBody;

/**
 * Runs the login requests. A reply whose msg is not "success" goes to onServerError with the
 * server's code (10008 after a WeChat login means "bind a phone first"); a failed request goes
 * to showFailure, so the screen can dismiss its loading dialog in both cases.
 */
public class LoginPresenter extends BasePresenter<LoginConstract.View> implements LoginConstract.Presenter {

    public LoginPresenter(LoginConstract.View view) {
        super(view);
    }

    public void getVerifyCode(GetVerifyCodeBody body) {
        addDisposable(LoginApiFactory.getVerifyCode(body).subscribe(result -> {
                    if ("success".equals(result.getMsg())) {
                        view.onSendCodeSuccess(result);
                    } else {
                        view.onServerError(result.getCode(), result.getMsg());
                    }
                },
                throwable -> view.showFailure("网络异常，请稍后重试")));
    }

    public void getCountryList() {
        addDisposable(LoginApiFactory.getCountryList().subscribe(result -> {
                    if ("success".equals(result.getMsg())) {
                        view.onCountryListLoaded(result);
                    } else {
                        view.showError(result.getMsg());
                    }
                },
                throwable -> view.showFailure("网络异常，请稍后重试")));
    }

    public void loginByPhone(LoginByPhoneBody body) {
        addDisposable(LoginApiFactory.loginByPhone(body).subscribe(result -> {
                    if ("success".equals(result.getMsg())) {
                        view.onPhoneLoginSuccess(result);
                    } else {
                        view.onServerError(result.getCode(), result.getMsg());
                    }
                },
                throwable -> view.showFailure("网络异常，请稍后重试")));
    }

    public void bindPhone(BangByPhoneBody body) {
        addDisposable(LoginApiFactory.bindPhone(body).subscribe(result -> {
                    if ("success".equals(result.getMsg())) {
                        view.onBindSuccess(result);
                    } else {
                        view.onServerError(result.getCode(), result.getMsg());
                    }
                },
                throwable -> view.showFailure("网络异常，请稍后重试")));
    }

    /**
     * The code from the WeChat SendAuth reply is exchanged on the server for this app's id.
     */
    public void loginByWeChat(String code) {
        addDisposable(LoginApiFactory.loginByWeChat(Constants.WX_APP_ID, "snsapi_userinfo", code).subscribe(result -> {
                    if ("success".equals(result.getMsg())) {
                        view.onWeChatLoginSuccess(result);
                    } else {
                        view.onServerError(result.getCode(), result.getMsg());
                    }
                },
                throwable -> view.showFailure("网络异常，请稍后重试")));
    }

    /**
     * Runs with the token just saved, so the server answers for the new session.
     */
    public void getUserDetail() {
        addDisposable(LoginApiFactory.getUserDetail().subscribe(result -> {
                    if ("success".equals(result.getMsg()) && result.getData() != null) {
                        view.onUserDetailLoaded(result);
                    } else {
                        view.showError(result.getMsg());
                    }
                },
                throwable -> view.showFailure("网络异常，请稍后重试")));
    }
}
