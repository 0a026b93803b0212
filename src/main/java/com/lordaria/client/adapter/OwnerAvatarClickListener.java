/*
 * Click handler for the post header avatar when owner info was supplied; it opens the home page
 * for the adapter's userId, passed as the "yuid" extra.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;

class OwnerAvatarClickListener implements View.OnClickListener {
    final WeiboCommentAdapter adapter;

    OwnerAvatarClickListener(WeiboCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // No page opens when userId matches AppConfig.currentUserId or the owner's u_id; both
        // checks must fail.
        if (!adapter.userId.equals(AppConfig.currentUserId) && !adapter.userId.equals(adapter.user.getU_id())) {
            Intent intent = new Intent(adapter.context, HomePageActivity.class);
            intent.putExtra("yuid", adapter.userId);
            adapter.context.startActivity(intent);
        }
    }
}
