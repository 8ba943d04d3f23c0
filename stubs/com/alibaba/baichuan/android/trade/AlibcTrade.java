/*
 * Stand-in for the Baichuan trade SDK (no registry serves it): opens a Taobao page in the given
 * WebView, else in the client app, else as its fail mode says.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.Map;

/**
 * Loads the page's URL into the given WebView, or else hands it to an app for the client type's
 * scheme. Here taokeParams and trackParams only reach the log, while the SDK uses them for
 * affiliate attribution and tracking.
 */
public class AlibcTrade {
    /** The code onFailure gets when no installed app opens the page and the fail mode is NONE. */
    public static final int APP_NOT_INSTALLED = 1001;

    public static void openByBizCode(Activity activity, AlibcBasePage page, WebView webView,
            WebViewClient webViewClient, WebChromeClient webChromeClient, String bizCode,
            AlibcShowParams showParams, AlibcTaokeParams taokeParams, Map<String, String> trackParams,
            AlibcTradeCallback callback) {
        openByUrl(activity, bizCode, page.getUrl(), webView, webViewClient, webChromeClient, showParams, taokeParams, trackParams, callback);
    }

    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
            WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcShowParams showParams,
            AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        AlibcLogger.i("AlibcTrade", "open " + identity + " " + url + " {" + showParams + ", " + taokeParams
                + ", trackParams=" + trackParams + "}");
        if (webView != null) {
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.loadUrl(url);
            return;
        }
        String clientType = showParams.getClientType();
        Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse(url).buildUpon().scheme(clientType).build());
        if (app.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(app);
        } else if (showParams.getNativeOpenFailedMode() == AlibcFailModeType.AlibcNativeFailModeNONE) {
            callback.onFailure(APP_NOT_INSTALLED, "the " + clientType + " app is not installed");
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
