/*
 * Click handler that closes the menu before anything else. It then calls captureImage when
 * app.isSdCardAvailable returns true and otherwise shows a toast, and both branches return right
 * after, so nothing follows either action.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.DialogHelper;

/**
 * 拍照点击监听器
 *
 * 先关闭菜单，SD 卡可用时拍照，不可用时提示。
 */
class StorageRecordClickListener
    implements android.view.View.OnClickListener
{
    final ActorHomeFragment fragment;

    StorageRecordClickListener(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    public void onClick(View view)
    {
        fragment.closeMenu();
        if (fragment.app.isSdCardAvailable())
        {
            fragment.captureImage();
            return;
        } else
        {
            DialogHelper.showToast(fragment.getActivity(), "SD\u5361\u4E0D\u53EF\u7528");
            return;
        }
    }
}
