/*
 * Static json-simple helpers that turn a Map into JSON text and back, log a map's entries, and
 * loosely check an email's form.
 */
package com.lg.das;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Rest Util
 * 
 * */
public class RestUtil {

	/**
	 * Map to Json 文字列
	 * 
	 * @param data
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static String mapToString(Map data) {
		return JSONObject.toJSONString(data);
	}

	/**
	 * Json 文字列 to Map
	 * 
	 * @param jsonStr
	 */
	@SuppressWarnings("rawtypes")
	public static Map stringToMap(String jsonStr) {
		JSONParser parser = new JSONParser();
		Map jsonMap;

		try {
			// Malformed text throws ParseException, which is mapped to null. Valid JSON that is
			// not an object, such as an array, fails the Map cast with ClassCastException, which
			// is not caught here.
			jsonMap = (Map) parser.parse(jsonStr);
		} catch (ParseException e) {
			e.printStackTrace();
			jsonMap = null;
		}
		return jsonMap;
	}

	/**
	 * Map 출력 로그
	 * 
	 * @param data
	 */
	@SuppressWarnings({ "rawtypes" })
	public static void drawMapData(Map data) {
		if (data == null)
			return;
		Log.i("", "#####################################################");
		try {
			// Keys are cast to String one by one; a failing entry is skipped by the inner catch
			// and the rest are still logged.
			Iterator it = data.keySet().iterator();
			while (it.hasNext()) {
				try {
					String key = (String) it.next();
					Log.i("drawMapData", key + " : " + data.get(key));
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("", "#####################################################");
	}

	/**
	 * ChkEmail
	 * 
	 * @param email
	 */
	public static boolean chkEmail(String email) {
		// email must not be null, since isEmpty would throw.
		if (email.isEmpty()) {
			return false;
		} else if (email.contains("@")) {
			String name = email.substring(0, email.indexOf("@"));
			String domain = email.substring(email.indexOf("@") + 1);
			if (name.length() >= 1 && domain.length() >= 3) {
				return domain.contains(".") ? true : false;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
