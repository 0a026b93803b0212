/*
 * Opens the home page screen for the adapter's userId when the header avatar is clicked, sliding
 * in from the left. Clicks are ignored when that id equals the signed-in user's.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.client.util.Logger;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

class ProfileClickListener implements View.OnClickListener
{
	final LiaobaFeedAdapter adapter;
	
    ProfileClickListener(LiaobaFeedAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public void onClick(View v)
    {
    	// Opens the profile unless the id equals AppConfig.currentUserId. Note that it opens the
    	// adapter's userId, not the post author's.
    	if(!adapter.userId.equals(AppConfig.currentUserId))
       	{
    		// The id travels in the "yuid" extra, the same key CommentUserClickListener uses for
    		// comment authors.
    		Intent intent = new Intent(adapter.context,HomePageActivity.class);
    		intent.putExtra("yuid", adapter.userId);
    		Logger.error("uid", adapter.userId);
    		adapter.context.startActivity(intent);
    		((Activity)adapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
       	}
    	
    }
    
}
