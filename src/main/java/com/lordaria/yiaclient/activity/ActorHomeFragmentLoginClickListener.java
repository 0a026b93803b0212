/*
 * Dialog button handler that opens the login screen with source 2 through plain startActivity, so
 * the fragment gets no onActivityResult call when login ends.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Fragment 登录请求监听器
 * 处理未登录提示框的点击
 */
class ActorHomeFragmentLoginClickListener implements DialogInterface.OnClickListener {

    final ActorHomeFragment fragment;

    ActorHomeFragmentLoginClickListener(ActorHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("source", 2);
        fragment.startActivity(intent);
    }
}
