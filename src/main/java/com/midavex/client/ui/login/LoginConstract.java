/*
 * Declares the callbacks that LoginActivity implements for its presenter, grouped in one holder
 * class. The Presenter interface has no members.
 */
package com.midavex.client.ui.login;

import com.midavex.client.base.view.IBaseView;
import com.midavex.client.module.BaseData;
import com.midavex.client.module.LoginCountryBean;
import com.midavex.client.module.login.BindUserData;
import com.midavex.client.module.login.LoginData;
import com.midavex.client.module.user.UserDetailBean;

public class LoginConstract {
    /**
     * LoginActivity implements this interface, so any method added here must also be added there.
     */
    public interface View extends IBaseView {

        void showMessage(String message);

        void showTip(String tip);

        void showError(String error);

        void showFailure(String error);

        void showNotice(String message);

        /**
         * Receives a numeric server code with its message. LoginActivity handles code 10008
         * separately from all others.
         */
        void onServerError(int code, String error);

        void onCountryListLoaded(LoginCountryBean countryListBean);

        void onSendCodeSuccess(BaseData baseData);

        void onBindSuccess(BindUserData data);

        void onPhoneLoginSuccess(LoginData baseData);

        void onWeChatLoginSuccess(LoginData data);

        void onUserDetailLoaded(UserDetailBean userDetailBean);

    }

    public interface Presenter {

    }
}
