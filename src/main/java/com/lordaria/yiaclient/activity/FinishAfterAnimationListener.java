/*
 * When the menu's animation ends, hides menuLayout, sets result code 0 with the deleted flag as
 * the "state" extra, and removes the activity from ActivityStack; the start and repeat callbacks
 * do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.lordaria.client.util.ActivityStack;

class FinishAfterAnimationListener implements Animation.AnimationListener {

    final CommentMenuActivity activity;

    FinishAfterAnimationListener(CommentMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.menuLayout.setVisibility(View.INVISIBLE);
        Intent intent = new Intent();
        intent.putExtra("state", activity.deleted);
        // The result is set before removeActivity is called, so it is attached before the activity
        // is taken off the stack.
        activity.setResult(0, intent);
        ActivityStack.getInstance().removeActivity(activity);
    }

}
