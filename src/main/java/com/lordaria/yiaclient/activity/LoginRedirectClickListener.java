/*
 * Dialog button handler that opens LoginActivity from the home fragment with the extra "source"
 * set to 2. The clicked button index is ignored.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ActorModuleHomeFragment host;

    LoginRedirectClickListener(ActorModuleHomeFragment fragment)
    {
        host = fragment;
    }

    public void onClick(DialogInterface dialog, int i)
    {
        Intent intent = new Intent(host.getActivity(),com.lordaria.yiaclient.activity.LoginActivity.class);
        intent.putExtra("source", 2);
        host.startActivity(intent);
    }
}
