/*
 * Holds its fragment but does nothing on click, for a dialog button that needs no action of its
 * own.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 *
 * 空实现
 *
 */
class EmptyClickListener implements DialogInterface.OnClickListener
{
    final TrendsFragment owner;

    EmptyClickListener(TrendsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
