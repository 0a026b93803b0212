package com.lordaria.client.engine;

import android.content.Context;

import com.a.a.a_2;
import com.a.a.e_2;
import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.api.VersionChecker;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class VersionEngine extends BaseEngine implements VersionChecker {

	private Context context3;
	public VersionEngine(Context context) {
		super(context);
		this.context3 = context;
	}

	@Override
	public VersionInfor checkVersion() {
		VersionInfor versionInfor = null; 
		HttpHelper requester = new HttpHelper();
		String u = a_2.a(UserSession.getToken(context3));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("u", u);

		String json = requester.request("http://api.example/Apps/ckupA",
				a_2.a(params), 1);
		Logger.info("aa", json);
		if (!json.equals("")&&parseResponse(json)) {// 解析json串
			e_2 dataJson = a_2.b(json);
				String data = dataJson.f("datas");
				versionInfor = a_2.a(data, VersionInfor.class);
			}
			return versionInfor;
		}

}
