/*
 * Serializable holder for one post: its text, image path and extension, author id, name and avatar
 * fields, time and count strings, and a list of image beans. Two methods build image URLs from
 * imgpath and imgext, and every other member is a plain getter or setter. The fields md, cmnums
 * and shnums start with fixed defaults instead of null.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

public class WeiboBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 1L;

    private String tid;
    private String u_id;
    private String txt;
    private String imgext;
    private String imgpath;
    private String asname;
    private String uimgext;
    private String uimg;
    private String cctimes;
    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Starts as "31", so getMd returns that value until setMd is called.
     */
    private String md = "31";

    public void setMd(String md) {
        this.md = md;
    }

    public String getMd() {
        return this.md;
    }

    public String getImgUrl() {
        return "http://img.example/" + this.imgpath + "mid" + this.imgext;
    }

    public String getImgSmallUrl() {
        return "http://img.example/" + this.imgpath + this.imgext;
    }

    public void setCommtxt(String commtxt) {
        this.commtxt = commtxt;
    }

    public String getCommtxt() {
        return this.commtxt;
    }

    private String commtxt;

    private String imgratio;

    public void setImgratio(String imgratio) {
        this.imgratio = imgratio;
    }

    public String getImgratio() {
        return this.imgratio;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgpath() {
        return this.imgpath;
    }

    public void setImgext(String imgext) {
        this.imgext = imgext;
    }

    public String getImgext() {
        return this.imgext;
    }

    public void setAsname(String asname) {
        this.asname = asname;
    }

    public String getAsname() {
        return this.asname;
    }


    public void setCctimes(String cctimes) {
        this.cctimes = cctimes;
    }

    public String getCctimes() {
        return this.cctimes;
    }

    /**
     * Counts are kept as strings, and cmnums and shnums default to "0", so callers read "0" rather
     * than null before any setter runs.
     */
    private String cmnums = "0";

    public void setCmnums(String cmnums) {
        this.cmnums = cmnums;
    }

    public String getCmnums() {
        return this.cmnums;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTid() {
        return this.tid;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getU_id() {
        return this.u_id;
    }

    private String shnums = "0";

    public void setShnums(String shnums) {
        this.shnums = shnums;
    }

    public String getShnums() {
        return this.shnums;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTxt() {
        return this.txt;
    }

    public void setUimgext(String uimgext) {
        this.uimgext = uimgext;
    }

    public String getUimgext() {
        return this.uimgext;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public String getUimg() {
        return this.uimg;
    }

    /**
     * imgs is a separate string, and nothing in this class fills it from imagesList or the
     * reverse.
     */
    private String imgs;

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getImgs() {
        return this.imgs;
    }

    private List<PublicImageBean> imagesList;

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getPublicImageList.
     */
    public void setPublicImageList(List<PublicImageBean> imagesList) {
        this.imagesList = imagesList;
    }

    public List<PublicImageBean> getPublicImageList() {
        return this.imagesList;
    }


}
