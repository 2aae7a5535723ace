package com.ellero.client.ui.my.userinfo;

import com.ellero.client.module.user.UserInfo;
import com.midavex.client.base.view.IBaseView;
import com.midavex.client.module.BaseData;
import com.midavex.client.module.CheckVersionData;

import okhttp3.ResponseBody;

/**
 * Contract of the user info screens. UserInfoPresenter answers checkVersion with showVersionInfo,
 * showWarning or showFailure, and downloadApk with saveAndInstallApk or showFailure.
 */
public class UserInfoConstract {
    public interface View extends IBaseView {
        void showError(String errorMsg);

        void onUserInfo(UserInfo data);

        void onUserInfoWithCode(UserInfo data, int code);

        void showMessage(String msg);

        void onBaseData(BaseData data);

        void showFailure(String errorMsg);

        void showNotice(String msg);

        void showWarning(String msg);

        void showVersionInfo(CheckVersionData data);

        void saveAndInstallApk(ResponseBody body);
    }

    public interface Presenter {

    }
}
