package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens login with request code 100 from the fragment, so the result comes back to the fragment
 * and not to its activity.
 */
class ActorGuanWangInvitationLoginListener
        implements android.content.DialogInterface.OnClickListener {
    final ActorGuanWangFragment fragment;

    ActorGuanWangInvitationLoginListener(ActorGuanWangFragment actorguanwangfragment) {
        fragment = actorguanwangfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("source", 2);
        fragment.startActivityForResult(intent, 100);
    }
}
