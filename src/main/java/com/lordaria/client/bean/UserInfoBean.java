/*
 * Holds one user's profile as Serializable string fields: id, names, gender, avatar parts, type,
 * the relation values guanzhu, gzme and sixin, lockfans, weburl and two counters. getUrl computes
 * the avatar address from img and imgext on every call instead of returning the url field. Every
 * other accessor stores or returns its field unchanged.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable{
	
	/**
	 * Starts as an empty string rather than null, so callers can compare or concatenate it before
	 * setU_id runs.
	 */
	private String u_id="";
	private String fullname;
	private String gender;
	private String img;
	private String imgext;
	private String url;
	private String asname;
	
	public String getAsname() {
		return asname;
	}
	public void setAsname(String asname) {
		this.asname = asname;
	}
	public String getUrl() {
		// Reads img and imgext each time it is called. img "u/7" with imgext ".png" gives host +
		// "u/7.png", whatever the url field holds.
		return "http://dtimgs.example/"+img+imgext;
	}
	private String utype;
	private String guanzhu;
	private String gzme;
	private String sixin;
	private String lockfans;
	private String weburl;
	/**
	 * ffnums and fwnums are kept as strings exactly as set. Nothing here parses them as numbers.
	 */
	private String ffnums;
	private String fwnums;
	
	public String getU_id() {
		return u_id;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getImgext() {
		return imgext;
	}
	public void setImgext(String imgext) {
		this.imgext = imgext;
	}
	public String getUtype() {
		return utype;
	}
	public void setUtype(String utype) {
		this.utype = utype;
	}
	public String getGuanzhu() {
		return guanzhu;
	}
	public void setGuanzhu(String guanzhu) {
		this.guanzhu = guanzhu;
	}
	public String getGzme() {
		return gzme;
	}
	public void setGzme(String gzme) {
		this.gzme = gzme;
	}
	public String getSixin() {
		return sixin;
	}
	public void setSixin(String sixin) {
		this.sixin = sixin;
	}
	
	public String getLockfans() {
		return lockfans;
	}
	public void setLockfans(String lockfans) {
		this.lockfans = lockfans;
	}
	public String getWeburl() {
		return weburl;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
	
	public String getFfnums() {
		return ffnums;
	}
	public void setFfnums(String ffnums) {
		this.ffnums = ffnums;
	}
	public String getFwnums() {
		return fwnums;
	}
	public void setFwnums(String fwnums) {
		this.fwnums = fwnums;
	}
	
}
