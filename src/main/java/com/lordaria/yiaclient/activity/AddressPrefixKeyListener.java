/*
 * Swallows key code 67 on the address field while its text equals exactly the three-character
 * escaped prefix that AddressFocusListener writes.
 */
package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.View;

class AddressPrefixKeyListener
    implements android.view.View.OnKeyListener
{

    final AddRouteActivity activity;

    AddressPrefixKeyListener(AddRouteActivity routeActivity)
    {
        activity = routeActivity;
    }

    public boolean onKey(View view, int i, KeyEvent event)
    {
        String s = activity.addressEdit.getText().toString();
        boolean flag = false;
        // Returning true keeps the EditText from acting on the key. The cursor is moved to the end
        // first.
        if(i == 67 && "\u5730\u5740\uFF1A".equals(s) && 3 == s.length())
        {
            activity.addressEdit.setSelection(activity.addressEdit.length());
            flag = true;
        }
        return flag;
    }
}
