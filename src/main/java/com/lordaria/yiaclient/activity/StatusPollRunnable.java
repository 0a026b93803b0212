/*
 * Calls userInfoHelper.getStatusCounts and posts an empty message for each entry equal to 1, using
 * that entry's index as the code. For [0,1,0,1], messages 1 and 3 are sent.
 */
package com.lordaria.yiaclient.activity;

/**
 * 用户状态查询 Runnable
 *
 * 取得状态标志数组，对值为 1 的每一项以其下标作为消息发送给 handler。
 */
class StatusPollRunnable
    implements Runnable
{
    final ActorHomeFragment fragment;

    StatusPollRunnable(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    public void run()
    {
        int stateList[] = fragment.userInfoHelper.getStatusCounts();
        int j = 0;
        do
        {
            if (j >= stateList.length)
                return;
            if (stateList[j] == 1)
                fragment.handler.sendEmptyMessage(j);
            j += 1;
        } while (true);
    }
}
