/*
 * Sends a goods mark, or its removal, for one md and pid pair along with the serialized session
 * user, and reports whether the server accepted it. Both methods build the same three fields, log
 * the raw reply under the setUnSupport tag, and differ only in endpoint.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class GoodsEngine extends BaseEngine {
	HttpHelper requester; 

	public GoodsEngine(Context context) {
		super(context);
		requester = new HttpHelper();
	}
	
	public boolean setGoods(String md,String pid){
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("u", u);
		params.put("md", md);
		params.put("pid", pid);
		
		String paramsStr = JSON.toJSONString(params);
		String rt = requester.request("http://api.example/Goods/setgoods", paramsStr, 1);
		Logger.error("setUnSupport", rt);
		// An empty reply counts as failure; anything else is judged by the inherited
		// parseResponse.
		if (rt.equals("")) {
			return false;
		} else {
			return parseResponse(rt);
		}
	}
	public boolean unsetGoods(String md,String pid){
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("u", u);
		params.put("md", md);
		params.put("pid", pid);
		
		String paramsStr = JSON.toJSONString(params);
		String rt = requester.request("http://api.example/Goods/unsetgoods", paramsStr, 1);
		Logger.error("setUnSupport", rt);
		if (rt.equals("")) {
			return false;
		} else {
			return parseResponse(rt);
		}
	}
}
