/*
 * 为首页提供网络请求：每个方法都用 baseUrl 取得 Retrofit，创建 HomeService，并通过 RxSchedulers.ioMain()
 * 设置调度线程。getWordDetail 在当前词库已设置时会额外传入词库 id，未设置时调用只带单词 id 的重载方法。
 */
package com.midavex.client.ui.home;

import com.midavex.client.common.Constants;
import com.midavex.client.module.main.HomeBannerBean;
import com.midavex.client.module.word.DetailWordBean;
import com.midavex.client.net.ApiClient;
import com.midavex.client.net.HttpUrl;
import com.midavex.client.utils.RxSchedulers;

import io.reactivex.Observable;

public class HomeApiFactory {
    public static Observable<HomeBannerBean> getBanner(){
         return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(HomeService.class).getBanner().compose(RxSchedulers.ioMain());
    }

    public static Observable<DetailWordBean> getWordDetailByWord(String word){
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(HomeService.class).getWordDetailByWord(word).compose(RxSchedulers.ioMain());
    }

    public static Observable<DetailWordBean> getWordDetail(int id) {
        // 根据 currentLexicon 是否为 null 选择重载方法，避免在未选词库时读取它的 id。
        if (Constants.User.currentLexicon != null) {
            return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(HomeService.class).getWordDetail(id, Constants.User.currentLexicon.getId()).compose(RxSchedulers.ioMain());
        } else {
            return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(HomeService.class).getWordDetail(id).compose(RxSchedulers.ioMain());
        }
    }
}
