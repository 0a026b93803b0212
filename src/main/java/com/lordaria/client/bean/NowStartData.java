package com.lordaria.client.bean;

public class NowStartData {
	private String token;
	private String ukey;
	private String uid;
	private String appuid;
	private String asname;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUkey() {
		return ukey;
	}

	public void setUkey(String ukey) {
		this.ukey = ukey;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAppuid() {
		return appuid;
	}

	public void setAppuid(String appuid) {
		this.appuid = appuid;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}
}
