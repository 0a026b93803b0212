/*
 * Wraps the server calls for voice posts: fetching one by pid, listing posts page by page for a
 * uid, deleting one by vid, and uploading a new one with optional image and audio files. Each call
 * sends the signed-in user from UserSession, serialized to JSON, under the key u. A reply counts
 * as good only if it is non-empty and passes the inherited parseResponse check. Listing also
 * stores the profile object sent with the list in userInfo, which getUserInfo returns afterwards,
 * so it stays null until a listing call has read one.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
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
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class StarAudioEngine extends BaseEngine {
	HttpHelper requester;
	/**
	 * Set only in getStarAudioList from the u object inside datas.
	 */
	UserInfoBean userInfo;
	
	public StarAudioEngine(Context context) {
		super(context);
		requester = new HttpHelper();
	}
	
	public UserInfoBean getUserInfo(){
		return this.userInfo;
	}
	
	public StarAudioBean getStarAudio(String pid) {
		//根据pid获取共星对象(单个)
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> postParams;
		StarAudioBean starAudioBean = null;
		postParams = new HashMap<String,Object>();
		postParams.put("u", u);
		postParams.put("pid", pid);

		String params = JSON.toJSONString(postParams);
		String rt = requester.request("http://api.example/Voice/getone", params, 1);
		Logger.error("StarAudioEngine-getStarAudioList",rt);
		// Each failure path ends with null: an empty reply, a failed parseResponse, a datas value
		// that is empty or the literal null, or a JSONException.
		if(rt.equals("")){
			return null;
		}else if(!parseResponse(rt)){
			return null;
		}else{
			try {
				JSONObject json = new JSONObject(rt);
				String jsonData = json.getString("datas");				
				if(jsonData==null || jsonData.equals("null") || jsonData.equals("")){
					return null;
				}else {
					starAudioBean = JSON.parseObject(jsonData, StarAudioBean.class);
					return starAudioBean;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
		return null;
	}
	
	
	/**
	 * front and amout are sent as the page and pcount parameters, and datas in the reply must be
	 * an object holding u, the profile, and list, the array of posts.
	 */
	public List<StarAudioBean> getStarAudioList(String front,String amout,String uid){
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> postParams;
		List<StarAudioBean> list = null;
		postParams = new HashMap<String,Object>();
		postParams.put("u", u);
		postParams.put("uid", uid);
		postParams.put("page", front);
		postParams.put("pcount", amout);

		String params = JSON.toJSONString(postParams);
		String rt = requester.request("http://api.example/Voice/getlist", params, 1);
		Logger.error("StarAudioEngine-getStarAudioList",rt);
		if(rt.equals("")){
			return null;
		}else if(!parseResponse(rt)){
			return null;
		}else{
			try {
				JSONObject json = new JSONObject(rt);
				String jsonData = json.getString("datas");				
				if(jsonData==null || jsonData.equals("null") || jsonData.equals("")){
					return null;
				}else {
					JSONObject dataJson = new JSONObject(jsonData);
					String uJson = dataJson.getString("u");//个人信息
					// userInfo is replaced before list is checked, so it is updated even when the
					// call then returns null for an empty list.
					userInfo = JSON.parseObject(uJson, UserInfoBean.class);
					
					String listJson = dataJson.getString("list");
					if(listJson==null || listJson.equals("null") || listJson.equals("")){
						return null;
					}else {
						list = JSONArray.parseArray(listJson, StarAudioBean.class);		
						return list;				
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} 
		return null;
		
	}
	
	/**
	 * Returns true only when the reply is non-empty and passes parseResponse, and the reply is not
	 * otherwise read.
	 */
	public boolean deleteStarAudio(String vid){
		//删除共星
		String u = JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> postParams;
		postParams = new HashMap<String,Object>();
		postParams.put("u", u);
		postParams.put("vid", vid);

		String params = JSON.toJSONString(postParams);
		
		String rt = requester.request("http://api.example/Voice/delo", params, 1);
		Logger.error("deleteWeibo", rt);
		if(rt.equals("")){
			return false;
		}else if(!parseResponse(rt)){
			return false;
		}else {
			return true;
		}
	}
	
	/**
	 * Builds a multipart POST directly with HttpClient rather than going through HttpHelper, and
	 * sends second as the text value mctimes.
	 */
	public boolean publishAudio(File imgFile,File audioFile,int second){
		Logger.error("上传文件大小", "imageFile="+(imgFile!=null?imgFile.length():0)+"audioFile="+(audioFile!=null?audioFile.length():0));
		try {
			String paramsStr;
			String u = JSON.toJSONString(UserSession.getUser(context));
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("u", u);
			params.put("mctimes",second+"");
			
			paramsStr = JSON.toJSONString(params);
			
			String url = "http://api.example/Voice/onew";
			HttpPost httpPost = new HttpPost(url);
			
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpResponse response;
			
			try {
				MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE );
				FileBody fileBody;
				
				// A file part is added only for a non-null file with non-zero length, so either
				// part may be left out; File.length() gives 0 for a file absent on disk.
				if(audioFile!=null && audioFile.length()>0){
					fileBody = new FileBody(audioFile);
					multipartEntity.addPart("mp3", fileBody);
				}
				
				if(imgFile!=null && imgFile.length()>0){
					fileBody = new FileBody(imgFile);
					multipartEntity.addPart("photo", fileBody);
				}
				
				// The JSON parameters go as a text part named xml next to the file parts.
				StringBody xmlMsg = new StringBody(paramsStr);
				multipartEntity.addPart("xml", xmlMsg);
				
				httpPost.setEntity(multipartEntity);
				
				response = httpClient.execute(httpPost, localContext);
				int statusCode = response.getStatusLine().getStatusCode();
				// Only HTTP 200 goes on to the content check, and any other status logs the code
				// and body and returns false.
				if(statusCode == HttpURLConnection.HTTP_OK){
					String s = EntityUtils.toString(response.getEntity()); 
					Logger.error("sendStarAudio1", s);
					if(s.equals("")){
						return false;
					}else if(!parseResponse(s)){
						return false;
					}else {
						return true;
					}
				}else {
					DefaultHttpClient client =new DefaultHttpClient();
					String s = EntityUtils.toString(response.getEntity()); 
					statusCode = response.getStatusLine().getStatusCode();
					Logger.error("getStatusCode3", statusCode+"[]");
					Logger.error("error4", s.toString());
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
		// Exceptions thrown while building or sending the request are printed and end here with
		// false.
		return false;
	}
}
