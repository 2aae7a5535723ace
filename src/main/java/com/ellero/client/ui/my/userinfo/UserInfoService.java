package com.ellero.client.ui.my.userinfo;

import com.midavex.client.module.CheckVersionData;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Paths are relative to the base URL given to ApiClient.getRetrofit.
 */
public interface UserInfoService {
    @GET("api/appVersion/check")
    Observable<CheckVersionData> getCheckVersion();

    /**
     * Not streamed: the whole APK is read on the IO thread, so the view can write it out from
     * the main thread.
     */
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
