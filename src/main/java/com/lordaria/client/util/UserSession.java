package com.lordaria.client.util;

import android.content.Context;

import com.lordaria.client.engine.SessionManager;

/**
 * The signed user parameters ("u") that requests carry, built from the saved session; "" when no
 * session is saved.
 */
public class UserSession {

	public static String getUser(Context context) {
		return new SessionManager(context).buildUserJson(context);
	}
}
