/*
 * Opens the profile page of a comment's author, whose id is read from the clicked view's tag, with
 * a slide-in animation.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

class OpenCommentHomePageListener implements View.OnClickListener {
    private final MyTopicDetailAdapter adapter;

    OpenCommentHomePageListener(MyTopicDetailAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
      // Skipped when the id is the signed-in user's or the poster's own. The tag must be a
      // non-null String for these equals calls.
      if (!((String) arg0.getTag()).equals(AppConfig.currentUserId) && !((String) arg0.getTag()).equals(adapter.user.getU_id())) {
        Intent intent = new Intent(adapter.context, HomePageActivity.class);
        intent.putExtra("yuid", (String) arg0.getTag()); // 跳转到用户信息页面
        Logger.error("yuid", (String) arg0.getTag());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.slide_left_in,
            R.anim.slide_left_out);
      }

    }
  }
