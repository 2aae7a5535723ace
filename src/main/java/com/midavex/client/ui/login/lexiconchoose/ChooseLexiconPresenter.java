/*
 * Talks to LexiconService for its own view contract, defined here. Both requests pass through
 * RxSchedulers.ioMain before subscribing, and their disposables are kept through addDisposable.
 */
package com.midavex.client.ui.login.lexiconchoose;

import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.base.view.IBaseView;
import com.midavex.client.module.lexicon.LexiconInfoBean;
import com.midavex.client.net.ApiClient;
import com.midavex.client.net.HttpUrl;
import com.midavex.client.utils.RxSchedulers;

/**
 * Loads the lexicons and saves the user's choice; a reply other than "success" or a failed
 * request ends in showError.
 */
public class ChooseLexiconPresenter extends BasePresenter<ChooseLexiconPresenter.View> {

    /**
     * The view contract lives inside the presenter, and ChooseLexiconActivity implements it.
     */
    public interface View extends IBaseView {
        void showLexicons(LexiconInfoBean lexiconInfo);

        void onLexiconChosen(LexiconInfoBean.DataBean.LexiconListBean lexicon);

        void showError(String error);
    }

    public ChooseLexiconPresenter(View view) {
        super(view);
    }

    /**
     * Builds the service from ApiClient's Retrofit for the shared base URL on every request.
     */
    private static LexiconService service() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(LexiconService.class);
    }

    public void loadLexicons() {
        addDisposable(service().getLexiconList().compose(RxSchedulers.ioMain()).subscribe(result -> {
                    // A reply that says "success" but carries no data also goes to showError, with
                    // its msg.
                    if ("success".equals(result.getMsg()) && result.getData() != null) {
                        view.showLexicons(result);
                    } else {
                        view.showError(result.getMsg());
                    }
                },
                throwable -> view.showError("网络异常，请稍后重试")));
    }

    public void chooseLexicon(LexiconInfoBean.DataBean.LexiconListBean lexicon) {
        // Only the lexicon's id is sent to the server.
        addDisposable(service().chooseLexicon(lexicon.getId()).compose(RxSchedulers.ioMain()).subscribe(result -> {
                    if ("success".equals(result.getMsg())) {
                        // On success the view gets back the same lexicon object that was tapped,
                        // not data from the reply.
                        view.onLexiconChosen(lexicon);
                    } else {
                        view.showError(result.getMsg());
                    }
                },
                throwable -> view.showError("网络异常，请稍后重试")));
    }
}
