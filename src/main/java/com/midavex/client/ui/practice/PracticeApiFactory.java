/*
 * Wraps PracticeService so each call already has RxSchedulers.ioMain applied, letting presenters
 * subscribe directly. Each call builds the service from ApiClient's Retrofit for the shared base
 * URL.
 */
package com.midavex.client.ui.practice;

import com.midavex.client.module.netBody.SubmitPracticeBody;
import com.midavex.client.module.practice.LexiconUpdateBean;
import com.midavex.client.module.practice.PracticeListBean;
import com.midavex.client.net.ApiClient;
import com.midavex.client.net.HttpUrl;
import com.midavex.client.utils.RxSchedulers;

import io.reactivex.Observable;

public class PracticeApiFactory {

    /**
     * Returns the raw service without schedulers, for callers that compose their own.
     */
    public static PracticeService service() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(PracticeService.class);
    }

    public static Observable<PracticeListBean> getPracticeList(int lexiconId, int groupId, String wordIds) {
        // wordIds goes through unchanged; per PracticeService, null asks for every word of the
        // group.
        return service().getPracticeList(lexiconId, groupId, wordIds).compose(RxSchedulers.ioMain());
    }

    /**
     * size and modes are passed unchanged as query parameters.
     */
    public static Observable<PracticeListBean> getErrorPracticeList(int lexiconId, int size, String modes) {
        return service().getErrorPracticeList(lexiconId, size, modes).compose(RxSchedulers.ioMain());
    }

    /**
     * Submits a group's or the error words' results; the reply carries the lexicon's user info.
     */
    public static Observable<LexiconUpdateBean> submitPractice(SubmitPracticeBody body) {
        return service().submitPractice(body).compose(RxSchedulers.ioMain());
    }
}
