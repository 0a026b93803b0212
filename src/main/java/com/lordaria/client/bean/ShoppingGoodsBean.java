/*
 * Holds one shop product as Serializable string fields. Two setters also split a comma-separated
 * value into an array that a separate getter returns. Stock and image lists start empty and can be
 * replaced wholesale. getShoppingMallImg builds an absolute image address from its arguments only.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商城 商品Bean
 */
public class ShoppingGoodsBean implements Serializable {

	/**
	 * Java serialization checks this value when reading a product back, so it must not change
	 * between writing and reading.
	 */
	private static final long serialVersionUID = 1L;
	String goods_id;
	String goods_name;
	String store_id;
	String store_name;
	String market_price;
	String shop_price;
	String is_shipping;
	String goods_nums;
	String buynum_max;
	String goods_sizes;
	/**
	 * Filled only by setGoods_sizes and read by getGoodsSizeArray; it has no setter of its own.
	 */
	String[] goods_size_array;
	String goods_txt;
	String imgurls;
	/**
	 * Despite its name this is an array. It is filled only by setImgurls and read through
	 * getImgurlsArray.
	 */
	String[] imgurlsList;
	String is_on_sale;
	String img;
	String stock;
	String goodsid;
	String cctimes;
	String imgurl;
	/**
	 * Both lists start empty rather than null, so a caller can iterate them before any setter
	 * runs. Their setters swap in the caller's list by reference.
	 */
	List<IncludeGoodsStockBean> stockList = new ArrayList<IncludeGoodsStockBean>();
	List<String> imgurlList = new ArrayList<>();

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodsid() {
		return goodsid;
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

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setIs_shipping(String is_shipping) {
		this.is_shipping = is_shipping;
	}

	public String getIs_shipping() {
		return is_shipping;
	}

	public void setGoods_nums(String goods_nums) {
		this.goods_nums = goods_nums;
	}

	public String getGoods_nums() {
		return goods_nums;
	}

	public void setBuynum_max(String buynum_max) {
		this.buynum_max = buynum_max;
	}

	public String getBuynum_max() {
		return buynum_max;
	}

	public void setGoods_sizes(String goods_sizes) {
		this.goods_sizes = goods_sizes;
		// Nothing is split when the raw value is null, empty or the literal text "null". In that
		// case goods_size_array keeps whatever it held before, which is null if it was never set.
		if (goods_sizes != null && !goods_sizes.equals("")
				&& !goods_sizes.equals("null")) {
			// "S,M,L" gives three entries. String.split drops trailing empty pieces, so "S,M,"
			// gives only two.
			this.goods_size_array = this.goods_sizes.split(",");
		}
	}

	public String getGoods_sizes() {
		return goods_sizes;
	}

	public String[] getGoodsSizeArray() {
		return goods_size_array;
	}

	public void setGoods_txt(String goods_txt) {
		this.goods_txt = goods_txt;
	}

	public String getGoods_txt() {
		return goods_txt;
	}

	public void setImgurls(String imgurls) {
		this.imgurls = imgurls;
		// Uses the same guard as setGoods_sizes. A null, empty or "null" value leaves imgurlsList
		// as it was.
		if (imgurls != null && !imgurls.equals("") && !imgurls.equals("null")) {
			// "a.jpg,b.jpg" gives two entries. A value with no comma gives a single-entry array.
			this.imgurlsList = this.imgurls.split(",");
		}
	}

	public String getImgurls() {
		return imgurls;
	}

	public String[] getImgurlsArray() {
		return imgurlsList;
	}

	public String getShoppingMallImg(String dirPath, String imgsys) {
		// Joins the host, imgsys and dirPath with no separator, so the caller supplies any
		// slashes. No field of the product is used.
		return "http://imgsp.example" + imgsys + dirPath;
	}

	public void setStockList(List<IncludeGoodsStockBean> stockList) {
		this.stockList = stockList;
	}

	public List<IncludeGoodsStockBean> getStockList() {
		return stockList;
	}

	public void setImgurlList(List<String> imgurlList) {
		this.imgurlList = imgurlList;
	}

	public List<String> getImgurlList() {
		return imgurlList;
	}

	public void setIs_on_sale(String is_on_sale) {
		this.is_on_sale = is_on_sale;
	}

	public String getIs_on_sale() {
		return is_on_sale;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getStock() {
		return stock;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurl() {
		return imgurl;
	}
}
