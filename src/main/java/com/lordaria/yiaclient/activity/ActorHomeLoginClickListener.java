package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 登录点击监听器
 * 处理登录点击事件
 */
class ActorHomeLoginClickListener implements DialogInterface.OnClickListener {

    final ActorHomeActivity activity;

    ActorHomeLoginClickListener(ActorHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Source 2 tags the login origin. The activity does not wait for a login result.
        intent.putExtra("source", 2);
        activity.startActivity(intent);
    }
}
