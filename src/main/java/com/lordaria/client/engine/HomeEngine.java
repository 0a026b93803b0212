/*
 * Fetches home-screen data for the signed-in user. Each method wraps the session object parsed
 * from UserSession, plus its own fields, in one JSON map and posts it through the shared
 * HttpHelper. The reply is checked with the inherited parseResponse, and its datas field becomes a
 * UserInfoBean or an array of counts. An empty reply, a rejected reply or a null datas gives null.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.net.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeEngine extends BaseEngine {
	HttpHelper httpHelper;
	public HomeEngine(Context context) {
		super(context);
		httpHelper=new HttpHelper();
	}
	//首页 获取用户信息
	public UserInfoBean getHomeInfo(String uid){
		// Stays null when org.json throws, so a malformed reply reaches the caller as null, the
		// same as a rejected one.
		UserInfoBean infoBean = null;
		//根据表单获取没格式化结果
		Object object=JSON.parse(UserSession.getUser(context));
		Map<String, Object> json_t = new HashMap<String, Object>();
        json_t.put("uid", uid);
        json_t.put("", object);
       String jsonString=JSON.toJSONString(json_t);
       String result=httpHelper.request("http://service.example/Actor/gethome", jsonString, 1);
       if(result.equals("")){
    	   return null;
       }
       if(!parseResponse(result)){
    	   return null;
       }
		try {
			 JSONObject jObject=new JSONObject(result);
		     String resultstr=jObject.getString("datas");
			 // Android's org.json returns a JSON null as the text null, so this test needs both
			 // the null check and the text comparison to catch a missing datas.
			 if(resultstr==null||resultstr.trim().equals("null")){
				 return null;
			 }
			 infoBean=JSON.parseObject(resultstr, UserInfoBean.class);
			 
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return infoBean;
	}
	/**
	 * 获取 数量
	 * @return
	 */
	public int[] getStatusCounts(){
		int[] status = null;
		Object object=JSON.parse(UserSession.getUser(context));
		Map<String, Object> json_t = new HashMap<String, Object>();
       json_t.put("", object);
			String jsonString=JSON.toJSONString(json_t);
			String result = httpHelper.request("http://service.example/Actor/mystatusV2", jsonString, 1);
			if (!result.equals("") && parseResponse(result)) {
				try {
					JSONObject jObject = new JSONObject(result);
					String resultstr = jObject.getString("datas");			// 获取json数据
					if (resultstr == null || resultstr.trim().equals("null")) {
						return null;
					}					
					// The array order is fixed: index 0 is sixin, index 1 is fwme, then two more
					// counts. fastjson getIntValue gives 0 for an absent key, so a datas holding
					// only sixin 3 yields 3, 0, 0, 0.
					com.alibaba.fastjson.JSONObject countObject = JSON.parseObject(resultstr);//数组顺序 status[0]:私信 status[1]:fwme status[2]..status[3]..
					int sixinCount = countObject.getIntValue("sixin");
					int fwmeCount = countObject.getIntValue("fwme");
					int iywhCount = countObject.getIntValue("");
					int dtwhCount = countObject.getIntValue("");
					status = new int[] { sixinCount, fwmeCount, iywhCount,dtwhCount};
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
       
        return status;
	}
}
