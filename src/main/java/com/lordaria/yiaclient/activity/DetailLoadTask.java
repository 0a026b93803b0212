/*
 * Loads one post's detail off the UI thread and applies the result to the owning
 * LiaobaDetailActivity. doInBackground casts its arguments to a String array and passes them to
 * loadDetail, which asks a new LiaobaEngine for the post using the first two entries. The engine
 * is kept in a field so that onDetailLoaded can read its result and error codes afterwards. On a
 * bean, onDetailLoaded stores it and loads comments; on null, it redraws any post already held and
 * reports the engine's error.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.LiaobaEngine;

class DetailLoadTask extends AsyncTask {

    final LiaobaDetailActivity activity;
    /**
     * Set only in loadDetail, so it stays null if the background step never ran; the null check in
     * onDetailLoaded covers that case.
     */
    private LiaobaEngine engine;

    DetailLoadTask(LiaobaDetailActivity liaobaDetailActivity) {
        super();
        activity = liaobaDetailActivity;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadDetail((String[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onDetailLoaded((LiaobaBean) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onDetailLoaded(LiaobaBean liaobabean) {
        super.onPostExecute(liaobabean);
        // On success, a post owned by the logged-in account (currentUserId) gets a delete button in
        // the title bar, and comments are then loaded.
        if (liaobabean != null) {
            activity.liaobaBean = liaobabean;
            if (activity.liaobaBean.getU_id().equals(AppConfig.currentUserId)) {
                activity.setTitleBar("\u804A\u5427", true, new BaseActivity.ActionButton[]{
                    BaseActivity.ActionButton.DELETE.withText("\u5220\u9664")
                });
            }
            // A userId the activity already holds is kept, and only a null one is filled from the
            // post's author.
            if (activity.userId == null)
                activity.userId = activity.liaobaBean.getU_id();
            activity.loadComments(activity.pageIndex, activity.pageSize, activity.liaobaBean.getBid(), 42);
        } else {
            // With no new bean, a post loaded earlier is redrawn with the cached comments.
            // Comments are fetched again only when its comment count, parsed from a string, is
            // above zero.
            if (activity.liaobaBean != null) {
                activity.feedAdapter.setLiaoba(activity.liaobaBean, activity.userId);
                activity.feedAdapter.setComments(activity.comments);
                activity.listView.setAdapter(activity.feedAdapter);
                activity.feedAdapter.notifyDataSetChanged();
                activity.listView.setPullLoadEnable(false);
                if (Integer.parseInt(activity.liaobaBean.getCmnums()) > 0)
                    activity.loadComments(activity.pageIndex, activity.pageSize, activity.liaobaBean.getBid(), 42);
            }
            activity.handler.sendEmptyMessage(0x186a4);
            // Result code 4 skips showError, and any other code on an existing engine is reported.
            if (engine != null && engine.resultCode != 4)
                activity.showError(activity, engine.resultCode, engine.errorCode, engine.title, engine.message);
        }
        return;
    }

    protected LiaobaBean loadDetail(String aobj[]) {
        engine = new LiaobaEngine(activity.getApplicationContext());
        return engine.getLiaoba(aobj[0], aobj[1], activity.getApplicationContext());
    }
}
