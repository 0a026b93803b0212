/*
 * Handler that hides the image pager's controls when it receives message 1 and the controls are
 * currently visible; every other message code is ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ImageViewPagerHideControlsHandler extends Handler {

    final ImageViewPagerActivity activity;


    ImageViewPagerHideControlsHandler(ImageViewPagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:

                // Controls that are already hidden are left alone.
                if (activity.controlsVisible) {
                    activity.setControlsVisible(View.GONE);
                }

                break;
        }
    }
}
