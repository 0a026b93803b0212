package com.lordaria.client.listener;

/**
 * Told when the user likes the item shown.
 */
public interface LikeHandler {

	void handle(Object item);
}
