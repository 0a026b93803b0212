/*
 * Click handler that calls pickImage when app.isSdCardAvailable returns true and otherwise shows a
 * toast. closeMenu runs after either branch, whereas the capture listener closes the menu first.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.DialogHelper;

/**
 * 选图点击监听器
 *
 * SD 卡可用时选择图片，不可用时提示；之后关闭菜单。
 */
class StorageAvailableClickListener
    implements android.view.View.OnClickListener
{
    final ActorHomeFragment fragment;

    StorageAvailableClickListener(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    public void onClick(View view)
    {
        if (fragment.app.isSdCardAvailable())
            fragment.pickImage();
        else
            DialogHelper.showToast(fragment.getActivity(), "SD\u5361\u4E0D\u53EF\u7528");
        fragment.closeMenu();
    }
}
