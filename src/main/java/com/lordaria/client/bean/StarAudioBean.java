/*
 * Holds one audio recording entry as Serializable string fields, covering ids, media path,
 * counters, comment text, image parts and the poster's avatar parts. Two getters join imgpath and
 * imgext onto a fixed image host: one adds a "mid" marker and one does not. The md tag starts with
 * its own default, and every other accessor stores or returns its field unchanged.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * StarAudioBean 录音数据
 */
public class StarAudioBean implements Serializable{

	/**
	 * Java serialization checks this value when reading an entry back, so changing it breaks
	 * loading of stored entries.
	 */
	private static final long serialVersionUID = 1L;
	private String vid;
	private String pid;
	private String mcpath;
	private String playnums;
	private String mctimes;
	private String commtxt;
	private String imgratio;
	private String imgpath;
	private String imgext;
    private String cctimes;
    private String cmnums;
    private String asname;
    private String u_id;
    private String shnums;
    private String uimgext;
    private String uimg;
    /**
     * Starts as "21" and is kept until setMd replaces it.
     */
    private String md="21";
    public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setMd(String md){
		this.md=md;
	}
	public String getMd(){
		return this.md;
	}
	public String getImgUrl(){
		// imgpath "r/s" with imgext ".jpg" gives host + "r/smid.jpg". A null part turns into the
		// text "null".
		return "http://dtimgs.example/" + imgpath + "mid" + imgext;
	}
	public String getSmallUrl(){
		// The same join with no size marker, so the same input gives host + "r/s.jpg".
		return "http://dtimgs.example/"+imgpath+imgext;
	}

	public void setVid(String vid){
		this.vid=vid;
	}
	public String getVid(){
		return this.vid;
	}
    public void setMcpath(String mcpath){
    	this.mcpath=mcpath;
    }
    public String getMcpath(){
    	return this.mcpath;
    }
    public void setPlaynums(String playnums){
		this.playnums=playnums;
	}
	public String getPlaynums(){
		return this.playnums;
	}
	public void setMctimes(String mctimes){
		this.mctimes=mctimes;
	}
	public String getMctimes(){
		return this.mctimes;
	}
	public void setCommtxt(String commtxt){
		this.commtxt=commtxt;
	}
	public String getCommtxt(){
		return this.commtxt;
	}
	public void setImgratio(String imgratio){
		this.imgratio=imgratio;
	}
	public String getImgratio(){
		return this.imgratio;
	}
	public void setImgpath(String imgpath){
		this.imgpath=imgpath;
	}
	public String getImgpath(){
		return this.imgpath;
	}
	public void setImgext(String imgext){
		this.imgext=imgext;
	}
	public String getImgext(){
		return this.imgext;
	}
	public void setAsname(String asname){
		this.asname=asname;
	}
	public String getAsname(){
		return this.asname;
	}
	public void setCctimes(String cctimes){
		this.cctimes=cctimes;
	}
	public String getCctimes(){
		return this.cctimes;
	}
	public void setCmnums(String cmnums){
		this.cmnums=cmnums;
	}
	public String getCmnums(){
		return this.cmnums;
	}
	public void setU_id(String u_id){
		this.u_id=u_id;
	}
	public String getU_id(){
		return this.u_id;
	}
	public void setShnums(String shnums){
		this.shnums=shnums;
	}
	public String getShnums(){
		return this.shnums;
	}
	public void setUimgext(String uimgext){
		this.uimgext=uimgext;
	}
	public String getUimgext(){
		return this.uimgext;
	}
	public void setUimg(String uimg){
		this.uimg=uimg;
	}
	public String getUimg(){
		return this.uimg;
	}
}
