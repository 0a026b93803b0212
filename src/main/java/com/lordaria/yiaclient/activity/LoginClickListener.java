/*
 * Dialog button listener that opens LoginActivity from the fragment's host activity.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 跳转到登录界面
 *
 */
class LoginClickListener implements DialogInterface.OnClickListener
{
    final TrendsFragment owner;

    LoginClickListener(TrendsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
        // The value 2 is the same one LoginDialogClickListener sends from FansCityActivity.
        intent.putExtra("source", 2);
        owner.startActivity(intent);
    }
}
