/*
 * Plain string holder for one person or company entry: a user id, a display name, an image path
 * and extension, two job fields and a tonggao value. Each field has a getter and a setter, with no
 * defaults or checks, so an unset field reads as null.
 */
package com.lordaria.client.bean;

public class YiAHomeActorAndCompanyBean {
    /**
     * These fields have package access, so other classes in this package can read or write them
     * without going through the setters.
     */
    String u_id;
    String asname;
    String img;
    String imgext;
    String job_grade;
    String job_user;

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getU_id() {
        return this.u_id;
    }

    public void setAsname(String asname) {
        this.asname = asname;
    }

    public String getAsname() {
        return this.asname;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return this.img;
    }

    public void setImgext(String imgext) {
        this.imgext = imgext;
    }

    public String getImgext() {
        return this.imgext;
    }

    public void setJob_grade(String job_grade) {
        this.job_grade = job_grade;
    }

    public String getJob_grade() {
        return this.job_grade;
    }

    public void setJob_user(String job_user) {
        this.job_user = job_user;
    }

    public String getJob_user() {
        return this.job_user;
    }

    String tonggao;

    public void setTonggao(String tonggao) {
        this.tonggao = tonggao;
    }

    public String getTonggao() {
        return this.tonggao;
    }


}
