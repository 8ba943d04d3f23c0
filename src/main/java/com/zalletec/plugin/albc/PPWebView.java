/*
 * Builds the authorization web page layout in code for PPwebActivity: initViews creates the title
 * bar, the progress bar and a configured WebView, and getWebView hands that WebView to callers
 * that load content into it. The back button finishes the hosting Activity and the refresh button
 * reloads the WebView.
 */
package com.zalletec.plugin.albc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stacks a title bar (back, title, refresh), a 2 dp progress bar and a WebView vertically. All
 * sizes are given in dp and converted with dpToPx.
 */
public class PPWebView extends LinearLayout {

	private WebView webView;
	private ProgressBar progressBar;

	private ImageView backBtn;
	private TextView txtTitle;
	private ImageView refreshBtn;

	/**
	 * Holds the screen density factor; it is set in initViews and stays 1.0 until then.
	 */
	float density = 1.0f;

	/**
	 * Calls neither initViews nor setOrientation, so a view made this way has no children and
	 * getWebView returns null; only the attribute constructor, used for XML inflation, builds the
	 * UI.
	 */
	public PPWebView(Context context) {
		super(context, null);
	}

	public PPWebView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	private void initViews(final Context context) {
		density = context.getResources().getDisplayMetrics().density;
		LinearLayout titLayout = new LinearLayout(context);
		titLayout.setBackgroundColor(0xf2ffffff);
		titLayout.setOrientation(LinearLayout.HORIZONTAL);
		titLayout.setGravity(Gravity.CENTER_VERTICAL);

		backBtn = new ImageView(context);
		// Casts the construction context to Activity, so this view must be created with an
		// Activity context or a click throws ClassCastException.
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		backBtn.setScaleType(ImageView.ScaleType.CENTER);
		backBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.bcback));
		backBtn.setPadding(dpToPx(12), 0, dpToPx(12), 0);
		LinearLayout.LayoutParams backP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		titLayout.addView(backBtn, backP);

		View vline = new View(context);
		vline.setBackgroundColor(0xffd9d9d9);
		titLayout.addView(vline, new LinearLayout.LayoutParams(
				dpToPx(1), dpToPx(25)));

		txtTitle = new TextView(context);
		txtTitle.setTextColor(0xff000000);
		txtTitle.setTextSize(17);
		txtTitle.setMaxLines(1);
		txtTitle.setEllipsize(TextUtils.TruncateAt.END);
		txtTitle.setText("淘宝账户授权");
		LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tp.setMargins(dpToPx(17), 0, 0, 0);
		// Weight 1 lets the title take the width left after the buttons and the divider, which
		// keeps refresh at the right end.
		tp.weight = 1;
		titLayout.addView(txtTitle, tp);

		refreshBtn = new ImageView(context);
		// webView is assigned further down in initViews; a click can only arrive after
		// construction, so the field is set by then.
		refreshBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
		refreshBtn.setScaleType(ImageView.ScaleType.CENTER);
		refreshBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.bcrefresh));
		refreshBtn.setPadding(dpToPx(12), 0, dpToPx(12), 0);
		LinearLayout.LayoutParams refP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		titLayout.addView(refreshBtn, refP);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(48));
		addView(titLayout, layoutParams);

		progressBar = new ProgressBar(context,
				null,
				android.R.attr.progressBarStyleHorizontal);

		progressBar.setMax(100);
		progressBar.setBackgroundColor(0xf2ffffff);
		layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(2));
		addView(progressBar, layoutParams);

		webView = new WebView(context);
		webView.setVerticalScrollbarOverlay(true);
		WebSettings webSetting = webView.getSettings();
		webSetting.setUseWideViewPort(true);
		// 5 * 1024 * 1024 = 5,242,880 bytes of app cache, kept under the app's cache directory.
		webSetting.setAppCacheMaxSize(1024 * 1024 * 5);
		String appCachePath = context.getCacheDir().getAbsolutePath();
		webSetting.setAppCachePath(appCachePath);
		webSetting.setAllowFileAccess(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSetting.setSupportMultipleWindows(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSavePassword(false);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setDomStorageEnabled(true);
		// Removes any interfaces registered under these names; an exception is swallowed so
		// construction still finishes.
		try {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		} catch (Exception e) {
		}
		LayoutParams webparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// MATCH_PARENT height gives the WebView whatever space remains below the 48 dp bar and the
		// 2 dp progress line.
		addView(webView, webparams);
	}

	public WebView getWebView(){
		return webView;
	}

	// dp 转 px
	private int dpToPx(int dp) {
		// Truncates instead of rounding: at density 2.75, 12 dp gives 33 px, but 1 dp gives 2 px
		// and 2 dp gives 5 px.
		return (int) (dp * density);
	}

}
