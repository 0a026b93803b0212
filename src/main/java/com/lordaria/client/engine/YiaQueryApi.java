/*
 * Queries jobs and stars: it lists jobs, pages through stars by type and searches stars by
 * keyword. Each method posts JSON carrying the parsed session user under "u" plus its own fields
 * through HttpHelper. It maps the reply's "datas" array onto beans only when the reply is
 * non-empty and parseResponse accepts it, and returns null otherwise.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.JobBean;
import com.lordaria.client.bean.StarBean;
import com.lordaria.client.net.HttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YiaQueryApi extends BaseEngine {
	/**
	 * Shared poster used by all three queries.
	 */
	HttpHelper http;

	public YiaQueryApi(Context context) {
		super(context);
		http = new HttpHelper();
	}
	
	/**
	 * POST /Yia/yijobs：获取职业列表，失败时返回 null
	 */
	public List<JobBean> getJobs() {
		List<JobBean> list = null;

		// The user text is parsed so fastjson embeds it as nested JSON under "u".
		Object u = JSON.parse(UserSession.getUser(context));

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", u);
		String json = JSON.toJSONString(map);

		String resp = http.post(
				"http://api.example/Yia/yijobs",
				json, 1);
		if (!resp.equals("")) {
			if (parseResponse(resp)) {
				String datas = JSON.parseObject(resp).getString("datas");
				// Each array element becomes a JobBean through fastjson's field mapping.
				list = JSON.parseArray(datas, JobBean.class);
			}
		}

		return list;
	}

	/**
	 * POST /Yia/showall：按 yitype 分页获取明星列表。
	 * page 为当前页数，pcount 为每页数量，失败时返回 null
	 */
	public List<StarBean> getStarsByType(String type,String page,String pageCount) {
		List<StarBean> list = null;

		Object u = JSON.parse(UserSession.getUser(context));

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", u);
		map.put("yitype", type);
		map.put("page", page);
		// Both paging values are sent unchanged as strings, so "2" stays the text "2" in the JSON
		// rather than a number.
		map.put("pcount", pageCount);
		String json = JSON.toJSONString(map);

		String resp = http.post(
				"http://api.example/Yia/showall",
				json, 1);
		if (!resp.equals("")) {
			if (parseResponse(resp)) {
				String datas = JSON.parseObject(resp).getString("datas");
				list = JSON.parseArray(datas, StarBean.class);
			}
		}

		return list;
	}
	
	/**
	 * POST /Yia/search：按关键字搜索明星，失败时返回 null
	 */
	public List<StarBean> searchStars(String keyword) {
		List<StarBean> list = null;

		Object u = JSON.parse(UserSession.getUser(context));

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", u);
		// keyword is sent as given, with no empty or null check here.
		map.put("keyword", keyword);
		String json = JSON.toJSONString(map);

		String resp = http.post("http://api.example/Yia/search", json,
				1);
		if (!resp.equals("")) {
			if (parseResponse(resp)) {
				String datas = JSON.parseObject(resp).getString("datas");
				// Matches are mapped onto StarBean the same way as in getStarsByType.
				list = JSON.parseArray(datas, StarBean.class);
			}
		}

		return list;
	}
}
