package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingVocalConcertBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<VocalConcertStockBean> stockList;
	private String goods_nums;
	private String goodsid;
	private String buynum_max;
	private String goods_name;
	private String imgurl;
	private String shop_prices;
	private String is_presell;
	private String piao_city;
	private String piao_venue;
	private String showtimes;
	private String goods_id;
	private String goods_txt;
	private String imgmap;
	private String is_on_sale;
	private String is_shipping;
	private String store_name;
	private String img;
	private String stock;

	public List<VocalConcertStockBean> getStockList() {
		return stockList;
	}

	public void setStockList(List<VocalConcertStockBean> stockList) {
		this.stockList = stockList;
	}

	public String getGoods_nums() {
		return goods_nums;
	}

	public void setGoods_nums(String goods_nums) {
		this.goods_nums = goods_nums;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getBuynum_max() {
		return buynum_max;
	}

	public void setBuynum_max(String buynum_max) {
		this.buynum_max = buynum_max;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getShop_prices() {
		return shop_prices;
	}

	public void setShop_prices(String shop_prices) {
		this.shop_prices = shop_prices;
	}

	public String getIs_presell() {
		return is_presell;
	}

	public void setIs_presell(String is_presell) {
		this.is_presell = is_presell;
	}

	public String getPiao_city() {
		return piao_city;
	}

	public void setPiao_city(String piao_city) {
		this.piao_city = piao_city;
	}

	public String getPiao_venue() {
		return piao_venue;
	}

	public void setPiao_venue(String piao_venue) {
		this.piao_venue = piao_venue;
	}

	public String getShowtimes() {
		return showtimes;
	}

	public void setShowtimes(String showtimes) {
		this.showtimes = showtimes;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_txt() {
		return goods_txt;
	}

	public void setGoods_txt(String goods_txt) {
		this.goods_txt = goods_txt;
	}

	public String getImgmap() {
		return imgmap;
	}

	public void setImgmap(String imgmap) {
		this.imgmap = imgmap;
	}

	public String getIs_on_sale() {
		return is_on_sale;
	}

	public void setIs_on_sale(String is_on_sale) {
		this.is_on_sale = is_on_sale;
	}

	public String getIs_shipping() {
		return is_shipping;
	}

	public void setIs_shipping(String is_shipping) {
		this.is_shipping = is_shipping;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getShoppingMallImg(String dirPath, String imgsys) {
		return "http://imgsp.example" + imgsys + dirPath;
	}

	public String[] getVocalConcertPriceArray() {
		if (shop_prices == null) {
			return null;
		}
		return shop_prices.split(",");
	}
}
