/*
 * Keeps the place field's prefix from being erased by swallowing key code 67 while the text is
 * exactly the escaped prefix PlaceFocusListener writes.
 */
package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.View;

class PlacePrefixKeyListener
    implements android.view.View.OnKeyListener
{

    final AddRouteActivity activity;

    PlacePrefixKeyListener(AddRouteActivity routeActivity)
    {
        activity = routeActivity;
    }

    public boolean onKey(View view, int i, KeyEvent event)
    {
        String s = activity.placeEdit.getText().toString();
        boolean flag = false;
        // The key is consumed only for that exact three-character text. The cursor is pushed to
        // the end before returning true.
        if(i == 67 && "\u573A\u5730\uFF1A".equals(s) && 3 == s.length())
        {
            activity.placeEdit.setSelection(activity.placeEdit.length());
            flag = true;
        }
        return flag;
    }
}
