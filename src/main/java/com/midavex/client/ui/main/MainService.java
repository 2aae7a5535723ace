/*
 * Declares the Retrofit endpoints for the main screen, relative to the base URL given in
 * MainApiFactory. Two GETs fetch popup data and a POST sends the WeChat template request.
 */
package com.midavex.client.ui.main;

import com.midavex.client.module.BaseData;
import com.midavex.client.module.main.GetNewWindowBean;
import com.midavex.client.module.main.GetWindowBean;
import com.midavex.client.module.netBody.WxTemplateBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MainService {
    @GET("api/appPush/getWindow")
    Observable<GetWindowBean> getWindow();
    @POST("api/wx/template")
    Observable<BaseData> postWxTemplate(@Body WxTemplateBody wxtemplate);
    @GET("api/appPush/getWindowByType")
    Observable<GetNewWindowBean> getNewWindow(@Query("userType") int userType);
}
