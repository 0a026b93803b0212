/*
 * Loads the current user's home info through the fragment's headDataLoader in the background, then
 * handles the result on the UI thread. On success it caches the bean globally and on the activity,
 * shows the avatar and fills the header and list. On failure it reports the loader's error
 * details. doInBackground and onPostExecute only delegate to the two protected methods.
 */
package com.lordaria.yiaclient.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.Logger;

class FetchUserInfoTask extends NetworkAsyncTask<String, Void, UserInfoBean> {

	final ActorGuanWangFragment fragment;

	FetchUserInfoTask(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected UserInfoBean doInBackground(String... types) {
		return fetchUserInfo(types);
	}

	@Override
	protected void onPostExecute(UserInfoBean result) {
		onUserInfoLoaded(result);
	}

	@Override
	protected void onPreExecute() {
	}

	protected UserInfoBean fetchUserInfo(String... types) {
		Logger.error("获取用户信息", "getUserInfo");
		return fragment.headDataLoader
				.getHomeInfo(AppConfig.currentUserId);
	}

	protected void onUserInfoLoaded(UserInfoBean result) {
		if (result != null) {
			// The bean is stored in both places before the header and list are filled.
			AppConfig.cachedUserInfo = result;
			fragment.homeActivity.userInfo = result;
			ImageLoader.getInstance().displayImage(result.getUrl(), fragment.headImage,
					fragment.displayOptions);
			fragment.fillHeadData(fragment.subscribeStatus);
			fragment.fillData(true);
		} else {
			// A resultCode of 4 suppresses the error dialog. All values shown in the dialog are
			// read from headDataLoader after its failed call.
			if (fragment.headDataLoader.resultCode != 4) {
				((HomePageActivity) fragment.getActivity()).showError(
						fragment.getActivity(),
						fragment.headDataLoader.resultCode,
						fragment.headDataLoader.errorCode,
						fragment.headDataLoader.title,
						fragment.headDataLoader.message);
			}

		}
	}
}
