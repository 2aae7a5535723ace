/*
 * Issues the launch-screen requests and sends each result to one view callback. Every subscription
 * is registered through addDisposable. A response counts as a success only when its msg equals
 * "success"; otherwise msg goes to that request's error callback. Config failures go to showError,
 * profile failures to showToast and version failures to showVersionError.
 */
package com.midavex.client.ui.init;

import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.module.AppConfig;
import com.midavex.client.module.CheckVersionData;
import com.midavex.client.module.user.UserDetailBean;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

public class InitPresenter extends BasePresenter<InitConstract.View> implements InitConstract.Presenter {

    public InitPresenter(InitConstract.View view) {
        super(view);
    }

    /**
     * A non-success msg and a thrown error both end in showError.
     */
    public void loadAppConfig() {
        addDisposable(InitApiFactory.getAppConfig()
                      .subscribe(new Consumer<AppConfig>() {
                          @Override
                          public void accept(AppConfig appConfig) {
                              if ("success".equals(appConfig.getMsg())) {
                                  view.showAppConfig(appConfig);
                              } else {
                                  view.showError(appConfig.getMsg());
                              }
                          }
                      }
                                  , new Consumer<Throwable>() {
                                      @Override
                                      public void accept(Throwable throwable) {
                                          view.showError(throwable.getMessage());
                                      }
                                  }));
    }

    /**
     * Failures are shown as a toast carrying the server msg or the throwable's message, and either
     * can be null.
     */
    public void loadUserInfo() {
        addDisposable(InitApiFactory.getUserInfo()
                      .subscribe(new Consumer<UserDetailBean>() {
                          @Override
                          public void accept(UserDetailBean userDetailBean) {
                              if ("success".equals(userDetailBean.getMsg())) {
                                  view.showUserInfo(userDetailBean);
                              } else {
                                  view.showToast(userDetailBean.getMsg());
                              }
                          }
                      }
                                  , new Consumer<Throwable>() {
                                      @Override
                                      public void accept(Throwable throwable) {
                                          view.showToast(throwable.getMessage());
                                      }
                                  }));
    }

    /**
     * Both failure paths call showVersionError, which InitActivity uses to clear forceUpdate so
     * that its timer can navigate.
     */
    public void checkVersion() {
        addDisposable(InitApiFactory.getCheckVersion()
                      .subscribe(new Consumer<CheckVersionData>() {
                          @Override
                          public void accept(CheckVersionData data) {
                              if ("success".equals(data.getMsg())) {
                                  view.showVersion(data);
                              } else {
                                  view.showVersionError(data.getMsg());
                              }
                          }
                      }
                                  , new Consumer<Throwable>() {
                                      @Override
                                      public void accept(Throwable throwable) {
                                          view.showVersionError(throwable.getMessage());
                                      }
                                  }));
    }

    public void downloadResource(String url) {
        // No success check applies here, because a raw ResponseBody has no msg to inspect.
        addDisposable(InitApiFactory.downloadResource(url)
                      .subscribe(new Consumer<ResponseBody>() {
                          @Override
                          public void accept(ResponseBody responseBody) {
                              // The downloaded body is passed on unchanged.
                              view.showResource(responseBody);
                          }
                      }
                                  , new Consumer<Throwable>() {
                                      @Override
                                      public void accept(Throwable throwable) {
                                          // Only the message is passed on; the throwable is dropped.
                                          view.showResourceError(throwable.getMessage());
                                      }
                                  }));
    }
}
