package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.LiaobaEngine;

/**
 * Loads the topic details and then triggers loading of its comments.
 */
class LiaobaDetailLoadTask extends AsyncTask<String, Void, LiaobaBean> {
    final MyTopicDetailActivity activity;

    LiaobaDetailLoadTask(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected LiaobaBean doInBackground(String... params) {
        return loadLiaoba(params);

    }

    @Override
    protected void onPostExecute(LiaobaBean result) {
        handleLiaobaResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void handleLiaobaResult(LiaobaBean liaobaBean) {
        // The base implementation is called by hand, because onPostExecute delegates here.
        super.onPostExecute(liaobaBean);

        if (liaobaBean != null) {
            activity.topic = liaobaBean;
            //添加删除话题按钮
            if (activity.topic.getU_id().equals(AppConfig.currentUserId)) {

                activity.setTitleBar("话题", true, new BaseActivity.ActionButton[]{BaseActivity.ActionButton.DELETE.withText("删除")});
            }
            // The first loaded owner id is kept; later reloads do not replace it.
            if (activity.ownerUid == null) {
                activity.ownerUid = activity.topic.getU_id();
            }
            activity.loadComments(activity.pageNo, activity.pageSize, activity.topic.getBid(), 42);
        } else {
            // On failure, the topic that was already loaded is still shown with the comments
            // already held.
            if (activity.topic != null) {
                activity.commentController.setTopic(activity.topic, activity.topicUser, activity.ownerUid);
                activity.commentController.setComments(activity.comments);
                activity.listView.setAdapter(activity.commentController);
                activity.commentController.notifyDataSetChanged();
                activity.listView.setPullLoadEnable(false);
                // Cmnums must be numeric text, or parseInt throws.
                if (Integer.parseInt(activity.topic.getCmnums()) > 0) {
                    activity.loadComments(activity.pageNo, activity.pageSize, activity.topic.getBid(), 42);
                }
            }
            // Hex 0x186a4 is the same message the comment loader sends on failure.
            activity.handler.sendEmptyMessage(0x186a4);
            // Result code 4 is not reported as an error; any other code goes to handleErrorResult.
            if (activity.commentService.resultCode != 4) {
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
            }
        }
    }

    protected LiaobaBean loadLiaoba(String... params) {
        LiaobaEngine service = new LiaobaEngine(activity.getApplicationContext());
        // params[0] and params[1] are required; a shorter array throws.
        return service.getLiaoba(params[0], params[1], activity.getApplicationContext());
    }
}
