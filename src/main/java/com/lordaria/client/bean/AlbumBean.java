package com.lordaria.client.bean;

import java.io.Serializable;

public class AlbumBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String xcename;
	private String imgname;
	private String xceid;
	private String imgext;

	public String getXcename() {
		return xcename;
	}

	public void setXcename(String xcename) {
		this.xcename = xcename;
	}

	public String getImgname() {
		return imgname;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public String getXceid() {
		return xceid;
	}

	public void setXceid(String xceid) {
		this.xceid = xceid;
	}

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}
}
