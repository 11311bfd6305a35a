/*
 * Callback whose three OnFinished overloads receive JSONObject, JSONArray or String results.
 */
package com.melrilia.puxinhome.common.base;

import org.json.JSONArray;
import org.json.JSONObject;

public interface OnLoadDownListener {
	void OnFinished(JSONObject result);
	void OnFinished(JSONArray result);
	void OnFinished(String result);
}
