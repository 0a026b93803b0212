package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button that opens the login screen; the current activity stays open underneath.
 */
class NewsCommentLoginRedirectListener implements DialogInterface.OnClickListener {
    final NewsCommentActivity activity;

    NewsCommentLoginRedirectListener(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent it = new Intent(activity, LoginActivity.class);
        activity.startActivity(it);
    }
}
