/*
 * Pairs a goods size with a quantity, both kept as strings with no parsing; it is Serializable, so
 * it can travel with Java serialization.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class IncludeGoodsStockBean implements Serializable{
	private static final long serialVersionUID = 1L;
	String goods_size;
	String goods_number;

	public void setGoods_size(String goods_size) {
		this.goods_size = goods_size;
	}

	public String getGoods_size() {
		return goods_size;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public String getGoods_number() {
		return goods_number;
	}
}
