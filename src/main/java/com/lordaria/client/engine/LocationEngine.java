/*
 * Reports a latitude and longitude pair to the server for the session user and returns whether a
 * non-empty reply passed parseResponse.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class LocationEngine extends BaseEngine{
	public LocationEngine(Context context) {
		super(context);
	}

	public boolean updateLocation(String lat,String longi)
	{
		// Unlike the other engines, a fresh HttpHelper is built on every call rather than held in
		// a field.
		HttpHelper requester = new HttpHelper();   
		
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("u", u);
		params.put("long", longi);
		params.put("lat", lat);
		String paramsStr = JSON.toJSONString(params);
		String rt = requester.request("http://api.example/Pub/tude", paramsStr, 1);
		// Logs the raw reply followed by the posted JSON at error level.
		Logger.error("UpdateLocation2", "="+rt+"=="+paramsStr);
		if(rt.equals(""))
		{
			return false;
		}
		else {
			return parseResponse(rt);
		}
	}
}
