/*
 * Opens HomePageActivity for the user id stored as the clicked view's tag, with a slide-left
 * transition, using the adapter's activity. A click on the signed-in user's own avatar does
 * nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.Logger;

class AvatarClickListener implements View.OnClickListener {

    final MusicCommentActivity.CommentAdapter holder;

    AvatarClickListener(MusicCommentActivity.CommentAdapter cm) {
        holder = cm;
    }

    public void onClick(View v) {
        // 点击的不是自己时才跳转到对方主页
        if (!((String) v.getTag()).equals(AppConfig.currentUserId)) {
            // The tag must be a non-null String, or the check above throws. The same id is sent as
            // the yuid extra.
            Intent intent = new Intent(holder.activity, HomePageActivity.class);
            intent.putExtra("yuid", (String) v.getTag());
            Logger.error("yuid", (String) v.getTag());
            holder.activity.startActivity(intent);
            holder.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

}
