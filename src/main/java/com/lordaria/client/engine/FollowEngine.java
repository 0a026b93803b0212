/*
 * Wraps the follow endpoints: two list queries share one private fetch routine, and follow and
 * unfollow share one private toggle routine. Each call serializes the session user with fastjson
 * and posts it with the other fields as one JSON string through the helper built in the
 * constructor. The inherited parseResponse then judges the reply, and any failure yields null for
 * lists or false for state changes.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.Subscribe;
import com.lordaria.client.net.HttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowEngine extends BaseEngine {
	/**
	 * Built once per engine and used for every request this class sends.
	 */
	HttpHelper requester;
	
	public FollowEngine(Context context) {
		super(context);
		requester = new HttpHelper();
	}
	
	/**
	 * The flag picks the endpoint: true posts to myfw and false to fwme, and both send the same
	 * uid, page and pcount fields.
	 */
	private List<Subscribe> fetchSubscribes(String uid,int page, int pcount,boolean isSubscribes){
		String url = isSubscribes ? "http://api.example/Follow/myfw" : "http://api.example/Follow/fwme";
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> params;
		List<Subscribe> list = null;
		if (u != null) {
			params = new HashMap<String,Object>();
			params.put("uid", uid);
			params.put("u", u);
			params.put("page", page);
			params.put("pcount", pcount);

			String paramsStr = JSON.toJSONString(params);
			String rt = requester.request(url, paramsStr, 1);
			if(rt.equals("")){
				return null;
			}else if(!parseResponse(rt)){
				return null;
			}else {
				try {
					JSONObject json = new JSONObject(rt);
					// org.json's getString throws when datas is absent, which ends in the catch
					// and a null result; a JSON null comes back as the text null, which the next
					// check catches.
					String jsonData = json.getString("datas");
					if(jsonData==null || jsonData.trim().equals("null")){
						return null;
					}else {
						list = JSON.parseArray(jsonData, Subscribe.class);
						return list;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} 
		return null;
	}
	
	public List<Subscribe> getSubscribes(String uid,int page, int pcount){
		return fetchSubscribes(uid,page, pcount, true);
	}
	
	public List<Subscribe> getSubscribeList(String uid,int page, int pcount){
		return fetchSubscribes(uid,page, pcount, false);
	}
	
	/**
	 * yes chooses fwjoin, otherwise unfw; the result is true only when a non-empty reply passes
	 * parseResponse.
	 */
	private boolean setFollowState(String uid,boolean yes){
		String url = yes ? "http://api.example/Follow/fwjoin" : "http://api.example/Follow/unfw";
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> params;
		if (u != null) {
			params = new HashMap<String,Object>();
			params.put("uid", uid);
			params.put("u", u);

			String paramsStr = JSON.toJSONString(params);
			String rt = requester.request(url, paramsStr, 1);
			if (rt.equals(""))
				return false;
			else
				return parseResponse(rt);
		} else {
			return false;
		}
	}
	
	public boolean follow(String uid){
		return setFollowState(uid, true);
	}
	
	public boolean unfollow(String uid){
		return setFollowState(uid, false);
	}
}
