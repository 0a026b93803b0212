package com.lordaria.client.bean;

public class Tupian {
	private String xcename;
	private String xcenums;
	private String xceid;
	private String img;
	private String imgext;

	public String getXcename() {
		return xcename;
	}

	public void setXcename(String xcename) {
		this.xcename = xcename;
	}

	public String getXcenums() {
		return xcenums;
	}

	public void setXcenums(String xcenums) {
		this.xcenums = xcenums;
	}

	public String getXceid() {
		return xceid;
	}

	public void setXceid(String xceid) {
		this.xceid = xceid;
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

	public String getImgUrl() {
		return "http://images.example/"+img+"mid"+imgext;
	}
}
