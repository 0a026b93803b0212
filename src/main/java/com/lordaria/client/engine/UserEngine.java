/*
 * Talks to the account service for registration, email and third-party login, logout, avatar
 * upload, password change, name and email checks, and the category and artist lists. Almost every
 * method builds a HashMap that holds the session object parsed from UserSession plus its own
 * fields. It serializes the map with fastjson, posts it via HttpHelper, and returns null or false
 * when the reply is empty or parseResponse rejects it. uploadAvatar instead builds a multipart
 * request with DefaultHttpClient and sends the same JSON as an xml part beside the file. The
 * getters at the end return the errorCode, title, message and resultCode values.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.api.ServerApi;
import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.bean.RecomArtistBean;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.bean.UserFeileiBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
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
import org.apache.commons.codec.digest.DigestUtils;

public class UserEngine extends BaseEngine implements ServerApi {
    private static String TAG = "UserEngineImpl";
    HttpHelper httpHelper;
    public UserEngine(Context context) {
        super(context);
        httpHelper =new HttpHelper();
    }
    /**
     * 注册
     * 返回用户ID
     */
    @Override
    public String register(RegisterBean registerBean) {
    	// There are three outcomes. On success the result is the uid string. An empty or rejected
    	// reply gives null. If datas parses but has no uid, the JSONException is only printed, so
    	// the result is an empty string rather than null.
    	String result = "";
		Object actorObject=JSON.parse(UserSession.getUser(context));
		 Map<String, Object> json = new HashMap<String, Object>();
		 json.put("", actorObject);
		 json.put("email", registerBean.getEmail());
		 json.put("upass", registerBean.getUpass());
		 json.put("asname", registerBean.getAsname());
		 json.put("appkey", "");
		 String result1=JSON.toJSONString(json);
		 result1=httpHelper.request("http://service.example/User/reg", result1, 1);
		 String containerString="";
		 String objectString="";
		 if(!result1.equals("")){
			 if(parseResponse(result1)){
				 // datas is itself the text of a JSON object, so it is read a second time with
				 // org.json to get uid.
				 containerString=JSON.parseObject(result1).getString("datas");
				 try {
					 objectString=new JSONObject(containerString).getString("uid");
					 result=objectString;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The raw reply is logged only after parseResponse has accepted it.
				Logger.info("result", result1);
			}else{
				return null;
			}
		 }else{
			 return null;
		 }
        return result;
    }
    /**
     * 注册艺人
     * 返回用户ID
     */
    public String registerStar(RegisterBean registerBean,String yitype, String sheng, String shengid, String gender, String cellphone){
    	// Follows the same flow as register, with yitype, sheng, shengid, gender and cellphone
    	// added to the request. The return value has the same three outcomes: uid, null, or an
    	// empty string.
    	String result="";
		Object actorObject=JSON.parse(UserSession.getUser(context));
		 Map<String, Object> json = new HashMap<String, Object>();
		 json.put("", actorObject);
		 json.put("email", registerBean.getEmail());
		 json.put("upass", registerBean.getUpass());
		 json.put("asname", registerBean.getAsname());
		 json.put("appkey", "");
		 json.put("yitype", yitype);
		 json.put("sheng", sheng);
		 json.put("", shengid);
		 json.put("gender", gender);
		  json.put("cellphone", cellphone);
		 String result1=JSON.toJSONString(json);
		 result1=httpHelper.request("http://service.example/User/starreg", result1, 1);
		 String containerString="";
		 String objectString="";
		 if(!result1.equals("")){
			 if(parseResponse(result1)){
				 containerString=JSON.parseObject(result1).getString("datas");
				 try {
					 objectString=new JSONObject(containerString).getString("uid");
					 result=objectString;
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				Logger.info("result", result1);
			}else{
				return null;
			}
		 }else{
			 return null;
		 }
		return result;
    }  
    
    /**
     * 登录
     * 返回用户ID
     */
    @Override
    public String loginWithEmail(String username, String userpwd,String tags) {
    	String result = "";
		Object actorObject=JSON.parse(UserSession.getUser(context));
		// 密码经两次编码后提交
		String ecencode=DigestUtils.md5Hex(userpwd);
		ecencode=DigestUtils.md5Hex(userpwd+"@"+ecencode);
		 Map<String, Object> json = new HashMap<String, Object>();
		 json.put("", actorObject);
		 json.put("email", username);
		 json.put("upass", ecencode);
		 json.put("appkey", "");
		 json.put("rpass", tags);

		 String result1=JSON.toJSONString(json);
		 result1=httpHelper.request("http://service.example/User/login", result1, 1);
		 String containerString="";
		 String objectString="";
		 if(!result1.equals("")){
			 if(parseResponse(result1)){
			   containerString=JSON.parseObject(result1).getString("datas");
				 try {
					 // Returns the same three outcomes as register: the uid, null for an empty or
					 // rejected reply, or an empty string when uid is missing.
					 objectString=new JSONObject(containerString).getString("uid");
					 result=objectString;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				return null;
			}
		 }else{
			 return null;
		 }
        return result;
    }
    /**
     * 注销登录
     * @return
     */
    public  boolean logout(){
    	// Returns true only for a non-empty reply that parseResponse accepts. This method does not
    	// touch what UserSession holds.
    	Object actorObject=JSON.parse(UserSession.getUser(context));
    	Map<String, Object> json = new HashMap<String, Object>();
		 json.put("", actorObject);
		 String result1=JSON.toJSONString(json);
		 result1=httpHelper.request("http://service.example/User/logout", result1, 1);
		 if(!result1.equals("")){
			 if(parseResponse(result1)){
				 return true;
			}else{
				return false;
			}
		 }else{
			 return false;
		 }
    }
    //第三方登录
    @Override
    public LoginForThreeBean loginThirdParty(String tag,String otype){
    	//根据表单获取结果
    	Object actorObject=JSON.parse(UserSession.getUser(context));
    	Map<String, Object> json = new HashMap<String, Object>();
		 json.put("", actorObject);
		 json.put("tags",tag);
		 json.put("oatype",otype );
		 String result1=JSON.toJSONString(json);
		 result1=httpHelper.request("http://service.example/User/oaloginweb", result1, 1);
		 Logger.info("httpM", result1);
		 // Unlike the email login, this method has no try block. If fastjson cannot map datas to
		 // LoginForThreeBean, the exception goes to the caller. A null datas gives a null bean.
		 if(!result1.equals("")){
			 if(parseResponse(result1)){
				 String containerString=JSON.parseObject(result1).getString("datas");
				 LoginForThreeBean jObject=JSON.parseObject(containerString, LoginForThreeBean.class);
				  return jObject;
			}else{
				return null;
			}
		 }else{
			 return null;
		 }
    }
    /**
     * 上传头像
     * @param photo 头像文件
     */	
    @Override
    public boolean uploadAvatar(File photo){
    	// Stays false unless the server answers 200 and parseResponse accepts the body. Every
    	// exception from building or sending the request is printed and swallowed.
    	boolean result=false;
		try {
			// The session JSON is built inside the outer try, so a failure while reading or
			// parsing it also ends with false.
			Object actorObject = JSON.parse(UserSession.getUser(context));

			Map<String, Object> json = new HashMap<String, Object>();
			json.put("", actorObject);
			String result1 = JSON.toJSONString(json);

			HttpPost httpPost = new HttpPost("http://service.example/Pers/upimg");
			HttpClient httpClient = new DefaultHttpClient();
			BasicHttpContext localContext = new BasicHttpContext();
			// The file goes in the photo part and the session JSON in the xml part. That
			// StringBody uses its default charset, whereas sendWeibo sets UTF-8 explicitly.
			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			try {
				reqEntity.addPart("photo", new FileBody(photo));
				
				reqEntity.addPart("xml", new StringBody(result1));
				httpPost.setEntity(reqEntity);
				HttpResponse response = httpClient.execute(httpPost,
						localContext);
				if (response.getStatusLine().getStatusCode() == 200) {
					String sResponse = EntityUtils.toString(response.getEntity());
					Logger.error("HTTP POST MultipartEntity", sResponse);
					if (!sResponse.equals("") && parseResponse(sResponse)) {
						result=true;
					}
				} else {
					// A non-200 answer is only logged with its status code and body, and result
					// stays false.
					HttpResponse response2 = response;
					String sResponse = EntityUtils.toString(response2
							.getEntity());
					Logger.error("getStatusCode",
							response2.getStatusLine().getStatusCode() + "[]");
					Logger.error("error", sResponse.toString());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				Logger.info("exce", e.getMessage());
			}
	     } catch (Exception e) {
			e.printStackTrace();
		 }
		return result;
	}
    /**
     * 修改密码
     * @param pwdOld 旧密码
     * @param pwdNew 新密码
     * @return
     */
    @Override
    public boolean resetPassword(String pwdOld,String pwdNew){
    	//根据表单获取没格式化结果
		Object object=JSON.parse(UserSession.getUser(context));
		// 旧密码经两次编码后提交
		String pwdO=DigestUtils.md5Hex(pwdOld);
		// Only the old password gets the double digest described at loginWithEmail; newpass is
		// sent exactly as passed in.
		pwdO=DigestUtils.md5Hex(pwdOld+"@"+pwdO);
		Map<String, Object> json_t = new HashMap<String, Object>();
        json_t.put("oldpass", pwdO);
        json_t.put("newpass", pwdNew);
        json_t.put("", object);
       String jsonString=JSON.toJSONString(json_t);
       String result=httpHelper.request("http://service.example/User/reset_pass", jsonString, 1);
       Logger.info("updatePwd", result);
		if(!result.equals("")){
			if(!parseResponse(result)){//parseResponse(result)为false即为业务处理有错误并返回
				return false;
			}
		}else{return false;}
		return true;
    }
    /**
     * 获得推荐的大人物
     */
    @Override
    public List<RecomArtistBean> getRecommendArtists(int page, int pcount) {
    	 // page and pcount go out as decimal strings, so page 2 with a count of 20 sends "2" and
    	 // "20". The list stays null for an empty or rejected reply.
    	 List<RecomArtistBean> rabList = null;
    	 //根据表单获取没格式化结果
		 Object object=JSON.parse(UserSession.getUser(context));
		 Map<String, Object> json_t = new HashMap<String, Object>();
        json_t.put("", object);
        json_t.put("page", page+"");
        json_t.put("pcount", pcount+"");
        String jsonString=JSON.toJSONString(json_t);
		 String result=httpHelper.request("http://service.example/Yia/showreg", jsonString, 1);
		if(!result.equals("")){			
			if(parseResponse(result)){
			String resultstr=JSON.parseObject(result).getString("datas");
			// fastjson returns null for null text, so a reply without datas gives a null list
			// rather than an empty one.
			rabList=JSON.parseArray(resultstr,RecomArtistBean.class);
			}
		}
        return rabList;
    }
    /**
     * 提交用户名和邮箱
     * @param asname
     * @param email
     * @return
     */
    @Override
    public boolean checkNameAndEmail(String asname, String email) {
    	//根据表单获取没格式化结果
		Object object=JSON.parse(UserSession.getUser(context));
		 Map<String, Object> json_t = new HashMap<String, Object>();
       json_t.put("", object);
       json_t.put("email", email);
       json_t.put("asname", asname);
      String jsonString=JSON.toJSONString(json_t);
		String result=httpHelper.request("http://service.example/User/ckasname", jsonString, 1);
	   // An empty reply and a rejected one both give false, so the caller cannot tell them apart
	   // from the return value alone. The getters below can report more detail.
	   if(result.equals("")){
	    	   return false;
	       }
	   if(!parseResponse(result)){				
				return false;
		}
       return true;
    }
    /**
     * 获取 类目
     * @return
     */
	@Override
	public List<UserFeileiBean> getFeileiList(){
		List<UserFeileiBean> userFeiLeiList = null;
		Object object=JSON.parse(UserSession.getUser(context));
		 Map<String, Object> json_t = new HashMap<String, Object>();
        json_t.put("", object);
        String jsonString=JSON.toJSONString(json_t);
		String result=httpHelper.request("", jsonString, 1);
		if(!result.equals("")){
			if(parseResponse(result)){
				try {
					 JSONObject jObject=new JSONObject(result);
					 String resultstr=jObject.getString("datas");
					 Logger.error("YiAHomePageEngine", "="+resultstr);
					  // Null covers three cases: an empty or rejected reply, a datas that is JSON
					  // null or blank, and an org.json error while reading datas. Otherwise datas
					  // is parsed as a JSON array of UserFeileiBean.
					  if(resultstr==null||resultstr.equals("null")||resultstr.equals("")){
							return  null;
						}
					  
					  userFeiLeiList = JSONArray.parseArray(resultstr, UserFeileiBean.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return userFeiLeiList;
	}
	
	 /**
     * 获取 类目
     * @return
     */
	@Override
	public List<UserFeileiBean> getFeileiCategories() {
		List<UserFeileiBean> userFeiLeiList = null;
		 Object object=JSON.parse(UserSession.getUser(context));
		 Map<String, Object> json_t = new HashMap<String, Object>();
        json_t.put("", object);
        String jsonString=JSON.toJSONString(json_t);
       // Parsing and null cases match getFeileiList; only the endpoint differs.
       String result=httpHelper.request("http://service.example/Yia/yitypegs", jsonString, 1);
       if(!result.equals("")){
			if(parseResponse(result)){
				try {
					 JSONObject jObject=new JSONObject(result);
					 String resultstr=jObject.getString("datas");
					 Logger.error("YiAHomePageEngine", "="+resultstr);
					  if(resultstr==null||resultstr.equals("null")||resultstr.equals("")){
							return  null;
						}
					  userFeiLeiList = JSONArray.parseArray(resultstr, UserFeileiBean.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return userFeiLeiList;
	}
	/**
	 * These getters are required by ServerApi. They return the stored values as they stand and
	 * make no request.
	 */
	@Override
	public int getErrorCode() {
		return errorCode;
	}
	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public String getMessage() {
		return message;
	}
	@Override
	public int getResultCode() {
		return resultCode;
	}
}
