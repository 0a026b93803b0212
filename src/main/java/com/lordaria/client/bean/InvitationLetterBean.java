/*
 * Holds one invitation to a job: ids, price, contact, place, title, text, image parts and two
 * nested UserInfoBean objects. Values are stored as given. Only the price getter converts its
 * value, and getImgUrlOfSize builds an address from its arguments alone.
 */
package com.lordaria.client.bean;

public class InvitationLetterBean {
	
	String job_id;
	String job_name;
	String gs_uid;
	String u_id;
	String showprice;
	String show_a;
	String show_b;
	String mphone;
	String showaddr;
	String showtit;
	String showtxt;
	String yq_tout;
	String imgurl;
	String imgsys;
	UserInfoBean ugs;
	UserInfoBean uyi;
	
	String joinid;
	
	
	/**
	 * The accessors for joinid are named Jobnid, so any lookup by JavaBeans property name must use
	 * jobnid, not joinid.
	 */
	public void setJobnid(String joinid){
		this.joinid=joinid;
	}
	
	public String getJobnid(){
		return joinid;
	}
	public void setJobid(String job_id){
		this.job_id=job_id;
	}
	
	public String getJobid(){
		return job_id;
	}
	public void setShowprice(String showprice){
		this.showprice=showprice;
	}
    public String getShowprice(){
		// Returns an empty string for null or the literal text null. Otherwise it parses the value
		// as a float and truncates toward zero, e.g. 1500.75 gives 1500 and -2.5 gives -2; text
		// that is not a number makes parseFloat throw NumberFormatException.
		return (showprice == null || showprice.equals("null")) ? "" : ((int)Float.parseFloat(showprice))+"";
	}
    public void setShow_a(String show_a){
		this.show_a=show_a;
	}
    public String getShow_a(){
		return show_a;	
	}
    public void setShow_b(String show_b){
		this.show_b=show_b;
	}
    public String getShow_b(){
		return show_b;	
	}
    public void setMphone(String mphone){
		this.mphone=mphone;
	}
    public String getMphone(){
		return mphone;	
	}
    public void setShowaddr(String showaddr){
		this.showaddr=showaddr;
	}
    public String getShowaddr(){
		return showaddr;	
	}
    public void setShowtit(String showtit){
		this.showtit=showtit;
	}
    public String getShowtit(){
		return showtit;	
	}
    public void setShowtxt(String showtxt){
		this.showtxt=showtxt;
	}
    public String getShowtxt(){
		return showtxt;	
	}
    public void setYq_tout(String yq_tout){
		this.yq_tout=yq_tout;
	}
    public String getYq_tout(){
		return yq_tout;	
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
	
	public void setGs_uid(String gs_uid){
		this.gs_uid=gs_uid;
	}
	
	public String getGs_uid(){
		return gs_uid;
	}
	
	public void setU_id(String u_id){
		this.u_id=u_id;
	}
	
	public String getU_id(){
		return u_id;
	}
	
	public void setUyi(UserInfoBean uyi){
		this.uyi=uyi;
	}
	
	public UserInfoBean getUyi(){
		return uyi;
	}
	
	public void setUgs(UserInfoBean ugs){
		this.ugs=ugs;
	}
	
	public UserInfoBean getUgs(){
		return ugs;
	}
	
	/**
	 * Uses only its arguments, size first and then path, appended right after the host with no
	 * separator.
	 */
	public  String getImgUrlOfSize(String path,String size){
		return "http://images2.example"+size+path;
	}
	
}
