package com.lordaria.client.util;

/**
 * Called when the user confirms leaving the app.
 */
public interface ExitCallback {
	void exitApp();
}
