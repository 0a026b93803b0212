package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.HomePageActivity;

class WeiboCommentAvatarClickListener implements View.OnClickListener {
    final WeiboCommentAdapter adapter;

    WeiboCommentAvatarClickListener(WeiboCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the comment author's id. Tapping an avatar whose id equals
        // AppConfig.currentUserId or the current user's id does nothing.
        if (!((String) view.getTag()).equals(AppConfig.currentUserId) && !((String) view.getTag()).equals(adapter.user.getU_id())) {
            Intent intent = new Intent(adapter.context, HomePageActivity.class);
            intent.putExtra("yuid", (String) view.getTag());
            Logger.error("yuid", (String) view.getTag());
            adapter.context.startActivity(intent);
        }
    }
}
