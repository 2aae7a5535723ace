/*
 * WeChat OAuth callback activity; its empty body leaves handling to AbsWXCallbackActivity.
 */
package com.midavex.client.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public  class WXEntryActivity extends AbsWXCallbackActivity {
}
