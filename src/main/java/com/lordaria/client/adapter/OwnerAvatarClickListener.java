package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;

class OwnerAvatarClickListener implements View.OnClickListener {
    final WeiboCommentAdapter weibo;

    OwnerAvatarClickListener(WeiboCommentAdapter weibo) {
        this.weibo = weibo;
    }

    @Override
    public void onClick(View view) {
        // This uses the adapter's userId rather than the view's tag. Nothing happens for the
        // default id or for the current user.
        if (!weibo.userId.equals(AppConfig.currentUserId) && !weibo.userId.equals(weibo.user.getU_id())) {
            Intent intent = new Intent(weibo.context, HomePageActivity.class);
            intent.putExtra("yuid", weibo.userId);
            weibo.context.startActivity(intent);
        }
    }
}
