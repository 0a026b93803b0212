/*
 * Loads and changes video data for the VideoDataLoader interface: lists, single items, deletion,
 * and reading and setting modules. Every request carries the session object parsed from
 * UserSession plus the method's fields. It goes through HttpHelper and is checked with
 * parseResponse, and an empty or rejected reply gives null or false. getVideoList and deleteVideo
 * post to a mapping supplied by the caller, while the other methods use fixed endpoints.
 * getModules and updateTag also stop before any request when no session object can be parsed.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.api.VideoDataLoader;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoEngine extends BaseEngine implements VideoDataLoader {

	HttpHelper httpHelper;
	
	public VideoEngine(Context context) {
		super(context);
		httpHelper=new HttpHelper();
	}
	
	@Override
	public List<VideoBean> getVideoList(String httpMapping, String uid, String page, String pcount, int par) {
		List<VideoBean> videoBeans = null;
		Object object=JSON.parse(UserSession.getUser(context));
		Map<String, Object> json_t = new HashMap<String, Object>();
		json_t.put("uid", uid);
		json_t.put("", object);
		json_t.put("page", page);
		json_t.put("pcount", pcount);
		
		// top is sent only for a positive par. A par of 0 or below leaves it out, so the server
		// then receives just uid, page and pcount.
		if(par>0) json_t.put("top",par);

		String jsonStr = JSON.toJSONString(json_t);
		String httpUrl="" + httpMapping;
		String result = httpHelper.request(httpUrl, jsonStr, 1);
		if (!result.equals("")) {
			if (parseResponse(result)) {
				String resultStr = JSON.parseObject(result).getString("datas");
				// fastjson returns null for null text, so a reply without datas gives a null list
				// rather than an empty one.
				videoBeans = JSON.parseArray(resultStr, VideoBean.class);
			}
		}
		return videoBeans;
	}

	@Override
	public boolean deleteVideo(String id, String httpMapping) {
		// 根据表单获取没格式化结果
		Object object = JSON.parse(UserSession.getUser(context));
		Map<String, Object> json_t = new HashMap<String, Object>();
		json_t.put("", object);
		json_t.put("", id);
		String jsonStr = JSON.toJSONString(json_t);
		String httpUrl = "" + httpMapping;
		String result = httpHelper.request(httpUrl, jsonStr, 1);
		Logger.error("deleteWeibo", result);
		if (!result.equals("")) {
			// Returns true only for a non-empty reply that parseResponse accepts; any other reply
			// gives false.
			if (!parseResponse(result)) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public VideoBean getVideo(String mtype, String vid) {
		//根据表单获取没格式化结果
		Object object=JSON.parse(UserSession.getUser(context));
		 Map<String, Object> json_t = new HashMap<String, Object>();
        json_t.put("", object);
        json_t.put("mtype", mtype);
        json_t.put("pid", vid);
       String jsonStr=JSON.toJSONString(json_t);
       String result = httpHelper.request("http://service.example/Video/getone",jsonStr, 1);
       Logger.info("resultV", result);
       VideoBean videoBean= null;
       if(result.equals("")){
    	   return null;
       }
       if(!parseResponse(result)){
    	   return null;
       }
       String resultstr=JSON.parseObject(result).getString("datas");
       videoBean=JSON.parseObject(resultstr, VideoBean.class);
       if(videoBean==null){
    	   return null;
       }
       return videoBean;
	}
	
	@Override
	public List<String> getModules(String uid){
		Object object=JSON.parse(UserSession.getUser(context));
		// Without a parsed session object no request is sent, and the caller gets null.
		if(object==null){
			return null;
		}
		Map<String, Object> json_t = new HashMap<String, Object>();
		json_t.put("", object);
		json_t.put("uid", uid);
		String jsonStr=JSON.toJSONString(json_t);
		String result = httpHelper.request("http://service.example/Video/getmod", jsonStr, 1);
		if(result.equals("")){
			return null;
		}
		if(!parseResponse(result)){
			return null;
		}
		try {
			 JSONObject jObject=new JSONObject(result);
		     String resultstr=jObject.getString("datas");
			 if(resultstr==null||resultstr.trim().equals("null")||resultstr.trim().equals("")){
				 return null;
			 }
			 // mod sits one level down, inside the object held in datas.
			 String mods=new JSONObject(resultstr).getString("mod");
			 // mod 可能是数组，也可能是以 "0".."3" 为键的对象
			 Object jValue=JSON.parse(mods);
			 if(jValue instanceof JSONArray){
				 List<String> modules = JSON.parseArray(mods, String.class);
				 return modules;
			 }
			 // Keys 0 to 3 are read in order and only non-null values are kept, so
			 // {"0":"a","2":"c"} gives [a, c]. Keys beyond 3 are ignored. A mod that is neither an
			 // array nor an object fails this cast and ends in the catch, which returns null.
			 com.alibaba.fastjson.JSONObject jObject2=(com.alibaba.fastjson.JSONObject)jValue;
		     String mymod_1=jObject2.getString("0");
			 String mymod_2=jObject2.getString("1");
			 String mymod_3=jObject2.getString("2");
			 String mymod_4=jObject2.getString("3");
			 List<String> modules = new ArrayList<String>();
			 if(mymod_1!=null){
				 modules.add(mymod_1);
			 }
			 if(mymod_2!=null){
				 modules.add(mymod_2);
			 }
			 if(mymod_3!=null){
				 modules.add(mymod_3);
			 }
			 if(mymod_4!=null){
				 modules.add(mymod_4);
			 }
			 return modules;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public boolean updateTag(String modid){
		Object actorobj=JSON.parse(UserSession.getUser(context));
		// Without a parsed session object, the method returns false without contacting the server.
		if(actorobj==null){
			return false;
		}
		Map<String, Object> json_t = new HashMap<String, Object>();
		json_t.put("", actorobj);
		json_t.put("modid", modid);
		String jsonStr=JSON.toJSONString(json_t);
		String result = httpHelper.request("http://service.example/Video/setmod", jsonStr, 1);
		if(result.equals("")){
			return false;
		}
		if(!parseResponse(result)){
			return false;
		}
		return true;
	}

	/**
	 * These interface getters return the stored status values as they stand and make no request.
	 */
	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public int getResultCode() {
		return resultCode;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
