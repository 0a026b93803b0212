package com.lordaria.client.bean;

import java.io.Serializable;

public class VocalConcertStockBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String goods_size;
	private String goods_number;
	private String shop_price;

	public String getGoods_size() {
		return goods_size;
	}

	public void setGoods_size(String goods_size) {
		this.goods_size = goods_size;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
}
