/*
 * Parses text into a JSONObject and returns null instead of throwing when the text is null or is
 * not a valid JSON object.
 */
package cn.uc.gamesdk.common.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json工具
 */
public class JsonUtil {

	/**
	 * 解析为JSONObject，null或格式错误时返回null
	 */
	public static JSONObject parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}
}
