package com.lordaria.client.bean;

public class UserBean {
	private String lgkey;
	private String times;
	private String uid;
	private String ukey;

	public String getLgkey() {
		return lgkey;
	}

	public void setLgkey(String lgkey) {
		this.lgkey = lgkey;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUkey() {
		return ukey;
	}

	public void setUkey(String ukey) {
		this.ukey = ukey;
	}
}
