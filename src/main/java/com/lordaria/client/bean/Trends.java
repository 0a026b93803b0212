package com.lordaria.client.bean;

public class Trends {
	private TrendsDatas datas;
	private Integer mtype;
	private Integer cmnums;
	private Integer shnums;
	private Integer zannums;
	private String u_id;
	private String uimg;
	private String uimgext;
	private String cctimes;
	private String goodsid;
	private String asname;
	private String id;
	private String pid;

	public TrendsDatas getDatas() {
		return datas;
	}

	public void setDatas(TrendsDatas datas) {
		this.datas = datas;
	}

	public Integer getMtype() {
		return mtype;
	}

	public void setMtype(Integer mtype) {
		this.mtype = mtype;
	}

	public Integer getCmnums() {
		return cmnums;
	}

	public void setCmnums(Integer cmnums) {
		this.cmnums = cmnums;
	}

	public Integer getShnums() {
		return shnums;
	}

	public void setShnums(Integer shnums) {
		this.shnums = shnums;
	}

	public Integer getZannums() {
		return zannums;
	}

	public void setZannums(Integer zannums) {
		this.zannums = zannums;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getUimg() {
		return uimg;
	}

	public void setUimg(String uimg) {
		this.uimg = uimg;
	}

	public String getUimgext() {
		return uimgext;
	}

	public void setUimgext(String uimgext) {
		this.uimgext = uimgext;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
