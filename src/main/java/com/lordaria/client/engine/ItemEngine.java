/*
 * Wraps the item calls to the server: listing items, fetching one, deleting one and posting text
 * with images. Each call turns the session user into JSON under key "u", adds its own fields,
 * posts the result and treats an empty reply as failure. getItemList also stores the user info
 * returned with the list, and getUserInfo hands that back, so it gives null until a list call has
 * parsed it. Image data arrives as a JSON string on each item and is parsed into a PublicImageBean
 * list. sendItem builds its own multipart request instead of going through the shared helper.
 */
package com.lordaria.client.engine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.CompanyItemBean;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.UserBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemEngine extends BaseEngine {
	/**
	 * Shared by getItemList, getItem and deleteItem; sendItem opens its own client.
	 */
	HttpHelper client=new HttpHelper();
	/**
	 * Written only by getItemList, and replaced on each list reply that carries datas, whatever
	 * uid was asked for.
	 */
	UserInfoBean user;
	public ItemEngine(Context context) {
		super(context);
	}
	
	/**
	 *  获取自己的个人信息
	 *  @return
	 */
	public UserInfoBean getUserInfo(){
		return this.user;
	}
	
	/**
	 * 获取产品项目列表
	 * @return
	 */
	public List<CompanyItemBean> getItemList(String page,String pageCount,String uid){
		// Stays null for an empty reply, blank datas or list, or a JSON error; a list of "[]"
		// gives an empty list instead.
		List<CompanyItemBean> result=null;
		//获取用户ID
		UserBean localuser=this.session.getUser(context);
		String u=JSON.toJSONString(localuser);
		Map<String, String> keys=new HashMap<String, String>();
		keys.put("u", u);
		keys.put("uid",uid);
		keys.put("page",page);
		keys.put("pcount", pageCount);
		String json=JSON.toJSONString(keys);
		String r=client.post("http://api.example/Item/getlist", json, 1);
		if(!(r.equals(""))){//如果返回为空，则不再继续读取数据
			try {
				JSONObject object=new JSONObject(r);
				// getString throws when "datas" is absent, which lands in the catch below and
				// returns null.
				String datas=object.getString("datas");
		        // A JSON null read with getString comes back as the text "null", hence that extra
		        // check.
		        if(datas!=null && !datas.equals("null") && !datas.equals("") ){
		        	//解析列表数据信息
		        	JSONObject object1=new JSONObject(datas); 
		        	String u1=object1.getString("u");
		        	String list=object1.getString("list");
		        	//获取自己的个人信息
		        	this.user = JSON.parseObject(u1, UserInfoBean.class);
		        	if(list!=null && !list.equals("null") && !list.equals("") ){
		        		result = JSON.parseArray(list, CompanyItemBean.class);
		        		// Items with empty imgs are left without a parsed image list.
		        		for (int i = 0; i < result.size(); i++) {
							String img = result.get(i).getImgs();
							if(img!=null&&!img.equals("")){
								List<PublicImageBean> imageList = JSON.parseArray(img, PublicImageBean.class);
								result.get(i).setPublicImageList(imageList);
							}
						}
		        	}
		        	
		        }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
	
	/**
	 * 获取单个项目一面单个Item
	 * @return
	 */
	public CompanyItemBean getItem(String pid){
		CompanyItemBean result=null;
		//获取用户ID
		UserBean localuser=this.session.getUser(context);
		String u=JSON.toJSONString(localuser);
		Map<String, String> keys=new HashMap<String, String>();
		keys.put("u", u);
		keys.put("pid",pid);
		String json=JSON.toJSONString(keys);
		String r=client.post("http://api.example/Item/getone", json, 1);
		Logger.error("WeiboEngine-getMyWeiboList", r);
		if(r.equals("")){//如果返回为空，则不再继续读取数据
			result=null;
		}else{
			// Unlike getItemList, this call also needs parseResponse to accept the reply before it
			// reads datas.
			if(this.parseResponse(r)){
				try {
					JSONObject object=new JSONObject(r);
					String datas=object.getString("datas");
			        if(datas!=null && !datas.equals("null") && !datas.equals("") ){
			        	result=JSON.parseObject(datas, CompanyItemBean.class);
			        	String img = result.getImgs();
						if(img!=null&&!img.equals("")){
							List<PublicImageBean> imageList = JSON.parseArray(img, PublicImageBean.class);
							result.setPublicImageList(imageList);
						}
			        }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	

	/**
	 * 删除自己的服务
	 * @param tid
	 * @return
	 */
	public boolean deleteItem(String tid){
		//获取用户ID
		UserBean localuser=this.session.getUser(context);
		String u=JSON.toJSONString(localuser);
		Map<String, String> keys=new HashMap<String, String>();
		keys.put("u", u);
		keys.put("tid",tid);
		String json=JSON.toJSONString(keys);
		String r=client.post("http://api.example/Item/delo", json, 1);
		if(!(r.equals(""))){//如果返回为空，则不再继续读取数据
			// True only for a non-empty reply that parseResponse accepts; every other case falls
			// to false.
			if(this.parseResponse(r)){
				return true;
			}
		}
		return false;
	}
	
	

	/**
	 * 发送文字和图片 
	 * @param txt 文字内容
	 * @param list 图片文件
	 * @return
	 */
	public boolean sendItem(String txt,List<File> list){
		try{
			//获取用户ID
			UserBean localuser=this.session.getUser(context);
			String u=JSON.toJSONString(localuser);
			
			Map<String,String> map=new HashMap<String, String>();
			map.put("u", u);
			map.put("txt", txt);
			// The JSON of u and txt is sent as the multipart part named "xml", next to the photo
			// parts.
			String xml=JSON.toJSONString(map);  
			HttpPost httpPost = new HttpPost("http://api.example/Item/onew");
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			try {
				if(list!=null){
					if(list.size()>0){
						for (int i = 0; i < list.size(); i++) {
							// Parts are named by list position, so two files go up as photo[0] and
							// photo[1].
							entity.addPart("photo["+i+"]", new FileBody(list.get(i)));
						}
					}
				}
				// UTF-8 is set so non-ASCII text in txt reaches the server intact.
				entity.addPart("xml",new StringBody(xml,Charset.forName(HTTP.UTF_8)));
				httpPost.setEntity(entity);
				HttpResponse response = null;
				response = httpClient.execute(httpPost, localContext);
				int i = response.getStatusLine().getStatusCode();
				// Only a 200 reply is read and judged by parseResponse; any other status drops to
				// the false at the end.
				if (i == 200) {
					HttpEntity r_entity = response.getEntity();
					String resultStr = EntityUtils.toString(r_entity);
					Logger.error("sendItem", resultStr);
					if(resultStr.equals("")){
						return false;
					} else {
						if(this.parseResponse(resultStr)){ //发送成功逻辑
							return true;
						} else{
							return false;
						}
					}
					
				} else {
					HttpClient cli = new DefaultHttpClient();
					HttpResponse rs = response;
					// The error body is read and thrown away, and the method goes on to return
					// false.
					EntityUtils.toString(rs.getEntity());
				} 
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {  
				e.printStackTrace(); 
			} catch (IOException e) {
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached on a non-200 status or after any caught exception.
		return false;
	}
}
