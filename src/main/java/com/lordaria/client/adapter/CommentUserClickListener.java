package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.client.util.Logger;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

class CommentUserClickListener implements View.OnClickListener
{
	final LiaobaFeedAdapter adapter;
	
    CommentUserClickListener(LiaobaFeedAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public void onClick(View v)
    {
    	// The tag holds the comment author's user id, a String set in buildCommentView. An id
    	// equal to AppConfig.currentUserId does not open a profile.
    	if(!((String)v.getTag()).equals(AppConfig.currentUserId))
       	{
    		Intent intent = new Intent(adapter.context,HomePageActivity.class);
    		// Passes the id under the same "yuid" key that the post-author click uses.
    		intent.putExtra("yuid", (String)v.getTag());
    		Logger.error("yuid", (String)v.getTag());
    		adapter.context.startActivity(intent);
    		((Activity)adapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
       	}
    }
    
}
