/*
 * Dialog button handler whose button index i is ignored, so any button wired to it starts the
 * unsubscribe.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Confirms an unsubscribe by starting HomePageUnsubscribeTask on the host's activity.
 */
class UnsubscribeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ActorModuleHomeFragment host;

    UnsubscribeClickListener(ActorModuleHomeFragment fragment)
    {
        host = fragment;
    }

    /**
     * The task is constructed with this listener rather than the fragment. It is run against
     * host.getActivity(), which must still be attached.
     */
    public void onClick(DialogInterface dialog, int i)
    {
        (new HomePageUnsubscribeTask(this)).executeProxy(host.getActivity(), new Void[0]);
    }
}
