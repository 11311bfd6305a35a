package com.melrilia.puxinhome.common.base;

import android.util.Log;

/**
 * 日志工具类：所有日志走同一个TAG，由LOG_ENABLED统一开关。
 * Callers log server replies and personal data, so a release build sets LOG_ENABLED to false.
 */
public class LogUtils {

	private static final String TAG = "Melrilia";

	private static final boolean LOG_ENABLED = true;

	/** 调试日志 */
	public static void d(String msg) {
		if (LOG_ENABLED) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	/** 错误日志 */
	public static void e(String msg) {
		if (LOG_ENABLED) {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	/** 开发跟踪日志，以错误级别输出，便于过滤 */
	public static void EYL(String msg) {
		if (LOG_ENABLED) {
			Log.e(TAG, "EYL " + String.valueOf(msg));
		}
	}
}
