/*
 * Fetches one page of company actors from the server. It serializes the session user together with
 * uid, page and page count into a single JSON body, posts it, and turns the reply's "datas" array
 * into CompanyActorBean objects. It returns null when nothing usable comes back.
 */
package com.lordaria.client.engine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.CompanyActorBean;
import com.lordaria.client.bean.UserBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActorListEngine extends BaseEngine {
	HttpHelper client=new HttpHelper();

	public ActorListEngine(Context context) {
		super(context);
	}
	
	
	/**
	 * 获取艺人列表数据
	 * @return
	 */
	public List<CompanyActorBean> getActorList(String page,String pageCount,String uid){
		List<CompanyActorBean> result=null;
		//获取用户ID
		UserBean user=session.getUser(context);
		String u=JSON.toJSONString(user);
		Map<String, String> keys=new HashMap<String, String>();
		keys.put("u", u);
		keys.put("uid",uid);
		keys.put("page",page);
		keys.put("pcount", pageCount);
		String json=JSON.toJSONString(keys);
		String r=client.post("http://api.example/Yir/yirlist", json, 1);
		Logger.error("艺人列表", r);
		if(!(r.equals(""))){//如果返回为空，则不再继续读取数据
			try {
				JSONObject object=new JSONObject(r);
				String datas=object.getString("datas");
		        // The text "null" is checked because getString returns a JSON null as that string
		        // rather than as a Java null.
		        if(datas!=null && !datas.equals("null") && !datas.equals("") ){
		        	result = JSON.parseArray(datas, CompanyActorBean.class);
		        	// An empty array also becomes null, so callers get null for no actors as well
		        	// as for an empty reply or a parse error.
		        	if(result == null||result.size() <= 0){
						result = null;
					}
		        }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
}
