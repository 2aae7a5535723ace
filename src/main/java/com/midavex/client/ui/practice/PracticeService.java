package com.midavex.client.ui.practice;

import com.midavex.client.module.netBody.SubmitPracticeBody;
import com.midavex.client.module.practice.LexiconUpdateBean;
import com.midavex.client.module.practice.PracticeListBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Practice requests: a group's questions, the error-word questions and the result submission.
 */
public interface PracticeService {
    /**
     * wordIds is a comma-separated id list, or null for every word of the group.
     */
    @GET("api/practice/list")
    Observable<PracticeListBean> getPracticeList(@Query("lexiconId") int lexiconId, @Query("groupId") int groupId, @Query("wordIds") String wordIds);

    /**
     * modes is the comma-separated mode ids in their chosen order.
     */
    @GET("api/practice/errorList")
    Observable<PracticeListBean> getErrorPracticeList(@Query("lexiconId") int lexiconId, @Query("size") int size, @Query("modes") String modes);

    @POST("api/practice/submit")
    Observable<LexiconUpdateBean> submitPractice(@Body SubmitPracticeBody body);
}
