/*
 * Handles a tap on the post owner's avatar in the header that getHeaderView builds when the
 * adapter has no UserInfoBean, so the home page gets only the user id.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.HomePageActivity;

/**
 * 描述：无用户信息时帖主头像的点击监听器
 */
class UserAvatarClickListener implements View.OnClickListener{
    final WeiboDetailAdapter adapter;

    UserAvatarClickListener(WeiboDetailAdapter weiboDetailAdapter) {
        this.adapter = weiboDetailAdapter;
    }

    @Override
    public void onClick(View v) {
        // Opens the home page for adapter.userId, without a user bean, unless it equals
        // AppConfig.currentUserId.
        if (!adapter.userId.equals(AppConfig.currentUserId)) {
            // Unlike OwnerAvatarClickListener, no userInfoBean extra is added, since the adapter
            // holds no bean in this case.
            Intent intent = new Intent(adapter.context, HomePageActivity.class);
            intent.putExtra("yuid", adapter.userId);
            Logger.error("yuid", adapter.userId);
            adapter.context.startActivity(intent);
        }
    }
}
