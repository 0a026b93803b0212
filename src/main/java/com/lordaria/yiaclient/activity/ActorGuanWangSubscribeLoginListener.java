package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button that opens the login screen, with source 2 passed as an extra.
 */
class ActorGuanWangSubscribeLoginListener implements android.content.DialogInterface.OnClickListener {
    final ActorGuanWangFragment fragment;

    ActorGuanWangSubscribeLoginListener(ActorGuanWangFragment actorguanwangfragment) {
        fragment = actorguanwangfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(fragment.getActivity(), com.lordaria.yiaclient.activity.LoginActivity.class);
        intent.putExtra("source", 2);
        fragment.startActivity(intent);
    }
}
