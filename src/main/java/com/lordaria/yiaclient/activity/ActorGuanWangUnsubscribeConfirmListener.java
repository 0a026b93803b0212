/*
 * Handles a dialog button press by starting a new ActorGuanWangUnsubscribeTask and handing it this
 * listener, which holds the fragment.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that runs ActorGuanWangUnsubscribeTask again against the fragment.
 */
class ActorGuanWangUnsubscribeConfirmListener implements DialogInterface.OnClickListener {
    final ActorGuanWangFragment fragment;

    ActorGuanWangUnsubscribeConfirmListener(ActorGuanWangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button this listener is attached to starts the
        // task. The fragment's host activity goes to executeProxy with an empty argument array.
        new ActorGuanWangUnsubscribeTask(this).executeProxy(fragment.getActivity(), new Void[0]);
    }
}
