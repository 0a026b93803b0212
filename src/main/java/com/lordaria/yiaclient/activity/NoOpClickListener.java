/*
 * Serves a FansCityActivity dialog button that needs no action; onClick does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 *
 * 空实现
 *
 */
class NoOpClickListener implements DialogInterface.OnClickListener
{
    final FansCityActivity owner;

    NoOpClickListener(FansCityActivity activity)
    {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }

}
