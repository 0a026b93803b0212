package com.lordaria.yiaclient.activity;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * 订阅页面，点击订阅按钮的触发的异步任务，负责提交服务器，并处理中间的加载状态。
 * 
 */
class ActorGuanWangSubscribeTask extends NetworkAsyncTask<Void, Void, Boolean> {

	final ActorGuanWangFragment fragment;
	ActorGuanWangSubscribeTask(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 使订阅按钮变为不可点击。
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The buttons stay disabled after success and are re-enabled only on failure.
		fragment.rightAnimLayout.setClickable(false);
		fragment.unsubscribeImage.setEnabled(false);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return subscribe(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSubscribed(result);
	}

	/**
	 * 进行订阅的网络连接。
	 * 
	 * @return true if subscribed successful
	 */
	protected Boolean subscribe(Void... params) {
		return fragment.followEngine.follow(fragment.homeActivity.userId);
	}

	protected void onSubscribed(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			fragment.actorListener.onFollowStateChanged(true);
			// The label shows the count before the increment, while updateFollowState gets count +
			// 1. fwnums "12" shows 12 in the text and passes 13. fwnums must be integer text.
			String followText = "取消订阅（" + fragment.actorListener.getActorInfo().getFwnums() + "）";
			fragment.actorListener.onDataLoaded(true, followText, Integer.parseInt(fragment.actorListener.getActorInfo().getFwnums()) + 1);
			fragment.animateIcons(1);
		} else {
			DialogHelper.showToast(fragment.getActivity(), "订阅失败");
			fragment.rightAnimLayout.setClickable(true);
			fragment.unsubscribeImage.setEnabled(true);
			// The cast needs the hosting activity to be a HomePageActivity.
			if (fragment.followEngine.resultCode != 4) {
				((HomePageActivity) fragment.getActivity()).showError(fragment.getActivity(), fragment.followEngine.resultCode, fragment.followEngine.errorCode, fragment.followEngine.title, fragment.followEngine.message);
			}
		}
	}
}
