/*
 * On a dialog button, opens the login screen with source 2. It uses plain startActivity, so the
 * fragment gets no result when login finishes.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 登录跳转监听器，用于跳转登录
 */
class ActorGuanWangLoginClickListener implements DialogInterface.OnClickListener {

    final ActorGuanWangFragment fragment;

    ActorGuanWangLoginClickListener(ActorGuanWangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.getActivity(),
                LoginActivity.class);
        intent.putExtra("source", 2);
        fragment.startActivity(intent);
    }
}
