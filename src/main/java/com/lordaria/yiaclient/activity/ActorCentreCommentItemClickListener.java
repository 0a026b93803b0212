/*
 * Handles a tap on a comment row. It turns the list position into an index into the activity's
 * toMeComments list and stores it as selectedIndex. It then opens the activity's menu, but only
 * when that comment's user id equals the current user and tabIndex is 0 or 1.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.common.AppConfig;

class ActorCentreCommentItemClickListener implements AdapterView.OnItemClickListener {

	final ActorCentreCommentActivity activity;
	
	ActorCentreCommentItemClickListener(ActorCentreCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is shifted down by two, so a tap at position 2 selects toMeComments
		// entry 0.
		activity.selectedIndex = position - 2;
		if (activity.toMeComments.get(activity.selectedIndex).getU_id()
				.equals(AppConfig.currentUserId)) {

			// Both tabs make the same animateMenu call. Any other tabIndex leaves the menu closed.
			if (activity.tabIndex == 1) {
				activity.animateMenu(activity.menuBackground,
						activity.menuLayout, 0);
			} else if (activity.tabIndex == 0) {
				activity.animateMenu(activity.menuBackground,
						activity.menuLayout, 0);
			}

		}

	}
}
