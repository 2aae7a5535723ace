/*
 * Declares the Retrofit login endpoints; each returns an RxJava Observable that sends its request
 * when subscribed. LoginPresenter reaches them through LoginApiFactory.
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

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Login endpoints, relative to the base URL given to ApiClient.getRetrofit.
 */
public interface LoginService {
    /**
     * The body object is sent as the request body of the POST.
     */
    @POST("api/auth/sendCode")
    Observable<BaseData> getVerifyCode(@Body GetVerifyCodeBody body);

    /**
     * Takes no parameters, so the server must identify the user from the session of the current
     * request.
     */
    @GET("api/auth/getUser")
    Observable<UserDetailBean> getUserDetail();

    @GET("api/auth/countryList")
    Observable<LoginCountryBean> getCountryList();

    @POST("api/auth/loginByPhone")
    Observable<LoginData> loginByPhone(@Body LoginByPhoneBody body);

    @POST("api/auth/bindPhone")
    Observable<BindUserData> bindPhone(@Body BangByPhoneBody body);

    /**
     * LoginPresenter passes the app id from Constants, the scope "snsapi_userinfo" and the code
     * from the WeChat reply, all as query parameters.
     */
    @GET("api/auth/wxLogin")
    Observable<LoginData> loginByWeChat(@Query("appId") String appId, @Query("auth") String auth, @Query("code") String code);

    @GET("api/auth/wxLoginByOpenId")
    Observable<LoginData> loginByOpenId(@Query("openId") String openId, @Query("accessToken") String accessToken);

    @GET("api/auth/loginByToken")
    Observable<LoginData> loginByToken(@Query("token") String token);
}
