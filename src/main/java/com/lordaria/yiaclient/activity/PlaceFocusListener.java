/*
 * Does the same prefix handling for the place field. When focused and shorter than four
 * characters, the field is seeded with a three-character escaped prefix. When left with no more
 * than that, it is emptied so the R.string.add_route_place hint returns.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.yiaclient.activity.R;

class PlaceFocusListener
    implements android.view.View.OnFocusChangeListener
{
	final AddRouteActivity activity;

    PlaceFocusListener(AddRouteActivity routeActivity)
    {
        activity = routeActivity;
    }

    public void onFocusChange(View view, boolean flag)
    {
        if(flag)
        {
            // Under four characters counts as prefix-only, so text the user entered after the
            // prefix is kept.
            if(activity.placeEdit.getText().toString().length() < 4)
            {
                activity.placeEdit.setTextColor(activity.getResources().getColor(R.color.black));
                activity.placeEdit.setHint("");
                activity.placeEdit.setText("\u573A\u5730\uFF1A");
                activity.placeEdit.setSelection(activity.placeEdit.length());
            }
        } else
        if(activity.placeEdit.getText().toString().length() < 4)
        {
            activity.placeEdit.setText("");
            activity.placeEdit.setHint(R.string.add_route_place);
        }
    }
}
