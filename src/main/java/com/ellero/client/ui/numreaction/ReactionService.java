/*
 * Declares the home as a GET of api/numReaction/index, resolved against the client's base URL.
 */
package com.ellero.client.ui.numreaction;

import com.ellero.client.module.numreaction.NumReactionIndexData;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ReactionService {
    @GET("api/numReaction/index")
    Observable<NumReactionIndexData> getNumReactionIndex();
}
