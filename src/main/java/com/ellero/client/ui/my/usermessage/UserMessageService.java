/*
 * Retrofit appends page as a query parameter; for example, page 2 requests
 * api/message/list?page=2.
 */
package com.ellero.client.ui.my.usermessage;

import com.ellero.client.module.user.UserMessageData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserMessageService {
    @GET("api/message/list")
    Observable<UserMessageData> getUserMessage(@Query("page") int page);
}
