/*
 * Stands in for the app's JSON object parser com.json.core.JsonParser (its callers import it from
 * com.lib.json now); hands on to fastjson.
 */
package com.lib.json;

import com.alibaba.fastjson.JSON;

public class JsonParser {

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
