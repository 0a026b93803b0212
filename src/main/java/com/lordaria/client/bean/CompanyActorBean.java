/*
 * Carries a user id, a name and a background image kept as separate path and extension parts,
 * which getUrl joins into one address.
 */
package com.lordaria.client.bean;

public class CompanyActorBean {
	
	private String u_id;
	private String asname;
	private String bgimg;
	private String bgext;
	
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getU_id() {
		return u_id;
	}
	public void setAsname(String asname) {
		this.asname = asname;
	}
	public String getAsname() {
		return asname;
	}
	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}
	public String getBgimg() {
		return bgimg;
	}
	public void setBgext(String bgext) {
		this.bgext = bgext;
	}
	public String getBgext() {
		return bgext;
	}
	/**
	 * Puts mid between path and extension on the image host, e.g. bgimg a/b and bgext .jpg give
	 * a/bmid.jpg after the host.
	 */
	public String getUrl(){
		return "http://images.example/"+bgimg+"mid"+bgext;
	}
}
