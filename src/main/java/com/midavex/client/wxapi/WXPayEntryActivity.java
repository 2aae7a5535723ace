/*
 * WeChat Pay result activity; its empty body leaves handling to AbsWXPayCallbackActivity.
 */
package com.midavex.client.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public  class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
