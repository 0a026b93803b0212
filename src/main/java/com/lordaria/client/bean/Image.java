/*
 * Describes one photo with its uploader, text and counters, and derives display sizes and
 * addresses from the stored parts. Width follows the aspect ratio against a fixed height of 100.
 * The id falls back to pid when imgid is unset.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class Image implements Serializable{
    
	private static final long serialVersionUID = 8004942243422270515L;
	private String imgid;
	private float imgratio;
	private String u_id;
	private String imgpath;
	private String photon;
	private String imgext;
	
	private String xceid;
	private String xcename;
	private String asname;
	private String txt;
	private String cmnums;
	private String shnums;
	private String uimg;
	private String uimgext;
	private String xcetype;
	private String cctimes;
	private String pid;
	private String tjnums;
	private String md="2";
	
	/**
	 * Joins the avatar path and extension straight after the image host, with no size marker
	 * between them.
	 */
	public String getIconUrl() {
		
		return "http://images.example/"+uimg+uimgext;
	}
	public String getMd() {
		return md;
	}
	public void setMd(String md) {
		this.md = md;
	}
	
	/**
	 * Scales the ratio by 80, e.g. ratio 1.5 gives 120 and the stored 0.5 gives 40. A ratio that
	 * was never set is still 0; it is taken as 0.5 here and then cast to int, so the result is 0.
	 */
	public int getWidth(){
		return (int)(imgratio==0?0.5f:imgratio*80);
	}
    public float getImgratio(){
		return imgratio;
	}
    /**
     * A zero ratio is stored as 0.5 so that later width math has a non-zero value; any other
     * value, negatives included, is kept as given.
     */
    public void setImgratio(float imgratio){
    	if(imgratio==0){
    		this.imgratio=0.5f;
    	}else{
    		this.imgratio=imgratio;
    	}
	}
	/**
	 * Fixed at 100 whatever the ratio, and getWidth is scaled to match this height.
	 */
	public int getHeight(){
		return 100;
	}
	
	/**
	 * Returns pid when imgid was never set, so callers get one id from either field.
	 */
	public String getImgid() {
		return imgid==null?pid:imgid;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	public String getPhoton() {
		return photon;
	}
	public void setPhoton(String photon) {
		this.photon = photon;
	}
	public String getImgext() {
		return imgext;
	}
	public void setImgext(String imgext) {
		this.imgext = imgext;
	}
	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getCmnums() {
		return cmnums;
	}

	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}

	public String getShnums() {
		return shnums;
	}

	public void setShnums(String shnums) {
		this.shnums = shnums;
	}
	
	
	/**
	 * The medium address puts mid between path and extension; getSmallUrl below joins them
	 * directly.
	 */
	public String getUrl() {
		return "http://images.example/"+imgpath+"mid"+imgext;
	}
	public String getSmallUrl() {
		return "http://images.example/"+imgpath+imgext;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getCctimes() {
		return cctimes;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}


	
	public String getXceid() {
		return xceid;
	}
	public void setXceid(String xceid) {
		this.xceid = xceid;
	}
	public String getXcename() {
		return xcename;
	}
	public void setXcename(String xcename) {
		this.xcename = xcename;
	}
	public String getAsname() {
		return asname;
	}
	public void setAsname(String asname) {
		this.asname = asname;
	}
	public String getUimg() {
		return uimg;
	}
	public void setUimg(String uimg) {
		this.uimg = uimg;
	}
	public String getUimgext() {
		return uimgext;
	}
	public void setUimgext(String uimgext) {
		this.uimgext = uimgext;
	}
	public String getXcetype() {
		return xcetype;
	}
	public void setXcetype(String xcetype) {
		this.xcetype = xcetype;
	}
	public String getTjnums() {
		return tjnums;
	}
	public void setTjnums(String tjnums) {
		this.tjnums = tjnums;
	}

	
}
