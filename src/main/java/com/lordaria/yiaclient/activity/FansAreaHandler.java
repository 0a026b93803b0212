/*
 * Ends the area list's loading indicators on the UI thread according to the message code. Codes
 * 100001 and 100002 stop load-more; 100003 and 100004 stop refresh. Codes 100002 and 100004 also
 * check connectivity and show the net_no_cool toast only when offline. Unknown codes are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

class FansAreaHandler extends Handler
{
    final FansAreaActivity owner;

    FansAreaHandler(FansAreaActivity activity)
    {
        owner = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 100001:
                owner.listView.stopLoadMore();
                break;
            case 100002:
                owner.listView.stopLoadMore();
                if (!NetworkUtil.isNetworkAvailable(owner))
                {
                    DialogHelper.showToast(owner, R.string.net_no_cool);
                }
                break;
            case 100003:
                // FansAreaLoadTask sends this code after both success and failure.
                owner.listView.stopRefresh();
                break;
            case 100004:
                owner.listView.stopRefresh();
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
