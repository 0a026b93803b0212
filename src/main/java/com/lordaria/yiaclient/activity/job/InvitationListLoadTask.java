/*
 * Loads one page of received invitations in the background and merges it into
 * GetInvitationLetterListActivity. doInBackground asks dataLoader for the page using the first two
 * task arguments. onPostExecute appends the page when pageIndex is above 1 or replaces the list
 * for the first page, then passes the list and server time to the adapter and sets load-more from
 * the page size. On a null result it steps a later page back and shows the loader's error unless
 * resultCode is 4. It reads and writes shared activity fields such as pageIndex, invitationLetters
 * and handler.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.InvitationLetterListBean;

import java.util.Date;
import java.util.List;

class InvitationListLoadTask extends AsyncTask<String, Void, List<InvitationLetterListBean>> {

    /**
     * 外层类GetInvitationLetterListActivity的实例引用
     */
    final GetInvitationLetterListActivity activity;

    /**
     * 构造函数
     */
    InvitationListLoadTask(GetInvitationLetterListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<InvitationLetterListBean> doInBackground(
            String... strings) {
        return fetchList(strings);
    }

    @Override
    protected void onPostExecute(List<InvitationLetterListBean> result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        // The progress view is shown only when isFirstLoad is set, but it is always hidden in
        // showResult.
        if (activity.isFirstLoad) {
            activity.progressHelper.show();
        }
    }

    protected void showResult(List<InvitationLetterListBean> result) {
        super.onPostExecute(result);
        activity.progressHelper.hide();
        if (result != null) {
            if (activity.pageIndex > 1) {
                // Code 100001 makes ReceivedLetterListHandler stop the load-more footer; 100003
                // below stops the pull refresh.
                activity.handler.sendEmptyMessage(100001);
                for (int i = 0; i < result.size(); i++) {
                    // Appends to the list instance the adapter already holds from the earlier
                    // setData.
                    activity.invitationLetters.add(result.get(i));
                }
            } else {
                activity.listView.setRefreshTime(new Date().toLocaleString());
                activity.handler.sendEmptyMessage(100003);
                activity.invitationLetters = result;
            }

            // Expiry in each row is judged against dataLoader.serverTime as it stands when the
            // page arrives.
            activity.adapter.setData(activity.invitationLetters, activity.dataLoader.serverTime);
            activity.adapter.notifyDataSetChanged();
            // A page shorter than one page size means no more data, so load-more is turned off;
            // e.g. pageSize 10 with a page of 7 letters disables it.
            if (result.size() < activity.pageSize) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
            activity.listView.setVisibility(View.VISIBLE);
        } else {
            // A first-page failure hides the list. A later-page failure steps pageIndex back by
            // one so the next load-more asks for the same page again; failing on page 3 returns
            // pageIndex to 2.
            if (activity.pageIndex == 1) {
                activity.listView.setVisibility(View.GONE);
            }
            if (activity.pageIndex > 1) {
                activity.pageIndex--;
                activity.listView.setPullLoadEnable(false);
            }
            activity.listView.setPullLoadEnable(false);

            // A resultCode of 4 suppresses the error dialog.
            if (activity.dataLoader.resultCode != 4) {
                activity.showError(activity, activity.dataLoader.resultCode,
                        activity.dataLoader.errorCode, activity.dataLoader.title, activity.dataLoader.message);
            }
        }
    }

    protected List<InvitationLetterListBean> fetchList(String... strings) {
        // Needs at least two arguments; fewer throw ArrayIndexOutOfBoundsException.
        return activity.dataLoader.getReceivedInvitations(strings[0], strings[1]);
    }
}
