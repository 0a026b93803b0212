/*
 * Implements VersionChecker by posting the serialized session user to ckupA and mapping the datas
 * field of an accepted reply onto a VersionInfor; it returns null otherwise.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.api.VersionChecker;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class VersionEngine extends BaseEngine implements VersionChecker {

	/**
	 * Holds its own reference to the constructor's context, which checkVersion uses to look up the
	 * session user.
	 */
	private Context context3;
	public VersionEngine(Context context) {
		super(context);
		this.context3 = context;
	}

	@Override
	public VersionInfor checkVersion() {
		VersionInfor versionInfor = null; 
		HttpHelper requester = new HttpHelper();
		String u = JSON.toJSONString(UserSession.getUser(context3));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("u", u);

		String json = requester.request("http://api.example/Apps/ckupA",
				JSON.toJSONString(params), 1);
		Logger.info("aa", json);
		if (!json.equals("")&&parseResponse(json)) {// 解析json串
			// The reply is parsed with fastjson, whose exceptions are unchecked, so this method
			// has no catch block; datas is then parsed a second time into VersionInfor.
			JSONObject dataJson = JSON.parseObject(json);
				String data = dataJson.getString("datas");
				versionInfor = JSON.parseObject(data, VersionInfor.class);
			}
			return versionInfor;
		}

}
