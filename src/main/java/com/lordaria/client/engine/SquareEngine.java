/*
 * Fetches a page of recommended square items. The signed-in user from UserSession is serialized to
 * JSON and packed with the type and paging values into one JSON parameter string. That string is
 * posted through HttpHelper, and the datas array of the response is parsed into beans. The result
 * depends on a non-empty reply that passes the inherited parseResponse check.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.bean.SquareRecommendBean;
import com.lordaria.client.net.HttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SquareEngine extends BaseEngine {
	HttpHelper requester;
	public final int TYPE_1=1;
	public final int TYPE_2=2;
	public final int TYPE_3=3;
	public final int TYPE_4=4;
	public final int TYPE_11=11;
	public final int TYPE_21=21;
	public final int TYPE_22=22;
	
	
	public SquareEngine(Context context) {
		super(context);
		requester = new HttpHelper();
	}
	
	public List<SquareRecommendBean> getRecommendList(int yitype, String page, String pcount){
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("yitype", yitype);
		params.put("page", page);
		params.put("pcount", pcount);
		params.put("u", u);
		String paramsStr = JSON.toJSONString(params);
		String rt = requester.request("http://api.example/Yia/show", paramsStr, 1);
		List<SquareRecommendBean> list = null;
		// Returns null, not an empty list, when the reply is empty, fails parseResponse, has the
		// literal text null in datas, or cannot be read as JSON.
		if (!rt.equals("") && parseResponse(rt)) {
			try {
				JSONObject json = new JSONObject(rt);
				String jsonData = json.getString("datas");
				if (!jsonData.equals("null")) {
					list =JSONArray.parseArray(jsonData, SquareRecommendBean.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
