/*
 * On confirm, copies the place picker's current selection into the activity: the label text, the
 * two picker indexes as text, and the province and city ids. The ids are also queued in
 * pendingParams under "sheng" and "shi" before the dialog closes.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;

class CitySelectConfirmListener implements View.OnClickListener {

    final GziliaoActivity activity;
    final Dialog         dialog;


    CitySelectConfirmListener(GziliaoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        String currentText = activity.placePicker.getSelectedText();
        activity.placeView.setText(currentText);
        // The picker indexes only go to the two text views; the ids, not the indexes, are what
        // enter pendingParams.
        activity.shengIdView.setText("" + activity.placePicker.getFirstIndex());
        activity.shiIdView.setText("" + activity.placePicker.getSecondIndex());
        activity.provinceCode = activity.placePicker.getSelectedProvinceId();
        activity.shiCode = activity.placePicker.getSelectedCityId();

        activity.pendingParams.put("sheng", activity.provinceCode);
        activity.pendingParams.put("shi", activity.shiCode);

        dialog.dismiss();
    }

}
