package com.melrilia.puxinhome.common.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义Json类
 */
public class CustomJSONObject {
	/**
	 * 解析String字段
	 * @param object Json对象
	 * @param key 关键字
	 * @return
	 */
	public static String getString(JSONObject object,String key){
		String value = "";
		try {
			if (object.get(key) != JSONObject.NULL 
					 && !object.isNull(key)) {
				value = object.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	/**
	 * 解析Boolean字段
	 * @param object Json对象
	 * @param key 关键字
	 * @return 返回解析后的值（默认为false）
	 */
	public static Boolean getBoolean(JSONObject object,String key){
		Boolean value = false;
		try {
			if (object.get(key) != JSONObject.NULL 
					&& !object.isNull(key)) {
				value = object.getBoolean(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
}
