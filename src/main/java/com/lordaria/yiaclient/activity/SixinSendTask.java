/*
 * Runs sixinManager.sendMessage for peerUid and content on a worker thread, with the caller
 * supplying the ready-built Sixin to persist. A null reply counts as success. Any other string is
 * taken as failure text.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.domain.Sixin;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.Logger;

/**
 * Sends one message to peerUid. It stores the message locally and shows it only when the send
 * succeeds.
 */
class SixinSendTask extends NetworkAsyncTask {
	final ActorSendSixinActivity activity;
	final String content;
	final Sixin message;

	SixinSendTask(ActorSendSixinActivity sendActivity,
			String s, Sixin sixin) {
		activity = sendActivity;
		content = s;
		message = sixin;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return sendSixin((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		onSendResult((String) obj);
	}

	protected String sendSixin(Void... params) {
		return activity.sixinManager.sendMessage(
				activity.peerUid, content);
	}

	protected void onSendResult(String s) {
		super.onPostExecute(s);
		// On success, the message is inserted into sixinDao (the insert result is only logged),
		// appended to sixinList and the input cleared. The adapter is created for the first
		// message and only notified after that.
		if (s == null) {
			Logger.info("test_l",
					(new StringBuilder()).append(
							activity.sixinDao.insert(message))
							.toString());
			activity.sixinList.add(message);
			activity.inputText.setText("");
			if (activity.adapter == null) {
				activity.adapter = activity.new SixinAdapter();
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setSelection(
						activity.sixinList.size() - 1);
			} else {
				activity.adapter.notifyDataSetChanged();
				activity.listView.setSelection(
						activity.sixinList.size() - 1);
			}
		} else {
			if (activity.sixinManager.resultCode != 4)
				activity.showError(activity,
						activity.sixinManager.resultCode,
						activity.sixinManager.errorCode,
						activity.sixinManager.title,
						activity.sixinManager.message);
			// The failure string is also shown as a toast, even when the error dialog was shown.
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
		}
	}
}
