/*
 * Opens the feed poster's profile page with a slide-in animation when the poster's area is tapped,
 * guarded by the adapter's uid.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

class OpenFeedHomePageListener implements View.OnClickListener {
    private final MyTopicDetailAdapter adapter;

    OpenFeedHomePageListener(MyTopicDetailAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
      // Opens a profile only when the viewer's uid is not currentUserId and is not the poster's own
      // id.
      if (!adapter.uid.equals(AppConfig.currentUserId) && !adapter.uid.equals(adapter.user.getU_id())) {
        Intent intent = new Intent(adapter.context, HomePageActivity.class);
        // The checks use adapter.uid, but the page opened gets the poster's id from adapter.user,
        // and only uid is logged.
        intent.putExtra("yuid", adapter.user.getU_id()); // 跳转到微吧用户信息页面
        Logger.error("uid", adapter.uid);
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.slide_left_in,
            R.anim.slide_left_out);
      }
    }
  }
