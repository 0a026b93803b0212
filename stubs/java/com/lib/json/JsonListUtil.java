/*
 * Stands in for the app's JSON list helper com.lib.json.JsonListUtil; hands on to fastjson.
 */
package com.lib.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonListUtil {

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }
}
