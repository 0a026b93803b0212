package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Updates the badge counts on the mine page; msg.what selects the badge, and the "count" value in
 * the message data gives the number.
 */
class BadgeHandler extends Handler {
    final LoggedInMineFragment badgeHost;

    BadgeHandler(LoggedInMineFragment badgeHost) {
        this.badgeHost = badgeHost;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // A missing "count" reads as 0, which hides the badge.
        int count = bundle.getInt("count");
        switch (msg.what) {
            case 0:
                // Counts of zero or less hide the badge; positive counts show the number.
                if (count <= 0) {
                    badgeHost.sixinMessageText.setVisibility(View.GONE);
                } else {
                    badgeHost.sixinMessageText.setVisibility(View.VISIBLE);
                    badgeHost.sixinMessageText.setText(count + "");
                }
                break;
            case 1:
                if (count <= 0) {
                    badgeHost.fansMessageText.setVisibility(View.GONE);
                } else {
                    badgeHost.fansMessageText.setVisibility(View.VISIBLE);
                    badgeHost.fansMessageText.setText(count + "");
                }
                break;
            case 2:
                if (count <= 0) {
                    badgeHost.commentMessageText.setVisibility(View.GONE);
                } else {
                    badgeHost.commentMessageText.setVisibility(View.VISIBLE);
                    badgeHost.commentMessageText.setText(count + "");
                }
                break;
            case 3:
                // The invitation badge may not exist; when it does, it is shown only for user type
                // "2" and hidden for all others.
                if (badgeHost.invitationMessageText != null) {
                    if (badgeHost.userInfo.getUtype().equals("2")) {
                        if (count <= 0) {
                            badgeHost.invitationMessageText.setVisibility(View.GONE);
                        } else {
                            badgeHost.invitationMessageText.setVisibility(View.VISIBLE);
                            badgeHost.invitationMessageText.setText(count + "");
                        }
                    } else {
                        badgeHost.invitationMessageText.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
