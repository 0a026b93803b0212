package com.lordaria.client.bean;

public class Dtimg {
	private String img;
	private String imgext;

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
}
