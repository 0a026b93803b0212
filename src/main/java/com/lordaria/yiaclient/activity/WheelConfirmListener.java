/*
 * On confirm, joins the text values of wheelMap, whose keys are WheelView instances, and shows the
 * joined text in targetView. It then queues the 1-based position of the last wheel iterated in
 * pendingParams under prefKey. The dialog closes even if the loop throws, because the exception is
 * caught and printed first.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.wheel.WheelView;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class WheelConfirmListener implements View.OnClickListener {

    final GziliaoActivity activity;
    final Map            wheelMap;
    final TextView       targetView;
    final String         prefKey;
    final Dialog         dialog;


    WheelConfirmListener(GziliaoActivity activity, Map wheelMap, TextView targetView,
                         String prefKey, Dialog dialog) {
        this.activity = activity;
        this.wheelMap = wheelMap;
        this.targetView = targetView;
        this.prefKey = prefKey;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        try {
            StringBuilder sb = new StringBuilder();
            WheelView wheel = null;
            String str = null;
            Set set = wheelMap.entrySet();
            // Iteration order follows the map implementation, and wheel ends up as the key of the
            // last entry visited.
            for (Iterator i = set.iterator(); i.hasNext();) {
                java.util.Map.Entry mapentry = (java.util.Map.Entry)i.next();
                str = (String)mapentry.getValue();
                sb.append(str);
                wheel = (WheelView)mapentry.getKey();
            }

            // Blank joined text, including an empty map, skips both the display update and
            // pendingParams, so wheel is not read while still null.
            if (!sb.toString().trim().equals("")) {
                targetView.setText(sb.toString());
                // stored value is the 1-based wheel position
                activity.pendingParams.put(prefKey, wheel.getCurrentItem() + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.dismiss();
    }
}
