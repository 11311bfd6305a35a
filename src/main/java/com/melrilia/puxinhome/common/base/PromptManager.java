/*
 * Keeps at most one MyProgressDialog in a static field. Showing a dialog first dismisses the
 * previous one, and closing dismisses it and clears the field. A finishing Activity gets no
 * dialog, and closing with none shown does nothing.
 */
package com.melrilia.puxinhome.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 提示管理类
 */
public class PromptManager {
	private static MyProgressDialog mLoadingDialog;// 加载框
	
	private static ProgressDialog dialog;

	
	
	/**
	 * 显示加载动画
	 */
	public static void showLoadingDialog(Activity activity) {
		if (!activity.isFinishing()) {
			showDialog(activity, "加载中...");
		}
	}
	
	/**
	 * 关闭加载动画
	 */
	public static void closeLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog=null;
		}
		
	}

	/**
	 * 显示加载动画
	 * 
	 * @param context
	 * @param msg
	 */
	private static void showDialog(Context context, final String msg) {
		closeLoadingDialog();
		mLoadingDialog= new MyProgressDialog(context, msg);
        mLoadingDialog.show();
	}
}
