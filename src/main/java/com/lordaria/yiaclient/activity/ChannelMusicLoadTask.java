/*
 * Fetches the header items for ChannelMusicFragment in the background. On success it stores them,
 * fills the header, and only then requests the current cover page, so covers start loading only
 * after the header data arrives. On a null result it shows an error through the hosting
 * ClientHomeActivity, unless dataSource.resultCode is 4; in that case nothing is shown, and covers
 * are not requested.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.ChannelMusicFMBean;

import java.util.List;

class ChannelMusicLoadTask extends AsyncTask<String, String, List<ChannelMusicFMBean>> {
	
	final ChannelMusicFragment fragment;
	
	ChannelMusicLoadTask(ChannelMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List<ChannelMusicFMBean> doInBackground(String... params) {
		// The parameters are unused, since ChannelMusicFragment starts this task with no
		// arguments.
		return fetchChannelMusic(params);
	}

	@Override
	protected void onPostExecute(List<ChannelMusicFMBean> result) {
		onChannelMusicLoaded(result);
	}
	
	protected void onChannelMusicLoaded(List<ChannelMusicFMBean> channelMusicFMbeans) {
		super.onPostExecute(channelMusicFMbeans);
		if (channelMusicFMbeans != null) {
			fragment.channelMusicList = channelMusicFMbeans;
			fragment.bindChannelMusicItems();
			
			fragment.loadCovers(fragment.coverPage, fragment.coverPageSize);
		} else {
			if (fragment.dataSource.resultCode != 4) {
				((ClientHomeActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.dataSource.getResultCode(),
						fragment.dataSource.getErrorCode(), fragment.dataSource.getTitle(), fragment.dataSource.getMessage());
			}
		}
	}
	
	protected List<ChannelMusicFMBean> fetchChannelMusic(String... params) {
		List<ChannelMusicFMBean> channelMusicFMbeans = fragment.dataSource.loadChannelMusic();
		
		return channelMusicFMbeans;
	}
}
