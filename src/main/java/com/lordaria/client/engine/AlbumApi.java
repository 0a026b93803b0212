/*
 * Runs album operations against the app server: listing the current user's albums, creating an
 * album by name, and uploading photos into an album. Each call reads the stored user record from
 * UserSession, parses it into a JSON value and sends it under key "u" with the call's own fields.
 * The list and create calls post through the shared HttpHelper. They read the "datas" field only
 * after the inherited parseResponse accepts the reply. The upload builds a multipart request on
 * its own DefaultHttpClient, carrying the files next to the JSON. An empty or rejected reply
 * yields null or false.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.api.AlbumSource;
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
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumApi extends BaseEngine implements AlbumSource {
	
	/**
	 * Shared JSON poster used by getAlbums and getAlbum; uploadImages does not use it.
	 */
	HttpHelper http;
	/**
	 * Holds the same Context handed to super; the methods here use it only to look up the stored
	 * user.
	 */
	private Context albumContext;
	
	public AlbumApi(Context context) {
		super(context);
		albumContext = context;
		http = new HttpHelper();
	}
	
	/**
	 * These four getters return state held in BaseEngine unchanged; what sets it lives in the base
	 * class.
	 */
	@Override
	public int getResultCode(){
	    return resultCode;
	}
	
	@Override
    public int getErrorCode(){
        return errorCode;
    }
	
	@Override
	public String getMessage(){
	    return message;
	}
	
	@Override
    public String getTitle(){
        return title;
    }

	@Override
	public List<AlbumBean> getAlbums(){
		List<AlbumBean> list = null;
		
		// Parsing the stored user text first makes fastjson nest it as a JSON value under "u"
		// instead of as an escaped string.
		Object u = JSON.parse(UserSession.getUser(albumContext));
			
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", u);
		String json = JSON.toJSONString(map);
		
		String resp = http.post("http://api.example/Images/getmyxce", json, 1);
		// An empty reply or a false parseResponse leaves list null, so callers must treat null as
		// failure.
		if (!resp.equals("")) {
			if (parseResponse(resp)) {
				// "datas" holds a JSON array that fastjson maps element by element onto AlbumBean.
				String datas = JSON.parseObject(resp).getString("datas");
				list = JSON.parseArray(datas, AlbumBean.class);
			}
		}

		return list;
	}
	

	/** POST /Images/xcenew：按名称新建相册，失败时返回 null */
	@Override
	public AlbumBean getAlbum(String xcename) {
		// bean stays null until the reply passes both checks, while created is filled separately
		// and only handed out after parseResponse succeeds.
		AlbumBean bean = null;
		AlbumBean created = new AlbumBean();
		
		Object u = JSON.parse(UserSession.getUser(albumContext));
			
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", u);
		map.put("xcename", xcename);
		String json = JSON.toJSONString(map);
		
		String resp = http.post("http://api.example/Images/xcenew", json, 1);
		if (!resp.equals("")) {
			if (parseResponse(resp)) {
				String datas = JSON.parseObject(resp).getString("datas");
				JSONObject jo;
				try {
					// datas is parsed again with org.json, whose getString throws JSONException
					// for a missing key; the error is printed and that field and any later one
					// stay unset.
					jo = new JSONObject(datas);
					created.setXceid(jo.getString(("xceid")));
					created.setXcename(jo.getString("xcename"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Assigned outside the try, so after a parse error the caller still gets a
				// non-null bean, e.g. with xceid set but no xcename when only xcename was missing.
				bean = created;
			}
		}

		return bean;
	}
	

	/** 
	 * POST /Images/imgup:
	 * 把多张图片上传到 xceid 指定的相册，txt 为描述文字 */
	@Override
	public boolean uploadImages(List<File> list, String xceid, String description) {
		// Stays false unless the server answers 200 and parseResponse accepts the body.
		boolean success = false;
		try {
			Object u = JSON.parse(UserSession.getUser(albumContext));
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("u", u);
			map.put("xceid", xceid);
			map.put("txt", description);
			String json = JSON.toJSONString(map);

			// Each call opens its own client, released in the finally block below.
			HttpPost httpPost = new HttpPost("http://api.example/Images/imgup");
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			MultipartEntity multipartContent = 
					new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			try {
				// A null or empty list sends no photo parts, only the JSON part.
				if (list != null) {
					if (list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							// Parts are indexed from zero, so two files go out as photo[0] and
							// photo[1].
							multipartContent.addPart("photo[" + i + "]", 
									new FileBody(list.get(i)));
						}
					}
				}

				// The JSON with u, xceid and txt travels as a UTF-8 text part named "xml".
				multipartContent.addPart("xml", new StringBody(json, Charset.forName("UTF-8")));

				httpPost.setEntity(multipartContent);
				HttpResponse response = httpClient.execute(httpPost, localContext);
				// Only a 200 status is checked for a server verdict; any other status is logged
				// with its body and the method returns false.
				if (response.getStatusLine().getStatusCode() == 200) {

					String serverResponse = EntityUtils.toString(response.getEntity());

					Logger.error("HTTP POST MultipartEntity", serverResponse);

					if (!serverResponse.equals("")) {
						if (parseResponse(serverResponse)) {
							success = true;
						}
					}
				} else {
					String content = EntityUtils.toString(response.getEntity());
					Logger.error("getStatusCode", response.getStatusLine().getStatusCode() +"[]");
					Logger.error("error", content.toString());
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Shutting down the connection manager frees this client's connections whether the
				// request succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}

		} catch (Exception e) {
			// Catches anything the inner handlers miss, so the method returns false instead of
			// throwing.
			e.printStackTrace();
		}
		return success;
	}

}
