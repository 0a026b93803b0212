package com.lordaria.client.bean;

import java.io.Serializable;

public class MyTopicBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private LiaobaBean liaoBean;
	private UserInfoBean userBean;

	public LiaobaBean getLiaoBean() {
		return liaoBean;
	}

	public void setLiaoBean(LiaobaBean liaoBean) {
		this.liaoBean = liaoBean;
	}

	public UserInfoBean getUserBean() {
		return userBean;
	}

	public void setUserBean(UserInfoBean userBean) {
		this.userBean = userBean;
	}

	/**
	 * The topic's id is the bid of its post.
	 */
	public String getPostId() {
		return liaoBean.getBid();
	}
}
