/*
 * Wraps the three MainService calls as Observables for MainPresenter. Each call builds the service
 * from the Retrofit client for HttpUrl.BaseURL.baseUrl and applies the RxSchedulers.ioMain
 * transformer. With Retrofit's RxJava adapter, no request is sent until the result is subscribed.
 */
package com.midavex.client.ui.main;

import com.midavex.client.module.BaseData;
import com.midavex.client.module.main.GetNewWindowBean;
import com.midavex.client.module.main.GetWindowBean;
import com.midavex.client.module.netBody.WxTemplateBody;
import com.midavex.client.net.ApiClient;
import com.midavex.client.net.HttpUrl;
import com.midavex.client.utils.RxSchedulers;

import io.reactivex.Observable;

public class MainApiFactory {

    public static Observable<GetWindowBean> getWindow(){
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(MainService.class).getWindow()
                .compose(RxSchedulers.ioMain());
    }

    public static Observable<BaseData> postWxTemplate(WxTemplateBody wxTemplate){
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(MainService.class).postWxTemplate(wxTemplate)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * userType goes out as the userType query parameter; MainActivity passes 1.
     */
    public static Observable<GetNewWindowBean> getNewWindow(int userType){
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(MainService.class).getNewWindow(userType)
                .compose(RxSchedulers.ioMain());
    }
}
