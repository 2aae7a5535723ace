package com.midavex.client.utils;

import android.content.Context;
import android.widget.Toast;

import com.midavex.client.common.Constants;
import com.midavex.client.common.MyApplication;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

/**
 * WeChat actions started from ads and web pages.
 */
public class WxShareUtil {
    /**
     * Template of the one-time subscription message.
     */
    public static final String TEMPLATE_ID = "midavexWordTemplate0001";

    /**
     * Asks WeChat for a one-time subscription message. Its answer comes back as a WxTemplateEvent,
     * which MainActivity sends on with Constants.SP.count.
     */
    public static void oneSubscription(Context context) {
        if (MyApplication.wxApi == null || !MyApplication.wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = Constants.SP.count;
        req.templateID = TEMPLATE_ID;
        req.reserved = "midavex";
        MyApplication.wxApi.sendReq(req);
    }
}
