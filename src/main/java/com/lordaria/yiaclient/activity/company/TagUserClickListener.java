/*
 * Opens the home page of a commenter whose avatar is tapped, passing only the user id and no user
 * bean.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.HomePageActivity;

/**
 * 描述：评论头像监听器
 */
class TagUserClickListener implements View.OnClickListener {
    final WeiboDetailAdapter adapter;

    TagUserClickListener(WeiboDetailAdapter weiboDetailAdapter) {
        this.adapter = weiboDetailAdapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the commenter's user id. A tag equal to AppConfig.currentUserId opens no home
        // page.
        if (!((String) v.getTag()).equals(AppConfig.currentUserId)) {
            Intent intent = new Intent(adapter.context, HomePageActivity.class);
            // The id is read from the tag again for the extra; getCommentView sets it from
            // comment.getU_id() each time the row is bound.
            intent.putExtra("yuid", (String) v.getTag());
            Logger.error("yuid", (String) v.getTag());
            adapter.context.startActivity(intent);
        }
    }
}
