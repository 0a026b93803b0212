package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list of the video and news channels; it works as XListView does.
 */
public class VideoXListView extends XListView {

	/** Called when the person pulls to refresh or asks for more. */
	public interface LoadListener extends XListView.OnLoadListener {
	}

	public VideoXListView(Context context) {
		super(context);
	}

	public VideoXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
