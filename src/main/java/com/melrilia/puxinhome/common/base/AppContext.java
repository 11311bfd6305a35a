/*
 * Stores the application Context in a static field when the process starts and hands ToastUtil the
 * two icons its toasts use.
 */
package com.melrilia.puxinhome.common.base;

import android.app.Application;
import android.content.Context;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.view.ToastUtil;

/**
 * 应用基类：保存全局的应用Context。
 */
public class AppContext extends Application {

	/** 应用Context，onCreate之后可用 */
	protected static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		ToastUtil.setToastIcon(R.drawable.commonality_failed, R.drawable.box_check);
	}
}
