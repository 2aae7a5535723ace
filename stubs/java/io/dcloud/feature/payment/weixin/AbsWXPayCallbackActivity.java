/*
 * Stand-in for the DCloud runtime's io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity (not the real library). It hands the
 * intent WeChat started it with to the opensdk's IWXAPI.handleIntent, passes the parsed request or
 * reply (WeChat Pay replies (PayResp)) to the handler the app set with setEventHandler, and finishes.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AbsWXPayCallbackActivity extends Activity implements IWXAPIEventHandler {
    private static volatile IWXAPIEventHandler eventHandler;

    public static void setEventHandler(IWXAPIEventHandler handler) {
        eventHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    /** An intent that did not come from WeChat, or fails its checksum, is dropped. */
    private void handle(Intent intent) {
        try {
            WXAPIFactory.createWXAPI(this, null, false).handleIntent(intent, this);
        } finally {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        IWXAPIEventHandler handler = eventHandler;
        if (handler != null) {
            handler.onReq(req);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        IWXAPIEventHandler handler = eventHandler;
        if (handler != null) {
            handler.onResp(resp);
        }
    }
}
