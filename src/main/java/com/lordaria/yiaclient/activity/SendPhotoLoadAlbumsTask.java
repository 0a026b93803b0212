package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.engine.AlbumApi;

import java.util.List;

/**
 * 加载相册的ASyncTask
 *
 */
class SendPhotoLoadAlbumsTask extends BaseActivity.BaseAsyncTask<String, Void, List<AlbumBean>>
{
	/**
	 * Loads the albums and shows the first one as the default target.
	 */
	final SendPhotoActivity activity;

	SendPhotoLoadAlbumsTask(SendPhotoActivity activity)
	{
		activity.super();
		this.activity = activity;
	}

	@Override
	protected List<AlbumBean> doInBackground(String... params)
	{
		return loadAlbums(params);
	}

	@Override
	protected void onPostExecute(List<AlbumBean> result)
	{
		showFirstAlbum(result);
	}

	protected List<AlbumBean> loadAlbums(String... params)
	{
		AlbumApi albumApi = new AlbumApi(activity.getApplicationContext());
		List<AlbumBean> value = albumApi.getAlbums();
		return value;
	}

	protected void showFirstAlbum(List<AlbumBean> albumList)
	{
		// A null or empty list leaves album and the label unchanged.
		if (albumList != null && albumList.size() > 0)
		{
			activity.album = albumList.get(0);
			String albumName = albumList.get(0).getXcename();
			// Names longer than 8 characters keep their first 9 characters plus "...". Example: a
			// 12-character name shows 9 characters and "...".
			if (albumName.length() > 8)
			{
				albumName = albumName.substring(0, 9) + "...";
			}
			activity.albumNameText.setText(albumName);
		}
	}

}
