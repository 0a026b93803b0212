/*
 * Posts a comment-count update for the item given by md and pid, together with the serialized
 * session user parameters, and reports whether the server accepted it.
 */
package com.lordaria.client.engine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.net.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class CommentEngine extends BaseEngine {
    public CommentEngine(Context context) {
	super(context);
    }

    HttpHelper http = new HttpHelper();

    /**
     * 评论数统计
     * 
     * @param md
     * @param pid
     * @param context
     * @return 是否成功
     */
    public boolean setCommentCounts(String md, String pid, Context context) {
	String u = JSON.toJSONString(session.buildUserParams(context));
	Map<String, Object> map = new HashMap<String, Object>();
	map.put("md", md);
	map.put("pid", pid);
	map.put("u", u);

	String params = JSON.toJSONString(map);
	String response = http.request(
		"http://api.server.example/Comment/setcounts", params, 1);
	// The short-circuit keeps an empty reply from being parsed, and an empty reply counts as
	// failure.
	return !response.equals("") && parseResponse(response);
    }
}
