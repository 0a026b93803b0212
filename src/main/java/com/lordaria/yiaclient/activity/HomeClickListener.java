/*
 * Click handler that passes the click on to the fragment's closeMenu and holds no state beyond the
 * fragment reference.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * 点击后关闭 Fragment 的弹出菜单。
 */
class HomeClickListener
    implements android.view.View.OnClickListener
{
    final ActorHomeFragment fragment;

    HomeClickListener(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    public void onClick(View view)
    {
        fragment.closeMenu();
    }
}
