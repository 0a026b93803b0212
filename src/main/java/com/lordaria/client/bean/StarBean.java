package com.lordaria.client.bean;

import java.io.Serializable;

public class StarBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String asname;
	private String img;
	private String imgext;
	private String u_id;

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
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

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
}
