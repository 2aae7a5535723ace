package com.midavex.client.net;

import android.text.TextUtils;

import com.midavex.client.common.MyApplication;
import com.midavex.client.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base URL over a shared OkHttp client. Every request carries the stored login
 * token in the "token" header when there is one.
 */
public class ApiClient {
    private static OkHttpClient client;
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        String token = currentToken();
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("token", token);
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
        }
        return client;
    }

    /**
     * Drops the cached client and Retrofit instances; the next call builds them again.
     */
    public static synchronized void reset() {
        client = null;
        retrofits.clear();
    }

    /**
     * The token saved in preferences, read at request time so a new login applies at once.
     */
    private static String currentToken() {
        MyApplication app = MyApplication.getInstance();
        if (app == null) {
            return MyApplication.token;
        }
        return (String) SharedPreferenceUtil.get(app, "token", "");
    }
}
