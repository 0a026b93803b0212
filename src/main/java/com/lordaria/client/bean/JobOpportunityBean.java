/*
 * Holds one job posting as shown in a list: posting and poster fields, pay range, cities,
 * description, image addresses and review state. The pay getters turn the stored text into whole
 * numbers for display. Two getters build image addresses, one from its arguments and one from the
 * stored avatar parts. The image bean list is held by reference and set separately from the
 * imgurls string.
 */
package com.lordaria.client.bean;

import java.util.List;

public class JobOpportunityBean {
	String jobid;
	String is_group;
	String job_name;
	String imgurl;
	String imgsys;
	String asname;
	String img;
	String imgext;
	String job_star;
	String is_join;
	String jobnums;
	String cctimes;
	String endtimes;
	String pay_min;
	String pay_max;
	String citys;
	String job_info;
	String imgurls;
	List<JobImgPublicBean> list;
	
	String jobcheck;
	String u_id;
	
	String baonums;
	
	String jtimes;
	
	String checktimes;
	
	String checkinfo;
	
	/**
	 * The setter and getter names differ from the field name list, so property lookups must use
	 * jobImgPublicBeans.
	 */
	public void setJobImgPublicBeans(List<JobImgPublicBean> list){
		this.list=list;
	}
	
    public List<JobImgPublicBean> getJobImgPublicBeans(){
    	return list;
    }
	
	public void setJobid(String jobid){
		this.jobid=jobid;
	}
	
	public String getJobid(){
		return jobid;
	}
	
	public void setIs_group(String is_group){
		this.is_group=is_group;
	}
	
	public String getIs_group(){
		return is_group;
	}
	
	//职位类型
	public void setJob_name(String job_name){
		this.job_name=job_name;
	}
	
	public String getJob_name(){
		return job_name;
	}
	
	//普通用户的头像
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
	
	//剧团名称
	public void setAsname(String asname){
		this.asname=asname;
	}
	
	public String getAsname(){
		return asname;
	}
	
	//剧团头像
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
	
	//职位是不是被查看过
	public void setJob_star(String job_star){
		this.job_star=job_star;
	}
	
	public String getJob_star(){
		return job_star;
	}
	
	//用户是否被邀请
	public void setIs_join(String is_join){
		this.is_join=is_join;
	}
	
	public String getIs_join(){
		return is_join;
	}
	
	public void setJobnums(String jobnums){
		this.jobnums=jobnums;
	}
	
	public String getJobnums(){
		return jobnums;
	}
	
	public void setCctimes(String cctimes){
		this.cctimes=cctimes;
	}
	
	public String getCctimes(){
		return cctimes;
	}
	
	public void setEndtimes(String endtimes){
		this.endtimes=endtimes;
	}
	
	public String getEndtimes(){
		return endtimes;
	}
	
	public void setPay_min(String pay_min){
		this.pay_min=pay_min;
	}
	
    public String getPay_min(){
		// Returns blank for null or the text null; otherwise it parses the value as a float and
		// cuts it to an int, e.g. 3000.9 gives 3000. Non-numeric text throws
		// NumberFormatException, and a value past the int range is clamped by the cast.
		return (pay_min==null||pay_min.equals("null"))?"":((int)Float.parseFloat(pay_min))+"";
	}
    
    public void setPay_max(String pay_max){
		this.pay_max=pay_max;
	}
   
    public String getPay_max(){
		// Uses the same conversion as getPay_min, so the minimum and maximum display in matching
		// form.
		return (pay_max==null||pay_max.equals("null"))?"":((int)Float.parseFloat(pay_max))+"";
	}
    
    public void setCitys(String citys){
		this.citys=citys;
	}
    
    public String getCitys(){
		return citys;
	}
    //合作的内容
    public void setJob_info(String job_info){
    	this.job_info=job_info;
    }
    
    public String getJob_info(){
    	return job_info;
    }
    
    public void setImgurls(String imgurls){
		this.imgurls=imgurls;
	}
    public String getImgurls(){
		return imgurls;
	}
    
    public void setJobcheck(String jobcheck){
    	this.jobcheck=jobcheck;
    }
    
    public String getJobcheck(){
    	return jobcheck;
    }
    
    public void setU_id(String u_id){
		this.u_id=u_id;
	}
    public String getU_id(){
		return u_id;
	}
	
	public void setBaonums(String baonums){
		this.baonums=baonums;
	}
	
	public String getBaonums(){
		return baonums;
	}
	
	public void setJtimes(String jtimes){
		this.jtimes=jtimes;
	}
	
	public String getJtimes(){
		return jtimes;
	}
	
	public void setChecktimes(String checktimes){
		this.checktimes=checktimes;
	}
	
	//返回申请时间
	public String getChecktimes(){
		return checktimes;
	}
	public void setCheckinfo(String checkinfo){
		this.checkinfo=checkinfo;
	}
	
	//返回审批的结果
	public String getCheckinfo(){
		return checkinfo;
	}
	
	/**
	 * Builds the address from its arguments only, size then path, with no separator after the
	 * host.
	 */
	public  String getImgUrlOfSize(String path,String size){
		return "http://images2.example"+size+path;
	}
	
	/**
	 * Joins the stored img and imgext directly under the image host, e.g. img u/7 and ext .jpg
	 * give u/7.jpg; if either field is null it appears as the text null.
	 */
	public String getTouxiangUrl(){
		return "http://images.example/"+img+imgext;
	}
	
}
