/*
 * Confirms a wheel dialog by writing the joined values of cityMap into textView, then dismisses
 * the dialog.
 */
package com.lordaria.yiaclient.activity.register;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.wheel.WheelView;

import java.util.Iterator;
import java.util.Map;

class CityPickerConfirmListener implements View.OnClickListener {

    final RegisterYirenGuideSetupTwoActivity activity;
    final Map cityMap;
    final TextView textView;
    final Dialog dialog;

    CityPickerConfirmListener(RegisterYirenGuideSetupTwoActivity activity, Map cityMap,
                              TextView textView, Dialog Wheeldialog) {
        this.activity = activity;
        this.cityMap = cityMap;
        this.textView = textView;
        this.dialog = Wheeldialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // Values are appended in the map's iteration order with no separator, so "A" then "B"
            // gives "AB". Each value must be a String, or the cast throws.
            StringBuilder sb = new StringBuilder();
            // 循环
            for (Iterator iter = cityMap.entrySet().iterator(); iter
                    .hasNext(); ) {
                Map.Entry entry = (Map.Entry) iter.next();
                sb.append((String) entry.getValue());
                WheelView key = (WheelView) entry.getKey();
            }
            String chanel = sb.toString();
            // A blank result, such as one from an empty map, leaves the existing text untouched.
            if (!chanel.trim().equals("")) {
                textView.setText(chanel);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // This call sits outside the try, so the dialog closes even when building the text threw.
        dialog.dismiss();
    }
}
