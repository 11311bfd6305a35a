package com.melrilia.puxinhome.common.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类。Every value lives in one file, opened by name, so any Context of the
 * application reaches the same values.
 */
public class PreferencesUtils {

	/** 配置文件名（WelcomeAct也使用该文件） */
	public static final String PREFERENCE_NAME = "config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存字符串；a null value removes the key.
	 * 
	 * @return true when written
	 */
	public static boolean putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		return editor.commit();
	}

	/**
	 * 读取字符串
	 * 
	 * @return the value, "" when the key is absent
	 */
	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	/** 是否包含该key */
	public static boolean containsKey(Context context, String key) {
		return getPreferences(context).contains(key);
	}

	/**
	 * 删除key
	 * 
	 * @return true when written
	 */
	public static boolean removeKey(Context context, String key) {
		return getPreferences(context).edit().remove(key).commit();
	}
}
