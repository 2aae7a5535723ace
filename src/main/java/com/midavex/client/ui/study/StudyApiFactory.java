package com.midavex.client.ui.study;

import com.midavex.client.module.netBody.UpdateWordStatusBody;
import com.midavex.client.module.practice.LexiconUpdateBean;
import com.midavex.client.module.word.DetailWordListBean;
import com.midavex.client.module.word.LexiconGroupsBean;
import com.midavex.client.module.word.PracticeModeBean;
import com.midavex.client.net.ApiClient;
import com.midavex.client.net.HttpUrl;
import com.midavex.client.utils.RxSchedulers;

import io.reactivex.Observable;

/**
 * Each call creates the service from the base-URL Retrofit and applies the ioMain transformer
 * before returning.
 */
public class StudyApiFactory {

    public static StudyService service() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(StudyService.class);
    }

    /**
     * The word cards of one group; a groupId of -1 asks for the lexicon's current group.
     */
    public static Observable<DetailWordListBean> getDetailWordList(int groupId, int lexiconId) {
        return service().getDetailWordList(groupId, lexiconId).compose(RxSchedulers.ioMain());
    }

    /**
     * Toggles the word's collect state in the lexicon; the reply carries the lexicon's user info.
     */
    public static Observable<LexiconUpdateBean> getLexiconUpdate(int wordId, int lexiconId) {
        return service().getLexiconUpdate(wordId, lexiconId).compose(RxSchedulers.ioMain());
    }

    public static Observable<LexiconUpdateBean> updateWordStatus(UpdateWordStatusBody body) {
        return service().updateWordStatus(body).compose(RxSchedulers.ioMain());
    }

    /**
     * The lexicon's groups with their words and the user's status of each.
     */
    public static Observable<LexiconGroupsBean> getLexiconGroups(int lexiconId) {
        return service().getLexiconGroups(lexiconId).compose(RxSchedulers.ioMain());
    }

    public static Observable<PracticeModeBean> getPracticeModes() {
        return service().getPracticeModes().compose(RxSchedulers.ioMain());
    }
}
