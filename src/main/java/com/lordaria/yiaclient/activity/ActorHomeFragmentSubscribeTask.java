/*
 * Follows the actor in the background through subscribeHelper and updates the fragment and the
 * host activity with the outcome. The subscribe controls are disabled before the request, so
 * repeat taps can't send a second one. Only a failure turns them back on; success runs the flip
 * animation instead. After a failed call, the failure details are read from subscribeHelper.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * Fragment 订阅任务
 * 处理订阅任务
 */
class ActorHomeFragmentSubscribeTask extends NetworkAsyncTask {

    final ActorHomeFragment fragment;

    ActorHomeFragmentSubscribeTask(ActorHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return subscribe((Void[]) params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        fragment.iconAnimRight.setClickable(false);
        fragment.unsubscribeImage.setEnabled(false);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSubscribeResult((Boolean) result);
    }

    protected Boolean subscribe(Void... params) {
        return fragment.subscribeHelper.follow(fragment.activity.actorUid);
    }

    protected void onSubscribeResult(Boolean result) {
        super.onPostExecute(result);

        if (result.booleanValue()) {
            fragment.activity.isReady = true;

            if (fragment.activity.subscribeText != null) {

                // The follower count is stored as a string, so it is parsed, incremented and
                // written back: "12" becomes "13". It must be numeric, or parseInt throws.
                fragment.activity.actorMain
                        .setFwnums(Integer.parseInt(
                                fragment.activity.actorMain.getFwnums()) + 1 + "");
                fragment.activity.subscribeText.setText("取消订阅（"
                        + fragment.activity.actorMain.getFwnums() + "）");
            }

            fragment.animateFlip(1);
        } else {
            DialogHelper.showToast(fragment.getActivity(), "订阅失败");

            fragment.iconAnimRight.setClickable(true);
            fragment.unsubscribeImage.setEnabled(true);
            // resultCode 4 skips the error dialog. The host must be an ActorHomeActivity for this
            // cast.
            if (fragment.subscribeHelper.resultCode != 4) {
                ((ActorHomeActivity) fragment.getActivity()).showError(
                        fragment.getActivity(), fragment.subscribeHelper.resultCode, fragment.subscribeHelper.errorCode, fragment.subscribeHelper.title, fragment.subscribeHelper.message);
            }
        }
    }
}
