/*
 * Sends user feedback, fetches recommended apps and saves a personal info value, each as a JSON
 * post through HttpHelper with the parsed session user under "u". A reply counts only if it is
 * non-empty and the inherited parseResponse accepts it. The two later methods skip the request
 * entirely when no user value parses.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppFeedbackApi extends BaseEngine {
	
	HttpHelper http;
	
	public AppFeedbackApi(Context context) {
		super(context);
		http = new HttpHelper();
	}
	
	public boolean sendFeedback(String feedback) {
		boolean success = false;
		
		// Unlike the other two methods, u is not checked for null before posting.
		Object u = JSON.parse(UserSession.getUser(context));
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("txt", feedback);
		map.put("u", u);
		
		String json = JSON.toJSONString(map);
		
		String resp = http.post("http://api.example/Apps/feedback",
                json, 1);
		if (!resp.equals("")) {
            if (parseResponse(resp)) {
            	success = true;
            }
        }
		
		return success;
	}
	
	public List<RecommendBean> getHotApps() {
		List<RecommendBean> list = null;
		
		Object u = JSON.parse(UserSession.getUser(context));
		
		// With no parsed user the request is skipped and null is returned.
		if (u != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("u", u);
			
			String json = JSON.toJSONString(map);
			
			String resp = http.post("http://api.example/Apps/hotappA",
	                json, 1);

			Logger.error("应用推荐", resp);
			
			if (!resp.equals("")) {
	            if (parseResponse(resp)) {
	                String data = null;
					try {
						// org.json throws when "datas" is missing, and the catch then leaves list
						// null.
						data = new JSONObject(resp).getString("datas");
						// A JSON null comes back from org.json as the text "null", so that value
						// and a blank one both leave list null instead of being parsed.
						if (data != null && !data.trim().equals("null")
								&& !data.trim().equals("")) {
							list = JSON.parseArray(data,
									RecommendBean.class);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	            }
	        }
		}
		
		return list;
	}
	
	public boolean setPersonalInfo(String title) {
		boolean success = false;
		
		Object u = JSON.parse(UserSession.getUser(context));
		
		// With no parsed user nothing is sent and the result is false.
		if (u != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("u", u);
			map.put("todo", title);
			
			String json = JSON.toJSONString(map);
			
			String resp = http.post("http://api.example/Pers/setinfo",
	                json, 1);
			if (!resp.equals("")) {
	            if (parseResponse(resp)) {
	            	success = true;
	            }
	        }
		}
		
		return success;
	}
}
