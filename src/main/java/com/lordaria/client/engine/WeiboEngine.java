/*
 * Reads, lists, deletes and posts short text entries, with images, for the signed-in user. Each
 * call wraps the session object parsed from UserSession with its own fields and checks the reply
 * with parseResponse. Most calls send through HttpHelper, but posting with photos uses a
 * hand-built multipart request. Each entry carries its images as a JSON string, which is parsed
 * into a PublicImageBean list before the entry is returned. getWeiboList also stores the profile
 * that comes with the list in userInfo, so getUserInfo returns null until a list call has parsed
 * that profile.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboEngine extends BaseEngine  {
	
	/**
	 * Written only by getWeiboList and kept between calls. A later call that fails before reaching
	 * the profile step leaves the old value in place.
	 */
	UserInfoBean userInfo;
	
	HttpHelper httpHelper;
	
	public WeiboEngine(Context context) {
		super(context);
		httpHelper=new HttpHelper();
	}
	/**
	 * 获取微博的详情
	 * @param pid
	 * @return
	 */
	public WeiboBean getWeibo(String pid){
		//根据表单获取没格式化结果
		 Object object=JSON.parse(UserSession.getUser(context));
		 Map<String, Object> json_t = new HashMap<String, Object>();
        json_t.put("", object);
        json_t.put("pid", pid);
        String jsonString=JSON.toJSONString(json_t);
       String result=httpHelper.request("http://service.example/Text/getone", jsonString, 1);
       Logger.error("WeiboEngine-getMyWeiboList", result);
       if(result.equals("")){
    	   return null;
       }
       if(!parseResponse(result)){
    	   return null;
       }
       String resultstr="";
			try {
			     resultstr=new JSONObject(result).getString("datas");
				// Android's org.json returns a JSON null as the text null, hence the text
				// comparison next to the null check.
				if(resultstr==null||resultstr.equals("null")||resultstr.equals("")){
					return null;
				}
				WeiboBean weibo=JSON.parseObject(resultstr, WeiboBean.class);
				// imgs holds the text of a JSON array. A null or empty value leaves the bean's
				// image list unset; otherwise each element becomes a PublicImageBean.
				String imgs=weibo.getImgs();
				if(imgs==null||imgs.equals("")){
				}else{
					List<PublicImageBean> publicImageList=JSONArray.parseArray(imgs, PublicImageBean.class);
					weibo.setPublicImageList(publicImageList);
				}
				return weibo;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
	}

	public UserInfoBean getUserInfo() {
		return userInfo;
	}
	/**
	 * 我的列表动态 获取
	 * @param page
	 * @param pcount
	 * @param uid
	 */
	public List<WeiboBean> getWeiboList(String page,String pcount,String uid) {
			Object object=JSON.parse(UserSession.getUser(context));
			 Map<String, Object> json_t = new HashMap<String, Object>();
         json_t.put("", object);
         json_t.put("uid", uid);
         json_t.put("page", page);
         json_t.put("pcount", pcount);
      String jsonString=JSON.toJSONString(json_t);
      String result=httpHelper.request("http://service.example/Text/getlist", jsonString, 1);
	     if(result.equals("")){
	    	   return null;
	       }
	     if(!parseResponse(result)){
	    	   return null;
	       }
	     String containerString="";
	     String listString="";
    	   try {
				containerString=new JSONObject(result).getString("datas");
				if(containerString==null||containerString.equals("null")||containerString.equals("")){
					return  null;
				}
				JSONObject jsonObjectData = new JSONObject(containerString);
				 String infostr=jsonObjectData.getString("");
				 listString=jsonObjectData.getString("list");
				 // userInfo is replaced before the list is checked. A reply with a profile but no
				 // list still updates getUserInfo, even though the method returns null.
				 userInfo=JSON.parseObject(infostr, UserInfoBean.class);
				if(listString==null||listString.equals("null")||listString.equals("")){
					return null;
				}
				 List<WeiboBean> weiboList=JSONArray.parseArray(listString, WeiboBean.class);
				// Each entry's imgs text is expanded as in getWeibo, and entries without images
				// keep no image list.
				for(int i=0;i<weiboList.size();i++){
					String imgs=weiboList.get(i).getImgs();
					Logger.error("", "="+imgs);
					if(imgs==null||imgs.equals("")){
						
					}else{
						List<PublicImageBean> publicImageList=JSONArray.parseArray(imgs, PublicImageBean.class);
						weiboList.get(i).setPublicImageList(publicImageList);
					}
				}
				return weiboList;
			} catch (JSONException e) {
				// Both catches print the error and fall through to the final null, so a bad
				// profile, list or image text all read as no data.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	        return null;
	}
	//删除微博
	public boolean deleteWeibo(String pid){
			//根据表单获取没格式化结果
			 Object object=JSON.parse(UserSession.getUser(context));
			 Map<String, Object> json_t = new HashMap<String, Object>();
	        json_t.put("", object);
	        json_t.put("", pid);
	       String jsonString=JSON.toJSONString(json_t);
	       String result=httpHelper.request("http://service.example/Text/delo", jsonString, 1);
	       if(result.equals("")){
	    	   return false;
	       }
	       // Returns true only for a non-empty reply that parseResponse accepts.
	       if(!parseResponse(result)){
	    	   return false;
	       }else{
	    	   return true;
	       }
	}
	/**
	 * 发送微博
	 * 
	 * @return
	 */
	public boolean sendWeibo(String content,List<File> photos){
		try {
			Object actorObject=JSON.parse(UserSession.getUser(context));
			 Map<String, Object> json = new HashMap<String, Object>();
			 json.put("", actorObject);
			 json.put("txt", content);
			String result1=JSON.toJSONString(json);
			 HttpPost httpPost=new HttpPost("http://service.example/Text/onew");
			 HttpClient httpClient=new DefaultHttpClient();
			 BasicHttpContext  localContext=new BasicHttpContext();
			 MultipartEntity reqEntity=new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			try {
				// Files become the parts photo[0], photo[1] and so on, in list order. A null or
				// empty list posts only the xml part.
				if(photos!=null&&photos.size()>0){
					for(int i=0;i<photos.size();i++){
						reqEntity.addPart("photo["+i+"]", new FileBody(photos.get(i)));
					}
				}
				// The session JSON and content are encoded as UTF-8 here rather than with the
				// StringBody default charset.
				reqEntity.addPart("xml", new StringBody(result1,Charset.forName("UTF-8")));
				httpPost.setEntity(reqEntity);
				HttpResponse response=httpClient.execute(httpPost, localContext);			
				if(response.getStatusLine().getStatusCode()==200){
					 String sResponse=EntityUtils.toString(response.getEntity());
					 Logger.error("sendWeibo",sResponse);
				       if(sResponse.equals("")){
				    	   return false;
				       }
				       if(!parseResponse(sResponse)){
				    	   return false;
				       }else{
				    	   return true;
				       }
				}else{
					// For a non-200 status the body is read but not used, and the method returns
					// false.
					HttpResponse response2=response;
					
					String sResponse=EntityUtils.toString(response2.getEntity());
					return false;
				}
			
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
