package com.lordaria.client.bean;

public class Lvli {
	private String dangan;
	private String gongsi;
	private String jingli;
	private String lianxi;
	private String rongyu;
	private String zuopin;

	public String getDangan() {
		return dangan;
	}

	public void setDangan(String dangan) {
		this.dangan = dangan;
	}

	public String getGongsi() {
		return gongsi;
	}

	public void setGongsi(String gongsi) {
		this.gongsi = gongsi;
	}

	public String getJingli() {
		return jingli;
	}

	public void setJingli(String jingli) {
		this.jingli = jingli;
	}

	public String getLianxi() {
		return lianxi;
	}

	public void setLianxi(String lianxi) {
		this.lianxi = lianxi;
	}

	public String getRongyu() {
		return rongyu;
	}

	public void setRongyu(String rongyu) {
		this.rongyu = rongyu;
	}

	public String getZuopin() {
		return zuopin;
	}

	public void setZuopin(String zuopin) {
		this.zuopin = zuopin;
	}
}
