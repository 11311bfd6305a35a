// Stand-in for the platform's server: the one JSON helper of the backend stand-in. Answers are
// built as ordered maps and lists of strings (the app's beans and parseJsonToMap read every value
// as a String) and written with Gson; the seed file is read with it too.
package backend;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Json {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	private Json() {
	}

	/** An ordered object from name/value pairs: obj("msg", "1", "token", t). */
	public static Map<String, Object> obj(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			map.put(String.valueOf(pairs[i]), pairs[i + 1]);
		}
		return map;
	}

	/** The answer text of a map, a list or a string value. */
	public static String write(Object value) {
		return GSON.toJson(value);
	}

	/** The answer to every request whose token is unknown (the app tests tokenUneffective). */
	public static Map<String, Object> tokenUneffective() {
		return obj("tokenUneffective", "true");
	}

	/** Reads a class-path resource such as /backend/seed.json. */
	public static JsonObject resource(String name) {
		Reader reader = new InputStreamReader(Json.class.getResourceAsStream(name), StandardCharsets.UTF_8);
		try {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} finally {
			try {
				reader.close();
			} catch (java.io.IOException e) {
				// nothing was written, nothing to lose
			}
		}
	}

	/** A seed entry's text, or the default when absent or null. */
	public static String str(JsonObject o, String name, String def) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? def : e.getAsString();
	}

	public static int num(JsonObject o, String name, int def) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? def : e.getAsInt();
	}

	public static boolean bool(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e != null && !e.isJsonNull() && e.getAsBoolean();
	}
}
