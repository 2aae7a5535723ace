package com.midavex.client.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.midavex.client.base.AppContext;
import com.midavex.client.event.WxLoginEvent;
import com.midavex.client.event.WxTemplateEvent;
import com.midavex.client.net.ApiClient;
import com.midavex.client.security.PrivacyAwareSecurityInitializer;
import com.midavex.client.ui.login.LoginActivity;
import com.midavex.client.utils.SharedPreferenceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Application entry: installs the root check, restores the token, builds the network client,
 * registers with WeChat and routes WeChat replies to events. It also tracks open activities so exitApp can close them all.
 */
public class MyApplication extends AppContext {
    private static MyApplication instance;
    /**
     * Set once the signed-in user's details were loaded at startup.
     */
    public static boolean inited = false;
    public static String token = "";
    public static IWXAPI wxApi;
    public final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrivacyAwareSecurityInitializer.install(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        initNetwork();
        wxApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        wxApi.registerApp(Constants.WX_APP_ID);
        AbsWXCallbackActivity.setEventHandler(new WxEventHandler());
    }

    /**
     * Takes the stored token and drops the cached clients, so the next request is built with
     * it.
     */
    public void initNetwork() {
        token = (String) SharedPreferenceUtil.get(this, "token", "");
        ApiClient.reset();
    }

    public static boolean isLoggedIn() {
        return instance != null && !TextUtils.isEmpty((String) SharedPreferenceUtil.get(instance, "token", ""));
    }

    /**
     * Returns true when a token is stored; otherwise opens the login screen and returns false.
     */
    public static boolean checkLogin(Context context) {
        if (isLoggedIn()) {
            return true;
        }
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return false;
    }

    /**
     * Finishes every open activity and ends the process.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Turns WeChat replies reaching WXEntryActivity into events: a login reply into WxLoginEvent,
     * an accepted one-time subscription into WxTemplateEvent.
     */
    public static class WxEventHandler implements IWXAPIEventHandler {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            if (resp instanceof SendAuth.Resp) {
                EventBus.getDefault().post(new WxLoginEvent(resp.errCode == BaseResp.ErrCode.ERR_OK, ((SendAuth.Resp) resp).code));
            } else if (resp instanceof SubscribeMessage.Resp) {
                SubscribeMessage.Resp subscribe = (SubscribeMessage.Resp) resp;
                if ("confirm".equals(subscribe.action)) {
                    EventBus.getDefault().post(new WxTemplateEvent(subscribe.openId, subscribe.templateID, subscribe.scene));
                }
            }
        }
    }

    public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    }
}
