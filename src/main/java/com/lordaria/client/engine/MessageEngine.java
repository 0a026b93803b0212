/*
 * Wraps the private-message calls: sending a message, listing the current user's conversations and
 * loading one conversation page by page. Each method turns the logged-in user from UserSession
 * into JSON under "u", adds its own fields, posts the fastjson text of that map through the
 * engine's HttpHelper, and checks the reply with the inherited parseResponse before reading
 * "datas". With no session user, no request is made: sendMessage returns its failure text and the
 * list methods return null.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *消息引擎 
 */
public class MessageEngine extends BaseEngine{
	HttpHelper httpClient = new HttpHelper();
	 
	public MessageEngine(Context context){
		super(context);
	}
	
	/**
	 * 发送私信
	 * @param touid 接收者id
	 * @param msg 私信内容
	 * @return 错误信息，成功时为null
	 */
	public String sendMessage(String touid,String msg){
		// Stays null on success; callers read a null return as "sent" and any non-null text as the
		// reason it failed.
		String error = null;
		
		/**
		 * 检查网络状态
		 */
		 NetworkUtil.isNetworkAvailable(this.context);
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		
		if(u!=null){
			Map<String,Object> nameValuePairs = new HashMap<String,Object>();
			nameValuePairs.put("touid", touid);
			nameValuePairs.put("msg", msg);
			nameValuePairs.put("u", u);
			
			String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
			
			String result = httpClient.request("http://api.example/Msg/send", param,1);
			Logger.error("SixinEngine",result);

			// An empty body counts as a failed send. A body that passes parseResponse leaves error
			// null, which is the success path.
			if(result.equals("")){
				error = "发送失败";
			}else{
				if(!parseResponse(result)){
					
					// On a rejected reply, an inherited resultCode of 4 gives the generic failure
					// text. Any other code passes the raw reply to parseSendResult for a more
					// specific message.
					if(resultCode!=4){
						error = parseSendResult(result);
					}else{
						error = "发送失败";
					}
				}
			}
		}else{
			error = "发送失败";
		}
		
		return error;
	}
	/**
	 * 获得当前登录用户的私信列表
	 * @param page 分页
	 * @param pcount 分页
	 */
	public List<SixinBean> getSixinList(int page,int pcount){
		List<SixinBean> list = null;
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		
		if(u!=null){
			Map<String,Object> nameValuePairs = new HashMap<String,Object>();
			
			nameValuePairs.put("u", u);
			nameValuePairs.put("page", page);
			nameValuePairs.put("pcount", pcount);
			
			String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
			
			String result = httpClient.request("http://api.example/Msg/getlist", param,1);
			if(!result.equals("")){
				if(parseResponse(result)){
					try{
						JSONObject retObject = new JSONObject(result);
						String datas = retObject.getString("datas");
						// org.json getString turns a JSON null into the text "null", so that case
						// is caught after trimming. The list stays null when the server sends no
						// data, the reply is empty or rejected, or the JSON cannot be parsed.
						if(datas!=null&&!datas.trim().equals("null")){
							list = com.alibaba.fastjson.JSON.parseArray(datas, SixinBean.class);
						}
					}catch(JSONException jex){
						jex.printStackTrace();
					}
				}
			}
			
		}
		return list;
	}
	/**
	 * 获得当前登录用户与某用户的私信
	 * @param touid 对方用户id
	 * @param page 分页
	 * @param pcount 分页
	 */
	public List<SixinBean> getChatMessages(String touid,int page,int pcount){

		List<SixinBean> list = null;
		//公共参数
 
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		
		if(u!=null){
			Map<String,Object> nameValuePairs = new HashMap<String,Object>();
			
			nameValuePairs.put("u", u);
			nameValuePairs.put("touid", touid);
			nameValuePairs.put("page", page);
			nameValuePairs.put("pcount", pcount);
			
			String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
			
			String result = httpClient.request("http://api.example/Msg/getmsg", param,1);
			if(!result.equals("")){
				if(parseResponse(result)){
					try{
						JSONObject retObject = new JSONObject(result);
						String datas = retObject.getString("datas");
						if(datas!=null&&!datas.trim().equals("null")){
							list = com.alibaba.fastjson.JSON.parseArray(datas, SixinBean.class);
						}
					}catch(JSONException jex){
						jex.printStackTrace();
					}
				}
			}
			
		}
		return list;
	
	}
	
	
	
	
	/**
	 * 检查信息是否发送过程中检查有否被拒绝
	 */
	private String parseSendResult(String json){
		String info = null;
		Logger.error("checkSaveAsname",json);
		try {
			JSONObject object = new JSONObject(json);
			int ret = object.getInt("ret");
			if(ret==2){
			}else if(ret==4){
				int code = object.getInt("code");
	    		if(code==410){
	    			info = "发送内容错误";
	    		}else if(code==411){
	    			info = "对方拒绝收信";
	    		}else{
	    			info = "发送失败";
	    		}
			}else{
				info = "发送失败";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = "发送失败";
		}
		return info;
	}
	
	
}
