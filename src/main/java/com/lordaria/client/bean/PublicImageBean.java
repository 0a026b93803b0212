package com.lordaria.client.bean;

public class PublicImageBean {
	private String imgpath;
	private String imgext;

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getImgUrl() {
		return "/"+imgpath+imgext;
	}

	public String getImgMidUrl() {
		return "/"+imgpath+"mid"+imgext;
	}
}
