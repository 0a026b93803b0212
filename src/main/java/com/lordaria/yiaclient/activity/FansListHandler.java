/*
 * Ends the fans list's loading indicators on the UI thread according to the message code. Codes
 * 100001 and 100002 stop load-more; 100003 and 100004 stop refresh. Codes 100002 and 100004 also
 * check connectivity and show the net_no_cool toast only when offline. Other codes are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

class FansListHandler extends Handler
{
    final FansFansListActivity owner;

    FansListHandler(FansFansListActivity activity)
    {
        owner = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // FansListLoadTask sends this code after appending a page and 100003 after a fresh
            // first page. On failure it sends 100004 for every page.
            case 100001:
                owner.fansListView.stopLoadMore();
                break;
            case 100002:
                owner.fansListView.stopLoadMore();
                if (!NetworkUtil.isNetworkAvailable(owner))
                {
                    DialogHelper.showToast(owner, R.string.net_no_cool);
                }
                break;
            case 100003:
                owner.fansListView.stopRefresh();
                break;
            case 100004:
                owner.fansListView.stopRefresh();
                if (!NetworkUtil.isNetworkAvailable(owner))
                {
                    DialogHelper.showToast(owner, R.string.net_no_cool);
                }
                break;
            default:
                break;
        }
    }

}
