/*
 * Fetches and deletes photo data for a user: album lists, paged image lists, one image's detail,
 * and deletion by image id. Each method posts the serialized session user plus its own fields
 * through the shared HttpHelper, goes on only when the reply is non-empty and passes
 * parseResponse, then reads the datas field. The list methods let fastjson map datas straight onto
 * bean classes, while getImage copies nested fields into an Image by hand. Failures return null,
 * or false for deletion.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.Tupian;
import com.lordaria.client.net.HttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageEngine extends BaseEngine{
	
	HttpHelper requester;

	public ImageEngine(Context context) {
		super(context);
		requester = new HttpHelper();
	}
	
	/**
	 * page and pcount are sent as the strings given; the result stays null on any failed check or
	 * when datas holds the text null.
	 */
	public List<Tupian> loadPhotos(String uid,String page,String pcount){
		List<Tupian> xceList = null;
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("u", u);
		params.put("uid", uid);
		params.put("page", page);
		params.put("pcount", pcount);
		
		String paramsStr = JSON.toJSONString(params);
		String rt = requester.request("http://api.example/Images/getxce", paramsStr, 1);
		if(!rt.equals("") && parseResponse(rt))
		{
			try {
				JSONObject json = new JSONObject(rt);
				String jsonData = json.getString("datas");
				if(jsonData!=null && !jsonData.trim().equals("null"))
				{
					xceList = JSONArray.parseArray(jsonData, Tupian.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return xceList;
	}
	
	/**
	 * Same flow as loadPhotos, with an extra xceid field, and datas is mapped onto Image beans.
	 */
	public List<Image> getImageList(String uid,String xceid,String page,String pcount)
	{
		List<Image> imgList = null;
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("u", u);
		params.put("page", page);
		params.put("pcount", pcount);
		params.put("xceid", xceid);
		
		String paramsStr = JSON.toJSONString(params);
		String rt = requester.request("http://api.example/Images/get", paramsStr, 1);
		
		if(!rt.equals("") && parseResponse(rt))
		{
			try {
				JSONObject json = new JSONObject(rt);
				String jsonData = json.getString("datas");
				if(jsonData!=null && !jsonData.trim().equals("null"))
				{
					imgList = JSONArray.parseArray(jsonData, Image.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return imgList;
	}
	
	public boolean deleteImage(String imgid)
	{
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("imgid", imgid);
		params.put("u", u);
		
		String paramsStr = JSON.toJSONString(params);
		String rt = requester.request("http://api.example/Images/delo", paramsStr, 1);
		// Deletion counts as done only when the reply is non-empty and parseResponse accepts it.
		if(!rt.equals("") && parseResponse(rt))
		{
			return true;
		}
		return false;
	}
	
	public Image getImage(String imgid)
	{
		Image image = null;
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("imgid", imgid);
		params.put("u", u);
		
		String paramsStr = JSON.toJSONString(params);
		String rt = requester.request("http://api.example/Images/getone", paramsStr, 1);
		
		if(!rt.equals("") && parseResponse(rt))
		{
			try {
				// The Image is filled in place and assigned to image only after every field is
				// copied, so a JSONException partway through leaves the result null.
				Image item = new Image();
				JSONObject json = new JSONObject(rt);
				String jsonData = json.getString("datas");
				if(jsonData!=null && !jsonData.trim().equals("null"))
				{
					com.alibaba.fastjson.JSONObject json1 = JSON.parseObject(jsonData);
					//user
					com.alibaba.fastjson.JSONObject uJson = json1.getJSONObject("u");
					String uid=uJson.getString("u_id");
					String uname=uJson.getString("asname");
					String uimg=uJson.getString("img");
					String uimgext = uJson.getString("imgext");
					item.setAsname(uname);
					item.setU_id(uid);
					item.setUimg(uimg);
					item.setUimgext(uimgext);
					//List
					com.alibaba.fastjson.JSONObject listJson = json1.getJSONObject("list");
					// The imgid argument is overwritten with the id the server returns under list.
					imgid = listJson.getString("imgid");
					String imgpath=listJson.getString("imgpath");
					String imgext=listJson.getString("imgext");
					String txt=listJson.getString("txt");
					String cmnums=listJson.getString("cmnums");
					String shnums = listJson.getString("shnums");
					String imgratio=listJson.getString("imgratio");
					String cctimes = listJson.getString("cctimes");
					item.setImgid(imgid);
					item.setImgpath(imgpath);
					item.setImgext(imgext);
					item.setTxt(txt);
					item.setCmnums(cmnums);
					item.setShnums(shnums);
					// imgratio arrives as text; a value such as " 1.5 " is trimmed and stored as
					// 1.5f, while unparsable text leaves the ratio unset and only prints the
					// trace.
					if(imgratio!=null)
					{
						try {
							item.setImgratio(Float.valueOf(imgratio.trim()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					item.setCctimes(cctimes);
					image = item;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return image;
	}
}
