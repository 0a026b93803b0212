/*
 * One listener class serves every publish menu entry, and the type given at construction chooses
 * what onClick does. Types 0, 1 and 3 start an editor for result with a Bundle carrying actorUid,
 * so their results return to the fragment under request codes 15, 14 and 21. Type 2 opens the
 * photo picker popup instead, and any other type does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

import java.util.Calendar;

/**
 * 发布菜单项点击监听器
 *
 * 根据 type 分发四种发布操作：0 文字、1 语音、2 照片、3 行程。
 */
class PublishMenuClickListener
        implements View.OnClickListener
        {

    PublishMenuClickListener(ActorHomeFragment p1, int t)
    {
        fragment = p1;
        type = t;
    }

    @Override
    public void onClick(View v)
    {
        if (type == 0)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("activity_type", 41);
            bundle.putString("yuid", fragment.activity.actorUid);
            Intent intent = new Intent(fragment.getActivity(), SendTextImageActivity.class);
            intent.putExtra("BUNDLE", bundle);
            fragment.startActivityForResult(intent, 15);
            fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
        else
        if (type == 1)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("activity_type", 2);
            bundle.putString("yuid", fragment.activity.actorUid);
            Intent intent = new Intent(fragment.getActivity(), SendAudioImageActivity.class);
            intent.putExtra("BUNDLE", bundle);
            fragment.startActivityForResult(intent, 14);
            fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
        else
        if (type == 2)
        {
            // The popup is only built when storage is available. The new PhotoPickerPopup is not
            // kept in any field and is built with noDataText as its view argument.
            if (fragment.app.isSdCardAvailable())
            {
                fragment.pickerMode = 1;
                fragment.new PhotoPickerPopup(fragment.getActivity(), fragment.noDataText);
            }
            else
            {
                DialogHelper.showToast(fragment.getActivity(), "SD\u5361\u4E0D\u53EF\u7528");
            }
        }
        else
        if (type == 3)
        {
            // The route editor gets the current time as addTime, the whole userInfo bean and flag
            // 1. It uses a glide transition instead of a slide, and its bundle key is the
            // lowercase "bundle" rather than "BUNDLE".
            Calendar calendar = Calendar.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addTime", calendar);
            bundle.putSerializable("userBean", fragment.activity.userInfo);
            bundle.putString("yuid", fragment.activity.actorUid);
            bundle.putInt("flag", 1);
            Intent intent = new Intent(fragment.getActivity(), AddRouteActivity.class);
            intent.putExtra("bundle", bundle);
            fragment.startActivityForResult(intent, 21);
            fragment.getActivity().overridePendingTransition(R.anim.glide_left_in, R.anim.glide_left_out);
        }
    }

    final ActorHomeFragment fragment;
    final int type;
}
