/*
 * Pulls the whole chat history with peerUid from sixinManager in pages of 20 on a worker thread.
 * On the UI thread it stores messages not sent by the current user in sixinDao and loadedSixins,
 * then calls fetchSixins(true). Stored rows are trimmed with deleteExpiredData(100) once the peer
 * has more than 200. A null or empty history shows the manager's error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.domain.Sixin;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.ArrayList;
import java.util.List;

class SixinHistoryLoadTask extends NetworkAsyncTask {
	final ActorSendSixinActivity activity;

	SixinHistoryLoadTask(ActorSendSixinActivity sendActivity) {
		activity = sendActivity;
	}

	protected Object doInBackground(Object[] params) {
		return loadAllSixin((Void[]) params);
	}

	protected void onPostExecute(Object obj) {
		saveSixin((List) obj);
	}

	protected List<SixinBean> loadAllSixin(Void... params) {
		List<SixinBean> list = new ArrayList<SixinBean>();
		// Page numbers start at 1.
		int i = 1;
		List<SixinBean> page = activity.sixinManager
				.getChatMessages(activity.peerUid, i, 20);
		if (page != null) {
			list.addAll(page);
			// keep fetching while the last page was full
			for (; page.size() >= 20; list.addAll(page)) {
				// Clearing page does not shrink list, because addAll has already copied its
				// elements.
				page.clear();
				i++;
				page = activity.sixinManager.getChatMessages(
						activity.peerUid, i, 20);
				if (page == null)
					break;
			}

		}
		return list;
	}

	protected void saveSixin(List<SixinBean> list) {
		super.onPostExecute(list);
		// The trim runs before this batch is inserted, so the checked count excludes it.
		if (activity.sixinDao.findAllCount(activity.peerUid) > 200)
			activity.deleteExpiredData(100);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// getU_id() must be non-null, because equals is called on it.
				SixinBean bean = (SixinBean) list.get(i);
				// Messages whose u_id equals AppConfig.currentUserId are skipped and never stored.
				if (!bean.getU_id().equals(AppConfig.currentUserId)) {
					Sixin sixin = new Sixin();
					sixin.setIconUrl(bean.getImgUrl());
					sixin.setName(bean.getAsname());
					// cctimes is turned into milliseconds by appending three zeros as text. For
					// example, "1500" becomes "1500000".
					sixin.setTime((new StringBuilder())
							.append(bean.getCctimes()).append("000")
							.toString());
					sixin.setText(bean.getMsg());
					sixin.setType("1");
					sixin.setUid(bean.getU_id());
					sixin.setState("0");
					activity.sixinDao.insert(sixin);
					activity.loadedSixins.add(sixin);
				}
			}

			// Called once per non-empty history, even if every entry was skipped.
			activity.fetchSixins(true);
		} else if (activity.sixinManager.resultCode != 4) {
			activity.showError(activity,
					activity.sixinManager.resultCode,
					activity.sixinManager.errorCode,
					activity.sixinManager.title,
					activity.sixinManager.message);
		}
	}
}
