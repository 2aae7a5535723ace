/*
 * Loads one page of messages for a UserMessageConstract.View and passes the reply or error back to
 * it; the subscription goes to addDisposable.
 */
package com.ellero.client.ui.my.usermessage;

import com.midavex.client.base.presenter.BasePresenter;

public class UserMessagePresenter extends BasePresenter<UserMessageConstract.View> implements UserMessageConstract.Presenter {

    public UserMessagePresenter(UserMessageConstract.View view) {
        super(view);
    }

    public void loadUserMessage(int page) {
        addDisposable(UserMessageApiFactory.getUserMessage(page).subscribe(data -> {
            // Any other msg, null included, goes to showError with that msg.
            if ("success".equals(data.getMsg())) {
                view.onUserMessageData(data);
            } else {
                view.showError(data.getMsg());
            }
        }, throwable -> view.showError(throwable.getMessage())));
    }
}
