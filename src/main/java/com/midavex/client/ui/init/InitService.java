/*
 * Declares the Retrofit endpoints for app config, the current user and the version check, all
 * relative to the client's base URL.
 */
package com.midavex.client.ui.init;

import com.midavex.client.module.AppConfig;
import com.midavex.client.module.CheckVersionData;
import com.midavex.client.module.user.UserDetailBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface InitService {
    @GET("api/appIndex/appCfg")
    Observable<AppConfig> getAppConfig();

    @GET("api/auth/getUser")
    Observable<UserDetailBean> getUser();

    @GET("api/appVersion/check")
    Observable<CheckVersionData> getCheckVersion();

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
