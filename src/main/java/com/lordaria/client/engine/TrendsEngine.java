package com.lordaria.client.engine;

import android.content.Context;

import com.a.a.a_2;
import com.a.a.b_2;
import com.a.a.e_2;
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
	
	public List<Trends> getTrendsByUser(String uid,int front,int amount){
		String u = a_2.a(UserSession.getToken(context));
		Map<String,Object> postParams;
		List<Trends> list = null;
		if (u != null) {
			postParams = new HashMap<String,Object>();
			postParams.put("uid", uid);
			postParams.put("u", u);
			postParams.put("page", front);
			postParams.put("pcount", amount);

			String params = a_2.a(postParams);
			String rt = requester.request("http://api.example/Feed/get", params, 1);
			Logger.info("dongtai",rt);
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
						b_2 jsonDatas = b_2.c(jsonData);
						list = new ArrayList<Trends>();
						for(int i=0;i<jsonDatas.size();i++){
							Trends trends = new Trends();
							e_2 json1 = (e_2) jsonDatas.get(i);
	                         
							String id = json1.f("id");
		                    String asname = json1.f("asname");
		                    Integer cmnums = json1.e("cmnums");
	                        String cctimes = json1.f("cctimes");
	                        String uimgext = json1.f("uimgext");
	                        String uimg = json1.f("uimg");
	                        String uId = json1.f("u_id");
	                        Integer shnums = json1.e("shnums");
	                        Integer mtype = json1.e("mtype");
		                    String goodsId = json1.f("goodsid");
		                    Integer zannums = json1.e("zannums");
     							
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
		                        
		                    String datas = json1.f("datas");
		                    if(datas==null || datas.trim().equals("null") || datas.equals("")){
		    					break;
		    				}else {
		    					TrendsDatas trendsDatas = a_2.a(datas, TrendsDatas.class);
		    					
		    					if(mtype==61) {//判断是否多图，如果是，则解析图片
		    						String imgList = trendsDatas.getItem().getImgs();
		    						if(imgList==null || imgList.equals("")){
		    						}else {
		    							List<PublicImageBean> publicImageList = b_2.b(imgList,PublicImageBean.class);
		    							trendsDatas.getItem().setPublicImageList(publicImageList);
									}
		    					}else if(mtype==31){//判断是否多图，如果是，则解析图片
		    						String imgList = trendsDatas.getText().getImgs();
		    						if(imgList==null || imgList.equals("")){
		    							
		    						}else {
		    							List<PublicImageBean> publicImageList = b_2.b(imgList,PublicImageBean.class);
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
	
	public List<Trends> getMyTrends(int front,int amount){
		String u = a_2.a(UserSession.getToken(context));
		Map<String,Object> postParams;
		List<Trends> trendsList = null;
		if (u != null) {
			postParams = new HashMap<String,Object>();
			postParams.put("u", u);
			postParams.put("page", front);
			postParams.put("pcount", amount);

			String params = a_2.a(postParams);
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
						b_2 jsonDatas = b_2.c(jsonData);
						trendsList = new ArrayList<Trends>();
						for(int i=0;i<jsonDatas.size();i++){
							Trends trends = new Trends();
							e_2 json1 = (e_2) jsonDatas.get(i);
	                         
							String id = json1.f("id");
		                    String asname = json1.f("asname");
		                    Integer cmnums = json1.e("cmnums");
	                        String cctimes = json1.f("cctimes");
	                        String uimgext = json1.f("uimgext");
	                        String uimg = json1.f("uimg");
	                        String uId = json1.f("u_id");
	                        Integer shnums = json1.e("shnums");
	                        Integer mtype = json1.e("mtype");
		                    String goodsId = json1.f("goodsid");
		                    Integer zannums = json1.e("zannums");
      							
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
		                   
		                    String datas = json1.f("datas");
		                    if(datas==null || datas.trim().equals("null") || datas.equals("")){
		    					break;
		    				}else {
		    					TrendsDatas trendsDatas = a_2.a(datas, TrendsDatas.class);
		    					
		    					if(mtype==61) {//判断是否多图，如果是，则解析图片
		    						String imgList = trendsDatas.getItem().getImgs();
		    						if(imgList==null || imgList.equals("")){
		    						}else {
		    							List<PublicImageBean> publicImageList = b_2.b(imgList,PublicImageBean.class);
		    							trendsDatas.getItem().setPublicImageList(publicImageList);
									}
		    					}else if(mtype==31){//判断是否多图，如果是，则解析图片
		    						String imgList = trendsDatas.getText().getImgs();
		    						if(imgList==null || imgList.equals("")){
		    							
		    						}else {
		    							List<PublicImageBean> publicImageList = b_2.b(imgList,PublicImageBean.class);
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
