/*
 * Holds one video entry as Serializable string fields plus an int list position. It builds three
 * image addresses from vimg and vimgext: an absolute cover address on a fixed host and two
 * relative paths marked "mid" and "big". setCmnums is the only setter that rewrites its input,
 * storing "0" for a missing comment count.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {

    /**
     * Java serialization checks this value when reading a video back, so it must stay unchanged
     * for stored entries.
     */
    private static final long serialVersionUID = -2923635108740477380L;
    private String vid;
    private String md; //标识
    private String vitem; //频道号
    private String vname; //标题
    private String vimg;//图片
    private String vimgext; //扩展名
    private String u_id; //用户ID
    private String url; //链接
    private String cmnums; //评论数
    private String playnums;//播放数
    private String shnums; //分享数
    private String cctimes;//时间
    private String vrole; //来源
    private String vmaker;//主持
    private String vtype;
    private String playdate; //发布日期
    private String pid; //期号
    private String tvtype;
    /**
     * A primitive int, so it is 0 until setPosition is called.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 封面地址
     * @return
     */
    public String getCoverUrl(){
        // Unlike the mid and big paths, this one is absolute. vimg "v/1" with vimgext ".jpg" gives
        // host + "v/1.jpg".
        return "http://dtimgs.example/" + vimg + vimgext;
    }
    
    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }
    
    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVitem() {
        return vitem;
    }

    public void setVitem(String vitem) {
        this.vitem = vitem;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getVimg() {
        return vimg;
    }

    public void setVimg(String vimg) {
        this.vimg = vimg;
    }

    public String getVimgext() {
        return vimgext;
    }

    public void setVimgext(String vimgext) {
        this.vimgext = vimgext;
    }
    public String getVingMidUrl(){
    	// A relative path, so the same input gives "/v/1mid.jpg".
    	String url="/"+this.vimg+"mid"+this.vimgext;
    	return url;
    }
    public String getVingBigUrl(){
    	// A relative path with a "big" marker, so the same input gives "/v/1big.jpg".
    	String url="/"+vimg+"big"+vimgext;
    	return url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getCmnums() {
        return cmnums;
    }

    public void setCmnums(String cmnums) {
    	// A null or the literal text "null" is stored as "0", so the getter returns a number-like
    	// string once this setter has run. Before any call the field is still null.
    	if(cmnums==null||cmnums.equals("null")){
    		this.cmnums="0";
    	}else{
    		// Any other value, including an empty string, is stored exactly as given.
    		this.cmnums = cmnums;
    	}
        
    }

    public String getPlaynums() {
        return playnums;
    }

    public void setPlaynums(String playnums) {
        this.playnums = playnums;
    }

    public String getShnums() {
        return shnums;
    }

    public void setShnums(String shnums) {
        this.shnums = shnums;
    }

    public String getCctimes() {
        return cctimes;
    }

    public void setCctimes(String cctimes) {
        this.cctimes = cctimes;
    }

    public String getVrole() {
        return vrole;
    }

    public void setVrole(String vrole) {
        this.vrole = vrole;
    }

    public String getVmaker() {
        return vmaker;
    }

    public void setVmaker(String vmaker) {
        this.vmaker = vmaker;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getPlaydate() {
        return playdate;
    }

    public void setPlaydate(String playdate) {
        this.playdate = playdate;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTvtype() {
        return tvtype;
    }

    public void setTvtype(String tvtype) {
        this.tvtype = tvtype;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }
}
