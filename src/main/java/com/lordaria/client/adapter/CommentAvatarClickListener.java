/*
 * Handles a click on a commenter's avatar in the comment list. It opens HomePageActivity for that
 * comment's author, passing the author's id under the "yuid" extra, with a left-slide transition.
 * It does nothing when the adapter's userId equals AppConfig.currentUserId, or equals the id of
 * the profile in adapter.userInfo. The adapter's context must be an Activity, because the
 * transition call casts it.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

/**
 * 点击评论上的头像监听器
 * 
 */
class CommentAvatarClickListener implements View.OnClickListener {
    
    CommentAvatarClickListener(DetailAdapter detailAdapter, CommentBean cb) {
        adapter = detailAdapter;
        this.comment = cb;
    }

    final DetailAdapter adapter;
    final CommentBean comment;

    public void onClick(View arg0) {
        
        // Both checks read the adapter's own userId, not the comment's author, so the result is
        // the same for every comment row in one adapter. When either check matches, the click is
        // ignored.
        if (adapter.userId.equals(AppConfig.currentUserId)) {
            
        } else {
            
            // 判断是否进入过本人空间
            if (adapter.userId.equals(adapter.userInfo.getU_id())) {
            } else {
                // 进入到其他人的空间
                Intent intent = new Intent(adapter.context, HomePageActivity.class);
                // The id comes from the comment bean bound when the row was built, so each avatar
                // opens its own commenter's page.
                intent.putExtra("yuid", comment.getU_id());
                adapter.context.startActivity(intent);
                ((Activity)adapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        }
    }
    
}
