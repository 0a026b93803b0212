/*
 * A client for a jobs and invitations web API, with one blocking method per remote action. Each
 * method puts the current session user, serialised as JSON, under "u" in a parameter map, adds its
 * own fields, and posts the map as JSON through the shared HttpHelper. The reply must be non-empty
 * and pass the inherited parseResponse before its "datas" member is read with org.json and mapped
 * into beans with fastjson. Query methods return null, and action methods return false, on an
 * empty or rejected reply or on a caught JSONException. Several list calls also record the
 * server's clock in serverTime, and uploadJobImage sends a multipart request with its own
 * HttpClient instead of HttpHelper.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.bean.CategoryBean;
import com.lordaria.client.bean.InvitationLetterBean;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.bean.JobImgPublicBean;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.bean.JobOpportunityGroupBean;
import com.lordaria.client.bean.PublicMyOpportunityBean;
import com.lordaria.client.bean.RecruitingBaomingUserBean;
import com.lordaria.client.bean.RecruitingFengmianImgBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

/**
 * The context field that every method passes to UserSession is not declared here; it comes from
 * BaseEngine, which receives the constructor's Context. parseResponse also comes from BaseEngine,
 * and each method relies on it to decide whether a reply counts as success.
 */
public class JobNetworkApi extends BaseEngine {
	/**
	 * Holds the server timestamp from the most recent call that read one: searchJobs,
	 * getMyApplications and getPublishedJobs read "time", and getInvitationStatus,
	 * getReceivedInvitations and getSentInvitations read "times". It is never cleared, so after a
	 * failed call it still holds an older value. Read it right after the call whose timestamp you
	 * need.
	 */
	public String serverTime = null;
	/**
	 * One HttpHelper instance is shared by every method except uploadJobImage. Concurrent calls on
	 * the same JobNetworkApi therefore use the same helper.
	 */
	HttpHelper httpRequester=new HttpHelper();
	public JobNetworkApi(Context con) {
		super(con);
	}
	/**
	 * Fetches one page of jobs. Any filter that is null or "-1" is left out of the request. On
	 * success it returns the parsed "list" and sets serverTime. It returns null on an empty or
	 * rejected reply, an empty "datas" or "list", or a missing key.
	 */
	public List<JobOpportunityBean> searchJobs(String cityA,String cityB,String positionId,String sortId,String page,String pcount){
		List<JobOpportunityBean> result=null;
		// The user is serialised once here and then serialised again as a string value inside the
		// map, so the body looks like {"u":"{...user json...}","page":"1",...}. The server must
		// decode "u" twice.
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("page", page);
		par.put("pcount", pcount);
		    
		// "-1" means "no filter". For example, cityA="-1", cityB=null, positionId="5" and
		// sortId="2" send only u, page, pcount, job_type="5" and sort="2".
		if(cityA!=null&&!cityA.equals("-1")){
			par.put("city_a", cityA);
		}
		if(cityB!=null&&!cityB.equals("-1")){
			par.put("city_b", cityB);
		}
		if(positionId!=null&&!positionId.equals("-1")){
			par.put("job_type", positionId);
		}
		if(sortId!=null&&!sortId.equals("-1")){
			par.put("sort", sortId);
		}
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobs/getV2", postData,1) ;
		// An empty reply falls through with result still null. No parsing is tried.
		if(res.equals("")){			
			
		}else if(this.parseResponse(res)){
			try {
				// org.json getString throws JSONException when "datas" is absent, which leaves
				// result null. A JSON null comes back as the text "null", which is why the next
				// line checks for that string as well as for "".
				String datasJs=new JSONObject(res).getString("datas");
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){	
					Logger.error("datas", datasJs);
					
					JSONObject jsondata=new JSONObject(datasJs);
					// serverTime is set before "list" is checked, so it updates even when the list
					// turns out empty and null is returned.
					serverTime=jsondata.getString("time");
					
					String list=jsondata.getString("list");
					if(list!=null&&!list.equals("null")&&!list.equals("")){
						result=JSONArray.parseArray(list, JobOpportunityBean.class);
					}					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			
		}
		return result;
	}
	
	/**
	 * Loads the category list. Here "datas" is itself the JSON array of CategoryBean, with no
	 * wrapping object or timestamp.
	 */
	public List<CategoryBean> getCategories(){
		List<CategoryBean> result=null;
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		    
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobs/getcategory", postData,1) ;
		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){					
										
					
					result=JSONArray.parseArray(datasJs, CategoryBean.class);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}		
			
		}
		return result;
	}
	
	/**
	 * Loads a job group together with its jobs. "datas" must hold "info", which is parsed into the
	 * group bean, and "list", which holds the group's jobs.
	 */
	public JobOpportunityGroupBean getJobGroup(String jobGroupId){
		JobOpportunityGroupBean result=null;
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("groupid", jobGroupId);
		    
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobs/getgroup", postData,1) ;
		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){
										
					
					JSONObject jsondata=new JSONObject(datasJs);
					String info=jsondata.getString("info");
					// Both keys are read before result is assigned. If "list" is missing,
					// getString throws here and the method returns null even when "info" was
					// present.
					String list=jsondata.getString("list");					
					
					// The jobs are attached only when "list" is non-blank. Otherwise the group
					// bean is returned with whatever its job list defaults to.
					result=JSON.parseObject(info, JobOpportunityGroupBean.class);
					if(list!=null&&!list.equals("")&&!list.equals("null")){
						result.setJobOpportunityBeans(JSONArray.parseArray(list, JobOpportunityBean.class));
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}		
			
		}
		return result;
	}
	
	/**
	 * Loads one job by id and expands its image list.
	 */
	public JobOpportunityBean getJob(String jobId){
		JobOpportunityBean result=null;
		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("jobid", jobId);
		    
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobs/getone", postData,1) ;
		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){								
										
					result=JSON.parseObject(datasJs, JobOpportunityBean.class);
					// imgurls arrives as a JSON array encoded in a string field. It is parsed a
					// second time into JobImgPublicBean objects, and left unexpanded when null or
					// "".
					String jobimgList=result.getImgurls();
					if(jobimgList!=null&&!jobimgList.equals("")){
						result.setJobImgPublicBeans(JSONArray.parseArray(jobimgList, JobImgPublicBean.class));
					}									
					
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}		
			
		}
		return result;
	}

	/**
	 * Returns the raw "datas" JSON text for the current user without mapping it. The result is
	 * null when the reply is empty or rejected, or when "datas" is blank or null.
	 */
	public String getMyInfo() {
		String result=null;
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		    
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/myinfo", postData,1) ;
		if(res.equals("")){			
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){							
										
					
					result=datasJs;
					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			
		}
		return result;
	}
	
	/**
	 * Applies to a job with a message sent as "bao". It returns true only when the reply is
	 * non-empty and parseResponse accepts it.
	 */
	public boolean applyJob(String jobId, String message) {
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("jobid", jobId);
		par.put("bao", message);
		    
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/baoming", postData,1) ;
		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			return true;
		}else{
			
		}
		return false;
	}
	
	/**
	 * Pages through the user's own applications. It parses the same way as searchJobs, reading
	 * "time" into serverTime and returning "list" as JobOpportunityBean objects, and it returns
	 * null on any failure.
	 */
	public List<JobOpportunityBean> getMyApplications(String page, String pcount){
		List<JobOpportunityBean> result=null;		
		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("page", page);
		par.put("pcount", pcount);
		    
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/mybaomingV2", postData,1) ;
		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){	
					
					JSONObject jsondata=new JSONObject(datasJs);
					serverTime=jsondata.getString("time");
					
					String list=jsondata.getString("list");															
					if(list!=null&&!list.equals("null")&&!list.equals("")){
						result=JSONArray.parseArray(list, JobOpportunityBean.class);
					}
					
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			
		}
		return result;
	}
	
	/**
	 * Pages through pending invitations. "datas" is the array itself, and the raw text is logged
	 * before the blank check.
	 */
	public List<PublicMyOpportunityBean> getPendingInvitations(String page,String pcount){
		List<PublicMyOpportunityBean> result=null;		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("page", page);
		par.put("pcount", pcount);
		    
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/myyqlist", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				Logger.error("待处理邀请",datasJs);
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){	
										
					result=JSONArray.parseArray(datasJs, PublicMyOpportunityBean.class);
					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
		return result;
	}
	
	/**
	 * Same request and parsing as getPendingInvitations, against the myyclist endpoint. The
	 * trailing else only leaves result null.
	 */
	public List<PublicMyOpportunityBean> getWaitingShows(String page,String pcount){
		List<PublicMyOpportunityBean> result=null;		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("page", page);
		par.put("pcount", pcount);
		    
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/myyclist", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				Logger.error("等待的演出列表",datasJs);
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){	
										
					result=JSONArray.parseArray(datasJs, PublicMyOpportunityBean.class);
					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			
			
		}else{
			
		}
		return result;
	}
	
	/**
	 * Same request and parsing as getPendingInvitations, against the mycolselist endpoint.
	 */
	public List<PublicMyOpportunityBean> getCancelledShows(String page,String pcount){
		List<PublicMyOpportunityBean> result=null;
		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("page", page);
		par.put("pcount", pcount);
		    
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/mycolselist", postData,1) ;
		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				Logger.error("取消的演出列表",datasJs);
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){	
										
					result=JSONArray.parseArray(datasJs, PublicMyOpportunityBean.class);
					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			
		}
		return result;
	}
	
	/**
	 * Same request and parsing as getPendingInvitations, against the myshowlist endpoint.
	 */
	public List<PublicMyOpportunityBean> getCompletedShows(String page,String pcount){
		List<PublicMyOpportunityBean> result=null;
		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("page", page);
		par.put("pcount", pcount);
		    
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/myshowlist", postData,1) ;
		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				Logger.error("完成的演出列表",datasJs);
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){	
										
					result=JSONArray.parseArray(datasJs, PublicMyOpportunityBean.class);
					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			
		}
		return result;
	}
	
	/**
	 * Fetches one record by its join id ("joinid") and maps "datas" straight into an
	 * InvitationLetterListBean. It returns null when "datas" is blank or null.
	 */
	public InvitationLetterListBean getClosedInvitationDetail(String invitationId){
		InvitationLetterListBean result=null;		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("joinid", invitationId);
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/mycolseinfo", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){									
					result=JSON.parseObject(datasJs, InvitationLetterListBean.class);					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			
		}
		return result;
	}
	
	/**
	 * Fetches one invitation and maps "datas" directly into InvitationLetterBean.
	 * getInvitationDetail uses a different endpoint whose reply is nested.
	 */
	public InvitationLetterBean getInvitation(String invitationId){
		InvitationLetterBean result=null;		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("joinid", invitationId);
		    
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/myione", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){									
					result=JSON.parseObject(datasJs, InvitationLetterBean.class);					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			
		}
		return result;
	}
	
	/**
	 * Fetches an invitation whose "datas" holds three objects. "info" becomes the
	 * InvitationLetterBean, and "uyi" and "ugs" become UserInfoBean objects attached to it.
	 */
	public InvitationLetterBean getInvitationDetail(String invitationId){
		InvitationLetterBean result=null;		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("joinid", invitationId);
		    
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/myioneV2", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				Logger.error("新邀请函详情信息",datasJs);
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){	
					
					JSONObject jsondata=new JSONObject(datasJs);
					// All three keys are read before result is assigned. If any of them is
					// missing, getString throws and the method returns null, so no bean is ever
					// returned with a missing part.
					String uyi=jsondata.getString("uyi");
					String ugs=jsondata.getString("ugs");
					String info=jsondata.getString("info");
					
					UserInfoBean uyiBean=JSON.parseObject(uyi, UserInfoBean.class);
					UserInfoBean ugsBean=JSON.parseObject(ugs, UserInfoBean.class);
					result=JSON.parseObject(info, InvitationLetterBean.class);					
					result.setUyi(uyiBean);
					result.setUgs(ugsBean);
										
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			
		}
		return result;
	}
	
	/**
	 * Fetches an invitation's status. It stores "times" (not "time") in serverTime and parses
	 * "info" only when that text is non-blank.
	 */
	public InvitationLetterListBean getInvitationStatus(String invitationId){
		InvitationLetterListBean result=null;		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("joinid", invitationId);
		    
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/myists", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				
				Logger.error("邀请函状态信息",datasJs);
				
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){	
							
					JSONObject jsndata=new JSONObject(datasJs);
					// serverTime is set even if "info" turns out blank and null is returned.
					serverTime=jsndata.getString("times");
					
					String info=jsndata.getString("info");
					if(info!=null&&!info.equals("null")&&!info.equals("")){
						result=JSON.parseObject(info, InvitationLetterListBean.class);
					}										
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			
		}
		return result;
	}
	
	/**
	 * Sends a reply to an invitation as "yao". It returns true only when the reply is non-empty
	 * and parseResponse accepts it.
	 */
	public boolean replyInvitation(String invitationId, String reply){
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("joinid", invitationId);
		
		par.put("yao", reply);
		
		    
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/yaoqing", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			return true;
		}else{			
			
		}
		return false;
	}
	
	/**
	 * Declines an invitation. Unlike the other boolean methods, it holds the outcome in a local
	 * variable, but the result is the same: true only on an accepted reply.
	 */
	public boolean declineInvitation(String invitationId, String msg, String offtype){
		boolean result=false;
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("joinid", invitationId);
		// offtype is sent only when non-null, so the server sees the key as absent, not as null.
		if(offtype!=null){
			par.put("offtype", offtype);
		}
		// msg must not be null because equals is called on it. An empty message leaves "offtxt"
		// out of the request.
		if(!msg.equals("")){
			par.put("offtxt", msg);
		}
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/yaoqingoff", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			result=true;
		}else{
			
		}
		return result;
	}
	
	/**
	 * Posts only the join id to the ycend endpoint and returns true on an accepted reply.
	 */
	public boolean endInvitation(String invitationId){
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("joinid", invitationId);
		    
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/ycend", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			return true;
		}else{
			
		}
		return false;
	}
	
	/**
	 * Sends a single score as "pjscore". This uses the same pingjia endpoint as rateGroup; only
	 * the keys sent differ.
	 */
	public boolean rateShow(String invitationId,String greenstars){
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("joinid", invitationId);
		par.put("pjscore", greenstars);
		 
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/pingjia", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			return true;
		}else{
			
		}
		return false;
	}
	
	/**
	 * Posts a rating with the "togs_" keys and the text "pj_txt" to pingjia. All values are put as
	 * given, including nulls.
	 */
	public boolean rateGroup(String invitationId,String yiwangbiPj,String yiwangbi_a,String yiwangbi_b,String yiwangbi_c,String pjtxt){
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("joinid", invitationId);
		par.put("togs_pj",yiwangbiPj);
		par.put("togs_a", yiwangbi_a);
		par.put("togs_b", yiwangbi_b);
		par.put("togs_c", yiwangbi_c);
		par.put("pj_txt", pjtxt);
		
		    
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/pingjia", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			return true;
		}else{
			
		}
		return false;
	}
	
	/**
	 * Mirrors rateGroup but uses the "toyi_" keys and the pingjiaQy endpoint.
	 */
	public boolean rateCompany(String invitationId,String yiwangbiPj,String yiwangbi_a,String yiwangbi_b,String yiwangbi_c,String pjtxt){
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("joinid", invitationId);
		par.put("toyi_pj",yiwangbiPj);
		par.put("toyi_a", yiwangbi_a);
		par.put("toyi_b", yiwangbi_b);
		par.put("toyi_c", yiwangbi_c);
		par.put("pj_txt", pjtxt);
		
		    
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/pingjiaQy", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			return true;
		}else{
			
		}
		return false;
	}
	
	/**
	 * Fetches one job for a user id sent as "uid". Its images are expanded from imgurls the same
	 * way as in getJob.
	 */
	public JobOpportunityBean getFeaturedJob(String mapUid){
		JobOpportunityBean result=null;
		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("uid", mapUid);
		
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobs/getstar", postData,1) ;
		if(res.equals("")){	
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){						
					 					
					result=JSON.parseObject(datasJs, JobOpportunityBean.class);
					String jobimgList=result.getImgurls();
					if(jobimgList!=null&&!jobimgList.equals("")){
						result.setJobImgPublicBeans(JSONArray.parseArray(jobimgList, JobImgPublicBean.class));
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			
		}
		return result;
	}
	
	/**
	 * Posts an invitation and returns true only on a non-empty reply that parseResponse accepts.
	 * The id and recipient are optional; every other field below is put even when null.
	 */
	public boolean createInvitation(String invitationId,String uid,String tip,String startTime,String endTime,String fee,
			String msg,String phone,String address,String jobImgurls,String validity){
		
			String u=JSON.toJSONString(UserSession.getUser(context));
			Map<String,Object> par=new HashMap<String,Object>();
			par.put("u",u);			
						
			// When invitationId is null, no "id" key is sent. When uid is null, no "touid" key is
			// sent.
			if(invitationId!=null) par.put("id",invitationId);
			if(uid!=null) par.put("touid",uid);
			par.put("greet",tip);
			par.put("start_time",startTime);
			par.put("end_time",endTime);
			par.put("pay",fee);
			par.put("mobile",phone);
			par.put("address", address);
			par.put("show", jobImgurls);
			par.put("validity", validity);
			
			
			String postData=JSON.toJSONString(par);					
			String res=httpRequester.post("http://api.jobs.example/Jobex/invite", postData,1) ;				
			// This method returns directly from each branch instead of falling through to a shared
			// return.
			if(res.equals("")){
				return false;
				
			}else if(this.parseResponse(res)){
				return true;
				
			}else{
				return false;
			}
		}
		
	/**
	 * Pages through received invitations. "datas" must hold "times", which goes into serverTime,
	 * and "list", which holds InvitationLetterListBean entries.
	 */
	public List<InvitationLetterListBean> getReceivedInvitations(String page,String pcount){
		List<InvitationLetterListBean> result=null;
		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("page", page);
		par.put("pcount", pcount);
		    
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/myinvite", postData,1) ;
		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				
				Logger.error("收到的邀请函列表",datasJs);
				
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){					
					JSONObject jsndata=new JSONObject(datasJs);
					serverTime=jsndata.getString("times");
					
					String list=jsndata.getString("list");
					if(list!=null&&!list.equals("null")&&!list.equals("")){
						result=JSONArray.parseArray(list, InvitationLetterListBean.class);
					}					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			
		}
		return result;
	}
	
	/**
	 * Same parsing as getReceivedInvitations, against the toinvite endpoint.
	 */
	public List<InvitationLetterListBean> getSentInvitations(String page,String pcount){
		List<InvitationLetterListBean> result=null;
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("page", page);
		par.put("pcount", pcount);
		    
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobme/toinvite", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				Logger.error("我发出的邀请函列表", datasJs);
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){	
					JSONObject jsndata=new JSONObject(datasJs);
					serverTime=jsndata.getString("times");
					
					String list=jsndata.getString("list");
					if(list!=null&&!list.equals("null")&&!list.equals("")){
						result=JSONArray.parseArray(list, InvitationLetterListBean.class);
					}	
										
					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			
		}
		
		return result;
	}
	
	/**
	 * Loads cover images. Unlike the other lists, it returns an empty list, not null, when "datas"
	 * is an object with no keys such as {}. Every failure path sets result back to null.
	 */
	public List<RecruitingFengmianImgBean> getCoverImages(){
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
			    
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobup/getimgs", postData,1) ;

		// The list starts empty and is replaced by null on each failure branch below, so a
		// non-null return always means the reply was accepted.
		List<RecruitingFengmianImgBean> result=new ArrayList<RecruitingFengmianImgBean>();
		if(res.equals("")){
			result=null;
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				Logger.error("获取封面列表",datasJs);
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){
					List<String> orderList=new ArrayList<String>();
					JSONObject jsndata=new JSONObject(datasJs);
					
					// "datas" is an object whose values are the cover entries. The keys are copied
					// into orderList first, and the covers are then added in that key iteration
					// order.
					Iterator<String> keyIter=jsndata.keys();
					while(keyIter.hasNext()){
						orderList.add(keyIter.next().toString());
					}
					for(int i=0;i<orderList.size();i++){
						String dataKey=orderList.get(i);
						// Each value is taken as JSON text and mapped on its own. A missing key
						// cannot happen here because the keys come from the same object.
						String imgJson=jsndata.getString(dataKey);
						result.add(JSON.parseObject(imgJson, RecruitingFengmianImgBean.class));
					}
							
					
				} else {
					// A blank or "null" "datas" gives null, not an empty list.
					result=null;
				}
			} catch (JSONException e) {
				result=null;
				e.printStackTrace();
			}			
			
		}else{
			result=null;
		}
		
		return result;

	}
	
	/**
	 * Creates or updates a job posting. It returns the server's "jobid" on success, "" when the
	 * reply is accepted but the jobid text is empty, and null on any other failure.
	 */
	public String saveJob(String jobRealId,String jobName,String showTime,String defaultCover,
			String type,String masses,String lowerPrice,String upperPrice,String province,String city,
			String recruitingContent,String end){
		
		String result=null;
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);	
		
		// Without jobRealId no "jobid" key is sent. With it, the call targets that existing job.
		if(jobRealId!=null){
			par.put("jobid",jobRealId);
		}
		
		par.put("job_name",jobName);
		par.put("show_date", showTime);
		par.put("default_cover", defaultCover);
		par.put("category", type);
		par.put("mass", masses);
		par.put("min_pay", lowerPrice);
		par.put("max_pay", upperPrice);
		par.put("province", province);
		par.put("city", city);
		
		// The description and the end flag are sent only when they are non-blank. The other fields
		// are always put, even when null.
		if(recruitingContent!=null&&!recruitingContent.equals("")){
			par.put("job_des", recruitingContent);
		}
		
		if(end!=null&&!end.equals("")){
			par.put("isend", end);
		}
			    
		String postData=JSON.toJSONString(par);	
		String res=httpRequester.post("http://api.jobs.example/Jobup/upone", postData,1) ;

		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){
					
					JSONObject jsondata=new JSONObject(datasJs);
					String jobid=jsondata.getString("jobid");
					// Only an empty jobid becomes "". A JSON null would come back from getString
					// as the text "null" and be returned as it is.
					if(jobid!=null&&!jobid.equals("")){
						result=jobid;
					} else {
						result="";
					}
					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			
		}
		
		return result;
	}
	
	/**
	 * Uploads a job image as a multipart POST with its own DefaultHttpClient. It returns true only
	 * for HTTP 200 with a non-empty body that parseResponse accepts. Every exception is caught and
	 * printed, which leaves false.
	 */
	public boolean uploadJobImage(String jobId,String end,File file){
		boolean result=false;
		try{
			String u=JSON.toJSONString(UserSession.getUser(context));
			Map<String,Object> par=new HashMap<String,Object>();
			par.put("u",u);	
			
			if(jobId!=null){
				par.put("jobid",jobId);
			}
			par.put("isend", end);
				    
			// The same JSON parameter body as the other methods is built here, then sent as a form
			// part instead of through HttpHelper.
			String postData=JSON.toJSONString(par);		
			
			
	        // The execute call below blocks until the server answers. Like the other methods, this
	        // one has to run off Android's main thread.
	        HttpPost httpPost=new HttpPost ("http://api.jobs.example/Jobup/upimg");
	        HttpClient httpClient = new DefaultHttpClient();        
	        
	        BasicHttpContext httpContext = new BasicHttpContext();
	        MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);                
	        
	        try {
	        	// With a null file, only the "xml" part is sent.
	        	if (file != null){
	        		FileBody photo = new FileBody(file);
	        		mpEntity.addPart("photo",photo);
	        	}     	                                                 
	        	
	        	// the request parameters travel as a JSON text part named "xml"
	        	mpEntity.addPart("xml", new StringBody(postData,Charset.forName("UTF-8")));
	        	
	        	
	        	httpPost.setEntity(mpEntity);
	        	
	        	HttpResponse httpResponse=httpClient.execute(httpPost,httpContext);
	        	// Only status 200 is checked for parseResponse. Every other status leaves result
	        	// false.
	        	if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){        		
	        		
	        		String responseStr=EntityUtils.toString(httpResponse.getEntity());
	        		if(responseStr.equals("")){
						
					}else if(this.parseResponse(responseStr)){
						result=true;
					}else{
						
					}
				} else{
					// reads the refused answer; it is not used
					HttpClient response=new DefaultHttpClient();
					HttpResponse res=httpResponse;
					String resStr=EntityUtils.toString(res.getEntity());
					
					
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch(ClientProtocolException e1){
	        	e1.printStackTrace();
	        }catch(IOException e2){
	        	e2.printStackTrace();
	        } 
		} catch(Exception e){
			e.printStackTrace();
		}
		
		
		
		return result;
	}
	
	/**
	 * Pages through the user's published jobs. It reads "time" (not "times") into serverTime and
	 * returns "list" as JobOpportunityBean objects, or null on failure.
	 */
	public List<JobOpportunityBean> getPublishedJobs(String page,String pcount){
		List<JobOpportunityBean> result=null;
		
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("page", page);
		par.put("pcount", pcount);
		    
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobex/publist", postData,1) ;
		
		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				
				Logger.error("已发布机会",datasJs);
				
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){					
					JSONObject jsndata=new JSONObject(datasJs);
					serverTime=jsndata.getString("time");
					
					String list=jsndata.getString("list");
					if(list!=null&&!list.equals("null")&&!list.equals("")){
						result=JSONArray.parseArray(list, JobOpportunityBean.class);
					}
					
					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			
		}
		
		return result;
	}
	
	/**
	 * Lists the users who applied to a given job, one page at a time. "datas" is the array itself,
	 * and the method returns null when it is blank or when the reply is empty or rejected.
	 */
	public List<RecruitingBaomingUserBean> getApplicantList(String page,String pcount,String jobId){
		List<RecruitingBaomingUserBean> result=null;
			
		String u=JSON.toJSONString(UserSession.getUser(context));
		Map<String,Object> par=new HashMap<String,Object>();
		par.put("u",u);			
		par.put("page", page);
		par.put("pcount", pcount);
		par.put("jobid", jobId);
		    
		String postData=JSON.toJSONString(par);		
		String res=httpRequester.post("http://api.jobs.example/Jobex/bmlist", postData,1) ;
		
		if(res.equals("")){
			
		}else if(this.parseResponse(res)){
			try {
				String datasJs=new JSONObject(res).getString("datas");
				
				Logger.error("已发布机会-已报名列表",datasJs);
				
				if(datasJs!=null&&!datasJs.equals("null")&&!datasJs.equals("")){
					
					
					result=JSONArray.parseArray(datasJs, RecruitingBaomingUserBean.class);
					
					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			
		}
		
		return result;
	}
}
