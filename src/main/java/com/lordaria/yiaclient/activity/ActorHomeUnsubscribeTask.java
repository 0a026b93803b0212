/*
 * Unfollows the actor in the background, reaching the activity and its subscribeHelper through the
 * click listener that created it. Success lowers the follower count by one, relabels the button as
 * subscribe, sets subscribeStatus to "0" and swaps the fragment's icons back. Failure shows the
 * helper's error (unless resultCode is 4) and a failure toast. It mirrors ActorHomeSubscribeTask
 * step for step, in reverse.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * 取消订阅任务
 * 处理网络请求和页面更新
 */
class ActorHomeUnsubscribeTask extends NetworkAsyncTask {

    final ActorHomeUnsubscribeClickListener clickListener;

    ActorHomeUnsubscribeTask(ActorHomeUnsubscribeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return unsubscribe((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onUnsubscribeResult((Boolean) result);
    }

    protected Boolean unsubscribe(Void... params) {
        return clickListener.activity.subscribeHelper
                .unfollow(clickListener.activity.actorUid);
    }

    protected void onUnsubscribeResult(Boolean result) {
        super.onPostExecute(result);

        if (result.booleanValue()) {
            DialogHelper.showToast(
                    clickListener.activity.getApplicationContext(),
                    "取消订阅成功");

            // The count string is parsed and decremented, so "13" becomes "12". It must be
            // numeric, or parseInt throws.
            clickListener.activity.actorMain.setFwnums((Integer
                    .parseInt(clickListener.activity.actorMain
                            .getFwnums()) - 1) + "");
            clickListener.activity.subscribeText.setText("订阅（"
                    + clickListener.activity.actorMain.getFwnums() + "）");
            clickListener.activity.subscribeStatus = "0";

            // The left icon is hidden and the right one shown, the reverse of what
            // ActorHomeSubscribeTask does.
            clickListener.activity.homeFragment.iconAnimLeft
                    .setVisibility(View.GONE);
            clickListener.activity.homeFragment.iconAnimRight
                    .setVisibility(View.VISIBLE);
        } else {
            // The error dialog is requested before the failure toast is shown.
            if (clickListener.activity.subscribeHelper.resultCode != 4) {
                clickListener.activity.showError(
                        clickListener.activity, clickListener.activity.subscribeHelper.resultCode, clickListener.activity.subscribeHelper.errorCode, clickListener.activity.subscribeHelper.title, clickListener.activity.subscribeHelper.message);
            }
            DialogHelper.showToast(
                    clickListener.activity.getApplicationContext(),
                    "取消订阅失败");
        }
    }
}
