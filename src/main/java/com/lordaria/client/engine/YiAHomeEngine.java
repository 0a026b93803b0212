/*
 * Loads paged company and performer lists for the home page. Both methods send the serialized user
 * parameters with page and pcount, and add each optional filter only when it is non-null and not
 * "-1". They post to their endpoint and, when the inherited parseResponse accepts the status, bind
 * the "datas" array to YiAHomeActorAndCompanyBean with fastjson. They return null on an empty
 * reply, a rejected status, or a missing, null or empty body.
 */
package com.lordaria.client.engine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.bean.YiAHomeActorAndCompanyBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页引擎
 */
public class YiAHomeEngine extends BaseEngine {

	public YiAHomeEngine(Context context) {
		super(context);
	}

	HttpHelper http = new HttpHelper();

	/**
	 * 艺企分页列表
	 * 
	 * @param page
	 *            页码
	 * @param pcount
	 *            每页条数
	 * @param yitype
	 *            艺行ID，null或-1时不传
	 * @param city_a
	 *            城市A，null或-1时不传
	 * @param city_b
	 *            城市B，null或-1时不传
	 * @return 列表，失败时为null
	 */
	public List<YiAHomeActorAndCompanyBean> getCompanies(String page,
			String pcount, String city_a, String city_b, String yitype) {
		// null is returned in every failure case. After a rejected status, the inherited title,
		// message, resultCode and errorCode describe the failure.
		List<YiAHomeActorAndCompanyBean> infos = null;
		String u = JSON.toJSONString(session.buildUserParams(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", u);
		map.put("page", page);
		map.put("pcount", pcount);
		// A filter that is null or "-1" is left out of the request entirely. For example, yitype
		// "-1" with city_a "12" and city_b null sends only city_a.
		if (yitype != null && !(yitype.equals("-1"))) {
			map.put("yitype", yitype);
		}
		if (city_a != null && !city_a.equals("-1")) {
			map.put("city_a", city_a);
		}
		if (city_b != null && !city_b.equals("-1")) {
			map.put("city_b", city_b);
		}
		String params = JSON.toJSONString(map);
		String response = http.request(
				"http://api.server.example/Yiauser/getqiye", params, 1);
		if (response.equals("")) {
			return infos;
		}
		if (parseResponse(response)) {
			try {
				JSONObject job = new JSONObject(response);
				String body = job.getString("datas");

				// Logs only the "datas" text, not the whole reply, at error level.
				Logger.error("YiAHomePageEngine", "=" + body);
				if (body == null || body.equals("null") || body.equals("")) {
					return infos;
				} else {

					infos = JSONArray.parseArray(body,
							YiAHomeActorAndCompanyBean.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return infos;
	}

	/**
	 * 艺人分页列表
	 * 
	 * @param page
	 *            页码
	 * @param pcount
	 *            每页条数
	 * @param city_a
	 *            城市A，null或-1时不传
	 * @param city_b
	 *            城市B，null或-1时不传
	 * @param yitype
	 *            艺行ID，null或-1时不传
	 * @param gender
	 *            性别，null或-1时不传
	 * @return 列表，失败时为null
	 */
	public List<YiAHomeActorAndCompanyBean> getActorList(String page,
			String pcount, String city_a, String city_b, String yitype,
			String gender) {
		// Same flow as getCompanies, with an added gender filter and the getyirenV2 endpoint.
		List<YiAHomeActorAndCompanyBean> infos = null;
		String u = JSON.toJSONString(session.buildUserParams(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", u);
		map.put("page", page);
		map.put("pcount", pcount); 
		if (city_a != null && !city_a.equals("-1")) {
			map.put("city_a", city_a);
		}
		if (city_b != null && !city_b.equals("-1")) {
			map.put("city_b", city_b);
		}
		if (yitype != null && !(yitype.equals("-1"))) {
			map.put("yitype", yitype);
		}
		// gender follows the same rule, so null or "-1" means no gender filter.
		if (gender != null && !gender.equals("-1")) {
			map.put("gender", gender);
		} 
		String params = JSON.toJSONString(map);
		String response = http.request(
				"http://api.server.example/Yiauser/getyirenV2", params, 1);
		if (response.equals("")) {
			return infos;
		}
		if (parseResponse(response)) {
			try {
				JSONObject job = new JSONObject(response);
				String body = job.getString("datas");

				Logger.error("YiAHomePageEngine", "=" + body);
				if (body == null || body.equals("null") || body.equals("")) {
					return infos;
				} else {

					// The array elements are bound to the same bean type that getCompanies uses.
					infos = JSONArray.parseArray(body,
							YiAHomeActorAndCompanyBean.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return infos;
	}

}
