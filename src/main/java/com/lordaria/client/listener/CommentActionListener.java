package com.lordaria.client.listener;

/**
 * Told when the user taps a comment to answer it.
 */
public interface CommentActionListener {

	void onCommentClick(Object comment);
}
