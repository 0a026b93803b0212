package com.lordaria.client.util.cache;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Empties the image loader's memory cache.
 */
public class CacheCleaner {

	public void clear() {
		ImageLoader.getInstance().clearMemoryCache();
	}
}
