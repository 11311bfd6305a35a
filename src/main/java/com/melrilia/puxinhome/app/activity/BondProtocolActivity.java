/*
 * Shows a bundled HTML agreement from the app's assets in a WebView, under a title bar whose back
 * button closes the screen.
 */
package com.melrilia.puxinhome.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;

/**
 * 债权转让协议、协议页面
 *
 */
public class BondProtocolActivity extends BaseActivity{
	private TitleBar titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bond_protocol);
		
		titleOpt();//标题栏设置
		
		infoOpt();
		
	}

	
	/**
	 * 设置webview显示的网页内容
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void infoOpt() {
		// The asset path points inside the app package, which is why file access is enabled in the
		// settings below.
		String url = "file:///android_asset/agreement.html";
		WebView wv_pt = (WebView) findViewById(R.id.wv_pt);
		WebSettings webSettings = wv_pt.getSettings();
		// 设置WebView属性，能够执行JavaScript脚本
		wv_pt.getSettings().setJavaScriptEnabled(true);
		wv_pt.getSettings().setAllowFileAccess(true);
		
		// Zoom controls, overview mode and a wide viewport together let the page be shrunk to fit
		// the screen and then zoomed by the user.
		wv_pt.getSettings().setBuiltInZoomControls(true);	//采用Android内置的缩放机制
		wv_pt.getSettings().setLoadWithOverviewMode(true);	//当网页加载完成后，使页面适应屏幕尺寸
		wv_pt.getSettings().setUseWideViewPort(true);  
		// All settings are applied before the page is loaded; the scale set afterwards, 30, is a
		// percentage, so the page first appears at 30 percent.
		webSettings.setDefaultTextEncodingName("utf-8");
		//加载需要显示的网页
		wv_pt.loadUrl(url);
		//设置初始缩放比例
		wv_pt.setInitialScale(30);
	}

	/**
	 * 标题栏设置
	 */
	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);// 返回
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("债权转让协议");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(BondProtocolActivity.this);
			}

		});
	}

	/**
	 * Left empty because this screen shows only local content and has nothing to request.
	 */
	@Override
	public void loadData() {
		
	}

	
}
