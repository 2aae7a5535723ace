/*
 * Wraps UserMessageService.getUserMessage for UserMessagePresenter on the shared base URL client
 * and composes it with RxSchedulers.ioMain.
 */
package com.ellero.client.ui.my.usermessage;

import com.ellero.client.module.user.UserMessageData;
import com.midavex.client.net.ApiClient;
import com.midavex.client.net.HttpUrl;
import com.midavex.client.utils.RxSchedulers;

import io.reactivex.Observable;

public class UserMessageApiFactory {

    /**
     * page starts at 1.
     */
    public static Observable<UserMessageData> getUserMessage(int page) {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(UserMessageService.class)
                .getUserMessage(page)
                .compose(RxSchedulers.ioMain());
    }
}
