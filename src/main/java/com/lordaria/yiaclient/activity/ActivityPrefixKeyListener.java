/*
 * Stops the delete key (KEYCODE_DEL) from erasing the fixed "活动：" prefix of AddRouteActivity's
 * event field. It swallows the key while the field holds exactly that prefix.
 */
package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.View;

class ActivityPrefixKeyListener implements android.view.View.OnKeyListener {

    final AddRouteActivity activity;

    ActivityPrefixKeyListener(AddRouteActivity routeActivity) {
        activity = routeActivity;
    }

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        String content = activity.eventEdit.getText().toString();
        boolean isConsumed = false;
        // The key is consumed only when the text is exactly the three-character prefix. Once
        // anything follows it, the EditText handles deletes as usual.
        if (keyCode == KeyEvent.KEYCODE_DEL && "活动：".equals(content) && 3 == content.length()) {
            activity.eventEdit.setSelection(activity.eventEdit.length());
            isConsumed = true;
        }
        return isConsumed;
    }
}
