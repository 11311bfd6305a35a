/*
 * Sends debug and error messages to the Android log under one shared tag, and String.valueOf turns
 * a null message into the text "null".
 */
package com.melrilia.puxinhome.common.base;

import android.util.Log;

/**
 * 日志工具类：所有日志走同一个TAG。
 */
public class LogUtils {

	private static final String TAG = "Melrilia";

	/** 调试日志 */
	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	/** 错误日志 */
	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/** 开发跟踪日志，以错误级别输出，便于过滤 */
	public static void EYL(String msg) {
		Log.e(TAG, "EYL " + String.valueOf(msg));
	}
}
