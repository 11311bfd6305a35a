package com.melrilia.puxinhome.common.base;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * JSON解析工具类（Gson）。No method throws: text that cannot be read gives null (bean), an empty
 * list or an empty map, because callers use the results without checks.
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * Maps a JSON object onto the bean's fields by name; keys the bean lacks are ignored and fields
	 * the text lacks stay null.
	 * 
	 * @return the bean, or null for null/empty text, malformed JSON or a value that is not an
	 *         object of this shape (e.g. an array)
	 */
	public static <T> T parseJsonToBean(String json, Class<T> clazz) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return gson.fromJson(json, clazz);
		} catch (RuntimeException e) {
			LogUtils.e("parseJsonToBean " + clazz.getSimpleName() + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * Parses a JSON array with a list type such as new TypeToken&lt;List&lt;X&gt;&gt;(){}.getType().
	 * 
	 * @return an ArrayList of the elements; an empty ArrayList for text that is not such an array
	 */
	@SuppressWarnings("rawtypes")
	public static List parseJsonToList(String json, Type type) {
		if (json == null || json.trim().length() == 0) {
			return new ArrayList<Object>();
		}
		try {
			Object result = gson.fromJson(json, type);
			if (result instanceof List) {
				return (List) result;
			}
		} catch (RuntimeException e) {
			LogUtils.e("parseJsonToList: " + e.getMessage());
		}
		return new ArrayList<Object>();
	}

	/**
	 * Reads the top-level members of a JSON object. Scalar values become their text (a JSON number
	 * 0 gives "0", true gives "true"), nested objects and arrays their JSON text, JSON null gives
	 * null.
	 * 
	 * @return the members; an empty map for text that is not a JSON object
	 */
	public static HashMap<String, Object> parseJsonToMap(String json) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JsonElement element = parse(json);
		if (element == null || !element.isJsonObject()) {
			return map;
		}
		JsonObject object = element.getAsJsonObject();
		for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
			JsonElement value = entry.getValue();
			if (value == null || value.isJsonNull()) {
				map.put(entry.getKey(), null);
			} else if (value.isJsonPrimitive()) {
				map.put(entry.getKey(), ((JsonPrimitive) value).getAsString());
			} else {
				map.put(entry.getKey(), value.toString());
			}
		}
		return map;
	}

	/**
	 * 判断是否为JSON对象。True only for a {...} object text; false for arrays, scalars, empty or
	 * malformed text.
	 */
	public static boolean isObject(String json) {
		JsonElement element = parse(json);
		return element != null && element.isJsonObject();
	}

	private static JsonElement parse(String json) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return JsonParser.parseString(json);
		} catch (RuntimeException e) {
			LogUtils.e("JsonUtil parse: " + e.getMessage());
			return null;
		}
	}
}
