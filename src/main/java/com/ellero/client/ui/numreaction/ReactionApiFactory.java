/*
 * Builds ReactionService's home request on the shared base URL client and composes it with
 * RxSchedulers.ioMain before returning it.
 */
package com.ellero.client.ui.numreaction;

import com.ellero.client.module.numreaction.NumReactionIndexData;
import com.midavex.client.net.ApiClient;
import com.midavex.client.net.HttpUrl;
import com.midavex.client.utils.RxSchedulers;

import io.reactivex.Observable;

public class ReactionApiFactory {

    /**
     * The number reaction home: practice count, stars and the number groups.
     */
    public static Observable<NumReactionIndexData> getNumReactionIndex() {
        // A fresh service proxy is made on every call, and nothing is sent until the result is
        // subscribed.
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(ReactionService.class)
                .getNumReactionIndex()
                .compose(RxSchedulers.ioMain());
    }
}
