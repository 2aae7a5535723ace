/*
 * Runs the launch screen: it requests app config, the version check and, when a login token is
 * stored, the user profile, and then either navigates on or offers an update. A delayed INIT_DATA
 * message acts as a fallback timer. The version response can cancel that timer and navigate at
 * once. forceUpdate is the shared flag that stops the timer from navigating while an update popup
 * is pending. Downloads report progress through the handler, the APK is checked against the
 * installed app's signatures before install, and a download failure falls back to normal
 * navigation.
 */
package com.midavex.client.ui.init;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.common.Constants;
import com.midavex.client.common.MyApplication;
import com.midavex.client.module.AppConfig;
import com.midavex.client.module.CheckVersionData;
import com.midavex.client.module.user.UserDetailBean;
import com.midavex.client.net.DownloadListener;
import com.midavex.client.ui.main.MainActivity;
import com.midavex.client.ui.splash.SplashActivity;
import com.midavex.client.utils.AppUtils;
import com.midavex.client.utils.DownloadUtil;
import com.midavex.client.utils.PermissionHelper;
import com.midavex.client.utils.SharedPreferenceUtil;
import com.midavex.client.utils.ShowPopWinowUtil;
import com.midavex.client.utils.UserInfoUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;
import java.util.Arrays;

import okhttp3.ResponseBody;

public class InitActivity extends BaseActivity<InitPresenter> implements InitConstract.View {
    /**
     * Message codes handled by handleMessage: INIT_DATA is the fallback navigation timer,
     * UPDATE_PROGRESS carries a percentage in msg.obj, DOWNLOAD_APK asks for storage permission
     * before downloading, and LOAD_SETTINGS_DELAYED navigates directly.
     */
    private static final int INIT_DATA = 191028;
    private static final int LOAD_SETTINGS_DELAYED = 191029;
    private static final int DOWNLOAD_APK = 191030;
    private static final int UPDATE_PROGRESS = 191031;
    public ImageView ivWelcome;
    public ProgressBar sbDownload;
    public TextView tvSb;
    /**
     * Set true whenever an update popup is shown, forced or not, so the INIT_DATA timer will not
     * navigate past it; reset to false on a version error, when no update is needed and when a
     * download fails.
     */
    public boolean forceUpdate = false;
    /**
     * Taken from the version response before the need-update check is made, and read by
     * startDownload.
     */
    public String downloadUrl;
    /**
     * Kept so the DOWNLOAD_APK handler can dismiss the update popup before the download starts.
     */
    public PopupWindow updatePopup;

    @Override
    public InitPresenter createPresenter() {
        return new InitPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_init;
    }

    @Override
    public void loadInitialData() {
        // The profile is fetched only when a non-empty token is stored; the config and version
        // requests always run, and their responses may arrive in any order.
        if (!"".equals(SharedPreferenceUtil.get(this, "token", ""))) {
            presenter.loadUserInfo();
        }
        presenter.loadAppConfig();
        presenter.checkVersion();
    }

    @Override
    public void loadSettings() {
        if (null != handler) {
            // Fallback: after 3000 ms INIT_DATA navigates on, unless forceUpdate has been set or
            // showVersion has already removed this message.
            handler.sendEmptyMessageDelayed(INIT_DATA, 3000);
        }
        // Stored settings are copied into static Constants, with defaults of 1, true and true when
        // nothing is stored.
        Constants.User.loginType = (int) SharedPreferenceUtil.get(getContext(), "UserPronModel", 1);
        Constants.SP.enabledFlag = (boolean) SharedPreferenceUtil.get(getContext(), "wordAutoPlay", true);
        Constants.SP.checkedFlag = (boolean) SharedPreferenceUtil.get(getContext(), "questionSound", true);
    }

    public final void startDownload() {
        sbDownload.setVisibility(View.VISIBLE);
        tvSb.setVisibility(View.VISIBLE);
        // The APK is written to one fixed file name in the APK directory, so every download
        // targets the same path.
        DownloadUtil.download(downloadUrl, Constants.getApkDir() + "ytieltschopwordClient.apk", new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int currentProgress) {
                if (null != handler) {
                    // Progress is posted to the handler so the views are updated inside
                    // handleMessage.
                    Message.obtain(handler, UPDATE_PROGRESS, currentProgress).sendToTarget();
                }
            }

            @Override
            public void onError(String errorInfo) {
                // Clearing forceUpdate and sending INIT_DATA at once lets the launch flow navigate
                // on instead of staying on the update screen.
                forceUpdate = false;
                if (null != handler) {
                    handler.sendEmptyMessage(INIT_DATA);
                }
                toast("更新下载失败");
            }

            @Override
            public void onSuccess(String filePath) {
                File apk = new File(filePath);
                // A file that fails the signature check is deleted and treated as a download
                // error, so it never reaches the installer.
                if (!isSignedLikeInstalledApp(apk)) {
                    apk.delete();
                    onError(filePath);
                    return;
                }
                AppUtils.installationApk(InitActivity.this, apk);
                // The app exits after handing the APK to the installer.
                MyApplication.getInstance().exitApp();
            }
        });
    }

    /**
     * Returns true only when the archive parses, its package name equals this app's, its signature
     * list is non-empty and Arrays.equals finds both lists equal in length and order; a
     * NameNotFoundException also yields false.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] archiveSignatures = archive.signatures;
            Signature[] installedSignatures = installed.signatures;
            return archiveSignatures != null && archiveSignatures.length > 0
                    && installedSignatures != null
                    && Arrays.equals(archiveSignatures, installedSignatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 无网络异常或者不需要更新时进行跳转处理
     */
    public final void navigateNext() {
        // A stored USERPERMISS_VERSION of 1 skips the consent popup. Otherwise, including the
        // default of 0, the popup is shown on ivWelcome and no activity is opened. After consent,
        // a SPLASH_VERSION below 1 opens the splash screen and any other value opens the main
        // screen.
        if ((int) SharedPreferenceUtil.get(this, "USERPERMISS_VERSION", 0) == 1) {
            if ((int) SharedPreferenceUtil.get(this, "SPLASH_VERSION", 0) < 1) {
                replaceActivity(SplashActivity.class);
            } else
                replaceActivity(MainActivity.class);
        } else {
            ShowPopWinowUtil.showUserPermisstion(getContext(), ivWelcome);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case LOAD_SETTINGS_DELAYED:
                navigateNext();
                break;
            case INIT_DATA:
                // The timer hides the progress views first; when forceUpdate is set it does
                // nothing more, which leaves the update popup as the only way on.
                sbDownload.setVisibility(View.INVISIBLE);
                tvSb.setVisibility(View.INVISIBLE);
                //需要更新时不跳转
                if (forceUpdate) {

                } else if (!isFinishing()) navigateNext();//无网络异常或者不需要更新时进行跳转处理
                break;
            // The download starts only after WRITE_EXTERNAL_STORAGE is granted, and the popup is
            // dismissed first; a refusal only shows a toast.
            case DOWNLOAD_APK:
                //未取得内存卡写入权限，进行询问访问
                PermissionHelper.runOnPermissionGranted(this, () -> {
                    //dismiss popupWindow
                    if (null != updatePopup && updatePopup.isShowing()) {
                        updatePopup.dismiss();
                    }
                    startDownload();
                }, () -> toast("内存卡存储权限被拒绝，该功能无法正常使用"), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case UPDATE_PROGRESS:
                // msg.obj is the boxed int sent by onProgress; for 42 the bar's secondary progress
                // becomes 42 and the label ends in 42%.
                int currentProgress = (int) msg.obj;
                sbDownload.setVisibility(View.VISIBLE);
                tvSb.setVisibility(View.VISIBLE);
                sbDownload.setSecondaryProgress(currentProgress);
                tvSb.setText("正在下载中.....已下载 : " + currentProgress + "%");
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String content) {
        toast(content);
    }

    @Override
    public void showResource(ResponseBody data) {
    }

    @Override
    public void showVersionError(String msg) {
        // A failed or non-success version check clears forceUpdate, so the 3000 ms timer will
        // navigate on.
        forceUpdate = false;
    }

    @Override
    public void showResourceError(String msg) {
    }

    @Override
    public void showError(String string) {
    }

    @Override
    public void showVersion(CheckVersionData version) {
        // If the response, its data or its app version is null, a request-failed toast is shown
        // and the timer then handles navigation.
        if (null != version && null != version.getData() && null != version.getData().getAppVersion()) {
            this.downloadUrl = version.getData().getAppVersion().getUrl();
            String content = version.getData().getAppVersion().getDecription() != null ? version.getData().getAppVersion().getDecription() : "";
            // Only a need-update value of 1 shows a popup: forcibly 1 opens it with true and 2
            // with false, while any other value shows nothing and leaves forceUpdate unchanged.
            if (version.getData().getNeedUpate() == 1) {
                if (version.getData().getAppVersion().getForcibly() == 1) {//强制更新
                    forceUpdate = true;
                    if (!isFinishing()) {
                        updatePopup = ShowPopWinowUtil.ShowVersionUpdate(this, ivWelcome, content, true);
                    }
                } else if (version.getData().getAppVersion().getForcibly() == 2) {//非强制更新
                    forceUpdate = true;
                    if (!isFinishing()) {
                        updatePopup = ShowPopWinowUtil.ShowVersionUpdate(this, ivWelcome, content, false);
                    }
                }

            } else {
                // No update is needed, so navigation happens now, and the timer is cancelled so that
                // it does not navigate (or show the consent popup) a second time.
                forceUpdate = false;
                if (null != handler) {
                    handler.removeMessages(INIT_DATA);
                }
                if (!isFinishing())
                    navigateNext();
            }
        } else {
            toast("请求失败，请稍后重试");
        }
    }

    @Override
    public void showAppConfig(AppConfig appConfig) {
        // Each config section is copied into Constants and persisted only when present, so values
        // stored on an earlier launch stay for any missing section.
        if (appConfig != null && appConfig.getData() != null) {
            if (appConfig.getData().getClockWeixin() != null) {
                Constants.AppConfig.reviewWx = appConfig.getData().getClockWeixin().getWeixin();
                Constants.AppConfig.reviewWxPub = appConfig.getData().getClockWeixin().getOfficialAccount();
                SharedPreferenceUtil.put(this, "APPCONFIG_REVIEW_WX", Constants.AppConfig.reviewWx);
                SharedPreferenceUtil.put(this, "APPCONFIG_REVIEW_WX_PUB", Constants.AppConfig.reviewWxPub);
            }
            if (appConfig.getData().getDownload() != null) {
                Constants.AppConfig.downloadIcon = appConfig.getData().getDownload().getTestOverIconUrl();
                SharedPreferenceUtil.put(this, "APPCONFIG_DOWNLOAD_ICON", Constants.AppConfig.downloadIcon);
            }
            if (appConfig.getData().getCourseSeduce() != null) {
                Constants.AppConfig.dcourseSeduceText = appConfig.getData().getCourseSeduce().getWindowText();
                Constants.AppConfig.dcourseSeduceWx = appConfig.getData().getCourseSeduce().getWxCode();
                SharedPreferenceUtil.put(this, "APPCONFIG_DCOURSE_SEDUCE_WX", Constants.AppConfig.dcourseSeduceWx);
                SharedPreferenceUtil.put(this, "APPCONFIG_DCOURSE_SEDUCE_TEXT", Constants.AppConfig.dcourseSeduceText);
            }
        }
    }

    @Override
    public void showUserInfo(UserDetailBean userInfo) {
        // Profile fields are saved and MyApplication.inited is set before the push alias is
        // registered.
        UserInfoUtils.saveUserInfos(this, userInfo.getData().getNickName(),
                userInfo.getData().getIcon(),
                userInfo.getData().getUid(),
                userInfo.getData().getLexicon(), userInfo.getData().getIsClock());
        MyApplication.inited = true;
        // The alias is a fixed prefix plus Constants.User.userId, with the alias type WEIXIN; both
        // callback outcomes are only logged.
        PushAgent.getInstance(this).addAlias("userid_ieltsword_" + Constants.User.userId, "WEIXIN", new UTrack.ICallBack() {

            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (isSuccess) {
                    Log.v(tag, "onMessage: " + message);
                } else {
                    Log.v(tag, "onMessage: " + message);
                }
            }

        });
    }
}
