/*
 * Requests paged short-video lists and per-user image lists. Each method serializes the session
 * user parameters under "u" and adds the paging keys. It posts to its endpoint, checks the status
 * through the inherited parseResponse, and binds the "datas" array with fastjson. The getters
 * expose the status fields left by the last parseResponse call.
 */
package com.lordaria.client.engine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelEngine extends BaseEngine {
    public ChannelEngine(Context context) {
	super(context);
    }

    HttpHelper http = new HttpHelper();

    /**
     * 小视频列表
     * 
     * @param page
     *            页码
     * @param pcount
     *            每页条数
     * @param top
     *            为"0"或"-1"时不传
     * @param context
     * @return 视频列表，失败时为null
     */

    public List<VideoBean> getVideos(String page, String pcount, String top,
	    Context context) {
	// The list stays null on a rejected status, a missing "datas" key or a null or empty body.
	// After a rejected status, getResultCode and getMessage describe the reason.
	List<VideoBean> list = null;
	String u = JSON.toJSONString(session.buildUserParams(context));
	Map<String, Object> map = new HashMap<String, Object>();
	map.put("u", u);
	map.put("page", page);
	map.put("pcount", pcount);

	// The values "0" and "-1" mean no top, so the key is left out. top must not be null, since
	// equals is called on it.
	if (!top.equals("0") && !top.equals("-1")) {
	    map.put("top", top);
	}

	String params = JSON.toJSONString(map);
	String response = http.request(
		"http://api.server.example/Pdvideo/getlist", params, 1);
	// On an empty reply parseResponse is not called, so the status fields keep whatever the
	// previous request left.
	if (response.equals(""))
	    return list;
	if (parseResponse(response)) {
	    try {
		JSONObject job = new JSONObject(response);
		String body = job.getString("datas");

		// Logs the whole raw reply at error level.
		Logger.error("ChannelEngine", "=" + response);
		if (body == null || body.equals("null") || body.equals("")) {
		    list = null;
		} else {

		    list = (List<VideoBean>) JSONArray.parseArray(body,
			    VideoBean.class);
		}

	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	}

	return list;
    }

    /**
     * 图片列表
     * 
     * @param page
     *            页码
     * @param pcount
     *            每页条数
     * @param uid
     *            用户id
     * @param context
     * @return 图片列表，失败时为null
     */

    public List<Image> getImages(String page, String pcount, String uid,
	    Context context) {
	// Follows the same flow as getVideos, but filters by uid, uses the image endpoint and binds
	// the result to Image.
	List<Image> list = null;
	String u = JSON.toJSONString(session.buildUserParams(context));
	Map<String, Object> map = new HashMap<String, Object>();
	map.put("u", u);
	map.put("page", page);
	map.put("pcount", pcount);
	map.put("uid", uid);

	String params = JSON.toJSONString(map);
	String response = http.request(
		"http://api.server.example/Pdimg/getulist", params, 1);
	if (response.equals(""))
	    return list;
	if (parseResponse(response)) {
	    try {
		JSONObject job = new JSONObject(response);
		String body = job.getString("datas");

		Logger.error("ChannelEngine", "=" + response);
		if (body == null || body.equals("null") || body.equals("")) {
		    list = null;
		} else {

		    list = (List<Image>) JSONArray.parseArray(body,
			    Image.class);
		}

	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	}

	return list;
    }

    /**
     * This getter and the three below are only meaningful after a request that reached
     * parseResponse, because each such call overwrites the fields.
     */
    public int getResultCode() {
	return resultCode;
    }

    public int getErrorCode() {
	return errorCode;
    }

    public String getTitle() {
	return title;
    }

    public String getMessage() {
	return message;
    }
}
