package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingMyOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String shipping_status;
	private String pay_status;
	private String orderid;
	private String order_status;
	private String order_amount;
	private String imgurl;
	private String shipping_code;
	private String cctimes;
	private String goods_name;
	private String pay_app;
	private String u_id;
	private List<IncludeMyOrderGoodsBean> includeMyOrderGoodsBeanList;
	private String og_type;

	public String getShipping_status() {
		return shipping_status;
	}

	public void setShipping_status(String shipping_status) {
		this.shipping_status = shipping_status;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getShipping_code() {
		return shipping_code;
	}

	public void setShipping_code(String shipping_code) {
		this.shipping_code = shipping_code;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getPay_app() {
		return pay_app;
	}

	public void setPay_app(String pay_app) {
		this.pay_app = pay_app;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public List<IncludeMyOrderGoodsBean> getIncludeMyOrderGoodsBeanList() {
		return includeMyOrderGoodsBeanList;
	}

	public void setIncludeMyOrderGoodsBeanList(List<IncludeMyOrderGoodsBean> includeMyOrderGoodsBeanList) {
		this.includeMyOrderGoodsBeanList = includeMyOrderGoodsBeanList;
	}

	public String getOg_type() {
		return og_type;
	}

	public void setOg_type(String og_type) {
		this.og_type = og_type;
	}

	public String getImgurl(String path,String size) {
		return "http://shopimages.example"+size+path;
	}
}
