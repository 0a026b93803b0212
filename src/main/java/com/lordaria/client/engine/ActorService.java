/*
 * Calls three member endpoints for actor home pages: loading the page's sections, saving section
 * settings, and reading the settings list. Each call sends the session user, parsed from JSON, as
 * "u", and posts through one shared HttpHelper. An empty reply, or one that parseResponse rejects,
 * gives null or false. Only getModItems changes hsShop, so callers must run it before reading that
 * field.
 */
package com.lordaria.client.engine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.Dtimg;
import com.lordaria.client.bean.ModItemBean;
import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActorService extends BaseEngine{
	private Context context2;
	/**
	 * Created once and reused for every request this instance makes.
	 */
	HttpHelper requester;
	/**
	 * Set only by getModItems from the "hsshop" field; it stays "0" until that call succeeds.
	 */
	public String hsShop="0";

	public ActorService(Context context) {
		super(context);
		context2 = context;
		requester = new HttpHelper();
	}
	
	/**
	 * 演员主页，获取显示栏目
	 * @param uid 用户id
	 * @return
	 */
	public ActorMainBean fetchActorMain(String uid){
		String u = UserSession.getUser(context2);
		// Parsed so "u" goes out as a nested JSON object rather than a quoted string.
		Object utest = JSON.parse(u);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("u", utest);
		String jsonParams = JSON.toJSONString(params);
		String jsonString = requester.request("http://api.example/Actor/itemimg", jsonParams,1);
		ActorMainBean mainBean = null;
		if (jsonString.equals("")) {
			// 无响应
		} else if (parseResponse(jsonString)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				// org.json throws JSONException when "datas" is missing, and the method then
				// returns null.
				String datas = jsonObject.getString("datas");
				// The server can send the literal text "null" for an absent object.
				if(datas!=null&&!datas.trim().equals("null")){
					String isfw =JSON.parseObject(datas).getString("isfw");
					String fwnums =JSON.parseObject(datas).getString("fwnums");
					String itemimg = JSON.parseObject(datas).getString("itemimg");
					String modurl = JSON.parseObject(datas).getString("modurl");
					String modItem = JSON.parseObject(datas).getString("moditem");
					if(itemimg!=null&&!itemimg.trim().equals("null")){
						mainBean = JSON
								.parseObject(itemimg, ActorMainBean.class);
					}else{
						// With no itemimg, every section gets an empty Dtimg instead of null.
						mainBean = new ActorMainBean();
						mainBean.setFensi(new Dtimg());//共计粉丝
						mainBean.setHuati(new Dtimg());//话题
						mainBean.setJianli(new Dtimg());//简历
						mainBean.setShipin(new Dtimg());//视频
						mainBean.setShyin(new Dtimg());//声音
						mainBean.setYinyue(new Dtimg());//音乐
						mainBean.setXcheng(new Dtimg());
						mainBean.setTupian(new Dtimg());//图片
						mainBean.setWenben(new Dtimg());//文本
					}
					// Modules stay unset when "moditem" is missing, but the visit fields below are
					// always set.
					if(modItem!=null){
						mainBean.setModules(JSONArray.parseArray(modItem, ModuleBean.class));
					}
					mainBean.setIsfw(isfw);
					mainBean.setFwnums(fwnums);//访问量
					mainBean.setModurl(modurl);
				}
			} catch (JSONException e) {
				// Anything built before the parse error is thrown away.
				mainBean = null;
				e.printStackTrace();
			}
		}
		return mainBean;
	}

	/**
	 * 保存演员主页设置
	 * @param sets 设置
	 * @return
	 */
	public boolean saveSets(List<Map<String,String>> sets){
		boolean isSuccess = false;
		String u = UserSession.getUser(context2);
		Object utest = JSON.parse(u);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("u", utest);
		// Index 0 stays null; entry i of sets is read by its module id ("i+1", the mall's entry 9 by
		// "12") and stored at arr[i+1].
		String[] arr = new String[sets.size()+1];
		for(int i=0;i<sets.size();i++){
			// Five settings give arr of length 6, with keys "1" to "5" stored at arr[1] to arr[5].
			arr[i+1] = sets.get(i).get(i == 9 ? "12" : ""+(i+1));
		}
		params.put("sets", arr);
		String jsonParams = JSON.toJSONString(params);
		String jsonString = requester.request("http://api.example/Member/set9x", jsonParams,1);
		if (jsonString.equals("")) {
			// 无响应
		} else if (parseResponse(jsonString)) {
			// True only when a non-empty reply passes parseResponse.
			isSuccess= true;
		}
		return isSuccess;
	}
	
	/**
	 * 获取在设置页显示的栏目
	 * @return
	 */
	public List<ModItemBean> getModItems(){
		List<ModItemBean> modBeans = null;
		String u = UserSession.getUser(context2);
		Object utest = JSON.parse(u);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("u", utest);
		String jsonParams = JSON.toJSONString(params);
		String jsonString = requester.request("http://api.example/Member/setget9x", jsonParams,1);
		if (jsonString.equals("")) {
			// 无响应
		} else if (parseResponse(jsonString)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				String datas = jsonObject.getString("datas");
				if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
					JSONObject jsonObject2 = new JSONObject(datas);
					String moditem = jsonObject2.getString("moditem");
					// Read after moditem, so a missing "hsshop" throws before modBeans is parsed,
					// and the method returns null with hsShop unchanged.
					this.hsShop = jsonObject2.getString("hsshop");
					if(moditem!=null&&!moditem.equals("null")&&!moditem.equals("")){
						modBeans = JSONArray.parseArray(moditem, ModItemBean.class);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return modBeans;
	}

}
