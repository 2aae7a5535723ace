/*
 * Exposes each login-related LoginService endpoint as an Observable. Every method gets a Retrofit
 * instance for HttpUrl.BaseURL.baseUrl from ApiClient, creates the LoginService proxy, calls one
 * endpoint and applies the shared RxSchedulers.ioMain transformer. The class keeps no state
 * between calls.
 */
package com.midavex.client.ui.login;

import com.midavex.client.module.BaseData;
import com.midavex.client.module.LoginCountryBean;
import com.midavex.client.module.login.BindUserData;
import com.midavex.client.module.login.LoginData;
import com.midavex.client.module.netBody.BangByPhoneBody;
import com.midavex.client.module.netBody.GetVerifyCodeBody;
import com.midavex.client.module.netBody.LoginByPhoneBody;
import com.midavex.client.module.user.UserDetailBean;
import com.midavex.client.net.ApiClient;
import com.midavex.client.net.HttpUrl;
import com.midavex.client.utils.RxSchedulers;

import io.reactivex.Observable;

public class LoginApiFactory {
    /**
     * A new service proxy is created on each call, and the returned Observable is handed back for
     * the caller to subscribe to.
     */
    public static Observable<BaseData> getVerifyCode(GetVerifyCodeBody body) {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(LoginService.class)
                .getVerifyCode(body)
                .compose(RxSchedulers.ioMain());
    }

    public static Observable<UserDetailBean> getUserDetail() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(LoginService.class)
                .getUserDetail()
                .compose(RxSchedulers.ioMain());
    }

    public static Observable<LoginCountryBean> getCountryList() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(LoginService.class)
                .getCountryList()
                .compose(RxSchedulers.ioMain());
    }

    public static Observable<LoginData> loginByPhone(LoginByPhoneBody body) {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(LoginService.class)
                .loginByPhone(body)
                .compose(RxSchedulers.ioMain());
    }

    public static Observable<BindUserData> bindPhone(BangByPhoneBody body) {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(LoginService.class)
                .bindPhone(body)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * appId, auth and code are passed to the endpoint unchanged and in this order.
     */
    public static Observable<LoginData> loginByWeChat(String appId, String auth, String code) {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(LoginService.class)
                .loginByWeChat(appId, auth, code)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * Signs in with an open id and access token instead of an authorization code.
     */
    public static Observable<LoginData> loginByOpenId(String openId, String accessToken) {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(LoginService.class)
                .loginByOpenId(openId, accessToken)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * Signs in with an existing token alone.
     */
    public static Observable<LoginData> loginByToken(String token) {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(LoginService.class)
                .loginByToken(token)
                .compose(RxSchedulers.ioMain());
    }
}
