/*
 * Holds one feed item as strings: author name and avatar parts, text, counters, a cover image
 * split into path and extension, and an optional list of image beans. The comment and share
 * counters start at 0, so an item built without them still shows a number. The three image getters
 * build size variants from the same path and extension pair. It is Serializable, so it can be
 * passed whole wherever Java serialization is used.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 表演集锦动态
 * 
 */
public class CompanyItemBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String asname;
	private String cctimes;
	/**
	 * Starts as the string 0 rather than null, so getCmnums returns 0 until a setter overwrites
	 * it; shnums below works the same way.
	 */
	private String cmnums = "0";
	private String tid;
	private String shnums = "0";

	private String u_id;

	private String txt;

	private String uimgext;
	private String uimg;

	private String imgs;
	private String imgratio;
	private String imgpath;
	private String imgext;
	/**
	 * Starts as the string 61 and keeps that value until setMd replaces it.
	 */
	private String md = "61";
	private List<PublicImageBean> imagesList;
	private String pid;
	private String commtxt;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getMd() {
		return md;
	}

	/**
	 * The three image getters share one scheme: host, then imgpath, then a size marker, then
	 * imgext. This one uses mid, the next big, and the small one has no marker, e.g. path p/q and
	 * ext .png give p/qmid.png, p/qbig.png and p/q.png.
	 */
	public String getImgUrl() {
		return "http://images.example/" + imgpath + "mid" + imgext;
	}

	public String getImgBigUrl() {
		return "http://images.example/" + imgpath + "big" + imgext;
	}

	public String getImgSmallUrl() {
		return "http://images.example/" + imgpath + imgext;
	}

	public void setCommtxt(String commtxt) {
		this.commtxt = commtxt;
	}

	public String getCommtxt() {
		return commtxt;
	}

	public void setImgratio(String imgratio) {
		this.imgratio = imgratio;
	}

	public String getImgratio() {
		return imgratio;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getImgext() {
		return imgext;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getAsname() {
		return asname;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}

	public String getCmnums() {
		return cmnums;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTid() {
		return tid;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_id() {
		return u_id;
	}

	public void setShnums(String shnums) {
		this.shnums = shnums;
	}

	public String getShnums() {
		return shnums;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getTxt() {
		return txt;
	}

	public void setUimgext(String uimgext) {
		this.uimgext = uimgext;
	}

	public String getUimgext() {
		return uimgext;
	}

	public void setUimg(String uimg) {
		this.uimg = uimg;
	}

	public String getUimg() {
		return uimg;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public String getImgs() {
		return imgs;
	}

	/**
	 * Stores the given list reference as is, and getPublicImageList hands back that same
	 * reference, so changes made through either side show in the other.
	 */
	public void setPublicImageList(List<PublicImageBean> list) {
		this.imagesList = list;
	}

	public List<PublicImageBean> getPublicImageList() {
		return imagesList;
	}
}
