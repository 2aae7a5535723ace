package com.midavex.client.ui.login.lexiconchoose;

import com.midavex.client.module.BaseData;
import com.midavex.client.module.lexicon.LexiconInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Lexicon list and the user's lexicon choice, relative to the shared base URL.
 */
public interface LexiconService {
    @GET("api/lexicon/list")
    Observable<LexiconInfoBean> getLexiconList();

    @POST("api/lexicon/choose")
    Observable<BaseData> chooseLexicon(@Query("lexiconId") int lexiconId);
}
