package com.lordaria.client.bean;

import java.io.Serializable;

public class RegisterBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String asname;
	private String email;
	private String upass;

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUpass() {
		return upass;
	}

	public void setUpass(String upass) {
		this.upass = upass;
	}
}
