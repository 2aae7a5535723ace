package com.midavex.client.ui.home;

import com.midavex.client.module.main.HomeBannerBean;
import com.midavex.client.module.word.DetailWordBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Home page requests: the carousel and a word's detail, looked up by its text or by its id (with
 * the current lexicon's id when one is chosen).
 */
public interface HomeService {
    @GET("api/appIndex/carouselFigure")
    Observable<HomeBannerBean> getBanner();

    @GET("api/word/getWordByWord")
    Observable<DetailWordBean> getWordDetailByWord(@Query("word") String word);

    @GET("api/word/getWordDetail")
    Observable<DetailWordBean> getWordDetail(@Query("wordId") int id, @Query("lexiconId") int lexiconId);

    @GET("api/word/getWordDetail")
    Observable<DetailWordBean> getWordDetail(@Query("wordId") int id);
}
