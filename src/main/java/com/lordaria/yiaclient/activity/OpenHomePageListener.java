/*
 * Opens HomePageActivity with a left-slide transition when tapped, for the user shown in
 * ChannelUserRecommendPictureActivity.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;

class OpenHomePageListener implements android.view.View.OnClickListener {
    final ChannelUserRecommendPictureActivity activity;

    OpenHomePageListener(ChannelUserRecommendPictureActivity channelUserRecommendPictureActivity){
        activity = channelUserRecommendPictureActivity;
    }

    @Override
    public void onClick(View view) {
        // Only opens a home page when the user id differs from AppConfig.currentUserId.
        if (!activity.userId.equals(AppConfig.currentUserId)) {
            Intent intent = new Intent(activity, HomePageActivity.class);
            // The user id travels as the extra named yuid.
            intent.putExtra("yuid", activity.userId);
            activity.startActivity(intent);
            // Called right after startActivity so the slide animation replaces the default
            // transition.
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }
}
