/*
 * Groups job postings under one shared job header (id, name, text, time and image address),
 * keeping the postings as a list of JobOpportunityBean.
 */
package com.lordaria.client.bean;

import java.util.List;

public class JobOpportunityGroupBean {
	
	String imgurl;
	String imgsys;

	String jobid;
	String job_info;
	String job_name;
	String cctimes;
	
	public void setCctimes(String cctimes){
		this.cctimes=cctimes;
	}
	
	public String getCctimes(){
		return cctimes;
	}
	
	public void setJobid(String jobid){
		this.jobid=jobid;
	}
	
	public String getJobid(){
		return jobid;
	}
	
	public void setJob_info(String job_info){
		this.job_info=job_info;
	}
	
	public String getJob_info(){
		return job_info;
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
	
	/**
	 * Declared after the other fields' accessors. The list reference is stored and returned as is,
	 * with no copy and no default, so it stays null until the setter runs.
	 */
	List<JobOpportunityBean> jobOpportunityBeans;

	public void setJobOpportunityBeans(List<JobOpportunityBean> jobOpportunityBeans) {
		this.jobOpportunityBeans = jobOpportunityBeans;
	}

	public List<JobOpportunityBean> getJobOpportunityBeans() {
		return jobOpportunityBeans;
	}
	
	/**
	 * Joins host, size and path the same way as the other beans and ignores both imgurl and
	 * imgsys.
	 */
	public String getImgUrlOfSize(String path, String size) {
		return "http://images2.example" + size + path;
	}

}
