/*
 * Runs cover-selection messages on the handler's thread. A message with what 1 carries a cover key
 * as obj, which becomes fragment.songKey before loadSpecialSongs(true) runs. Other codes are
 * ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

class CoverHandler extends Handler
{
    final YinyueSpecialFragment fragment;

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 1: // a cover was selected: load its songs
            fragment.songKey = (String)message.obj;
            fragment.loadSpecialSongs(true);
            break;
        }
    }

    CoverHandler(YinyueSpecialFragment specialFragment)
    {
        fragment = specialFragment;
    }
}
