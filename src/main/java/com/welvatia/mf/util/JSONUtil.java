package com.welvatia.mf.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Converts between org.json objects and plain maps and lists.
 */
public class JSONUtil {

    /**
     * Nested objects become maps and arrays become lists, at every depth. A null object gives null.
     */
    public static Map<String, Object> getMapFromJsonObject(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(json.get(key)));
        }
        return map;
    }

    private static List<Object> getListFromJsonArray(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.get(i)));
        }
        return list;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return getMapFromJsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return getListFromJsonArray((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * The reverse of getMapFromJsonObject: nested maps and lists become objects and arrays.
     */
    public static JSONObject getJsonObjectFromMap(Map<String, Object> map) {
        return new JSONObject(map);
    }

    /**
     * Reads UTF-8 bytes as text; null gives null.
     */
    public static String convertByteToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
    }
}
