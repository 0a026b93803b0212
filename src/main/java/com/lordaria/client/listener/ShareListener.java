package com.lordaria.client.listener;

/**
 * Told when the user asks to share an item of a list (a post, a picture, a clip...).
 */
public interface ShareListener {

	void onShare(Object item);
}
