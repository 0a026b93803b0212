/*
 * Fetches the full-screen app advertisement. The session's user parameters are serialized to a
 * JSON string and wrapped under "u" in a second JSON object, which is posted to the ad endpoint.
 * The "datas" field of an accepted reply is then bound to an AdvertisementBean.
 */
package com.lordaria.client.engine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.AdvertisementBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementEngine extends BaseEngine {

    public AdvertisementEngine(Context context) {
	super(context);
    }

    HttpHelper http = new HttpHelper();

    /**
     * 返回APP通屏广告信息
     * 
     * @return 广告信息，失败时为null
     */
    public AdvertisementBean getAdvertisement(Context context) {
	String u = JSON.toJSONString(session.buildUserParams(context));
	Map<String, Object> map = new HashMap<String, Object>();
	map.put("u", u);
	String params = JSON.toJSONString(map);
	String response = http.request(
		"http://api.server.example/Apps/getad1a", params, 1);
	// The helper's empty string is treated as a failed request, so null comes back before any
	// status parsing.
	if (response.equals("")) {
	    return null;
	}
	if (parseResponse(response)) {
	    try {
		JSONObject job = new JSONObject(response);
		String body = job.getString("datas");

		Logger.error("AdvertisementEngine", "=" + response);
		// org.json hands a JSON null back as the text "null", so that text and an empty string
		// both mean there is no ad to show.
		if (body == null || body.equals("null") || body.equals("")) {
		    return null;
		} else {

		    return JSON.parseObject(body, AdvertisementBean.class);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	}
	return null;
    }

}
