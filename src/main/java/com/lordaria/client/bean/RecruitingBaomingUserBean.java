/*
 * Holds one sign-up user row: id, alias, avatar parts, the three pj_ values and joinid, all as
 * strings. getTouxiangUrl joins img and imgext onto a fixed image host to form the avatar address.
 */
package com.lordaria.client.bean;

public class RecruitingBaomingUserBean {
      String u_id;
      String asname;
      String img;
      String imgext;
      String pj_hao;
      String pj_zhong;
      String pj_cha;
      String joinid;
      String yq_times;
	public void setU_id(String u_id){
		this.u_id=u_id;
	}
	public String getU_id(){
		return u_id;
	}
	public void setAsname(String asname){
		this.asname=asname;
	}
	public String getAsname(){
		return asname;
	}
	public void setImg(String img){
		this.img=img;
	}
	public String getImg(){
		return img;
	}
	public void setImgext(String imgext){
		this.imgext=imgext;
	}
	public String getImgext(){
		return imgext;
	}
	public void setPj_hao(String pj_hao){
		this.pj_hao=pj_hao;
	}
	public String getPj_hao(){
		return pj_hao;
	}
	public void setPj_zhong(String pj_zhong){
		this.pj_zhong=pj_zhong;
	}
	public String getPj_zhong(){
		return pj_zhong;
	}
	public void setPj_cha(String pj_cha){
		this.pj_cha=pj_cha;
	}
	public String getPj_cha(){
		return pj_cha;
	}
	public void setJoinid(String joinid){
		this.joinid=joinid;
	}
	public String getJoinid(){
		return joinid;
	}
	public String getTouxiangUrl(){
		// The host already ends in "/", so img "u/1" with imgext ".jpg" gives host + "u/1.jpg". A
		// null part becomes the text "null".
		return "http://dtimgs.example/"+img+imgext;
	}

}
