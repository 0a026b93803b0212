package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.InvitationLetterListBean;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of invitation letters; strings[0] and strings[1] must both be supplied or
 * fetchList throws.
 */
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
        // The loading dialog is started only when showLoading is set, but stopLoading is always
        // called in showResult.
        if (activity.showLoading) {
            activity.loadingDialog.startLoading();
        }
    }

    protected void showResult(List<InvitationLetterListBean> result) {
        super.onPostExecute(result);
        activity.loadingDialog.stopLoading();
        if (result != null) {
            // Page 2 and later append to the existing list; page 1 replaces it and records the
            // refresh time.
            if (activity.page > 1) {
                activity.handler.sendEmptyMessage(100001);
                for (int i = 0; i < result.size(); i++) {
                    activity.letters.add(result.get(i));
                }
            } else {
                activity.listView.setRefreshTime(new Date().toLocaleString());
                activity.handler.sendEmptyMessage(100003);
                // The list now refers to the result itself, so later appends modify the returned
                // list in place.
                activity.letters = result;
            }

            activity.adapter.setData(activity.letters, activity.helper.serverTime);
            activity.adapter.notifyDataSetChanged();
            // A list shorter than one page means no more data, so load-more is turned off; e.g.
            // pageSize 10 with 7 letters disables it.
            if (activity.letters.size() < activity.pageSize) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
            activity.listView.setVisibility(View.VISIBLE);
        } else {
            if (activity.page == 1) {
                activity.listView.setVisibility(View.GONE);
            }
            // A failed load-more rolls page back so the next attempt requests the same page again.
            if (activity.page > 1) {
                activity.page--;
                activity.listView.setPullLoadEnable(false);
            }
            activity.listView.setPullLoadEnable(false);

            // State 4 is excluded from error handling, so no error is reported for it.
            if (activity.helper.state != 4) {
                activity.handleRequestError(activity, activity.helper.state,
                        activity.helper.stateMessage, activity.helper.errorCode, activity.helper.errorMessage);
            }
        }
    }

    protected List<InvitationLetterListBean> fetchList(String... strings) {
        return activity.helper.getInvitationLetterList(strings[0], strings[1]);
    }
}
