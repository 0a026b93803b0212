package com.lordaria.client.bean;

import java.io.Serializable;

public class LoginForThreeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String nickName;
	private String uid;
	private String message;
	private String noname;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getNoname() {
		return noname;
	}

	public void setNoname(String noname) {
		this.noname = noname;
	}
}
