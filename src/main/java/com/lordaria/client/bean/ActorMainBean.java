package com.lordaria.client.bean;

import java.util.List;

public class ActorMainBean {
	private List<ModuleBean> modules;
	private String fwnums;
	private Dtimg wenben;
	private Dtimg fensi;
	private Dtimg huati;
	private Dtimg jianli;
	private String modurl;
	private Dtimg shipin;
	private Dtimg shyin;
	private Dtimg tupian;
	private Dtimg xcheng;
	private Dtimg yinyue;
	private String isfw;

	public List<ModuleBean> getModules() {
		return modules;
	}

	public void setModules(List<ModuleBean> modules) {
		this.modules = modules;
	}

	public String getFwnums() {
		return fwnums;
	}

	public void setFwnums(String fwnums) {
		this.fwnums = fwnums;
	}

	public Dtimg getWenben() {
		return wenben;
	}

	public void setWenben(Dtimg wenben) {
		this.wenben = wenben;
	}

	public Dtimg getFensi() {
		return fensi;
	}

	public void setFensi(Dtimg fensi) {
		this.fensi = fensi;
	}

	public Dtimg getHuati() {
		return huati;
	}

	public void setHuati(Dtimg huati) {
		this.huati = huati;
	}

	public Dtimg getJianli() {
		return jianli;
	}

	public void setJianli(Dtimg jianli) {
		this.jianli = jianli;
	}

	public String getModurl() {
		return modurl;
	}

	public void setModurl(String modurl) {
		this.modurl = modurl;
	}

	public Dtimg getShipin() {
		return shipin;
	}

	public void setShipin(Dtimg shipin) {
		this.shipin = shipin;
	}

	public Dtimg getShyin() {
		return shyin;
	}

	public void setShyin(Dtimg shyin) {
		this.shyin = shyin;
	}

	public Dtimg getTupian() {
		return tupian;
	}

	public void setTupian(Dtimg tupian) {
		this.tupian = tupian;
	}

	public Dtimg getXcheng() {
		return xcheng;
	}

	public void setXcheng(Dtimg xcheng) {
		this.xcheng = xcheng;
	}

	public Dtimg getYinyue() {
		return yinyue;
	}

	public void setYinyue(Dtimg yinyue) {
		this.yinyue = yinyue;
	}

	public String getIsfw() {
		return isfw;
	}

	public void setIsfw(String isfw) {
		this.isfw = isfw;
	}
}
