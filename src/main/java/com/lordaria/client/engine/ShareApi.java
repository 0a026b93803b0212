/*
 * Handles sharing: it records a share on the app server, either directly or on a background pool,
 * and calls the Weibo status endpoints and the Weixin OAuth token endpoint. The app-server call
 * follows the engine pattern of posting JSON with the session user through HttpHelper and checking
 * the reply with parseResponse. The third-party calls each build their own DefaultHttpClient and a
 * form or multipart request. shareInBackground creates its thread pool on first use, keeps it in a
 * field and reuses it. Caught exceptions are printed and turned into an empty or false result.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareApi extends BaseEngine {
	
	HttpHelper http;
	/**
	 * Null until the first background share; the cached pool then reuses idle threads for later
	 * shares.
	 */
	private ExecutorService executor;
	
	public ShareApi(Context context) {
		super(context);
		http = new HttpHelper();
	}
	
	public void shareInBackground(String c_id, String ss_msg, int to) {
		// Built lazily, so an instance that never shares in the background starts no threads.
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		// The runnable gets this engine plus the arguments, and the caller returns at once without
		// a result.
		executor.execute(new ShareCountRunnable(this, c_id, ss_msg, to));
	}
	
	public boolean updateShareCount(String c_id, String ss_msg, int share_type) {
		boolean success = false;
		
		Object u = JSON.parse(UserSession.getUser(context));
		
		// c_id goes out as pid, ss_msg as md and share_type as to.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", u);
		map.put("pid", c_id);
		map.put("md", ss_msg);
		map.put("to", share_type);
		
		String json = JSON.toJSONString(map);
		
		String resp = http.post("http://api.example/Comment/rdshare",
		                json, 1);
		
		Logger.error("updateShareCount,tid,md,share_type", resp + ","+ c_id + "," + ss_msg + ",," + share_type );
		
		if (!resp.equals("")) {
		            if (parseResponse(resp)) {
		                String data = null;
						try {
							data = new JSONObject(resp).getString("datas");
							Logger.error("updateShareCount", data);
							// org.json returns a JSON null as the text "null", so a null, "null"
							// or empty datas all count as failure.
							if (data == null || data.equals("null")) {
								return success;
							}
							if (data.equals("")) {
								return success;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// 解析 datas 出错时也视为成功
						success = true;
                    }
		            }
		
		return success;
	}
	
	public String postWeiboStatus(String user_new_access_token, String ss_msg) {
		// Stays empty unless the endpoint returns 200, so "" covers both a non-200 status and an
		// exception.
		String resp = "";
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost("https://api.weibo.com/2/statuses/update.json");
		
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		// The token and status text are sent as a UTF-8 form-encoded body.
		nameValuePair.add(new BasicNameValuePair("access_token", user_new_access_token));
		nameValuePair.add(new BasicNameValuePair("status", ss_msg));
		
		try {
			post.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		try {
			HttpResponse res = client.execute(post);
			
			if (res.getStatusLine().getStatusCode() == 200) {
				resp = EntityUtils.toString(res.getEntity(), "utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("exception", e.getMessage());
		}
		return resp;
	}
	
	public boolean postWeiboWithImage(String user_new_access_token, String ss_msg, File image) {
		boolean success = false;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost("https://upload.api.weibo.com/2/statuses/upload.json");
		
		HttpContext localContext = new BasicHttpContext();
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		
		try {
			
			// The image part is added only for a non-null file of nonzero length, and
			// File.length() is also 0 for a missing file, so that case posts text only.
			if (image != null && image.length() > 0) {
				entity.addPart("pic", new FileBody(image));
			}
			// Token and status go as UTF-8 text parts next to the optional picture.
			entity.addPart("access_token", new StringBody(user_new_access_token, Charset.forName("UTF-8")));
			entity.addPart("status", new StringBody(ss_msg, Charset.forName("UTF-8")));
			
			post.setEntity(entity);
			HttpResponse response = client.execute(post, localContext);
			// Success means only a 200 status; the response body is not read.
			if (response.getStatusLine().getStatusCode() == 200) {
				success = true;
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}

	public String getWeixinAccessToken(String user_new_access_token, String code) {
		String resp = "";
		HttpClient client = new DefaultHttpClient();
		
		// The first argument is placed in the appid query parameter and code in the code
		// parameter.
		String access_token_url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
				+ user_new_access_token
				+ "&secret=SECRET&code="
				+ code + "&grant_type=authorization_code";

		HttpPost post = new HttpPost(access_token_url);
		
		// The form list stays empty, so the posted body carries nothing and every value travels in
		// the query string.
		List<BasicNameValuePair> nameValuePair = new ArrayList<BasicNameValuePair>();
		
		try {
			post.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		try {
			HttpResponse res = client.execute(post);
			
			// The body is returned only on 200; otherwise the result stays "".
			if (res.getStatusLine().getStatusCode() == 200) {
				resp = EntityUtils.toString(res.getEntity(), "utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("exception", e.getMessage());
		}
		return resp;
	}
}
