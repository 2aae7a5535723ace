package com.ellero.client.ui.my.usermessage;

import com.ellero.client.module.user.UserMessageData;
import com.midavex.client.base.view.IBaseView;
import com.midavex.client.module.BaseData;

/**
 * Contract of the message screens. UserMessagePresenter.loadUserMessage answers with
 * onUserMessageData on a "success" msg and with showError otherwise.
 */
public class UserMessageConstract {
    public interface View extends IBaseView {
        void showToast(String message);

        void showError(String errorMsg);

        void onBaseData(BaseData data);

        void onUserMessageData(UserMessageData data);
    }

    public interface Presenter {

    }
}
