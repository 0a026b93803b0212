package com.lordaria.client.bean;

public class CommentBean {
	private String id;
	private String u_id;
	private String mcpath;
	private String txt;
	private String cctimes;
	private String repcid;
	private String repuid;
	private String asname;
	private String repasname;
	private String mctimes;
	private String pid;
	private String img;
	private String imgext;
	private String md;
	private String buid;
	private String isdel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getMcpath() {
		return mcpath;
	}

	public void setMcpath(String mcpath) {
		this.mcpath = mcpath;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getRepcid() {
		return repcid;
	}

	public void setRepcid(String repcid) {
		this.repcid = repcid;
	}

	public String getRepuid() {
		return repuid;
	}

	public void setRepuid(String repuid) {
		this.repuid = repuid;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getRepasname() {
		return repasname;
	}

	public void setRepasname(String repasname) {
		this.repasname = repasname;
	}

	public String getMctimes() {
		return mctimes;
	}

	public void setMctimes(String mctimes) {
		this.mctimes = mctimes;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getBuid() {
		return buid;
	}

	public void setBuid(String buid) {
		this.buid = buid;
	}

	public String getIsdel() {
		return isdel;
	}

	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}

	public String getIconUrl() {
		return "http://images.example/"+img+imgext;
	}
}
