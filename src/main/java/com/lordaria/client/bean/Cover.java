package com.lordaria.client.bean;

public class Cover {
	private String amname;
	private String amid;
	private String img;
	private String imgext;

	public String getAmname() {
		return amname;
	}

	public void setAmname(String amname) {
		this.amname = amname;
	}

	public String getAmid() {
		return amid;
	}

	public void setAmid(String amid) {
		this.amid = amid;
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

	public String getUrl() {
		return "http://images.example/"+img+imgext;
	}

	public String getMidUrl() {
		return "http://images.example/"+img+"mid"+imgext;
	}
}
