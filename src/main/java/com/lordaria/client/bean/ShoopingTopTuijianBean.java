package com.lordaria.client.bean;

public class ShoopingTopTuijianBean {
	private String goods_id;
	private String goods_type;
	private String imgurl;
	private String goods_name;
	private String id;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShoppingMallImg(String dirPath, String imgsys) {
		return "http://imgsp.example" + imgsys + dirPath;
	}
}
