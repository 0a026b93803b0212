package com.lordaria.client.engine;

import android.content.Context;

import com.a.a.a_2;
import com.a.a.b_2;
import com.a.a.e_2;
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
	
	public List<Tupian> getXceList(String uid,String page,String pcount){
		List<Tupian> xceList = null;
		String u = a_2.a(UserSession.getToken(context));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("u", u);
		params.put("uid", uid);
		params.put("page", page);
		params.put("pcount", pcount);
		
		String paramsStr = a_2.a(params);
		String rt = requester.request("http://api.example/Images/getxce", paramsStr, 1);
		if(!rt.equals("") && parseResponse(rt))
		{
			try {
				JSONObject json = new JSONObject(rt);
				String jsonData = json.getString("datas");
				if(jsonData!=null && !jsonData.trim().equals("null"))
				{
					xceList = b_2.b(jsonData, Tupian.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return xceList;
	}
	
	public List<Image> getImageList(String uid,String xceid,String page,String pcount)
	{
		List<Image> imgList = null;
		String u = a_2.a(UserSession.getToken(context));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("u", u);
		params.put("page", page);
		params.put("pcount", pcount);
		params.put("xceid", xceid);
		
		String paramsStr = a_2.a(params);
		String rt = requester.request("http://api.example/Images/get", paramsStr, 1);
		
		if(!rt.equals("") && parseResponse(rt))
		{
			try {
				JSONObject json = new JSONObject(rt);
				String jsonData = json.getString("datas");
				if(jsonData!=null && !jsonData.trim().equals("null"))
				{
					imgList = b_2.b(jsonData, Image.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return imgList;
	}
	
	public boolean deleteImage(String imgid)
	{
		String u = a_2.a(UserSession.getToken(context));
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("imgid", imgid);
		params.put("u", u);
		
		String paramsStr = a_2.a(params);
		String rt = requester.request("http://api.example/Images/delo", paramsStr, 1);
		if(!rt.equals("") && parseResponse(rt))
		{
			return true;
		}
		return false;
	}
	
	public Image getImage(String imgid)
	{
		Image image = null;
		String u = a_2.a(UserSession.getToken(context));
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("imgid", imgid);
		params.put("u", u);
		
		String paramsStr = a_2.a(params);
		String rt = requester.request("http://api.example/Images/getone", paramsStr, 1);
		
		if(!rt.equals("") && parseResponse(rt))
		{
			try {
				Image item = new Image();
				JSONObject json = new JSONObject(rt);
				String jsonData = json.getString("datas");
				if(jsonData!=null && !jsonData.trim().equals("null"))
				{
					e_2 json1 = a_2.b(jsonData);
					//user
					e_2 uJson = json1.d("u");
					String uid=uJson.f("u_id");
					String uname=uJson.f("asname");
					String uimg=uJson.f("img");
					String uimgext = uJson.f("imgext");
					item.setAsname(uname);
					item.setU_id(uid);
					item.setUimg(uimg);
					item.setUimgext(uimgext);
					//List
					e_2 listJson = json1.d("list");
					imgid = listJson.f("imgid");
					String imgpath=listJson.f("imgpath");
					String imgext=listJson.f("imgext");
					String txt=listJson.f("txt");
					String cmnums=listJson.f("cmnums");
					String shnums = listJson.f("shnums");
					String imgratio=listJson.f("imgratio");
					String cctimes = listJson.f("cctimes");
					item.setImgid(imgid);
					item.setImgpath(imgpath);
					item.setImgext(imgext);
					item.setTxt(txt);
					item.setCmnums(cmnums);
					item.setShnums(shnums);
					item.setImgratio(Float.valueOf(imgratio));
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
