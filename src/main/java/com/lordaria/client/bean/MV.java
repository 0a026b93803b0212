package com.lordaria.client.bean;

import java.io.Serializable;

public class MV implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mvid;
	private String md;
	private String cmnums;
	private String mvimg;
	private String mvimgext;
	private String mvname;
	private String pid;
	private int position;
	private String playnums;
	private String shnums;

	public String getMvid() {
		return mvid;
	}

	public void setMvid(String mvid) {
		this.mvid = mvid;
	}

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getCmnums() {
		return cmnums;
	}

	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}

	public String getMvimg() {
		return mvimg;
	}

	public void setMvimg(String mvimg) {
		this.mvimg = mvimg;
	}

	public String getMvimgext() {
		return mvimgext;
	}

	public void setMvimgext(String mvimgext) {
		this.mvimgext = mvimgext;
	}

	public String getMvname() {
		return mvname;
	}

	public void setMvname(String mvname) {
		this.mvname = mvname;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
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

	public String getCoverMidURL() {
		return "http://img.starsite.example/"+mvimg+"mid"+mvimgext;
	}

	public String getCoverURL() {
		return "http://img.starsite.example/"+mvimg+mvimgext;
	}
}
