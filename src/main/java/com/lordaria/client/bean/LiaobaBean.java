/*
 * Holds one chat-list entry as plain string fields plus a list of PublicImageBean items, each
 * filled through a setter and read back through its getter. The class is Serializable, so a whole
 * entry can be stored or handed on as one object. No setter checks or converts its input. The only
 * derived value is getImageUrl, which builds a relative image path from imgpath and imgext.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Liaoba 聊吧listview数据
 */
public class LiaobaBean implements Serializable {

	/**
	 * Java serialization compares this value when reading an object back, so changing it makes
	 * previously serialized entries unreadable.
	 */
	private static final long serialVersionUID = -5116009405860009941L;
	private String bid;
	/**
	 * Starts as "42" unless setMd replaces it, so a freshly built entry already carries this tag.
	 */
	private String md="42";//标识
	private String u_id;
	private String buid; //聊吧ID
	private String txt;
	private String imgpath;
	private String imgext;
	private String imgratio;
	private String mcpath;
	private String mctimes;
	private String cmnums;
	private String playnums;
	private String shnums;
	private String cctimes;
	private String asname;
	private String uimg;
	private String uimgext;
	private String yiasname;
	private String imgs;
	/**
	 * Stored by reference through setPublicImageList and returned the same way, so a caller that
	 * changes the returned list changes this entry.
	 */
	private List<PublicImageBean> imagesList;
	
	public String getMd() {
		return md;
	}
	public void setMd(String md) {
		this.md = md;
	}
	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public void setU_id(String u_id){
		this.u_id=u_id;
	}
	public String getU_id(){
		return this.u_id;
	}
	public void setBuid(String buid){
		this.buid=buid;
	}
	public String getBuid(){
		return this.buid;
	}
	public void setTxt(String txt){
		this.txt=txt;
	}
	public String getTxt(){
		return this.txt;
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
	/**
	 * get the mid-size url of the image
	 * @return
	 */
	public String getImageUrl(){
		// Puts "mid" between imgpath and imgext behind a leading slash, so imgpath "x/y" with
		// imgext ".jpg" gives "/x/ymid.jpg". No separator is added, and a null part shows up as
		// the text "null".
		String url="/"+imgpath+"mid"+imgext;
		return url;
	}
	public void setImgratio(String imgratio){
		this.imgratio=imgratio;
	}
	public String getImgratio(){
		return this.imgratio;
	}
	public void setMcpath(String mcpath){
		this.mcpath=mcpath;
	}
	public String getMcpath(){
		return this.mcpath;
	}
	public void setMctimes(String mctimes){
		this.mctimes=mctimes;
	}
	public String getMctimes(){
		return this.mctimes;
	}
	public void setCmnums(String cmnums){
		this.cmnums=cmnums;
	}
	public String getCmnums(){
		return this.cmnums;
	}
	public void setPlaynums(String playnums){
		this.playnums=playnums;
	}
	public String getPlaynums(){
		return this.playnums;
	}
	public void setShnums(String shnums){
		this.shnums=shnums;
	}
	public String getShnums(){
		return this.shnums;
	}
	public void setCctimes(String cctimes){
		this.cctimes=cctimes;
	}
	public String getCctimes(){
		return this.cctimes;
	}
	public void setAsname(String asname){
		this.asname=asname;
	}
	public String getAsname(){
		return this.asname;
	}
	public void setUimg(String uimg){
		this.uimg=uimg;
	}
	public String getUimg(){
		return this.uimg;
	}
	public String getUimgext() {
		return uimgext;
	}
	public void setUimgext(String uimgext) {
		this.uimgext = uimgext;
	}
	public String getYiasname() {
		return yiasname;
	}
	public void setYiasname(String yiasname) {
		this.yiasname = yiasname;
	}
	public void setImgs(String imgs){
		this.imgs=imgs;
	}
	public String getImgs(){
		return this.imgs;
	}
	/**
	 * The accessor pair is named PublicImageList, but it reads and writes the imagesList field.
	 */
	public void setPublicImageList(List<PublicImageBean> list){
		this.imagesList=list;
	}
	public List<PublicImageBean> getPublicImageList(){
		return this.imagesList;
	}

	
}
