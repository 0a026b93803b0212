/*
 * Loads one page of the user's topics in the background and merges it into MyTopicActivity's list.
 * loadTopics puts a new LiaobaEngine into the activity's dataStore and fetches the page.
 * showTopics then appends the page (pageIndex above 1) or replaces the list, updates the adapter,
 * and signals the handler to stop the load-more or refresh indicator. A page shorter than pageSize
 * turns off further loading. On failure it steps pageIndex back and reports the engine's error.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.engine.LiaobaEngine;
import com.lordaria.client.util.DialogHelper;

import java.util.Date;
import java.util.List;

class MyTopicLoadTask extends AsyncTask<String, Integer, List<MyTopicBean>> {
    final MyTopicActivity activity;
    final boolean refresh;

    MyTopicLoadTask(MyTopicActivity topicActivity0, boolean z) {
        activity = topicActivity0;
        refresh = z;
    }

    public List<MyTopicBean> doInBackground(String... objArr) {
        return loadTopics(objArr);
    }

    public void onPostExecute(List<MyTopicBean> list) {
        showTopics(list);
    }

    public void onPreExecute() {
        // The loading overlay appears only when canRefresh is set, and the flag is cleared so the
        // overlay is not shown again until something sets it.
        if (activity.canRefresh) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.canRefresh = false;
        }
    }

    public void showTopics(List<MyTopicBean> list) {
        super.onPostExecute(list);
        activity.loadingLayout.setVisibility(View.GONE);
        if (list != null) {
            activity.noDataLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            if (refresh) {
                activity.topics.clear();
            }
            // Example: with pageIndex 2, the new rows are added after the existing ones; with
            // pageIndex 1, the list is replaced outright.
            if (activity.pageIndex > 1) {
                activity.handler.sendEmptyMessage(100001);
                for (int i = 0; i < list.size(); i++) {
                    activity.topics.add(list.get(i));
                }
            } else {
                activity.listView.setRefreshTime(new Date().toLocaleString());
                activity.handler.sendEmptyMessage(100003);
                activity.topics = list;
            }
            activity.topicAdapter.setTopics(activity.topics);
            activity.topicAdapter.notifyDataSetChanged();
            // With a pageSize of 10, a page of 7 rows means there is nothing more to fetch, so
            // pull-to-load is disabled.
            if (list.size() < activity.pageSize) {
                activity.showFooter = true;
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.showFooter = false;
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            if (activity.topics == null || activity.topics.size() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }
            activity.showFooter = true;
            if (activity.pageIndex > 1) {
                // After a later page fails, pageIndex is decremented (for example, 3 back to 2)
                // and load-more is turned off.
                --activity.pageIndex;
                activity.listView.setPullLoadEnable(false);
            }
            activity.handler.sendEmptyMessage(100004);
            // Codes other than 4 get the general error dialog; with code 4, error 511 shows a
            // fixed message instead.
            if (activity.dataStore.resultCode != 4) {
                activity.showError(activity, activity.dataStore.resultCode, activity.dataStore.errorCode, activity.dataStore.title, activity.dataStore.message);
            } else if (activity.dataStore.errorCode == 511) {
                DialogHelper.showMessage(activity, "\u60a8\u8fd8\u6ca1\u6709\u6743\u9650\uff0c\u8bf7\u5f00\u901a\u8fde\u63a5\u8005\u4f1a\u5458");
            }
        }
    }

    public List<MyTopicBean> loadTopics(String... strArr) {
        activity.dataStore = new LiaobaEngine(activity.getApplicationContext());

        return activity.dataStore.getMyTopicList(strArr[0], strArr[1], activity.getApplicationContext());
    }
}
