/*
 * Stands in for the app's JSON list parser com.lib.json.ExitCallback (also imported as
 * com.json.core.ExitCallback, whose callers name the same parse parseArray); hands on to fastjson.
 */
package com.lib.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ExitCallback {

    public static <T> List<T> parseList(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return parseList(text, clazz);
    }
}
