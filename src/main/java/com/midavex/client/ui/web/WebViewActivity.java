/*
 * Shows a web page in an in-app WebView set up from intent extras, with an optional header bar and
 * an optional bottom button. start packs every argument into an extra of the same name, and
 * initViews reads them back with defaults (empty title and URL, header and JavaScript on) before
 * loading the page. Back first walks the WebView history before it closes the screen, and
 * onDestroy destroys the WebView before the base class runs.
 */
package com.midavex.client.ui.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.utils.WxShareUtil;

import java.util.Collections;

/**
 * In-app page for "webUrl" titled "webTitle". When "content" is given it becomes the text of a
 * bottom button that copies "wechatCode" and starts the WeChat one-time subscription (the caller
 * has put the page's htmlId in Constants.SP.count for that). The other extras come only from start.
 */
public class WebViewActivity extends BaseActivity<BasePresenter> {
    /**
     * Assigned in initViews and null before that, which is why onBackPressed and onDestroy check
     * it.
     */
    public WebView webView;

    /**
     * A null string argument reads back as missing, so the matching setting below is skipped or
     * takes its default.
     */
    public static void start(Context context, String webUrl, String webTitle, boolean showHead, boolean enableJs,
                             String userAgent, String referer, String wechatCode, String content) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("webTitle", webTitle);
        intent.putExtra("showHead", showHead);
        intent.putExtra("enableJs", enableJs);
        intent.putExtra("userAgent", userAgent);
        intent.putExtra("referer", referer);
        intent.putExtra("wechatCode", wechatCode);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        // The screen loads its page itself and uses no presenter.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        // An empty Bundle stands in for missing extras, so every read below falls back to its
        // default.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        findViewById(R.id.iv_left).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tv_title)).setText(extras.getString("webTitle", ""));
        // A missing showHead extra counts as true, so the header shows unless the caller passes
        // false.
        findViewById(R.id.web_head).setVisibility(extras.getBoolean("showHead", true) ? View.VISIBLE : View.GONE);

        webView = findViewById(R.id.web_view);
        // With a WebViewClient set, links open inside this WebView rather than in an external
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(extras.getBoolean("enableJs", true));
        webView.getSettings().setDomStorageEnabled(true);
        String userAgent = extras.getString("userAgent");
        // Only a non-empty user agent replaces the WebView's default one.
        if (!TextUtils.isEmpty(userAgent)) {
            webView.getSettings().setUserAgentString(userAgent);
        }
        String referer = extras.getString("referer");
        String url = extras.getString("webUrl", "");
        if (TextUtils.isEmpty(referer)) {
            webView.loadUrl(url);
        } else {
            // The Referer header goes only with this first request; pages reached by links later
            // are loaded without it.
            webView.loadUrl(url, Collections.singletonMap("Referer", referer));
        }

        final String wechatCode = extras.getString("wechatCode");
        String content = extras.getString("content");
        Button btnContent = findViewById(R.id.btn_web_content);
        // Without content the button keeps its layout visibility and gets no click handler.
        if (!TextUtils.isEmpty(content)) {
            btnContent.setText(content);
            btnContent.setVisibility(View.VISIBLE);
            btnContent.setOnClickListener(v -> {
                // The code is copied only when one was passed; the subscription starts either way.
                if (!TextUtils.isEmpty(wechatCode)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("wechatCode", wechatCode));
                    showToast(getString(R.string.web_copied));
                }
                WxShareUtil.oneSubscription(getContext());
            });
        }
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links, back goes back twice inside the page and the
        // third press closes the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before the base class finishes tearing down the activity.
            webView.destroy();
        }
        super.onDestroy();
    }
}
