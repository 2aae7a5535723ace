package com.midavex.client.ui.home;

import com.midavex.client.base.presenter.BasePresenter;

/**
 * Loads the home carousel and the detail of a searched word. A banner that does not come back as
 * "success" (or fails) ends the pull-to-refresh through showWarning; a failed word lookup only
 * shows its message.
 */
public class HomePresenter extends BasePresenter<HomeConstract.View> implements HomeConstract.Presenter {

    public HomePresenter(HomeConstract.View view) {
        super(view);
    }

    public void loadBanner() {
        addDisposable(HomeApiFactory.getBanner().subscribe(result -> {
                    if ("success".equals(result.getMsg()) && result.getData() != null) {
                        view.showBanner(result);
                    } else {
                        view.showWarning(result.getMsg());
                    }
                },
                throwable -> view.showWarning("网络异常，请稍后重试")));
    }

    public void loadWordDetail(String word) {
        addDisposable(HomeApiFactory.getWordDetailByWord(word).subscribe(result -> {
                    if ("success".equals(result.getMsg())) {
                        view.showWordDetail(result);
                    } else {
                        view.showError(result.getMsg());
                    }
                },
                throwable -> view.showError("网络异常，请稍后重试")));
    }
}
