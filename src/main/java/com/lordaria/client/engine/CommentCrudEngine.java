/*
 * Sends, lists and deletes comments on the server, and keeps local records of sent comments so
 * that repeats can be caught. Every request carries the session user, serialized as JSON, under
 * "u". All requests except the voice upload post their parameter map as one JSON body through
 * HttpHelper. parseResponse from BaseEngine decides whether a reply counts as success before
 * "datas" is read. sendComment writes a local record after a successful send, and
 * verifyNotDuplicate reads those records back to spot the same text on the same target within ten
 * minutes.
 */
package com.lordaria.client.engine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.UserBean;
import com.lordaria.client.dao.impl.CommentDaoImpl;
import com.lordaria.client.domain.Comment;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentCrudEngine extends BaseEngine{

	public CommentCrudEngine(Context context) {
		super(context);
	}
	
	/**
	 * 获取评论列表
	 * @param page
	 * @param pcount
	 * @param tid
	 * @param md
	 * @param context
	 * @return
	 */
	public List<CommentBean> getCommentList(String page, String pcount, String tid, String md, Context context){
		// Returns null when the reply is empty, rejected by parseResponse, lacks a usable "datas"
		// value or fails to parse; the caller's tid is sent under the key "pid".
		List<CommentBean> infoList = null;
		String resultStr = "";
		HttpHelper client = new HttpHelper();
		//获取用户ID
		UserBean localuser = this.session.getUser(context);
		String u = JSON.toJSONString(localuser);
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("u", u);
		parameters.put("pid", tid);
		parameters.put("md", md);
		parameters.put("page", page);
		parameters.put("pcount", pcount);
		resultStr = client.post("http://api.example/Comment/get",
				JSON.toJSONString(parameters), 1);
		if (!(resultStr.equals(""))) {
			if(this.parseResponse(resultStr)){
				try {
					JSONObject jb = new JSONObject(resultStr);
					String datas = jb.getString("datas");
	                // getString returns a JSON null as the text "null", so that text is treated
	                // the same as an empty value.
	                if(datas != null && !datas.equals("null") && !datas.equals("")){
	                	infoList = JSON.parseArray(datas, CommentBean.class);
	                }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return infoList;
	}
	
	/**
	 * 发送评论
	 * @param pid
	 * @param uid
	 * @param md
	 * @param txt
	 * @param attach
	 * @param mctimes
	 * @param context
	 * @return
	 */
	public boolean sendComment(String pid, String uid, String md, String txt, 
			String attach, String mctimes, Context context, String repcid, String repuid, String replyFlag){
		// The uid argument is not sent to the server; it only names the author in the local
		// record. The reply fields are added only when replyFlag is exactly "1".
		String resultStr = "";
		HttpHelper client = new HttpHelper();
		//获取用户ID
		UserBean localuser = this.session.getUser(context);
		String u = JSON.toJSONString(localuser);
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("u", u);
		parameters.put("pid", pid);
		parameters.put("md", md);
		// The text is trimmed here and again for the local record, matching verifyNotDuplicate,
		// which also trims before comparing.
		parameters.put("txt", AppUtils.trimSpaces(txt));
		parameters.put("mctimes", mctimes);
		if("1".equals(replyFlag)){
			parameters.put("repcid", repcid);
			parameters.put("repuid", repuid);
		}
		
		resultStr = client.post("http://api.example/Comment/save",
				JSON.toJSONString(parameters), 1);
		Logger.error("sendWeiboComment", resultStr);
		if (resultStr.equals("")) {
			return false;
		} else {
			// The local record is saved only if the reply parses as a JSON object, but the method
			// still returns true when that parse fails, because parseResponse has already accepted
			// the reply.
			if(this.parseResponse(resultStr)){ //发送成功逻辑
				try {
					//返回内容是合法的JSON时才保存到本地
					new JSONObject(resultStr);
					// Stored with the current time in seconds and success "true", which are the
					// fields verifyNotDuplicate matches on.
					this.saveCommentLocally(context,pid, uid, AppUtils.trimSpaces(txt), AppUtils.currentTimeSeconds() + "", "true");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else{
				return false;
			}
			return true;
		}
	}
	
	/**
	 * 发语音评论
	 * @param wid
	 * @param attach
	 * @param txt
	 * @param file
	 * @param token
	 * @return
	 */
	public boolean sendCommentWithAttachment(String wid, String attach, String txt, 
			File file, String token, Context context, String repcid, String repuid, String replyFlag){
		// Sends the same fields as sendComment, but as a multipart request: the file goes in a
		// part named "mp3" and the JSON parameters in a part named "xml". Here attach fills "md"
		// and token fills "mctimes"; the text is not trimmed and no local record is written.
		// Returns true only for status 200 with a non-empty body that parseResponse accepts; every
		// other status, and any exception, ends in false.
		String resultStr = "";
		try {
			//获取用户ID
			UserBean localuser = this.session.getUser(context);
			String u = JSON.toJSONString(localuser);
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("u", u);
			parameters.put("pid", wid);
			parameters.put("md", attach);
			parameters.put("txt", txt);
			parameters.put("mctimes", token);
			if("1".equals(replyFlag)){
				parameters.put("repcid", repcid);
				parameters.put("repuid", repuid);
			}
			String xml = JSON.toJSONString(parameters);  
			HttpPost httpPost = new HttpPost("http://api.example/Comment/save");
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			try {
				entity.addPart("mp3", new FileBody(file));
				entity.addPart("xml", new StringBody(xml));
				Logger.error("HTTP POST MultipartEntity", xml);
				httpPost.setEntity(entity);
				HttpResponse response = null;
				response = httpClient.execute(httpPost, localContext);
				int i = response.getStatusLine().getStatusCode();
				if (i == 200) {
					HttpEntity r_entity = response.getEntity();
					resultStr = EntityUtils.toString(r_entity);
					Logger.error("HTTP POST MultipartEntity", resultStr);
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
					// A non-200 reply only logs its status and body, then falls through to the
					// final false.
					HttpClient cli = new DefaultHttpClient();
					HttpResponse rs = response;
					String ce=EntityUtils.toString(rs.getEntity());
					Logger.error("getStatusCode",rs.getStatusLine().getStatusCode()+"[]");
					Logger.error("error",ce.toString());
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
	
	/**
	 * 删除评论
	 * @param tid
	 * @param md
	 * @param cid
	 * @param context
	 * @return
	 */
	public boolean deleteComment(String tid, String md, String cid, Context context){
		// Succeeds only when the reply is non-empty and parseResponse accepts it; tid is sent as
		// "pid" and cid names the comment to remove.
		String resultStr = "";
		HttpHelper client = new HttpHelper();
		//获取用户ID
		UserBean localuser = this.session.getUser(context);
		String u = JSON.toJSONString(localuser);
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("u", u);
		parameters.put("pid", tid);
		parameters.put("md", md);
		parameters.put("cid", cid);
		resultStr = client.post("http://api.example/Comment/delo",
				JSON.toJSONString(parameters), 1);
		Logger.error("deleteWeibo", resultStr+"=tid="+tid+",md="+md+",cid="+cid+",u="+u);
		if(!(resultStr.equals(""))){
			if(this.parseResponse(resultStr)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 我发表的评论
	 * @param page
	 * @param pcount
	 * @param context
	 * @return
	 */
	public List<CommentBean> getMyComments(int page, int pcount, Context context){
		// Here "datas" is an object holding "u", the current user's profile, and "list", the
		// comments. Each comment is copied into a new bean along with the profile's name and image
		// fields. Null is returned for an empty or rejected reply, an empty or "[]" list, or any
		// JSONException, such as a missing profile field.
		List<CommentBean> result = new ArrayList<CommentBean>();
		HttpHelper client = new HttpHelper();
		UserBean localuser = this.session.getUser(context);
		String u = JSON.toJSONString(localuser);
		if(u == null){
			return null;
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		parameters.put("page", page);
		parameters.put("pcount", pcount);
		String resultStr = client.post("http://api.example/Comment/getmy",
				JSON.toJSONString(parameters), 1);
		if (resultStr.equals("")) {
			return null;
		} else {
			if(this.parseResponse(resultStr)){
				try {
					JSONObject jb = new JSONObject(resultStr);
					String datas = jb.getString("datas");
					if(datas != null && !datas.trim().equals("null") && !datas.trim().equals("")){
						JSONObject jbj1 = new JSONObject(datas);
						JSONObject jbj = jbj1.getJSONObject("u");
		                String list = jbj1.getString("list");
		                if(list != null && !list.trim().equals("null") && !list.trim().equals("") && !"[]".equals(list.trim())){
		                	List<CommentBean> re = JSON.parseArray(list, CommentBean.class);
		                	for (int i = 0; i < re.size(); i++) {
		                		CommentBean weiboBean = new CommentBean();
		                		weiboBean.setU_id(jbj.getString("u_id"));
		                		weiboBean.setAsname(jbj.getString("asname"));
		                		weiboBean.setImg(jbj.getString("img"));
		                		weiboBean.setImgext(jbj.getString("imgext"));
		                		CommentBean comment = re.get(i);
		                		weiboBean.setId(comment.getId());
		                		weiboBean.setPid(comment.getPid());
		                		weiboBean.setMd(comment.getMd());
		                		weiboBean.setTxt(comment.getTxt());
		                		weiboBean.setMcpath(comment.getMcpath());
		                		weiboBean.setMctimes(comment.getMctimes());
		                		weiboBean.setIsdel(comment.getIsdel());
		                		weiboBean.setCctimes(comment.getCctimes());
		                		weiboBean.setBuid(comment.getBuid());
		                		// Overwrites the u_id taken from the profile above, so the
		                		// comment's own u_id is what the bean keeps.
		                		weiboBean.setU_id(comment.getU_id());
		                        result.add(weiboBean);
		                    }
		                	return result;
		                } else {
		                	return null;
		                }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	
	/**
	 * 获取我收到的评论
	 * @param page
	 * @param pcount
	 * @param context
	 * @return
	 */
	public List<CommentBean> getCommentsToMe(int page, int pcount, Context context){
		// Uses the same request shape as getMyComments against get2me, but "datas" is parsed
		// directly as the comment array; an empty, "null" or "[]" value leaves the result null.
		List<CommentBean> infoList = null;
		String resultStr = "";
		HttpHelper client = new HttpHelper();
		UserBean localuser = this.session.getUser(context);
		String u = JSON.toJSONString(localuser);
		if(u == null){
			return null;
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		parameters.put("page", page);
		parameters.put("pcount", pcount);
		resultStr = client.post("http://api.example/Comment/get2me",
				JSON.toJSONString(parameters), 1);
		if (!(resultStr.equals(""))) {
			if(this.parseResponse(resultStr)){
				try {
					JSONObject jb = new JSONObject(resultStr);
					String datas = jb.getString("datas");
					if(datas != null && !datas.trim().equals("null") && !datas.trim().equals("") && !"[]".equals(datas.trim())){
						infoList = JSON.parseArray(datas, CommentBean.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return infoList;
	}
	
	
	/**
	 * 验证数据库时候重复评论（发布评论10分钟以内）
	 * @param context
	 * @param wid
	 * @param UserId
	 * @param comment
	 * @return 如果不是重复提交，返回true，否则返回false
	 */
	public boolean verifyNotDuplicate(Context context, String wid, String UserId, String comment) {
		// Returns false when a stored record matches the target, user and trimmed text, has
		// success "true", and lies within 600 seconds according to isWithinSeconds.
		boolean flag = true;
		int position =0;
		List<Comment> list=loadLocalComments(context, wid);
		for (int i = 0; i < list.size(); i++) {
			Comment comment2 = list.get(i);
			// Trimming happens inside the loop, so with an empty list the text is never trimmed;
			// the cleanup below is skipped for an empty list anyway.
			comment = AppUtils.trimSpaces(comment);
			Logger.error("checkComment", comment2.getPid()+"-"+comment2.getUid()+"-"+comment2.getTxt()+"-"
					+comment2.getTime()+"-"+comment2.getIssuccess()+"-"+AppUtils.currentTimeSeconds());
			if(wid.equals(comment2.getPid()) && UserId.equals(comment2.getUid())
					&& comment.equals(comment2.getTxt()) && comment2.getIssuccess().equals("true") 
					&& (AppUtils.isWithinSeconds(comment2.getTime(), 60*10))){//微博id&&评论用户ID&&评论内容&&10分钟之内&&发表成功
				flag = false;
				position = i;
				Logger.error("此评论已发过", "此评论已发过");
				break;
			}
		}
		// When nothing matched, position is still 0, so only the first stored record is checked:
		// if it has the same target, user and text, it failed the time or success test and is
		// deleted. Example: the same text sent 15 minutes ago fails the 600-second test, flag
		// stays true, and that record is removed before true is returned.
		if(flag && list.size() != 0){
			if(wid.equals(list.get(position).getPid()) 
					&& UserId.equals(list.get(position).getUid()) 
					&& comment.equals(list.get(position).getTxt()))
				deleteLocalComment(context, list.get(position).getId());
		}
		return flag;
	}

	/**
	 * 加载本地数据库
	 * 加载数据库中保存的评论记录
	 * @param context
	 * @param wid
	 */
	public List<Comment> loadLocalComments(Context context, String wid){
		// Reads the records whose "comment_pid" column equals wid; each call creates its own DAO
		// and closes it before returning the list.
		CommentDaoImpl commentRecordDao = new CommentDaoImpl(context);
		List<Comment> list = commentRecordDao.findByCondition("comment_pid", wid);
		commentRecordDao.closeDB();
		return list;
	}

	/**
	 * 写入数据库
	 * 保存评论记录到本地数据库
	 * @param targetId
	 * @param context
	 * @param time
	 * @param userId
	 * @param comment
	 * @param succeeded
	 */
	public void saveCommentLocally(Context context, 
			String targetId, String userId, String comment, String time, String succeeded){
		// The task's constructor takes time before comment, unlike this method's parameter order;
		// the insert itself is done by SaveCommentTask.
		new SaveCommentTask(this, context, targetId, time, comment, userId, succeeded).executeProxy(context,new Void[0]);
	}

	/**
	 * 从数据库中删除
	 * @param context
	 * @param id
	 */
	public void deleteLocalComment(Context context, String id){
		Logger.error("deleteDateFromDB", id);
		// Called from verifyNotDuplicate with a local record's id from Comment.getId; it deletes
		// that row and closes the DAO.
		CommentDaoImpl commentRecordDao = new CommentDaoImpl(context);
		commentRecordDao.delete(id);
		commentRecordDao.closeDB();
	}
}
