package com.lordaria.client.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String address;
	private String addressee;
	private String email;
	private String mobile;
	private String zipcode;
	private String city_a;
	private String city_b;
	private String id;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressee() {
		return addressee;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getCity_a() {
		return city_a;
	}

	public void setCity_a(String city_a) {
		this.city_a = city_a;
	}

	public String getCity_b() {
		return city_b;
	}

	public void setCity_b(String city_b) {
		this.city_b = city_b;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
