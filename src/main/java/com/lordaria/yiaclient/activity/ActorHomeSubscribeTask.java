/*
 * Follows the actor in the background and updates the activity with the result. Success sets
 * subscribeStatus to "1", raises the stored follower count by one, relabels the button as
 * unsubscribe and swaps the fragment's icons. Failure shows the helper's error (unless resultCode
 * is 4) and then a failure toast.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * 订阅任务
 * 处理网络请求和页面更新
 */
class ActorHomeSubscribeTask extends NetworkAsyncTask {

    final ActorHomeActivity activity;

    ActorHomeSubscribeTask(ActorHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return subscribe((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSubscribeResult((Boolean) result);
    }

    protected Boolean subscribe(Void... params) {
        return activity.subscribeHelper.follow(activity.actorUid);
    }

    protected void onSubscribeResult(Boolean result) {
        super.onPostExecute(result);

        if (result.booleanValue()) {
            DialogHelper.showToast(activity.getApplicationContext(),
                    "订阅成功");

            activity.subscribeStatus = "1";
            // The count is a numeric string: "12" becomes "13". parseInt throws on anything that
            // isn't a number.
            activity.actorMain.setFwnums((Integer
                    .parseInt(activity.actorMain.getFwnums()) + 1) + "");
            activity.subscribeText.setText("取消订阅（"
                    + activity.actorMain.getFwnums() + "）");

            // The left icon is shown and the right one hidden; ActorHomeUnsubscribeTask reverses
            // the pair.
            activity.homeFragment.iconAnimLeft.setVisibility(View.VISIBLE);
            activity.homeFragment.iconAnimRight.setVisibility(View.GONE);
        } else {
            if (activity.subscribeHelper.resultCode != 4) {
                activity.showError(
                        activity, activity.subscribeHelper.resultCode, activity.subscribeHelper.errorCode, activity.subscribeHelper.title, activity.subscribeHelper.message);
            }
            DialogHelper.showToast(activity,
                    "订阅失败");
        }
    }
}
