package com.midavex.client.ui.init;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

/**
 * Passes a downloaded body unchanged to view.showResource.
 */
public class InitPresenter$7 implements Consumer<ResponseBody> {
    public InitPresenter presenter;

    @Override
    public void accept(ResponseBody responseBody) {
        presenter.view.showResource(responseBody);
    }
}
