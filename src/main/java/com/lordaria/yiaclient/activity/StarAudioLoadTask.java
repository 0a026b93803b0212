/*
 * Loads one page of star audios for StarAudioActivity. In the background it stores a new
 * StarAudioEngine in activity.dataSource, fetches the list with three string params, and copies
 * the engine's user info to the activity. On the UI thread, a page above 1 appends its rows and
 * signals load-more done. Page 1 replaces activity.audios, updates the refresh time and caches the
 * list through saveToDatabase. A null result moves a later page back by one, or falls back to
 * loadFromDatabase on page 1. It then signals refresh failure and shows the engine error unless
 * resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.engine.StarAudioEngine;

import java.util.Date;
import java.util.List;

class StarAudioLoadTask extends AsyncTask<String, Void, List<StarAudioBean>> {
    final StarAudioActivity activity;

    StarAudioLoadTask(final StarAudioActivity activity) {
        super();
        this.activity = activity;
    }

    protected List<StarAudioBean> doInBackground(String... params) {
        return this.queryAudios(params);
    }

    protected void onPostExecute(List<StarAudioBean> result) {
        this.showResult(result);
    }

    /**
     * The progress bar shows only while firstLoad is set, and firstLoad is cleared at once so it shows
     * once.
     */
    protected void onPreExecute() {
        if (this.activity.firstLoad) {
            this.activity.lyProgress.setVisibility(View.VISIBLE);
            this.activity.firstLoad = false;
        }
    }

    protected void showResult(List<StarAudioBean> result) {
        super.onPostExecute(result);
        this.activity.lyProgress.setVisibility(View.GONE);
        if (result != null) {
            this.activity.noDataLayout.setVisibility(View.GONE);
            this.activity.listView.setVisibility(View.VISIBLE);
            if (this.activity.page > 1) {
                // Message 100001 tells StarAudioHandler to stop the load-more indicator.
                this.activity.handler.sendEmptyMessage(100001);
                int i;
                for (i = 0; i < result.size(); ++i) {
                    this.activity.audios.add(result.get(i));
                }
            } else {
                this.activity.listView
                        .setRefreshTime(new Date().toLocaleString());
                this.activity.handler
                        .sendEmptyMessage(100003);
                // Page 1 replaces the whole list with the returned list object instead of merging.
                this.activity.audios = result;
                // Only a first-page load calls saveToDatabase.
                this.activity.saveToDatabase();
            }
            this.activity.adapter
                    .setAudios(this.activity.audios,
                            this.activity.userInfo);
            this.activity.adapter
                    .notifyDataSetChanged();
            // A page with fewer rows than pageSize means no further page, so pull-to-load is turned
            // off and the end footer shown.
            if (result.size() < this.activity.pageSize) {
                // Example: with pageSize 10, a page of 7 rows sets showFooter and disables
                // pull-to-load; a page of 10 keeps it enabled.
                this.activity.showFooter = true;// 显示尾标
                this.activity.listView.setPullLoadEnable(false);
            } else {
                this.activity.showFooter = false;
                this.activity.listView.setPullLoadEnable(true);
            }
        } else {
            // The empty view replaces the list only when nothing was loaded before, so a failed
            // later page keeps the existing rows visible.
            if ((this.activity.audios == null) || (this.activity.audios.size() == 0)) {
				this.activity.listView
						.setVisibility(View.GONE);
				this.activity.noDataLayout
						.setVisibility(View.VISIBLE);
			}
            this.activity.showFooter = true;

            if (this.activity.page > 1) {
                // The page number is moved back so it again names the last page that loaded: a
                // failure on page 3 leaves page at 2.
                --this.activity.page;
                this.activity.listView.setPullLoadEnable(false);
            } else if (this.activity.loadFromDatabase()) {
				this.activity.lyProgress
						.setVisibility(View.GONE);

				this.activity.adapter
						.setAudios(this.activity.audios,
								this.activity.userInfo);

				this.activity.adapter
						.notifyDataSetChanged();
				if (this.activity.audios.size() < this.activity.pageSize) {
					this.activity.listView
							.setPullLoadEnable(false);
				} else {
					this.activity.listView
							.setPullLoadEnable(true);
				}
            }
            // 100004 is sent for every failed load, whatever the page number.
            this.activity.handler
                    .sendEmptyMessage(100004);
            if (this.activity.dataSource.resultCode != 4) {
                this.activity.showError(this.activity, this.activity.dataSource.resultCode, this.activity.dataSource.errorCode, this.activity.dataSource.title, this.activity.dataSource.message);
            }
        }
    }

    protected List<StarAudioBean> queryAudios(String... params) {
        this.activity.dataSource = new StarAudioEngine(this.activity.getApplicationContext());
        // params must hold at least three strings; all three are passed to getStarAudioList.
        List<StarAudioBean> audios = this.activity.dataSource.getStarAudioList(
                params[0], params[1], params[2]);
        // userInfo is replaced on every load; showResult passes it to the adapter, and
        // SaveStarAudiosTask copies its fields into each stored row.
        this.activity.userInfo = this.activity.dataSource.getUserInfo();
        return audios;
    }
}
