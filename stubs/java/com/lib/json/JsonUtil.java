/*
 * Stands in for the app's JSON helper com.lib.json.JsonUtil (also imported as com.json.core.JsonUtil);
 * no jar of it exists, so it hands on to fastjson.
 */
package com.lib.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonUtil {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static Object parse(String text) {
        return JSON.parse(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static JSONObject parseJsonObject(String text) {
        return JSON.parseObject(text);
    }
}
