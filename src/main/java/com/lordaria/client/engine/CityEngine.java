/*
 * Fetches the city list from the server for the session's user and groups the second-level cities
 * under the top-level entry whose id equals their pid. loadCities fills cities, groupedCities,
 * cityNames and cityNameGroups in step, so index i in each refers to the same top-level entry, and
 * the getters return those lists themselves. getCityFlag posts the same request with an extra ckup
 * field and returns the raw datas text.
 */
package com.lordaria.client.engine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市列表
 */
public class CityEngine extends BaseEngine {
    List<CityInfoBean> cities = null;
    List<ArrayList<CityInfoBean>> groupedCities = null;

    public List<CityInfoBean> getCities() {
	return cities;
    }

    private List<String> cityNames = new ArrayList<String>();
    private List<List<String>> cityNameGroups = new ArrayList<List<String>>();

    public CityEngine(Context context) {
	super(context);
    }

    HttpHelper http = new HttpHelper();

    public List<ArrayList<CityInfoBean>> getGroupedCities() {
	return groupedCities;
    }

    public List<String> getCityNames() {
	return cityNames;
    }

    public List<List<String>> getCityNameGroups() {
	return cityNameGroups;
    }

    /**
     * 获取所有城市信息，第二级城市按pid分组
     * 
     * @return 是否成功
     */
    public boolean loadCities() {
	// The user parameters are serialized to JSON and then placed as a string under key "u", so the
	// posted body holds JSON text nested inside JSON.
	String u = JSON.toJSONString(session.buildUserParams(this.context));
	Map<String, Object> map = new HashMap<String, Object>();
	map.put("u", u);
	String params = JSON.toJSONString(map);
	String response = http.request("http://api.server.example/City/getall",
		params, 1);
	Logger.error("getCityInfo", response);
	// An empty response ends the load with false before any parsing.
	if (response.equals("")) {
	    return false;
	}

	if (parseResponse(response)) {
	    try {
		JSONObject job = new JSONObject(response);

		String body = job.getString("datas");
		// A datas value whose text is "null" falls through to return false.
		if (!body.equals("null")) {
		   
		    JSONObject citys = new JSONObject(body);
		    // Key "1" holds the top-level entries and key "2" the second-level ones, each parsed
		    // as a JSON array of CityInfoBean.
		    cities = (List<CityInfoBean>) JSONArray.parseArray(citys.getString("1"),
			    CityInfoBean.class);
		    List<CityInfoBean> tempCities = (List<CityInfoBean>) JSONArray.parseArray(
			    citys.getString("2"), CityInfoBean.class);
		    this.groupedCities = new ArrayList<ArrayList<CityInfoBean>>();
		    if (cities != null) {
			// A province's cities are those whose pid is its id, kept at the province's index;
			// a province without cities is left out, so every index has its own cities.
			for (int i = 0; i < cities.size(); i++) {
			    ArrayList<CityInfoBean> subCity = new ArrayList<CityInfoBean>();
			    List<String> subCityNames = new ArrayList<String>();
			    // When key "2" parses to null, no entry finds any cities, so every top-level entry
			    // is removed.
			    for (int j = 0; tempCities != null && j < tempCities.size(); j++) {
				if (tempCities.get(j).getPid().equals(cities.get(i).getCityid())) {
				    subCity.add(tempCities.get(j));
				    subCityNames.add(tempCities.get(j).getCityname());
				}
			    }
			    if (subCity.isEmpty()) {
				// Decrementing i makes the loop revisit this index, which now holds the following
				// entry; with entries A, B, C and B empty, C moves to index 1 and is checked next.
				cities.remove(i--);
				continue;
			    }
			    cityNames.add(cities.get(i).getCityname());
			    this.groupedCities.add(subCity);
			    this.cityNameGroups.add(subCityNames);
			}
		    }
		    Logger.error("CityInfoEngine-list-count", cities.size() + "-"
			    + this.groupedCities.size() + "-"
			    + cityNames.size() + "-" + cityNameGroups.size());
		    return true;
		}

	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	}

	return false;
    }

    /**
     * 获取城市更新标签
     * 
     * @param context
     * @return datas：城市更新标签，失败时为null
     */
    public String getCityFlag(Context context) {
	// The context passed in is used here, not the one held by the engine.
	String u = JSON.toJSONString(session.buildUserParams(context));
	String flag = null;
	if (u != null) {
	    Map<String, Object> map = new HashMap<String, Object>();
	    map.put("ckup", "1");// 固定值
	    map.put("u", u);
	    String params = JSON.toJSONString(map);
	    String response = http.request(
		    "http://api.server.example/City/getall", params, 1);
	    if (response.equals("")) {
		return flag;
	    }
	    if (parseResponse(response)) {
		try {
		    JSONObject job = new JSONObject(response);
		    String body = job.getString("datas");
		    // flag stays null after an empty response, a rejected response or a JSON error.
		    flag = body;
		    Logger.info("test_cityflag", flag);
		} catch (JSONException e) {
		    e.printStackTrace();
		}
	    }
	}
	return flag;
    }

}
