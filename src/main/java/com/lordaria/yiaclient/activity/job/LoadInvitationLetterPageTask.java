/*
 * Loads one page of sent invitations through dataLoader.getSentInvitations in the background and
 * merges it into SendInvitationLetterListActivity's state. When pageIndex is above 1, the page is
 * appended to activity.letters and message 100001 is sent. On page 1 the list is replaced, the
 * refresh time is stamped and 100003 is sent. The adapter is then rebound with
 * dataLoader.serverTime, and load-more follows whether the page was full. A null result hides the
 * list on page 1 or rolls pageIndex back on later pages, and reports the error unless resultCode
 * is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.InvitationLetterListBean;

import java.util.Date;
import java.util.List;

/**
 * 已发邀请函列表异步加载
 */
class LoadInvitationLetterPageTask extends
		AsyncTask<String, Void, List<InvitationLetterListBean>> {

	final SendInvitationLetterListActivity activity;

	LoadInvitationLetterPageTask(SendInvitationLetterListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// The progress helper shows only on the first load, yet showPage hides it after every
		// load.
		if (activity.isFirstLoad) {
			activity.progressHelper.show();
		}
	}

	@Override
	protected List<InvitationLetterListBean> doInBackground(String... string) {
		return fetchPage(string);
	}

	@Override
	protected void onPostExecute(List<InvitationLetterListBean> result) {
		showPage(result);
	}

	/**
	 * Expects two parameters, passed in order to getSentInvitations.
	 */
	protected List<InvitationLetterListBean> fetchPage(String... params) {
		return activity.dataLoader.getSentInvitations(params[0], params[1]);
	}

	protected void showPage(List<InvitationLetterListBean> letters) {
		super.onPostExecute(letters);
		activity.progressHelper.hide();
		if (letters != null) {
			if (activity.pageIndex > 1) {
				activity.messageHandler
						.sendEmptyMessage(100001);
				// Appending grows the same list object the adapter already holds from the page 1
				// setData call.
				for (int i = 0; i < letters.size(); i++) {
					activity.letters.add(letters.get(i));
				}
			} else {
				activity.invitationListView.setRefreshTime(new Date().toLocaleString());// 设置最近刷新的时间
				activity.messageHandler
						.sendEmptyMessage(100003);
				activity.letters = letters;
			}
			activity.listAdapter.setData(activity.letters, activity.dataLoader.serverTime);
			activity.listAdapter.notifyDataSetChanged();
			// A page below pageSize turns load-more off.
			if (letters.size() < activity.pageSize) {
				activity.invitationListView.setPullLoadEnable(false);
			} else {
				activity.invitationListView.setPullLoadEnable(true);
			}
			activity.invitationListView.setVisibility(View.VISIBLE);
		} else {
			if (activity.pageIndex == 1) {
				activity.invitationListView.setVisibility(View.GONE);
			}
			if (activity.pageIndex > 1) {
				// Rolling back keeps pageIndex at the last page that loaded; for example, a failed
				// page 4 leaves it at 3.
				--activity.pageIndex;
				activity.invitationListView.setPullLoadEnable(false);
			}
			activity.invitationListView.setPullLoadEnable(false);
			if (activity.dataLoader.resultCode != 4) {
				activity.showError(activity, activity.dataLoader.resultCode,
						activity.dataLoader.errorCode, activity.dataLoader.title,
						activity.dataLoader.message);
			}
		}
	}
}
