/*
 * Opens HomePageActivity for the adapter's user when the post owner's avatar is tapped, passing
 * the adapter's UserInfoBean along; getHeaderView attaches it only when that bean is not null.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;

/**
 * 描述：帖主头像的点击监听器
 */
class OwnerAvatarClickListener implements View.OnClickListener {
    final WeiboDetailAdapter adapter;

    OwnerAvatarClickListener(WeiboDetailAdapter weiboDetailAdapter) {
        this.adapter = weiboDetailAdapter;
    }

    @Override
    public void onClick(View v) {
        // This uses the adapter's userId, not the post owner's. A value equal to
        // AppConfig.currentUserId does nothing.
        if (!adapter.userId.equals(AppConfig.currentUserId)) {
            // Both extras come from the adapter: userId from the constructor and userInfo from
            // setData or its empty default.
            Intent intent = new Intent(adapter.context, HomePageActivity.class);
            intent.putExtra("yuid", adapter.userId);
            intent.putExtra("userInfoBean", adapter.userInfo);
            adapter.context.startActivity(intent);
        }
    }
}
