/*
 * Pairs the launch screen's view callbacks, which InitPresenter calls with each response or error
 * message, with a Presenter interface that declares no methods.
 */
package com.midavex.client.ui.init;

import com.midavex.client.base.view.IBaseView;
import com.midavex.client.module.AppConfig;
import com.midavex.client.module.CheckVersionData;
import com.midavex.client.module.user.UserDetailBean;

import okhttp3.ResponseBody;

public class InitConstract {
    public interface View extends IBaseView {
        void showError(String string);

        void showVersion(CheckVersionData version);

        void showVersionError(String string);

        void showAppConfig(AppConfig appConfig);

        void showUserInfo(UserDetailBean userInfo);

        /**
         * These two receive the raw download body or the message of its error.
         */
        void showResource(ResponseBody data);

        void showResourceError(String string);

        void showToast(String str);
    }

    public interface Presenter {

    }
}
