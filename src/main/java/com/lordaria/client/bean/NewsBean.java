/*
 * Holds one news item, including its title, cover image parts, source, author, time and counters,
 * as Serializable string fields. Two getters build relative cover paths from fmimg and fmimgext:
 * one with a "mid" marker and one without. All other accessors store or return a field unchanged.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

 public class NewsBean implements Serializable {

	/**
	 * Java serialization checks this value when reading an object back, so it must stay the same
	 * for stored items to load.
	 */
	private static final long serialVersionUID = 9057961360511963343L;
	private String nid;
	private String title;
	private String fmimg;
	private String fmimgext;
	private String source;
	private String author;
	private String newtimes;
	private String cmnums;
	private String playnums;
	private String shnums;
	/**
	 * As a primitive int, flag is 0 until setFlag is called.
	 */
	private int flag;
	/**
	 * Defaults to "6", unlike the other beans' md defaults, and is kept until setMd overrides it.
	 */
	private String md = "6";

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFmimg() {
		return fmimg;
	}

	public void setFmimg(String fmimg) {
		this.fmimg = fmimg;
	}

	public String getFmimgext() {
		return fmimgext;
	}

	public void setFmimgext(String fmimgext) {
		this.fmimgext = fmimgext;
	}
    public String getFmMidUrl(){
    	// fmimg "a/b" with fmimgext ".png" gives "/a/bmid.png". A null part is written as "null".
    	String url="/"+fmimg+"mid"+fmimgext;
    	return url;
    }
    public String getFmSmallUrl(){
    	// Same join as getFmMidUrl but with no size marker, so the same input gives "/a/b.png".
    	String url="/"+fmimg+fmimgext;
    	return url;
    }
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getNewtimes() {
		return newtimes;
	}

	public void setNewtimes(String newtimes) {
		this.newtimes = newtimes;
	}

	public String getCmnums() {
		return cmnums;
	}

	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}

	public String getPlaynums() {
		return playnums;
	}

	public void setPlaynums(String playnums) {
		this.playnums = playnums;
	}

	public String getShnums() {
		return shnums;
	}

	public void setShnums(String shnums) {
		this.shnums = shnums;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

}
