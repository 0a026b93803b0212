/*
 * Dialog click handler that leaves the comment screen for LoginActivity, putting an int extra
 * "source" of 2 on the Intent.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class CommentLoginClickListener
        implements android.content.DialogInterface.OnClickListener {
    final TupianCommentActivity activity;

    CommentLoginClickListener(TupianCommentActivity tupiancommentactivity) {
        activity = tupiancommentactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("source", 2);
        // Started with startActivity rather than for a result, so the comment screen gets no
        // result callback when login finishes.
        activity.startActivity(intent);
    }
}
