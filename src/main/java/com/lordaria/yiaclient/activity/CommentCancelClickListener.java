/*
 * Dialog click handler bound to the comment screen. Its onClick is empty, so this button runs no
 * code of its own.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class CommentCancelClickListener
        implements android.content.DialogInterface.OnClickListener {
    final TupianCommentActivity activity;

    CommentCancelClickListener(TupianCommentActivity tupiancommentactivity) {
        activity = tupiancommentactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
