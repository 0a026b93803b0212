/*
 * Loads one page of stored messages for peerUid from sixinDao and puts it in front of sixinList,
 * so older messages appear above. In append mode it instead moves freshly received entries from
 * loadedSixins to the end of the list. In both cases the adapter is created and attached on first
 * use and notified afterwards.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.domain.Sixin;

import java.util.LinkedList;
import java.util.List;

class SixinPageLoadTask extends AsyncTask {
	final boolean append;
	final ActorSendSixinActivity activity;

	SixinPageLoadTask(
			ActorSendSixinActivity sendActivity, boolean flag) {
		activity = sendActivity;
		append = flag;
	}

	protected Object doInBackground(Object[] params) {
		return queryMessages((Void[]) params);
	}

	protected void onPostExecute(Object obj) {
		showMessages((List) obj);
	}

	protected List<Sixin> queryMessages(Void... params) {
		int i = activity.sixinDao
				.findAllCount(activity.peerUid);
		List<Sixin> list = null;
		// In append mode no query is made and null is returned, so only the append block of
		// showMessages runs.
		if (!append) {
			activity.sixinDao.findAll();
			// Pages count back from the newest row. With 45 rows and pageSize 20, pageIndex 1
			// gives start 25 and length 20. pageIndex 3 gives start -15, which becomes start 0
			// with length 5.
			int j = i - (activity.pageSize) * (activity.pageIndex);
			int k = activity.pageSize;
			if (j < 0) {
				k = activity.pageSize + j;
				j = 0;
			}
			// A length of zero or less means the page lies wholly before the first row. The query
			// is skipped and null returned, so the list stays as it is.
			if (k > 0)
				list = activity.sixinDao.findByCondition(
						activity.peerUid, j, k);
		}
		return list;
	}

	protected void showMessages(List<Sixin> list) {
		if (append)
			if (activity.adapter == null) {
				activity.adapter = activity.new SixinAdapter();
				activity.sixinList
						.addAll(activity.loadedSixins);
				activity.loadedSixins.clear();
				activity.listView
						.setAdapter(activity.adapter);
				activity.listView.setSelection(
						activity.sixinList.size() - 1);
			} else {
				activity.sixinList
						.addAll(activity.loadedSixins);
				activity.loadedSixins.clear();
				activity.loadedSixins.clear();
				activity.adapter
						.notifyDataSetChanged();
				activity.listView.setSelection(
						activity.sixinList.size() - 1);
			}
		if (list != null)
			if (activity.adapter == null) {
				activity.adapter = activity.new SixinAdapter();
				// The DAO result becomes sixinList itself, so findByCondition must return a
				// LinkedList or this cast throws.
				activity.sixinList = (LinkedList) list;
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setSelection(list.size() - 1);
			} else {
				activity.sixinList.addAll(0, list);
				activity.adapter.notifyDataSetChanged();
				// After prepending, list.size() - 1 is the newest of the just-loaded rows,
				// directly above the entry that was previously first.
				activity.listView.setSelection(list.size() - 1);
			}
		else if (!append);
	}
}
