/*
 * Loads feed entries, either for a given uid or for the session user alone, and turns each into a
 * Trends bean. Both methods post the paging fields with the serialized session user through the
 * shared HttpHelper, check the reply with parseResponse, then walk the datas array by hand. Flat
 * fields are copied onto Trends, and the nested datas is parsed into TrendsDatas. For two mtype
 * values, an embedded image list string is parsed a second time into PublicImageBean objects. Any
 * failed check or JSONException yields null.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.TrendsDatas;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendsEngine extends BaseEngine {
	HttpHelper requester;
	
	public TrendsEngine(Context context) {
		super(context);
		requester = new HttpHelper();
	}
	
	/**
	 * front and amount are posted as page and pcount, and the raw reply is logged under the
	 * dongtai tag before any check.
	 */
	public List<Trends> getTrends(String uid,int front,int amount){
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> postParams;
		List<Trends> list = null;
		if (u != null) {
			postParams = new HashMap<String,Object>();
			postParams.put("uid", uid);
			postParams.put("u", u);
			postParams.put("page", front);
			postParams.put("pcount", amount);

			String params = JSON.toJSONString(postParams);
			String rt = requester.request("http://api.example/Feed/get", params, 1);
			Logger.info("dongtai",rt);
			if(rt.equals("")){
				return null;
			}else if(!parseResponse(rt)){
				return null;
			}else {
				// The outer reply is parsed with org.json, whose getString throws when datas is
				// absent and returns the text null for a JSON null; both cases end in null.
				try {
					JSONObject json = new JSONObject(rt);
					String jsonData = json.getString("datas");
					if(jsonData==null || jsonData.trim().equals("null")){
						return null;
					}else {
						// datas is read again with fastjson so each element can be cast to its
						// JSONObject; an empty array yields an empty list, not null.
						JSONArray jsonDatas = JSONArray.parseArray(jsonData);
						list = new ArrayList<Trends>();
						for(int i=0;i<jsonDatas.size();i++){
							Trends trends = new Trends();
							com.alibaba.fastjson.JSONObject json1 = (com.alibaba.fastjson.JSONObject) jsonDatas.get(i);
	                         
							String id = json1.getString("id");
		                    String asname = json1.getString("asname");
		                    // Counters and mtype are read as Integer, so a missing key gives null
		                    // rather than zero.
		                    Integer cmnums = json1.getInteger("cmnums");
	                        String cctimes = json1.getString("cctimes");
	                        String uimgext = json1.getString("uimgext");
	                        String uimg = json1.getString("uimg");
	                        String uId = json1.getString("u_id");
	                        Integer shnums = json1.getInteger("shnums");
	                        Integer mtype = json1.getInteger("mtype");
		                    String goodsId = json1.getString("goodsid");
		                    Integer zannums = json1.getInteger("zannums");
     							
		                    trends.setId(id);
		                    trends.setAsname(asname);
		                    trends.setCmnums(cmnums);
		                    trends.setCctimes(cctimes);
		                    trends.setUimgext(uimgext);
		                    trends.setUimg(uimg);
		                    trends.setU_id(uId);
		                    trends.setShnums(shnums);
		                    trends.setMtype(mtype);
		                    trends.setGoodsid(goodsId);
		                    trends.setZannums(zannums);
		                        
		                    String datas = json1.getString("datas");
		                    // Entries whose nested datas is missing, the text null or empty are
		                    // dropped from the result entirely rather than added with blank
		                    // content.
		                    if(datas==null || datas.trim().equals("null") || datas.equals("")){
		    					continue;
		    				}else {
		    					// The nested datas may be an object; getString returns it as JSON
		    					// text, which is parsed again here into TrendsDatas.
		    					TrendsDatas trendsDatas = JSON.parseObject(datas, TrendsDatas.class);
		    					
		    					// For mtype 61 the image list sits under the item part and for 31
		    					// under the text part, while any other mtype keeps TrendsDatas as
		    					// parsed. imgs is a JSON array held as text, so it is parsed once
		    					// more and attached as publicImageList; a null or empty imgs
		    					// leaves that list unset.
		    					if(mtype==61) {//判断是否多图，如果是，则解析图片
		    						String imgList = trendsDatas.getItem().getImgs();
		    						if(imgList==null || imgList.equals("")){
		    						}else {
		    							List<PublicImageBean> publicImageList = JSONArray.parseArray(imgList,PublicImageBean.class);
		    							trendsDatas.getItem().setPublicImageList(publicImageList);
									}
		    					}else if(mtype==31){//判断是否多图，如果是，则解析图片
		    						String imgList = trendsDatas.getText().getImgs();
		    						if(imgList==null || imgList.equals("")){
		    							
		    						}else {
		    							List<PublicImageBean> publicImageList = JSONArray.parseArray(imgList,PublicImageBean.class);
		    							trendsDatas.getText().setPublicImageList(publicImageList);
									}
		    					}
		    					
		    					trends.setDatas(trendsDatas);
		    					list.add(trends);
		    				}
		                    
						}
						return list;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		}
		return null;
	}
	
	/**
	 * Same walk as getTrends, but it posts only the session user and the paging fields to getforme
	 * and does not log the reply.
	 */
	public List<Trends> getMyTrends(int front,int amount){
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> postParams;
		List<Trends> trendsList = null;
		if (u != null) {
			postParams = new HashMap<String,Object>();
			postParams.put("u", u);
			postParams.put("page", front);
			postParams.put("pcount", amount);

			String params = JSON.toJSONString(postParams);
			String rt = requester.request("http://api.example/Feed/getforme", params, 1);
			if(rt.equals("")){
				return null;
			}else if(!parseResponse(rt)){
				return null;
			}else {
				try {
					JSONObject json = new JSONObject(rt);
					String jsonData = json.getString("datas");
					if(jsonData==null || jsonData.trim().equals("null")){
						return null;
					}else {
						JSONArray jsonDatas = JSONArray.parseArray(jsonData);
						trendsList = new ArrayList<Trends>();
						for(int i=0;i<jsonDatas.size();i++){
							Trends trends = new Trends();
							com.alibaba.fastjson.JSONObject json1 = (com.alibaba.fastjson.JSONObject) jsonDatas.get(i);
	                         
							String id = json1.getString("id");
		                    String asname = json1.getString("asname");
		                    Integer cmnums = json1.getInteger("cmnums");
	                        String cctimes = json1.getString("cctimes");
	                        String uimgext = json1.getString("uimgext");
	                        String uimg = json1.getString("uimg");
	                        String uId = json1.getString("u_id");
	                        Integer shnums = json1.getInteger("shnums");
	                        Integer mtype = json1.getInteger("mtype");
		                    String goodsId = json1.getString("goodsid");
		                    Integer zannums = json1.getInteger("zannums");
      							
		                    trends.setId(id);
		                    trends.setAsname(asname);
		                    trends.setCmnums(cmnums);
		                    trends.setCctimes(cctimes);
		                    trends.setUimgext(uimgext);
		                    trends.setUimg(uimg);
		                    trends.setU_id(uId);
		                    trends.setShnums(shnums);
		                    trends.setMtype(mtype);
		                    trends.setGoodsid(goodsId);
		                    trends.setZannums(zannums);
		                   
		                    String datas = json1.getString("datas");
		                    // Same skip rule as in getTrends: entries without usable nested datas
		                    // never reach trendsList.
		                    if(datas==null || datas.trim().equals("null") || datas.equals("")){
		    					continue;
		    				}else {
		    					TrendsDatas trendsDatas = JSON.parseObject(datas, TrendsDatas.class);
		    					
		    					// Same per-mtype image parsing as in getTrends; a change to the
		    					// rules in one method must be copied to the other to keep both
		    					// feeds alike.
		    					if(mtype==61) {//判断是否多图，如果是，则解析图片
		    						String imgList = trendsDatas.getItem().getImgs();
		    						if(imgList==null || imgList.equals("")){
		    						}else {
		    							List<PublicImageBean> publicImageList = JSONArray.parseArray(imgList,PublicImageBean.class);
		    							trendsDatas.getItem().setPublicImageList(publicImageList);
									}
		    					}else if(mtype==31){//判断是否多图，如果是，则解析图片
		    						String imgList = trendsDatas.getText().getImgs();
		    						if(imgList==null || imgList.equals("")){
		    							
		    						}else {
		    							List<PublicImageBean> publicImageList = JSONArray.parseArray(imgList,PublicImageBean.class);
		    							trendsDatas.getText().setPublicImageList(publicImageList);
									}
		    					}
		    					
		    					trends.setDatas(trendsDatas);
		    					trendsList.add(trends);
		    				}
		                    
						}
						return trendsList;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		}
		return null;
	}
}
