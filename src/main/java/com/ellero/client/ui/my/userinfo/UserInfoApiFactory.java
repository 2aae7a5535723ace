/*
 * Builds UserInfoService's version check and APK download on the shared base URL client and
 * composes each with RxSchedulers.ioMain. UserInfoPresenter subscribes to both.
 */
package com.ellero.client.ui.my.userinfo;

import com.midavex.client.module.CheckVersionData;
import com.midavex.client.net.ApiClient;
import com.midavex.client.net.HttpUrl;
import com.midavex.client.utils.RxSchedulers;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class UserInfoApiFactory {

    public static Observable<CheckVersionData> getCheckVersion() {
        // A new service proxy is made on every call, and the request is sent only once it is
        // subscribed.
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(UserInfoService.class)
                .getCheckVersion()
                .compose(RxSchedulers.ioMain());
    }

    /**
     * A full URL replaces the base URL; a relative one resolves against it.
     */
    public static Observable<ResponseBody> downloadApk(String url) {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(UserInfoService.class)
                .downloadFile(url)
                .compose(RxSchedulers.ioMain());
    }
}
