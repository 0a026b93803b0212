package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 跳转登录 Dialog 监听器
 *
 * 点击后启动 LoginActivity。
 */
class ActorHomeFragmentLikeLoginListener
    implements android.content.DialogInterface.OnClickListener
{
    final ActorHomeFragment fragment;

    ActorHomeFragmentLikeLoginListener(ActorHomeFragment p)
    {
        fragment = p;
    }

    /**
     * Opens LoginActivity with "source" set to 2, which the login screen can read to see where it
     * was opened from.
     */
    @Override
    public void onClick(DialogInterface dialog, int i)
    {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("source", 2);
        fragment.startActivity(intent);
    }
}
