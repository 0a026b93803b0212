/*
 * Receives messages for the actor home fragment, acting only once the fragment's actorInfo is set.
 * Message 100 opens the host activity's share dialog with the user's name, a profile address and
 * the fragment's share bitmap. Any other message resets the fragment's background image.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

class ActorHomeHandler extends Handler {
    final ActorModuleHomeFragment homeFragment;

    ActorHomeHandler(ActorModuleHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive before actorInfo is loaded are dropped, share requests included, so
        // nothing is queued for later.
        if (homeFragment.actorInfo != null) {
            switch (msg.what) {
                case 100:
                    // A utype of "0" gets the profile's dynamic-feed address with an app source
                    // parameter. Any other utype gets the plain profile address.
                    if (homeFragment.userInfo.getUtype().equals("0")) {
                        homeFragment.homeActivity.shareDialog.show(homeFragment.userInfo.
                                        getAsname() + "·连接者",
                                homeFragment.userInfo.getAsname() + "·连接者",
                                "http://m.portal.example/p/" + homeFragment.userId + "/dynamic?sfrom=app",
                                homeFragment.shareBitmap, null, null, homeFragment.userInfo.getUrl());
                    } else {
                        homeFragment.homeActivity.shareDialog.show(homeFragment.userInfo.
                                        getAsname() + "·连接者",
                                homeFragment.userInfo.getAsname() + "·连接者",
                                "http://m.portal.example/p/" + homeFragment.userId,
                                homeFragment.shareBitmap, null, null, homeFragment.userInfo.getUrl());
                    }

                    break;
                default:
                    homeFragment.backgroundView.setBackgroundResource(R.drawable.lordaria_home_page);
                    break;
            }
        }
    }
}
