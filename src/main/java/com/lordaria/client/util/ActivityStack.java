package com.lordaria.client.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Process-wide singleton that tracks open activities so all of them can be finished at once.
 */
public class ActivityStack {
	private Stack<Activity> activities;
	private static final ActivityStack INSTANCE = new ActivityStack();

	private ActivityStack() {
		activities = new Stack<Activity>();
	}

	public static ActivityStack getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
	/**
	 * Finishes every tracked activity and then kills the process. System.exit runs in finally, so
	 * it happens even if finish throws.
	 */
	public void exitApp() {
		try {
			if (activities != null) {
				for (Activity activity : activities) {
					activity.finish();
				}
				activities.clear();
				// After this the list is null and addActivity cannot be used; this is acceptable
				// only because the process exits next.
				activities = null;
			}
		} finally {
			System.exit(0);
		}

	}
	public void removeActivity(Activity activity) {
		// Does nothing when the stack is empty, even if the activity passed in is still open.
		if (activities != null && !activities.isEmpty()) {
			activity.finish();
			activities.remove(activity);
		}
	}
}
