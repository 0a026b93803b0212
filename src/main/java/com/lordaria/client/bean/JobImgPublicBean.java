package com.lordaria.client.bean;

/**
 * Image entry whose ratio stays a string, unlike the float in Image.
 */
public class JobImgPublicBean {
	String imgratio;
	String imgurl;
	
	public void setImgurl(String imgurl){
		this.imgurl=imgurl;
	}
	
	public String getImgurl(){
		return imgurl;
	}
	
	public void setImgratio(String imgratio){
		this.imgratio=imgratio;
	}
	
	public String getImgratio(){
		return imgratio;
	}
	
	/**
	 * Ignores the stored fields and joins size then path onto the host.
	 */
	public  String getImgUrlOfSize(String path,String size){
		return "http://images2.example"+size+path;
	}
}
