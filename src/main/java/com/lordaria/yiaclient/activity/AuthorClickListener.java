package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.Logger;

/**
 * Opens the author's home page from a comment row; the view tag must hold the author id as a
 * String.
 */
class AuthorClickListener implements View.OnClickListener {
    final NewsCommentActivity.CommentAdapter commentHolder;

    AuthorClickListener(NewsCommentActivity.CommentAdapter commentHolder) {
        this.commentHolder = commentHolder;
    }

    @Override
    public void onClick(View v) {
        String yuid = (String) v.getTag();
        // Tapping one's own name does nothing; the tag must not be null.
        if (!yuid.equals(AppConfig.currentUserId)) {
            Intent it = new Intent(commentHolder.activity, HomePageActivity.class);
            it.putExtra("yuid", (String) v.getTag());
            Logger.error("yuid", (String) v.getTag());
            commentHolder.activity.startActivity(it);
            commentHolder.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }
}
