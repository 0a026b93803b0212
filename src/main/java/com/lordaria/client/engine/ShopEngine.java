/*
 * Client side of the shop: product and concert (ticket) listings and details, the delivery
 * address, placing orders, reading orders, cancelling, confirming receipt and checking payment.
 * Every method follows one pattern: turn the session user into JSON under "u", add its own fields
 * to a map, post the fastjson text through the single HttpHelper, then read the reply's "datas"
 * field. Empty replies, missing data and org.json parse errors come back as null or false rather
 * than as an exception. The list, order-placing, cancel, receipt and payment calls first require
 * parseResponse to accept the reply; the detail calls and getAddress skip that check.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.bean.AddressBean;
import com.lordaria.client.bean.IncludeGoodsStockBean;
import com.lordaria.client.bean.IncludeMyOrderGoodsBean;
import com.lordaria.client.bean.ShoopingTopTuijianBean;
import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.client.bean.ShoppingVocalConcertBean;
import com.lordaria.client.bean.VocalConcertStockBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 商城处理类
 */
public class ShopEngine extends BaseEngine
{
	/**
	 * One HttpHelper, created with the engine and used by every request below.
	 */
	HttpHelper httpClient = new HttpHelper();
	 
	public ShopEngine(Context context)
	{
		super(context);
	}
	
	
	/**
	 * 获取推荐商品
	 * @param showMod 商品样式
	 */
	public List<ShoopingTopTuijianBean> getTopRecommend(String showMod){
		// Returns null, not an empty list, when the reply is empty, rejected by parseResponse,
		// carries no data or fails to parse, so callers must null-check.
		List<ShoopingTopTuijianBean> tuijianList = null;
		 
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		// Unlike the message engine, u is not checked for null, so a request goes out even with no
		// session user. fastjson by default drops map entries whose value is null, so u would then
		// be absent from the body.
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		
		nameValuePairs.put("showmod", showMod);
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		String result = httpClient.request("http://api.example/Shop1a/gettop", param,1);
		if(!result.equals("")){
			if(parseResponse(result)){
				try{
					JSONObject retObject = new JSONObject(result);
					String datas = retObject.getString("datas");
					// getString gives the text "null" for a JSON null, so both that and an empty
					// string count as no data. The text is not trimmed here, unlike the message
					// list calls.
					if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
						tuijianList = com.alibaba.fastjson.JSON.parseArray(datas, ShoopingTopTuijianBean.class);  
					}
					
				}catch(JSONException jex){
					jex.printStackTrace();
				}
			}
		}
		return tuijianList;
	}
	
	/**
	 * 商品列表接口
	 * @param page 分页
	 * @param pcount 分页
	 * @param catId 商品分类ID
	 */
	public List<ShoppingGoodsBean> getGoodsList(String page,String pcount,String catId){
		// Same request and parse pattern as getTopRecommend. page and pcount are sent as the
		// caller's strings unchanged, and the category goes out under cat_id.
		List<ShoppingGoodsBean> goodsResultList = null;
		 
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		nameValuePairs.put("page", page);
		nameValuePairs.put("pcount", pcount);
		nameValuePairs.put("cat_id", catId);
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String result = httpClient.request("http://api.example/Shop1a/getlist", param,1);
		if(!result.equals("")){
			if(parseResponse(result)){
				try{
					JSONObject retObject = new JSONObject(result);
					String datas = retObject.getString("datas");
					if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
						goodsResultList = com.alibaba.fastjson.JSON.parseArray(datas, ShoppingGoodsBean.class);  
					}
					
				}catch(JSONException jex){
					jex.printStackTrace();
				}
			}
		}
		return goodsResultList;
	}
	
	/**
	 * 返回个人所有发布的商品列表
	 * @param page 分页
	 * @param pcount 分页
	 * @param uid 用户id
	 */
	public List<ShoppingGoodsBean> getGoodsListByUid(String page,String pcount,String uid){
		// Filters by publisher uid instead of category and calls a different list endpoint. The
		// items still parse as ShoppingGoodsBean, so both goods lists share one bean shape.
		List<ShoppingGoodsBean> goodsResultList = null;
		
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		nameValuePairs.put("page", page);
		nameValuePairs.put("pcount", pcount);
		nameValuePairs.put("uid", uid);
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String result = httpClient.request("http://api.example/Shop/getlistV2", param,1);
		if(!result.equals("")){
			if(parseResponse(result)){
				try{
					JSONObject retObject = new JSONObject(result);
					String datas = retObject.getString("datas");
					if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
						goodsResultList = com.alibaba.fastjson.JSON.parseArray(datas, ShoppingGoodsBean.class);  
					}
					
				}catch(JSONException jex){
					jex.printStackTrace();
				}
			}
		}
		return goodsResultList;
	}
	
	/**
	 * 淘宝商品
	 * @param page 分页
	 * @param pcount 分页
	 */
	public List<ShoppingGoodsBean> getTaobaoGoods(String page,String pcount){
		// Paged only by page and pcount, with no filter field; results parse into the same
		// ShoppingGoodsBean as the other goods lists.
		List<ShoppingGoodsBean> goodsResultList = null;
		 
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		
		nameValuePairs.put("page", page);
		nameValuePairs.put("pcount", pcount);
		 
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String result = httpClient.request("http://api.example/Shop1a/gettaobao", param,1);
		if(!result.equals("")){
			if(parseResponse(result)){
				try{
					JSONObject retObject = new JSONObject(result);
					String datas = retObject.getString("datas");
					if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
						goodsResultList = com.alibaba.fastjson.JSON.parseArray(datas, ShoppingGoodsBean.class);  
					}
					
				}catch(JSONException jex){
					jex.printStackTrace();
				}
			}
		}
		return goodsResultList;
	}
	
	/**
	 * 商品详情
	 * @param goodsId 商品ID
	 */
	public ShoppingGoodsBean getGoods(String goodsId){
		ShoppingGoodsBean resultBean = null;
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		
		nameValuePairs.put("goodsid", goodsId);
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String result = httpClient.request("http://api.example/Shop/getone", param,1);
		// Nothing is done for an empty reply, and there is no parseResponse check. Any reply that
		// parses and has non-empty, non-null "datas" is used, whatever its status.
		if(result.equals("")){
		}else{
			try {
				JSONObject retObject = new JSONObject(result);
				String datas = retObject.getString("datas");
				Logger.error("ShoppingGoodsBean", datas);
				if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
					//获取
					String goodsObjectstr = com.alibaba.fastjson.JSON.parseObject(datas).getString("g");
					String imgstr = com.alibaba.fastjson.JSON.parseObject(datas).getString("img");
					String stockList = com.alibaba.fastjson.JSON.parseObject(datas).getString("stock");
					
					// fastjson parseObject returns null for null text, so a reply without "g"
					// skips all the enrichment below and the method returns null.
					resultBean = com.alibaba.fastjson.JSON.parseObject(goodsObjectstr, ShoppingGoodsBean.class); 
					if(resultBean!=null){
						resultBean.setImg(imgstr);
						// The raw img and stock texts are stored on the bean alongside their
						// parsed forms, so both are available to callers.
						resultBean.setStock(stockList);
						//解析stock
						if(stockList!=null&&!stockList.equals("")){
							// Stock rows map by field name onto IncludeGoodsStockBean. With no
							// stock text, the stock list keeps whatever the "g" parse gave it.
							List<IncludeGoodsStockBean> beans = com.alibaba.fastjson.JSON.parseArray(stockList, IncludeGoodsStockBean.class);
							resultBean.setStockList(beans);
						}
						// imgurlList is set only when img text is present. Otherwise this empty
						// list is discarded and the bean keeps its value from the "g" parse.
						List<String> httpurllist = new ArrayList<String>();
						//初始化 imgurllist
						if(imgstr!=null&&!imgstr.equals("")){
							JSONArray httpurlarr = com.alibaba.fastjson.JSON.parseArray(imgstr);
							// Each element is read as an object and only its "imgurl" is kept, in
							// order. For img [{"imgurl":"a.jpg"},{"imgurl":"b.jpg"}] the list
							// becomes [a.jpg, b.jpg].
							for (int i = 0; i < httpurlarr.size(); i++) {
								com.alibaba.fastjson.JSONObject httpitem = (com.alibaba.fastjson.JSONObject)httpurlarr.get(i);
								String httpUrl = httpitem.getString("imgurl");
								httpurllist.add(httpUrl);
							}
							resultBean.setImgurlList(httpurllist);
						}
					}
					  
				}else{
					resultBean = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultBean;
	}
	
	/**
	 * 保存收货地址
	 * @param name 收件人
	 * @param province 省份
	 * @param city 城市
	 * @param addr 地址内容
	 * @param mobile 手机号
	 * @param email 邮箱
	 * @param zipCode 邮编
	 */
	public AddressBean saveAddress(String name,String province,String city,String addr,String mobile, String email,String zipCode){
		// Sends the province as city_a, the city as city_b and the recipient as addressee. On
		// success the bean is built from the caller's own arguments plus two server values: the
		// new addrid and the server's address text. The caller's addr is sent but not stored on
		// the returned bean.
		AddressBean result = null;
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		
		nameValuePairs.put("mobile", mobile);
		nameValuePairs.put("email", email);
		nameValuePairs.put("zipcode", zipCode);
		nameValuePairs.put("city_a", province);
		nameValuePairs.put("city_b", city);
		nameValuePairs.put("addressee", name);
		nameValuePairs.put("addr", addr);
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String saveaddrResult = httpClient.request("http://api.example/Shopex/saveMyaddr", param,1);
		
		if(!saveaddrResult.equals("")){
			if(parseResponse(saveaddrResult)){
				try{
					JSONObject retObject = new JSONObject(saveaddrResult);
					String datas = retObject.getString("datas");
					if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
						String addrid = com.alibaba.fastjson.JSON.parseObject(datas).getString("addrid");
						String address = com.alibaba.fastjson.JSON.parseObject(datas).getString("address");
						AddressBean addressBean = new AddressBean();
						addressBean.setAddress(address);
						addressBean.setAddressee(name);
						addressBean.setCity_a(province);
						addressBean.setCity_b(city);
						addressBean.setEmail(email);
						addressBean.setId(addrid);
						addressBean.setMobile(mobile);
						addressBean.setZipcode(zipCode);
						result = addressBean;
					}
				}catch(JSONException jex){
					jex.printStackTrace();
				}
			}
		}else{
			result = null;
		}
		return result;
		
	}
	/**
	 * 获取收货地址
	 * @return　AddressBean
	 */
	public AddressBean getAddress(){
		// Maps datas straight into AddressBean without a parseResponse check. Returns null for an
		// empty reply, missing or null data, or an org.json error.
		AddressBean result = null;
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u); 
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String addressResult = httpClient.request("http://api.example/Shopex/getMyaddr", param,1);
		
		
		if(addressResult.equals("")){
			result = null;
		}else{
			try {
				JSONObject retObject = new JSONObject(addressResult);
				String datas = retObject.getString("datas");
				if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
					result = com.alibaba.fastjson.JSON.parseObject(datas, AddressBean.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 提交订单并返回订单号
	 * @param addrId 地址ID
	 * @param addr 地址内容
	 * @param goodsId 商品ID
	 * @param buynumber 购买数量
	 * @param goodsActualPrice 商品实际(单价)
	 * @param goodsTotalPrice 商品总价
	 */
	public ShoppingMyOrderBean buyOrder(String pickupaddress,String paddress,String addrId,String addr,String goodsId,String goodsSize,String buynumber,String goodsActualPrice,String goodsTotalPrice){
		// Goods order; returns a bean holding only the new order id and the server's total, or
		// null on any handled failure.
		ShoppingMyOrderBean result = null;
		
		//拼接addrUrl
		StringBuilder addrUrlSb = new StringBuilder();
		// addrtoken is the MD5 hex of "BUYADDR:" followed by addrId, pickupaddress, paddress and
		// addr, with no separators. For addrId "7", pickupaddress "P", paddress "Q" and addr "R",
		// the hashed text is "BUYADDR:7PQR". StringBuilder appends a null argument as the text
		// "null", which changes the token.
		addrUrlSb.append("BUYADDR:");
		addrUrlSb.append(addrId);
		addrUrlSb.append(pickupaddress);
		addrUrlSb.append(paddress);
		addrUrlSb.append(addr);
		
		String addrUrl = DigestUtils.md5Hex(addrUrlSb.toString());
		
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		// pickupaddress and paddress are never sent as fields of their own; they reach the server
		// only inside addrtoken.
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		
		nameValuePairs.put("addrid", addrId);
		nameValuePairs.put("address", addr);
		nameValuePairs.put("addrtoken", addrUrl);
		nameValuePairs.put("goodsid", goodsId);
		// goods_size is added only for a non-null size, so orders without a size send no
		// goods_size key at all.
		if(goodsSize!=null){
			nameValuePairs.put("goods_size", goodsSize);
		}
		// The count, unit price and total go out as the caller's strings. Nothing here recomputes
		// the total from count and price.
		nameValuePairs.put("gbuy_num", buynumber);
		nameValuePairs.put("gbuy_price", goodsActualPrice);
		nameValuePairs.put("order_price", goodsTotalPrice);
		
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String orderResult = httpClient.request("http://api.example/Shopex/buyorder", param,1);
		
		if(!orderResult.equals("")){
			if(parseResponse(orderResult)){
				//获取返回数值，新建对象并且返回
				try {
					JSONObject retObject = new JSONObject(orderResult);
					String datas = retObject.getString("datas");
					if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
						// Only order_id and order_price are copied into a fresh bean, so the
						// returned amount is the server's total, not goodsTotalPrice.
						String oderid = com.alibaba.fastjson.JSON.parseObject(datas).getString("order_id");
						String totalPrice = com.alibaba.fastjson.JSON.parseObject(datas).getString("order_price");
						ShoppingMyOrderBean orderBean = new ShoppingMyOrderBean();
						orderBean.setOrderid(oderid);
						orderBean.setOrder_amount(totalPrice);
						result = orderBean;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * 提交订单并返回订单号(门票)
	 * @param addrId 地址ID
	 * @param addr 地址内容
	 * @param goodsId 商品ID
	 * @param buynumber 购买数量
	 * @param goodsActualPrice 商品实际(单价)
	 * @param goodsTotalPrice 商品总价
	 */
	public ShoppingMyOrderBean buyOrder(String pickupaddress,String paddress,String addrId,String addr,String goodsId,String buynumber,String goodsActualPrice,String goodsTotalPrice){
		// Ticket variant with the same token rule and reply handling as the goods overload, but
		// with no size parameter and a separate ticket order endpoint. Java picks this overload by
		// argument count: eight strings here, nine in the goods form.
		ShoppingMyOrderBean result = null;
		
		//拼接addrUrl
		StringBuilder addrUrlSb = new StringBuilder();
		addrUrlSb.append("BUYADDR:");
		addrUrlSb.append(addrId);
		addrUrlSb.append(pickupaddress);
		addrUrlSb.append(paddress);
		addrUrlSb.append(addr);
		
		String addrUrl = DigestUtils.md5Hex(addrUrlSb.toString());
		
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		
		nameValuePairs.put("addrid", addrId);
		nameValuePairs.put("address", addr);
		nameValuePairs.put("addrtoken", addrUrl);
		nameValuePairs.put("goodsid", goodsId);
		nameValuePairs.put("gbuy_num", buynumber);
		nameValuePairs.put("gbuy_price", goodsActualPrice);
		nameValuePairs.put("order_price", goodsTotalPrice);
		
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String orderResult = httpClient.request("http://api.example/Shopex/buyorderpiao", param,1);
		
		if(!orderResult.equals("")){
			if(parseResponse(orderResult)){
				//获取返回数值，新建对象并且返回
				try {
					JSONObject retObject = new JSONObject(orderResult);
					String datas = retObject.getString("datas");
					if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
						String oderid = com.alibaba.fastjson.JSON.parseObject(datas).getString("order_id");
						String totalPrice = com.alibaba.fastjson.JSON.parseObject(datas).getString("order_price");
						ShoppingMyOrderBean orderBean = new ShoppingMyOrderBean();
						orderBean.setOrderid(oderid);
						orderBean.setOrder_amount(totalPrice);
						result = orderBean;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	
	
	/**
	 * 返回音乐会列表接口
	 * @param page 分页
	 * @param pcount 分页
	 */
	public List<ShoppingVocalConcertBean> getVocalConcertList(String page,String pcount){
		// Concert listing paged by page and pcount; the three-argument overload adds a publisher
		// filter. Both return null rather than an empty list on any handled failure.
		List<ShoppingVocalConcertBean> goodsResultList = null;
		 
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		nameValuePairs.put("page", page);
		nameValuePairs.put("pcount", pcount);
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String result = httpClient.request("http://api.example/Shop1a/getlistpiao", param,1);
		if(!result.equals("")){
			if(parseResponse(result)){
				try{
					JSONObject retObject = new JSONObject(result);
					String datas = retObject.getString("datas");
					if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
						goodsResultList = com.alibaba.fastjson.JSON.parseArray(datas, ShoppingVocalConcertBean.class);  
					}
					
				}catch(JSONException jex){
					jex.printStackTrace();
				}
			}
		}
		return goodsResultList;
	}
	
	/**
	 * 返回个人所有发布的音乐会列表
	 * @param page 分页
	 * @param pcount 分页
	 * @param uid 用户id
	 */
	public List<ShoppingVocalConcertBean> getVocalConcertList(String page,String pcount,String uid){
		// Same as the two-argument overload plus a uid filter, sent to a separate concert
		// endpoint.
		List<ShoppingVocalConcertBean> goodsResultList = null;
		
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		nameValuePairs.put("page", page);
		nameValuePairs.put("pcount", pcount);
		nameValuePairs.put("uid", uid);
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String result = httpClient.request("http://api.example/Shoppiao/getlistV2", param,1);
		if(!result.equals("")){
			if(parseResponse(result)){
				try{
					JSONObject retObject = new JSONObject(result);
					String datas = retObject.getString("datas");
					if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
						goodsResultList = com.alibaba.fastjson.JSON.parseArray(datas, ShoppingVocalConcertBean.class);  
					}
					
				}catch(JSONException jex){
					jex.printStackTrace();
				}
			}
		}
		return goodsResultList;
	}
	/**
	 * 音乐会详情接口
	 * @param goodsId 商品ID
	 */
	public ShoppingVocalConcertBean getVocalConcert(String goodsId){ 
		// Mirrors getGoods for concerts: the same g/img/stock split and no parseResponse check.
		// Stock rows parse as VocalConcertStockBean, and no image URL list is built, so only the
		// raw img text is kept.
		ShoppingVocalConcertBean resultBean = null;
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		
		nameValuePairs.put("goodsid", goodsId);
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String result = httpClient.request("http://api.example/Shoppiao/getone", param,1);
		if(result.equals("")){
		}else{
			try {
				JSONObject retObject = new JSONObject(result);
				String datas = retObject.getString("datas");
				Logger.error("ShoppingVocalConcertBean", datas);
				if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
					//获取
					String goodsObjectstr = com.alibaba.fastjson.JSON.parseObject(datas).getString("g");
					String imgstr = com.alibaba.fastjson.JSON.parseObject(datas).getString("img");
					String stockList = com.alibaba.fastjson.JSON.parseObject(datas).getString("stock");
					
					resultBean = com.alibaba.fastjson.JSON.parseObject(goodsObjectstr, ShoppingVocalConcertBean.class); 
					if(resultBean!=null){
						resultBean.setImg(imgstr);
						resultBean.setStock(stockList);
						//解析stock
						if(stockList!=null&&!stockList.equals("")){
							List<VocalConcertStockBean> beans = com.alibaba.fastjson.JSON.parseArray(stockList, VocalConcertStockBean.class);
							resultBean.setStockList(beans);
						}
					}
					  
				}else{
					resultBean = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultBean;
	}
	//获取我的订单列表

	public List<ShoppingMyOrderBean> queryOrders(String page,String pcount) {
		 
		// Paged list of the current user's orders, mapped by field name onto ShoppingMyOrderBean.
		// null on an empty or rejected reply, on missing data, or on an org.json error.
		List<ShoppingMyOrderBean> resultList = null;
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		nameValuePairs.put("page", page);
		nameValuePairs.put("pcount", pcount);
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String result = httpClient.request("http://api.example/Shopforme/getorder", param,1);
		if(!result.equals("")){
			if(parseResponse(result)){
				try{
					JSONObject retObject = new JSONObject(result);
					String datas = retObject.getString("datas");
					if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
						resultList = com.alibaba.fastjson.JSON.parseArray(datas, ShoppingMyOrderBean.class);  
					}
					
				}catch(JSONException jex){
					jex.printStackTrace();
				}
			}
		}
		return resultList;
	}
	//获取个人单个订单
	
	public ShoppingMyOrderBean getOrderDetail(String orderid) {
		
		// No parseResponse check. datas is expected to hold "order", the order object, and
		// "goods", the array of its line items.
		ShoppingMyOrderBean resultBean = null;
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		nameValuePairs.put("orderid", orderid); 
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String result = httpClient.request("http://api.example/Shopforme/getoneorder", param,1);
		if(result.equals("")){
		}else{
			try {
				JSONObject retObject = new JSONObject(result);
				String datas = retObject.getString("datas");
				Logger.error("ShoppingVocalConcertBean", datas);
				if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
					//获取
					String myorder = com.alibaba.fastjson.JSON.parseObject(datas).getString("order");
					String ordergoodslist = com.alibaba.fastjson.JSON.parseObject(datas).getString("goods");
					
					resultBean = com.alibaba.fastjson.JSON.parseObject(myorder, ShoppingMyOrderBean.class); 
					// The goods text is parsed before the order is checked, so it is parsed even
					// when the method then returns null.
					JSONArray ordergoodsarray = JSONArray.parseArray(ordergoodslist);
					List<IncludeMyOrderGoodsBean> ordergoodsbeanvalue = new ArrayList<IncludeMyOrderGoodsBean>();
					if(resultBean!=null){
						for (int i = 0; i < ordergoodsarray.size(); i++) {
							// Each item is copied field by field rather than mapped by fastjson,
							// so only buy_number, og_type, goods_id, goods_name and imgurl reach
							// IncludeMyOrderGoodsBean, all as strings.
							com.alibaba.fastjson.JSONObject goodsItem = (com.alibaba.fastjson.JSONObject)ordergoodsarray.get(i); 
							IncludeMyOrderGoodsBean goodsvalue = new IncludeMyOrderGoodsBean();
							goodsvalue.setBuy_number(goodsItem.getString("buy_number"));
							goodsvalue.setOg_type(goodsItem.getString("og_type"));
							goodsvalue.setGoods_id(goodsItem.getString("goods_id")); 
							goodsvalue.setGoods_name(goodsItem.getString("goods_name"));
							goodsvalue.setImgurl(goodsItem.getString("imgurl"));
							
							ordergoodsbeanvalue.add(goodsvalue);
						}
					 	resultBean.setIncludeMyOrderGoodsBeanList(ordergoodsbeanvalue);
					}else{
						// A reply without "order" returns null at once, without building or
						// attaching the item list.
						return null;
					}
					 
					  
				}else{
					resultBean = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultBean;
	}
	//取消订单
	
	public boolean cancelOrder(String orderid) {
		// true only when the reply is non-empty and passes parseResponse. The body's data is never
		// read, so a rejected reply and an empty one both give false.
		boolean result = false;
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		nameValuePairs.put("orderid", orderid); 
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String retun_resuslt = httpClient.request("http://api.example/Shopex/orderoff", param,1);
		
		if(retun_resuslt.equals("")){
			result = false;
		}else{
			if(parseResponse(retun_resuslt)){
				result = true;
			}else{
				result = false;
			}
		}
		return result;
	}
	//确认收货
	public boolean confirmReceipt(String orderid) { 
		
		// Same result rule as cancelOrder, sent to the receipt-confirmation endpoint; only the
		// order id and session user are sent.
		boolean result = false;
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		nameValuePairs.put("orderid", orderid); 
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		String retun_resuslt = httpClient.request("http://api.example/Shopex/takegoods", param,1);
		
		if(retun_resuslt.equals("")){
			result = false;
		}else{
			if(parseResponse(retun_resuslt)){
				result = true;
			}else{
				result = false;
			}
		}
		return result;
	}
	/**
	 * 判断订单是否已支付
	 * @param orderId 订单id
	 * @param pay 支付方式
	 */
	public boolean updatePayStatus(String orderId,String pay){
		// Reads the order's payment state from the server rather than changing it locally. Returns
		// true only when datas.pay reads as the text "1". For example, {"pay":"1"} and {"pay":1}
		// both give true, because getString renders the number 1 as "1", while {"pay":0} gives
		// false.
		boolean result = false;
		 //公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		
		nameValuePairs.put("orderid", orderId);
		nameValuePairs.put("pay", pay); 
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		
		String isPaidResponse = httpClient.request("http://api.example/Shopex/getOstatus", param,1);
		if(!isPaidResponse.equals("")){
			if(parseResponse(isPaidResponse)){
				try{
					JSONObject jsonObj = new JSONObject(isPaidResponse);
					String datas = jsonObj.getString("datas");
					if(datas!=null&&!datas.equals("null")){
						if(!datas.equals("")){
							//paid
							boolean boolResult = com.alibaba.fastjson.JSON.parseObject(datas).getString("pay").equals("1");
							if(boolResult){
								result = true;
							}
						}
					}
				}catch(JSONException jex){
					jex.printStackTrace();
				}
			}
		}
		return result;
	}
	/**
	 * 支付前获取订单信息
	 * @param orderId 订单id
	 * @return 返回订单对象　ShoppingMyOrderBean
	 */
	public ShoppingMyOrderBean getPayOrder(String orderId){
		// Maps the whole datas object into ShoppingMyOrderBean before payment. Returns null when
		// the reply is empty or rejected, when datas is null or empty, or when org.json parsing
		// fails.
		ShoppingMyOrderBean result = null;
		
		//公共参数
		Object u = com.alibaba.fastjson.JSON.toJSON(UserSession.getUser(this.context));
		Map<String,Object> nameValuePairs = new HashMap<String,Object>();
		nameValuePairs.put("u", u);
		
		nameValuePairs.put("orderid", orderId); 
		String param = com.alibaba.fastjson.JSON.toJSONString(nameValuePairs);
		
		
		String orderToPayResponse = httpClient.request("http://api.example/Shopex/orderTopay", param,1);
		if(!orderToPayResponse.equals("")){
			if(parseResponse(orderToPayResponse)){
				try{
					JSONObject jsonObj = new JSONObject(orderToPayResponse);
					String datas = jsonObj.getString("datas");
					Logger.error("付款前获取订单数据",datas);
					if(datas!=null&&!datas.equals("null")){
						if(!datas.equals("")){
							ShoppingMyOrderBean myorderBean = com.alibaba.fastjson.JSON.parseObject(datas, ShoppingMyOrderBean.class);
							result = myorderBean;
						}
					}
				}catch(JSONException jex){
					jex.printStackTrace();
				}
			}
		}
		return result;
	}
	
}
