package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * 空操作的 Dialog 按钮监听器。
 */
class ActorHomeFragmentLoginCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    /**
     * Clicking this dialog button does nothing beyond the dialog's default handling.
     */
    final ActorHomeFragment fragment;

    ActorHomeFragmentLoginCancelListener(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int i)
    {
    }
}
