package com.lordaria.client.adapter;

import android.view.View;

class LiaobaFeedImageClickListener implements View.OnClickListener
{
	final LiaobaFeedAdapter adapter;
	
    LiaobaFeedImageClickListener(LiaobaFeedAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public void onClick(View v)
    {
    	// The tag is the Integer image index set in createImageView.
    	int position = (Integer) v.getTag();
    	adapter.openImageViewer(position);
    }
    
}
