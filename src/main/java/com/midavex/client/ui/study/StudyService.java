/*
 * Retrofit interface. StudyApiFactory creates it against the base URL and adds the io-to-main
 * schedulers. Each path is relative to that base URL, and @Query values are appended to the
 * request URL.
 */
package com.midavex.client.ui.study;

import com.midavex.client.module.netBody.UpdateWordStatusBody;
import com.midavex.client.module.practice.LexiconUpdateBean;
import com.midavex.client.module.word.DetailWordListBean;
import com.midavex.client.module.word.LexiconGroupsBean;
import com.midavex.client.module.word.PracticeModeBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Study requests: one group's word cards, the collect toggle, a word's status and the practice
 * modes.
 */
public interface StudyService {
    @GET("api/study/groupWords")
    Observable<DetailWordListBean> getDetailWordList(@Query("groupId") int groupId, @Query("lexiconId") int lexiconId);

    /**
     * POST that carries its arguments as query parameters and has no body; each call flips the
     * word's collect state.
     */
    @POST("api/study/collect")
    Observable<LexiconUpdateBean> getLexiconUpdate(@Query("wordId") int wordId, @Query("lexiconId") int lexiconId);

    /**
     * The body object is sent as the request body, carrying the lexicon id, the word id and the
     * new status.
     */
    @POST("api/study/wordStatus")
    Observable<LexiconUpdateBean> updateWordStatus(@Body UpdateWordStatusBody body);

    @GET("api/lexicon/groups")
    Observable<LexiconGroupsBean> getLexiconGroups(@Query("lexiconId") int lexiconId);

    @GET("api/practice/modes")
    Observable<PracticeModeBean> getPracticeModes();
}
