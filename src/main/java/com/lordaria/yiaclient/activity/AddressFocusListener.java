/*
 * Manages the address field's three-character prefix. On focus gain, a field with fewer than four
 * characters is turned black, its hint cleared, the prefix written and the cursor moved past it.
 * On focus loss, a field still that short is emptied so the R.string.add_route_addr hint shows
 * again.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.yiaclient.activity.R;

class AddressFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final AddRouteActivity activity;

    AddressFocusListener(AddRouteActivity routeActivity)
    {
        activity = routeActivity;
    }

    public void onFocusChange(View view, boolean flag)
    {
        if(flag)
        {
            // The threshold of 4 treats text up to the three-character prefix as empty, so
            // anything the user typed after the prefix is never overwritten.
            if(activity.addressEdit.getText().toString().length() < 4)
            {
                activity.addressEdit.setTextColor(activity.getResources().getColor(R.color.black));
                activity.addressEdit.setHint("");
                activity.addressEdit.setText("\u5730\u5740\uFF1A");
                activity.addressEdit.setSelection(activity.addressEdit.length());
            }
        } else
        if(activity.addressEdit.getText().toString().length() < 4)
        {
            activity.addressEdit.setText("");
            activity.addressEdit.setHint(R.string.add_route_addr);
        }
    }
}
