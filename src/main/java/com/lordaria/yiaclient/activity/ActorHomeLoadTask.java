/*
 * Fetches the actor's main data in the background using the first string parameter. Then, on the
 * UI thread, it stores the data in the activity and refreshes the header and subscribe status.
 * Only types "1" and "2" go on to build the title bar, views, background image and subscribe
 * label. A null result shows the service's error unless resultCode is 4. The base post-execute
 * step runs last, after whichever branch ran.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.yiaclient.activity.R;

/**
 * 主页加载任务
 * 处理网络请求和页面更新
 */
class ActorHomeLoadTask extends NetworkAsyncTask {

    final ActorHomeActivity activity;
    final String type;

    ActorHomeLoadTask(ActorHomeActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadActorMain((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showActorMain((ActorMainBean) result);
    }

    protected ActorMainBean loadActorMain(String... from) {
        // Only the first parameter is used, so the caller must pass at least one string.
        return activity.actorService.fetchActorMain(from[0]);
    }

    protected void showActorMain(ActorMainBean actorMain) {
        if (actorMain != null) {
            activity.actorMain = actorMain;

            activity.removeHiddenModules();

            // subscribeStatus is taken from isfw before the header is filled, because fillHeadData
            // receives it.
            activity.subscribeStatus = activity.actorMain.getIsfw();
            activity.homeFragment.fillHeadData(activity.subscribeStatus);

            if ("2".equals(type) || "1".equals(type)) {
                activity.setTitleBar(
                        BaseActivity.ActionButton.HOME_MAIN.setVisible(true),
                        BaseActivity.ActionButton.CONFIRM.setIcon(R.drawable.empty)
                                .setVisible(true).withText("分享"));

                activity.initViews();

                // The quote module's image name sets the initial background, loaded from a fixed
                // image host prefix.
                String fileName = activity.actorMain.getWenben().toString();
                activity.loadImage("http://dtimgs.example/" + fileName);

                // Signed-out visitors always see the subscribe label with the follower count, for
                // example "订阅（12）".
                if (!AppConfig.isSignedIn) {
                    activity.subscribeText.setVisibility(View.VISIBLE);
                    activity.subscribeText
                            .setText("订阅（" + activity.actorMain.getFwnums()
                                    + "）");
                } else {
                    // When the actor uid equals AppConfig.currentUserId, the subscribe button is
                    // hidden.
                    if (AppConfig.currentUserId.equals(activity.actorUid)) {
                        activity.subscribeText.setVisibility(View.INVISIBLE);
                    } else {
                        // An isfw value of "1" gets the unsubscribe label; any other value gets
                        // the subscribe label.
                        if ("1".equals(activity.actorMain.getIsfw())) {
                            activity.subscribeText
                                    .setVisibility(View.VISIBLE);
                            activity.subscribeText.setText("取消订阅（"
                                    + activity.actorMain.getFwnums() + "）");
                        } else {
                            activity.subscribeText
                                    .setVisibility(View.VISIBLE);
                            activity.subscribeText.setText("订阅（"
                                    + activity.actorMain.getFwnums() + "）");
                        }
                    }
                }
            }
        } else if (activity.actorService.resultCode != 4) {
            activity.showError(
                    activity, activity.actorService.resultCode, activity.actorService.errorCode, activity.actorService.title, activity.actorService.message);
        }

        super.onPostExecute(actorMain);
    }
}
