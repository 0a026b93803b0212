package com.lordaria.client.domain;

/**
 * Row of the local "sheng" table (DBHelper).
 */
public class Sheng {
	private String id;
	private String cityid;
	private String shengName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getShengName() {
		return shengName;
	}

	public void setShengName(String shengName) {
		this.shengName = shengName;
	}
}
