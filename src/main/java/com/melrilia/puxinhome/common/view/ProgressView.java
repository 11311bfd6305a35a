package com.melrilia.puxinhome.common.view;

import android.app.Dialog;
import android.content.Context;

import com.melrilia.puxinhome.common.base.MyProgressDialog;

/**
 * 加载对话框（Download使用），即PromptManager所用的MyProgressDialog。
 */
public class ProgressView {

	/**
	 * @return a new loading dialog with "加载中..." that is not shown yet
	 */
	public static Dialog createLoadingDialog(Context context) {
		return new MyProgressDialog(context, "加载中...");
	}
}
