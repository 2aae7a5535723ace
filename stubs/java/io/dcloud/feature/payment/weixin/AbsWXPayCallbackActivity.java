/*
 * Stand-in for the DCloud runtime's io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity (not the real library).
 * It handles WeChat Pay replies (PayResp) exactly as the login callback handles its replies: the intent goes to the
 * opensdk's IWXAPI.handleIntent, the reply to the handler set with setEventHandler, and the activity finishes.
 */
package io.dcloud.feature.payment.weixin;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
