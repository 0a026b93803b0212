package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.HomePageActivity;

class OwnerNameClickListener implements View.OnClickListener {
    final WeiboCommentAdapter weibo;

    OwnerNameClickListener(WeiboCommentAdapter weibo) {
        this.weibo = weibo;
    }

    @Override
    public void onClick(View view) {
        // Unlike the avatar listener, this does not skip the case where userId is the current
        // user.
        if (!weibo.userId.equals(AppConfig.currentUserId)) {
            Intent intent = new Intent(weibo.context, HomePageActivity.class);
            intent.putExtra("yuid", weibo.userId);
            Logger.error("yuid", weibo.userId);
            weibo.context.startActivity(intent);
        }
    }
}
