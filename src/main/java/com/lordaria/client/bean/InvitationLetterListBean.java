/*
 * Holds one row of an invitation list: job and user ids, display name and avatar parts, status
 * flags and four per-user counters. Every value is kept and returned as the raw string that was
 * set, with no parsing or defaults. Counters and flags are therefore null until set, and callers
 * must convert them themselves.
 */
package com.lordaria.client.bean;

public class InvitationLetterListBean {
	
	String yq_tout;
	String job_id;
	String u_id;
	String yq_times;
	String asname;
	/**
	 * The four counters pjq_times, pjy_times, js_times and fs_times are strings, so any arithmetic
	 * on them needs parsing and a null check first.
	 */
	String pjq_times;
	String pjy_times;
	String js_times;
	String fs_times;
	/**
	 * img and imgext are stored apart, and this class has no getter that joins them into an
	 * address.
	 */
	String img;
	String imgext;
	String isfinish;
	String yaosts;
	String showoff;
	String offwho;
	String offtype;
	String joinid;
	
	/**
	 * Unlike InvitationLetterBean, these accessors use the field name joinid itself.
	 */
	public void setJoinid(String joinid){
		this.joinid=joinid;
	}
	
	public String getJoinid(){
		return joinid;
	}
	
	public void setYq_times(String yq_times){
		this.yq_times=yq_times;
	}
	
	public String getYq_times(){
		return yq_times;
	}
	
	public void setAsname(String asname){
		this.asname=asname;
	}
	
	public	String getAsname(){
		return asname;
	}
	
	public void setImg(String img){
		this.img=img;
	}
	
	public String getImg(){
		return img;
	}
	
	public void setImgext(String imgext){
		this.imgext=imgext;
	}
	
	public String getImgext(){
		return imgext;
	}
	
	public void setYaosts(String yaosts){
		this.yaosts=yaosts;
	}
	
	public String getYaosts(){
		return yaosts;
	}
	
	public void setIsfinish(String isfinish){
		this.isfinish=isfinish;
	}
	
    public String getIsfinish(){
		return isfinish;
	}
    public void setYq_tout(String yq_tout){
		this.yq_tout=yq_tout;
	}
    //返回时间
    public String getYq_tout(){
		return yq_tout;
	}
    
    public void setPjy_times(String pjy_times){
		this.pjy_times=pjy_times;
	}
    
    //表示邀请他人去试演的总次数
    public String getPjy_times(){
		return pjy_times;
	}
    public void setJs_times(String js_times){
		this.js_times=js_times;
	}
    
    //表示接受他人去试演的总次数
    public String getJs_times(){
		return js_times;
	}
    public void setFs_times(String fs_times){
		this.fs_times=fs_times;
	}
    //表示拒绝他人去试演的总次数
    public String getFs_times(){
		return fs_times;
	}
    public void setPjq_times(String pjq_times){
		this.pjq_times=pjq_times;
	}
    //表示被他人邀请去试演的总次数
    public String getPjq_times(){
		return pjq_times;
	}
	
	public void setU_id(String u_id){
		this.u_id=u_id;
	}
	
	public String getU_id(){
		return u_id;
	}
	
	public void setJob_id(String job_id){
		this.job_id=job_id;
	}
	
	public String getJob_id(){
		return job_id;
	}
	
	public void setShowoff(String showoff){
		this.showoff=showoff;
	}
	//职位是否需要试演
	public String getShowoff(){
		return showoff;
	}
	
	public void setOffwho(String offwho){
		this.offwho=offwho;
	}
	//职位去试演的类型是否微戏校还是微剧校
	public String getOffwho(){
		return offwho;
	}
	
	public void setOfftype(String offtype){
		this.offtype=offtype;
	}
	
	public String getOfftype(){
		return offtype;
	}
}
