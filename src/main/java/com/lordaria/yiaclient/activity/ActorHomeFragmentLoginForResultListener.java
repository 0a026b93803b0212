/*
 * Same login launch as the plain listener, but started for result with request code 100, so the
 * fragment's onActivityResult receives the outcome once the login screen closes.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Fragment 登录请求监听器
 * 处理登录请求
 */
class ActorHomeFragmentLoginForResultListener implements DialogInterface.OnClickListener {

    final ActorHomeFragment fragment;

    ActorHomeFragmentLoginForResultListener(ActorHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("source", 2);
        fragment.startActivityForResult(intent, 100);
    }
}
