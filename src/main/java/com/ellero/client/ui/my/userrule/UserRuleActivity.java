/*
 * About screen that shows the installed version, opens the privacy and user-agreement pages in
 * WebViewActivity, and runs an in-app update. A click on rl_version asks the presenter for a
 * version check, and showVersionInfo validates the reply, stores the download URL and shows the
 * update dialog. When a MSG_DOWNLOAD_APK message reaches handleMessage, the presenter downloads
 * from that URL behind the loading dialog. saveAndInstallApk writes the body to an APK, starts
 * installation and exits the app, while showFailure and write errors close the dialog instead.
 */
package com.ellero.client.ui.my.userrule;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDialog;
import com.ellero.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.common.Constants;
import com.midavex.client.common.MyApplication;
import com.midavex.client.module.BaseData;
import com.midavex.client.module.CheckVersionData;
import com.ellero.client.module.user.UserInfo;
import com.ellero.client.ui.my.userinfo.UserInfoConstract;
import com.ellero.client.ui.my.userinfo.UserInfoPresenter;
import com.midavex.client.ui.web.WebViewActivity;
import com.midavex.client.utils.AppUtils;
import com.midavex.client.utils.ShowPopWinowUtil;
import com.client.ytkorean.library_base.utils.MajiaUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class UserRuleActivity extends BaseActivity<UserInfoPresenter> implements UserInfoConstract.View {


    public ImageView ivLeft;
    public TextView tvHeadback;
    public TextView tvTitle;
    public TextView tvRight;
    public LinearLayout headAll;
    public ImageView ivRight;
    public LinearLayout rlUserRule;
    public LinearLayout rlYinsi;
    public TextView versonCode;
    public LinearLayout rlVersion;
    /**
     * Set by showVersionInfo only after all its null checks pass, and read by handleMessage, so a
     * version check must succeed before a download starts.
     */
    public String downloadUrl;
    /**
     * 下载弹窗
     */
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {

        return R.layout.activity_user_rule;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("关于我们");
        // Built once here, then shown or dismissed by handleMessage, showFailure and
        // saveAndInstallApk.
        loadingDialog = ShowPopWinowUtil.initDialog(this,"正在下载中.....请稍等");
        // Example: a getVersion() of "2.1.0" gives "版本号：V 2.1.0 " with a trailing space.
        versonCode.setText("版本号："+"V "+AppUtils.getVersion()+" " );
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == ShowPopWinowUtil.MSG_DOWNLOAD_APK) {
            presenter.downloadApk(downloadUrl);
            loadingDialog.show();
        }
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }


    @Override
    public void showError(String errorMsg) {

    }


    @Override
    public void onUserInfo(UserInfo data) {

    }


    @Override
    public void onUserInfoWithCode(UserInfo data, int code) {

    }


    @Override
    public void showMessage(String msg) {

    }


    @Override
    public void loadData() {

    }


    @Override
    public void onBaseData(BaseData data) {

    }


    public void onViewClicked(View view) {
        // Filled only by the two web-page cases, which pass the page under the keys webUrl and
        // webTitle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_version:
                presenter.checkVersion();
                break;
            case R.id.rl_user_rule:
                // MajiaUtils.isIeltsEdition() picks which of the two addresses is opened.
                bundle.putString("webUrl", MajiaUtils.isIeltsEdition() ? "http://site-one.example//static/privacyPolicy-ielts.html" : "https://site-two.example/appPage/privacyPolicy-pte.html");
                bundle.putString("webTitle", "隐私协议");
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.rl_yinsi:
                bundle.putString("webUrl", MajiaUtils.isIeltsEdition() ? "http://site-one.example/static/userAgreement-ielts.html" : "https://site-two.example/appPage/userAgreement-pte.html");
                bundle.putString("webTitle", "用户协议");
                openActivity(WebViewActivity.class, bundle);
                break;
        }
    }

    @Override
    public void showFailure(String errorMsg) {
        // A failed download closes the download dialog.
        loadingDialog.dismiss();
    }

    @Override
    public void showNotice(String msg) {

    }

    @Override
    public void showWarning(String msg) {
        // The msg argument is ignored, and the fixed up-to-date tip is shown instead.
        showTip("当前版本已是最新版本");
    }


    @Override
    public void showVersionInfo(CheckVersionData data) {
        // Each null check below ends with the same failure tip before downloadUrl is assigned, so
        // an earlier URL stays in place.
        if (data == null) {
            showTip("请求失败，请稍后重试");
            return;
        }
        if (data.getData()==null){
            showTip("请求失败，请稍后重试");
            return;
        }

        if (data.getData().getAppVersion()==null){
            showTip("请求失败，请稍后重试");
            return;
        }
        downloadUrl = data.getData().getAppVersion().getUrl();
        // A missing description becomes an empty string for the dialog.
        String description = data.getData().getAppVersion().getDecription() != null ? data.getData().getAppVersion().getDecription() : "";
        // Only getNeedUpate() == 1 opens the dialog, and each getForcibly() branch then makes the
        // same call with true.
        if (data.getData().getNeedUpate() == 1) {
            if (data.getData().getAppVersion().getForcibly() == 1) {
                ShowPopWinowUtil.ShowVersionUpdate(this, tvTitle, description, true);
            } else if (data.getData().getAppVersion().getForcibly() == 2) {
                ShowPopWinowUtil.ShowVersionUpdate(this, tvTitle, description, true);
            } else {
                ShowPopWinowUtil.ShowVersionUpdate(this, tvTitle, description, true);
            }
        } else {
            showTip("当前版本已是最新版本");
        }
    }

    @Override
    public void saveAndInstallApk(ResponseBody body) {
        /*
         * 将apk写入到本地中
         * */
        File file = new File(Constants.getApkDir(), MajiaUtils.isIeltsEdition() ? "ytieltschopwordClient.apk" : "ytchopwordClient.apk");
        // The file lives in Constants.getApkDir() under a name chosen by
        // MajiaUtils.isIeltsEdition(). FileOutputStream opens it without append, so an older file
        // of that name is overwritten.
        try (InputStream is = body.byteStream();
             FileOutputStream fileOutputStream = new FileOutputStream(file);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(is)) {
            // Copies in 4096-byte chunks and writes only the len bytes read, so a final read of
            // 1000 bytes writes 1000, not 4096; read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024 * 4];
            int len;
            while ((len = bufferedInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                fileOutputStream.flush();
            }
            fileOutputStream.close();
            bufferedInputStream.close();
            is.close();
            // The dialog closes only after the whole file is written; installation then starts and
            // the app exits right after.
            loadingDialog.dismiss();
            /*
             * 安装APK操作
             * */
            AppUtils.installationApk(getContext(), file);
            MyApplication.getInstance().exitApp();
        } catch (IOException e) {
            // A failed write leaves no partial APK and no dialog on screen.
            e.printStackTrace();
            file.delete();
            loadingDialog.dismiss();
            showTip("更新下载失败");
        }
    }

}
