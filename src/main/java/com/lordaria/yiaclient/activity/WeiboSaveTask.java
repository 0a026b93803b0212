/*
 * Replaces the user's cached rows with the activity's current weiboBeans, in a background
 * NetworkAsyncTask. It first deletes every row whose yuid matches activity.yuid, then inserts one
 * Weibo row per bean. Each row copies the bean's fields plus the author fields from
 * activity.userInfo, so all rows share the same author data. The DAO is closed at the end, and the
 * method returns true.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.dao.impl.WeiboDaoImpl;
import com.lordaria.client.domain.Weibo;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.Logger;

import java.util.List;

class WeiboSaveTask extends NetworkAsyncTask {
	final WeiboActivity activity;

	WeiboSaveTask(WeiboActivity weiboactivity) {
		activity = weiboactivity;
	}

	protected Boolean saveWeibos(Void... avoid) {
		int i;
		WeiboDaoImpl weibodaoimpl;
		weibodaoimpl = new WeiboDaoImpl(activity);
		// Clearing this user's rows before inserting means saving the same list twice leaves one
		// copy, not duplicates.
		List list = weibodaoimpl.findByCondition("yuid", activity.yuid);
		for (i = 0; i < list.size(); i++)
			weibodaoimpl.delete(((Weibo) list.get(i)).getId());

		for (i = 0; i < activity.weiboBeans.size(); i++) {
			WeiboBean weibobean = (WeiboBean) activity.weiboBeans.get(i);
			Weibo weibo = new Weibo();
			// Each null check below writes an empty value in place of null, so no column is stored
			// as null.
			if (weibobean.getCctimes() == null)
				weibo.setCctimes("");
			else
				weibo.setCctimes(weibobean.getCctimes());
			if (weibobean.getCmnums() == null)
				weibo.setCmnums("");
			else
				weibo.setCmnums(weibobean.getCmnums());
			if (weibobean.getImgext() == null)
				weibo.setImgext("");
			else
				weibo.setImgext(weibobean.getImgext());
			if (weibobean.getCommtxt() == null)
				weibo.setCommtxt("");
			else
				weibo.setCommtxt(weibobean.getCommtxt());
			if (weibobean.getImgpath() == null)
				weibo.setImgpath("");
			else
				weibo.setImgpath(weibobean.getImgpath());
			if (weibobean.getImgratio() == null)
				weibo.setImgratio("");
			else
				weibo.setImgratio(weibobean.getImgratio());
			if (weibobean.getMd() == null)
				weibo.setMd("");
			else
				weibo.setMd(weibobean.getMd());
			if (weibobean.getShnums() == null)
				weibo.setShnums("");
			else
				weibo.setShnums(weibobean.getShnums());
			if (weibobean.getTid() == null)
				weibo.setTid("");
			else
				weibo.setTid(weibobean.getTid());
			if (weibobean.getTxt() == null)
				weibo.setTxt("");
			else
				weibo.setTxt(weibobean.getTxt());
			// The author fields come from activity.userInfo rather than the bean, which must be
			// non-null by the time this task runs.
			if (activity.userInfo.getU_id() == null)
				weibo.setU_id("");
			else
				weibo.setU_id(activity.userInfo.getU_id());
			if (activity.userInfo.getAsname() == null)
				weibo.setAsname("");
			else
				weibo.setAsname(activity.userInfo.getAsname());
			if (activity.userInfo.getImg() == null)
				weibo.setUimg("");
			else
				weibo.setUimg(activity.userInfo.getImg());
			if (activity.userInfo.getImgext() == null)
				weibo.setUimgext("");
			else
				weibo.setUimgext(activity.userInfo.getImgext());
			weibo.setYuid(activity.yuid);
			weibodaoimpl.insert(weibo);
		}

		// Runs after every insert; a new DAO is opened at the start of each run.
		weibodaoimpl.closeDB();
		Logger.error("将微博列表存入数据库", "将微博列表存入数据库");
		return true;
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		// Forwards to saveWeibos, which ignores its arguments.
		return saveWeibos((Void[]) aobj);
	}
}
