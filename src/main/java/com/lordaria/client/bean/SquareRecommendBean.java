/*
 * Holds one recommended-user card: id, alias, background image parts, sort value, time and gender
 * as strings. Three getters join bgimg and bgext onto a fixed host in different sizes. Only
 * setters are offered for bgimg and bgext, so those two values are read back only through the URL
 * getters.
 */
package com.lordaria.client.bean;

//推荐达人bean
public class SquareRecommendBean {
     private String u_id;
     private String asname;
     private String bgimg;
     private String bgext;
     private String sort;
     private String cctimes;
     private String gender;
     public void setSort(String sort){
    	 this.sort=sort;
     }
     public String getSort(){
    	return sort;
     }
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
     public void setBgimg(String bgimg){
    	 this.bgimg=bgimg;
     }
     public void setBgext(String bgext){
    	 this.bgext=bgext;
     }
     public void setCctimes(String cctimes){
    	 this.cctimes=cctimes;
     }
     public String getCctimes(){
    	 return cctimes;
     }
     //设置性别
     public void setGender(String value){
    	 this.gender=value;
     }
     public String getGender(){
    	 return gender;
     }
     public String getImgUrl(){
    	 // The plain size has no marker: bgimg "p/q" with bgext ".jpg" gives host + "p/q.jpg".
    	 String url="http://dtimgs.example/"+bgimg+bgext;
    	 return url;
     }
     public String getImgBigUrl(){
    	 // Inserts "big" before the extension, so the same input gives host + "p/qbig.jpg".
    	 String url="http://dtimgs.example/"+bgimg+"big"+bgext;
    	 return url;
     }
     public String getImgMidUrl(){
    	 // Inserts "mid" before the extension, so the same input gives host + "p/qmid.jpg".
    	 String url="http://dtimgs.example/"+bgimg+"mid"+bgext;
    	 return url;
     }
}
