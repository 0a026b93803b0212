package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only closes the given dialog.
 */
class GziliaoBirthdayDismissListener implements View.OnClickListener
{
    final GziliaoActivity activity;
    final Dialog dialog;

    GziliaoBirthdayDismissListener(GziliaoActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }

}
