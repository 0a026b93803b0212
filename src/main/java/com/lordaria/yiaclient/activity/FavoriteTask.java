/*
 * Adds a song to favorites in the background for a rank row's action button, then shows one of two
 * fixed toast messages depending on the outcome. ItemActionListener starts it with a one-element
 * String array holding the song's mcid. doFavorite passes that to MusicEngine.addFavorite, and the
 * Boolean result reaches showFavoriteResult on the main thread.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.engine.MusicEngine;
import com.lordaria.client.task.NetworkAsyncTask;

class FavoriteTask extends NetworkAsyncTask {
	
	final ItemActionListener listener;
	
	FavoriteTask(ItemActionListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because the caller passes a String[] built with new String[].
		return doFavorite((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showFavoriteResult((Boolean)result);
	}
	
	protected Boolean doFavorite(String... params) {
		return new MusicEngine(listener.fragment.getActivity()).addFavorite(params[0]);
	}
	
	protected void showFavoriteResult(final Boolean result) {
		if (result) {
			Toast.makeText(listener.fragment.getActivity(), "\u5df2\u6536\u85cf", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(listener.fragment.getActivity(), "\u6536\u85cf\u5931\u8d25", Toast.LENGTH_SHORT).show();

			// On failure, the error details come from the fragment's shared dataSource and are
			// shown through the hosting YinyueActivity. This is skipped when resultCode is 4.
			if (listener.fragment.dataSource.resultCode != 4) {
				((YinyueActivity)listener.fragment.getActivity()).showError(listener.fragment.getActivity(),
						listener.fragment.dataSource.resultCode, listener.fragment.dataSource.errorCode, listener.fragment.dataSource.title,
						listener.fragment.dataSource.message);
			}
		}
	}
}
