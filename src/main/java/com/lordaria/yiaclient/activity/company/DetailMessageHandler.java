/*
 * Runs UI follow-ups that other code posts to it as message codes: ending the comment list's
 * refresh or load-more state and opening the share panel. It only reads and drives fields of the
 * activity, so every field a code touches must be set before that message arrives. Codes it does
 * not list are ignored.
 */
package com.lordaria.yiaclient.activity.company;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class DetailMessageHandler extends Handler {
    final CompanyItemDetailActivity activity;

    DetailMessageHandler(CompanyItemDetailActivity paramCompanyItemDetailActivity) {
        this.activity = paramCompanyItemDetailActivity;
    }

    public void handleMessage(Message paramMessage) {
        // No bitmap is ever assigned, so the share call always gets null for its image argument.
        Bitmap str = null;
        // 100001 ends a load-more and 100003 ends a refresh. 100002 and 100004 do the same and
        // also show a toast when the network is unavailable.
        switch (paramMessage.what) {
            case 100001:
                this.activity.commentListView.stopLoadMore();
                break;
            case 100002:
                this.activity.commentListView.stopLoadMore();
                if (!NetworkUtil.isNetworkAvailable(this.activity))
                    DialogHelper.showToast(this.activity, R.string.net_no_cool);
                break;
            // Code 103 closes the soft keyboard first, then opens the share panel with the item's
            // text as both title and body and a detail-page address built from ownerUid and
            // itemId.
            case 103:
                // peekDecorView is null before the window has a view, and then there is no
                // keyboard to hide.
                if (this.activity.getWindow().peekDecorView() != null) {
                    InputMethodManager localInputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
                    localInputMethodManager.hideSoftInputFromWindow(this.activity.commentEditBox.getWindowToken(), 0);
                }
                String mSinaContent = this.activity.companyItem.getTxt();
                this.activity.shareHelper.show(mSinaContent, mSinaContent, "http://m.portal.example/p/" + this.activity.ownerUid + "/xmudetail/id/" + this.activity.itemId + "?sfrom=app", str, this.activity.companyItem.getMd(), this.activity.companyItem.getTid(), this.activity.companyItem.getImgUrl());
                // Clicks on the comment list are turned off once the share panel opens.
                this.activity.commentListView.setClickable(false);
                break;
            case 100003:
                this.activity.commentListView.stopRefresh();
                break;
            case 100004:
                this.activity.commentListView.stopRefresh();
                if (!NetworkUtil.isNetworkAvailable(this.activity))
                    DialogHelper.showToast(this.activity, R.string.net_no_cool);
                break;
        }
    }
}
