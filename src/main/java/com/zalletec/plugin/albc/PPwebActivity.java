/*
 * Shows a taoke authorization page in a PPWebView by opening the intent's url through AlibcTrade
 * with the parameters FYALBCModule put in TbParam. It then watches page loads for a redirect that
 * carries a code. When one starts, it builds a PPResultModel with code 200 and data holding code
 * and state, passes it to PPUtil.setPPResult and closes itself.
 */
package com.zalletec.plugin.albc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.fastjson.JSONObject;
import com.zalletec.plugin.albc.util.PPResultModel;
import com.zalletec.plugin.albc.util.PPUtil;
import com.zalletec.plugin.albc.util.TbParam;

public class PPwebActivity extends Activity {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.pp_activity_web);
		PPWebView myweb = findViewById(R.id.myweb);
		// Both trade callbacks are empty, so the only result this activity produces comes from the
		// redirect check below.
		AlibcTrade.openByUrl(this, "淘宝客基础页面包",  getIntent().getStringExtra("url"), myweb.getWebView(), new WebViewClient(), new WebChromeClient(), TbParam.getShowParams(), TbParam.getTaokeParams(), TbParam.getTrackParams(), new AlibcTradeCallback() {
			@Override
			public void onTradeSuccess(AlibcTradeResult tradeResult) {
			}
			@Override
			public void onFailure(int code, String msg) {
			}
		});
		// Only a url with the literal "?code=" after its first character matches, so a code that
		// follows another parameter, as in "/cb?state=s&code=c", is not caught.
		myweb.getWebView().setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView webView, String url, Bitmap favicon) {
				// 授权回跳地址带 code 时取出 code 和 state 并结束页面
				if(url.indexOf("?code=")>0){
					// Read by name: "…/cb?code=abc&state=xyz" gives "abc" and "xyz"; a missing state is null.
					Uri redirect = Uri.parse(url);
					String code = redirect.getQueryParameter("code");
					String state = redirect.getQueryParameter("state");
					PPResultModel m = new PPResultModel();
					m.code = 200;
					JSONObject data = new JSONObject();
					data.put("code", code);
					data.put("state", state);
					m.data = data;
					PPUtil.setPPResult(m);
					finish();
				}
				// Runs for every url, including one that has just triggered finish.
				super.onPageStarted(webView,url,favicon);
			}
		});
	}
}
