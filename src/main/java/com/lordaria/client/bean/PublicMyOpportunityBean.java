/*
 * Holds one opportunity row of string fields together with the SlideView that shows it. The class
 * is not Serializable. getImgUrlOfSize builds an absolute image address only from the arguments it
 * is given.
 */
package com.lordaria.client.bean;

import com.lordaria.client.views.slideexpandable.SlideView;

public class PublicMyOpportunityBean {
	String jobid;
	String job_name;
	String imgurl;
	String imgsys;
	String gs_star;
	String joinid;
	String gs_uid;
	/**
	 * A public view reference kept on the data object, so the row and its SlideView can be reached
	 * from each other.
	 */
	public SlideView slideView;
	
	public void setJobid(String jobid){
		this.jobid=jobid;
	}
	public String getJobid(){
		return jobid;
	}
	public void setJob_name(String job_name){
		this.job_name=job_name;
	}
	public String getJob_name(){
		return job_name;
	}
	public void setImgurl(String imgurl){
		this.imgurl=imgurl;
	}
	public String getImgurl(){
		return imgurl;
	}
	public void setImgsys(String imgsys){
		this.imgsys=imgsys;
	}
	public String getImgsys(){
		return imgsys;
	}
	public void setGs_star(String gs_star){
		this.gs_star=gs_star;
	}
	public String getGs_star(){
		return gs_star;
	}
	public void setJoinid(String joinid){
		this.joinid=joinid;
	}
	public String getJoinid(){
		return joinid;
	}
	public void setGs_uid(String gs_uid){
		this.gs_uid=gs_uid;
	}
	public String getGs_uid(){
		return gs_uid;
	}
	/**
	 * The imgsys parameter hides the field of the same name. The host, imgsys and dirPath are
	 * joined with no separator added, so any slashes must already be in the arguments.
	 */
	public String getImgUrlOfSize(String dirPath,String imgsys){
		return "http://dtimg2.example"+imgsys+dirPath;
	
	}
}
