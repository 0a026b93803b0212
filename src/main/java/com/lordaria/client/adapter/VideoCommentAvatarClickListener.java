package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;

class VideoCommentAvatarClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;

    // 为activity 跳转添加点击事件
    VideoCommentAvatarClickListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        // AppConfig.currentUserId marks a user id that should not open a home page.
        if(!((String)v.getTag()).equals(AppConfig.currentUserId)){
            Intent intent=new Intent(adapter.context,HomePageActivity.class);
            intent.putExtra("yuid",(String) v.getTag());
            adapter.context.startActivity(intent);
        }
    }
}
