/*
 * Shows the cashier page handed over by the recharge screen: onCreate sets the layout, wires the
 * title bar and then calls loadData, which reads the page text from the intent and renders it in
 * the WebView. The title bar's back action is handed to ActivityJump.Back.
 */
package com.melrilia.puxinhome.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;

/**
 * 充值支付页：显示充值接口返回的收银台网页（extra "webContent"）。
 * 打开它的充值页已经关闭，所以返回时回到充值页之前的页面。
 */
public class JdWebViewActivity extends BaseActivity {

	private TitleBar titleBar;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before titleOpt and loadData, since both look up their views in
		// it.
		setContentView(R.layout.activity_jd_webview);

		titleOpt();

		loadData();
	}

	/**
	 * 标题栏设置
	 */
	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.jd_webview_title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);// 返回
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("在线充值");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				// The String argument is ignored; leaving always goes through ActivityJump.Back.
				ActivityJump.Back(JdWebViewActivity.this);
			}

		});
	}

	/**
	 * Shows the page text from the extras. The cashier page submits its form by script, so
	 * JavaScript is on, and the WebViewClient keeps that navigation inside this WebView.
	 * Relative links resolve against the server's address.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void loadData() {
		String webContent = null;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			webContent = bundle.getString("webContent");
		}
		// Missing extras or a missing key give a blank page instead of passing null to
		// loadDataWithBaseURL.
		if (webContent == null) {
			webContent = "";
		}
		LogUtils.d("webContent : " + webContent);
		webView = (WebView) findViewById(R.id.jd_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.setWebViewClient(new WebViewClient());
		webView.loadDataWithBaseURL(AppConfig.getUrlHome(), webContent, "text/html", "UTF-8", null);
	}
}
