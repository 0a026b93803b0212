/*
 * Holds one line of an order as raw strings: goods id, name, image address, bought quantity and
 * type.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class IncludeMyOrderGoodsBean implements Serializable{
	private static final long serialVersionUID = 1L;
	String goods_id;
	String goods_name;
	String imgurl;
	String buy_number;
	String og_type;
	public void setOg_type(String og_type) {
		this.og_type = og_type;
	}
	public String getOg_type() {
		return og_type;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getImgurl() {
		return imgurl;
	}
	/**
	 * Ignores the stored imgurl and builds the address from its arguments, size before path, with
	 * no separator added. Size must therefore carry its own slashes, e.g. size /s and path /a.jpg
	 * give the shop host followed by /s/a.jpg.
	 */
	public String getImgurl(String path,String size){
		return "http://shopimages.example"+size+path;
	}
	public void setBuy_number(String buy_number) {
		this.buy_number = buy_number;
	}
	public String getBuy_number() {
		return buy_number;
	}
}
