/*
 * Seeds the event field with a three-character escaped prefix when focused and nearly empty. When
 * focus leaves and no more than the prefix remains, it empties the field so the
 * R.string.add_route_event hint returns.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.yiaclient.activity.R;

class EventFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final AddRouteActivity activity;

    EventFocusListener(AddRouteActivity routeActivity)
    {
        activity = routeActivity;
    }

    public void onFocusChange(View view, boolean flag)
    {
        // Checks eventEdit.hasFocus() rather than the flag argument, so the branch follows the
        // event field's own focus even if the listener is attached to another view.
        if(activity.eventEdit.hasFocus())
        {
            // Fewer than four characters means the field holds at most the prefix, so user text is
            // never replaced.
            if(activity.eventEdit.getText().toString().length() < 4)
            {
                activity.eventEdit.setTextColor(activity.getResources().getColor(R.color.black));
                activity.eventEdit.setHint("");
                activity.eventEdit.setText("\u6D3B\u52A8\uFF1A");
                activity.eventEdit.setSelection(activity.eventEdit.length());
            }
        } else
        if(activity.eventEdit.getText().toString().length() < 4)
        {
            activity.eventEdit.setText("");
            activity.eventEdit.setHint(R.string.add_route_event);
        }
    }
}
