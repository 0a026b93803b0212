package com.lordaria.client.domain;

/**
 * Row of the local "shi" table (DBHelper).
 */
public class Shi {
	private String id;
	private String shiID;
	private String shiName;
	private String pid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShiID() {
		return shiID;
	}

	public void setShiID(String shiID) {
		this.shiID = shiID;
	}

	public String getShiName() {
		return shiName;
	}

	public void setShiName(String shiName) {
		this.shiName = shiName;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
