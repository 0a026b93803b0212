/*
 * Turns one of four action buttons, chosen by actionType, into the matching screen launch from the
 * fragment: text post, voice post, photo picker, or new route. The text, voice and route screens
 * are started for a result, so the fragment's result handling can tell them apart by request codes
 * 15, 14 and 21. Any actionType other than 0 to 3 does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

import java.util.Calendar;

/**
 * 动作按钮监听器，用于处理文字、语音、图片、行程等操作
 */
class ActorGuanWangActionClickListener implements View.OnClickListener {

    final ActorGuanWangFragment fragment;
    /**
     * Selects the branch in onClick: 0 text, 1 voice, 2 picture, 3 route. It is fixed at
     * construction.
     */
    final int actionType;

    ActorGuanWangActionClickListener(ActorGuanWangFragment fragment, int actionType) {
        this.fragment = fragment;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View v) {
        if (actionType == 0) {// 文字
            Bundle bundle = new Bundle();
            // activity_type is 41 here and 2 in the voice branch; apart from the target class, it
            // is the only extra that differs between these two launches.
            bundle.putInt("activity_type", 41);
            bundle.putString("yuid", fragment.homeActivity.userId);

            Intent intent = new Intent(fragment.getActivity(),
                    SendTextImageActivity.class);
            intent.putExtra("BUNDLE", bundle);
            fragment.startActivityForResult(intent, 15);
            fragment.getActivity().overridePendingTransition(
                    R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (actionType == 1) {// 语音

            Bundle bundle = new Bundle();
            bundle.putInt("activity_type", 2);
            bundle.putString("yuid", fragment.homeActivity.userId);

            Intent intent = new Intent(fragment.getActivity(),
                    SendAudioImageActivity.class);
            intent.putExtra("BUNDLE", bundle);
            fragment.startActivityForResult(intent, 14);
            fragment.getActivity().overridePendingTransition(
                    R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (actionType == 2) {// 图片

            if (fragment.application.isSdCardAvailable()) {
                // pickSource is set before the popup is built, so it already reads 1 when any of
                // the popup's buttons run. The new popup object is not kept in a variable.
                fragment.pickSource = 1;
                fragment.new PhotoPickerPopup(
                        fragment.getActivity(),
                        fragment.noDataText);

            } else {
                DialogHelper.showToast(fragment.getActivity(),
                        "SD卡不可用");
            }
        } else if (actionType == 3){//行程
            // The route form receives the current moment as its time.
            Calendar addTime = Calendar.getInstance();

            Bundle bundle = new Bundle();
            bundle.putSerializable("addTime", addTime);
            bundle.putSerializable("userBean", fragment.homeActivity.userInfo);
            bundle.putString("yuid", fragment.homeActivity.userId);
            bundle.putInt("flag", 1);

            Intent intent = new Intent(fragment.getActivity(), AddRouteActivity.class);
            // The extra key here is lowercase "bundle", unlike "BUNDLE" in the other branches, so
            // AddRouteActivity has to read it under this key.
            intent.putExtra("bundle", bundle);
            fragment.startActivityForResult(intent, 21);
            fragment.getActivity().overridePendingTransition(
                    R.anim.glide_left_in, R.anim.glide_left_out);
        }
    }
}
