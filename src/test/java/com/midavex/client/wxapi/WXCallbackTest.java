/*
 * Runs WeChat-style reply intents through the app's WXEntryActivity and WXPayEntryActivity under
 * Robolectric and checks which EventBus events they post. The test instance registers on the
 * default EventBus before each test and unregisters after it, so its two subscriber methods
 * collect every WxLoginEvent and WxTemplateEvent in posting order. fromWeChat builds the incoming
 * intent, and deliver creates the activity with that intent and reports whether the activity
 * finished. The assertions index into the collected events, so the order of the deliveries
 * matters.
 */
package com.midavex.client.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.midavex.client.event.WxLoginEvent;
import com.midavex.client.event.WxTemplateEvent;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackTest {
    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onLogin(WxLoginEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onTemplate(WxTemplateEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registration must come before any delivery, or the activities' posts reach no subscriber
        // here.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // JUnit makes a fresh instance for each test, so each one must leave the shared default
        // bus again.
        EventBus.getDefault().unregister(this);
    }

    /** The intent WeChat sends back: the reply's bundle plus the opensdk's token and checksum. */
    private static Intent fromWeChat(Class<?> target, Object message) {
        Bundle bundle = new Bundle();
        // Any message that is not a BaseResp is cast to BaseReq, so another type would throw
        // ClassCastException.
        if (message instanceof BaseResp) {
            ((BaseResp) message).toBundle(bundle);
        } else {
            ((BaseReq) message).toBundle(bundle);
        }
        // The same content, version and package values feed both the extras and the checksum
        // argument.
        String content = "weixin://sendresp";
        int sdkVersion = 638058496;
        // The caller passes the same class here as to deliver, so the intent's component matches
        // the activity being built.
        return new Intent(RuntimeEnvironment.getApplication(), target).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, sdkVersion, "com.tencent.mm"));
    }

    /**
     * Only action varies; openid open-1, template_id tpl-1 and scene 3 are the values the test
     * later reads back from the event.
     */
    private static ShowMessageFromWX.Req subscription(String action) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "weixin://subscribe?wx_internal_resptype=subscribemessage&ret=0"
                + "&openid=open-1&template_id=tpl-1&scene=3&action=" + action;
        return req;
    }

    private static boolean deliver(Class<? extends android.app.Activity> target, Intent intent) {
        // create() runs onCreate, where the intent is handled, and isFinishing is true once the
        // activity has called finish().
        return Robolectric.buildActivity(target, intent).create().get().isFinishing();
    }

    @Test
    public void weChatRepliesBecomeAppEventsAndEntryActivitiesFinish() {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "auth-code-1";
        // errCode stays at its default 0, ERR_OK, so this is the successful login carrying code
        // auth-code-1.
        assertTrue(deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, auth)));
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertTrue(deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, denied)));
        // WeChat hands a one-time subscription back inside a ShowMessageFromWX request.
        assertTrue(deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, subscription("confirm"))));
        // Four deliveries give three events: login ok, login denied and the confirmed
        // subscription, while "cancel" adds none.
        assertTrue(deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, subscription("cancel"))));

        assertEquals(3, events.size());
        WxLoginEvent login = (WxLoginEvent) events.get(0);
        assertTrue(login.success);
        assertEquals("auth-code-1", login.code);
        // A denied auth still posts a login event, but with success false.
        assertTrue(!((WxLoginEvent) events.get(1)).success);
        WxTemplateEvent template = (WxTemplateEvent) events.get(2);
        assertEquals("open-1", template.getOpenId());
        assertEquals("tpl-1", template.getTemplateId());
        assertEquals(3, template.getScene());

        // A forged intent (bad checksum) or a plain start posts nothing; a pay reply finishes too.
        Intent forged = fromWeChat(WXEntryActivity.class, auth).putExtra("_mmessage_checksum", new byte[16]);
        // Only the checksum extra differs from the accepted auth reply above, so the missing event
        // comes from the checksum alone.
        assertTrue(deliver(WXEntryActivity.class, forged));
        assertTrue(deliver(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)));
        assertTrue(deliver(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, new PayResp())));
        // Still three: none of the last three deliveries posted either subscribed event type.
        assertEquals(3, events.size());
    }
}
