package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.util.AppUtils;

/**
 * Fills the unread badges of the personal centre. msg.what is the index in the counts that
 * HomeEngine.getStatusCounts returns (0 private messages, 1 new fans, 2 invitation letters,
 * 3 comments); the count is in the "count" extra. A zero count hides the badge. The module badges
 * exist only once the module layout for the user type is in place.
 */
class PersonalCenterHandler extends Handler {

	final LoggedInMineFragment fragment;

	PersonalCenterHandler(LoggedInMineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int count = msg.getData().getInt("count");
		switch (msg.what) {
		case 0:
			showBadge(fragment.sixinMessageText, count);
			break;
		case 1:
			showBadge(fragment.fansMessageText, count);
			break;
		case 2:
			showBadge(fragment.invitationMessageText, count);
			break;
		case 3:
			showBadge(fragment.commentMessageText, count);
			break;
		default:
			break;
		}
	}

	private void showBadge(TextView badge, int count) {
		if (badge == null) {
			return;
		}
		if (count > 0) {
			badge.setText(AppUtils.formatCount(count));
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}
	}
}
