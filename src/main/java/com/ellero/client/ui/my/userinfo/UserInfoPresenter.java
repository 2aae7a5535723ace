/*
 * Runs the version check and the APK download for a UserInfoConstract.View and hands each reply or
 * error back to that view. Each subscription is passed to addDisposable.
 */
package com.ellero.client.ui.my.userinfo;

import com.midavex.client.base.presenter.BasePresenter;

public class UserInfoPresenter extends BasePresenter<UserInfoConstract.View> implements UserInfoConstract.Presenter {

    public UserInfoPresenter(UserInfoConstract.View view) {
        super(view);
    }

    /**
     * A msg other than "success" is the server's word that there is nothing to update.
     */
    public void checkVersion() {
        addDisposable(UserInfoApiFactory.getCheckVersion().subscribe(data -> {
            // A null msg also takes the showWarning branch.
            if ("success".equals(data.getMsg())) {
                view.showVersionInfo(data);
            } else {
                view.showWarning(data.getMsg());
            }
        }, throwable -> view.showFailure(throwable.getMessage())));
    }

    public void downloadApk(String url) {
        // The whole body goes to the view. A failed request reaches showFailure with the
        // throwable's message, which can be null.
        addDisposable(UserInfoApiFactory.downloadApk(url).subscribe(body -> view.saveAndInstallApk(body),
                throwable -> view.showFailure(throwable.getMessage())));
    }
}
