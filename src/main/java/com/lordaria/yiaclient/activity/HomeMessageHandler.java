/*
 * Handler for the fragment that returns at once for every message code other than 3.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Fragment 消息处理器
 *
 * 处理消息 3：按用户类型重新设置头部视图与模块，并重新加载数据。
 */
class HomeMessageHandler
    extends Handler
{
    final ActorHomeFragment fragment;

    HomeMessageHandler(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            return;

        case 3: // '\003'
            break;
        }
        // CheckMainUserTask stores activity.userInfo before it posts message 3. Both the
        // navigation icons and the actor data are chosen by that bean's utype.
        fragment.setNavigationIcons(fragment.activity.userInfo.getUtype());
        fragment.setHeadView(fragment.subscribeStatus);
        fragment.checkSubscribe(fragment.subscribeStatus);
        fragment.activity.loadActorData(fragment.activity.userInfo.getUtype());
        fragment.fillData(false);
    }
}
