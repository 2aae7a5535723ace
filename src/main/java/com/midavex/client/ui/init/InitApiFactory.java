/*
 * Builds the Rx observables for the launch-screen requests. Each method gets a Retrofit client,
 * creates InitService from it and applies RxSchedulers.ioMain, so callers subscribe without
 * choosing schedulers. No request is sent until something subscribes.
 */
package com.midavex.client.ui.init;

import com.midavex.client.module.AppConfig;
import com.midavex.client.module.CheckVersionData;
import com.midavex.client.module.user.UserDetailBean;
import com.midavex.client.net.ApiClient;
import com.midavex.client.net.HttpUrl;
import com.midavex.client.utils.RxSchedulers;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class InitApiFactory {
    public static Observable<AppConfig> getAppConfig() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
               .create(InitService.class)
               .getAppConfig()
               .compose(RxSchedulers.ioMain());
    }

    public static Observable<UserDetailBean> getUserInfo() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
               .create(InitService.class)
               .getUser()
               .compose(RxSchedulers.ioMain());
    }

    public static Observable<CheckVersionData> getCheckVersion() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
               .create(InitService.class)
               .getCheckVersion()
               .compose(RxSchedulers.ioMain());
    }

    public static Observable<ResponseBody> downloadResource(String url) {
        // Downloads use their own fixed base URL; Retrofit resolves the @Url argument against it,
        // and an absolute url replaces it entirely.
        return ApiClient.getRetrofit("http://res.example/")
               .create(InitService.class)
               .downloadFile(url)
               .compose(RxSchedulers.ioMain());
    }
}
