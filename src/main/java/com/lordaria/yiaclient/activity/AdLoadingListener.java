package com.lordaria.yiaclient.activity;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Loads the stored ad image into the image cache so the next start can show it at once; nothing
 * is shown here.
 */
class AdLoadingListener extends SimpleImageLoadingListener {

	final ClientHomeActivity activity;

	AdLoadingListener(ClientHomeActivity activity) {
		this.activity = activity;
	}
}
