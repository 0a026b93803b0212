/*
 * Fetches one company item by id through itemEngine on a worker thread, then on the main thread
 * wires the comment adapter to the list and requests comments. The activity's comments, userInfo,
 * pageIndex and pageSize must be ready when the task finishes, since they go straight into the
 * adapter.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.AsyncTask;

import com.lordaria.client.bean.CompanyItemBean;

class LoadItemTask extends AsyncTask<String, Void, CompanyItemBean> {
    final CompanyItemDetailActivity activity;

    LoadItemTask(CompanyItemDetailActivity paramCompanyItemDetailActivity) {
        this.activity = paramCompanyItemDetailActivity;

    }

    protected CompanyItemBean loadItem(String[] paramArrayOfString) {
        return this.activity.itemEngine.getItem(paramArrayOfString[0]);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showItem(CompanyItemBean item) {
        super.onPostExecute(item);
        // With a fresh item, the adapter is rebuilt on it and comments load with the same 61
        // argument the other tasks pass.
        if (item != null) {
            this.activity.companyItem = item;
            this.activity.commentAdapter.setCompanyItem(this.activity.companyItem);
            this.activity.commentAdapter.setData(this.activity.comments, this.activity.userInfo, this.activity.pageIndex, this.activity.pageSize);
            this.activity.commentListView.setAdapter(this.activity.commentAdapter);
            this.activity.loadComments(this.activity.pageIndex, this.activity.pageSize, this.activity.itemId, 61, false);
        } else {
            // On failure, an item kept from an earlier load is still shown, and pull-to-load-more
            // is turned off.
            if (this.activity.companyItem != null) {
                this.activity.commentAdapter.setCompanyItem(this.activity.companyItem);
                this.activity.commentAdapter.setData(this.activity.comments, this.activity.userInfo, this.activity.pageIndex, this.activity.pageSize);
                this.activity.commentListView.setAdapter(this.activity.commentAdapter);
                this.activity.commentAdapter.notifyDataSetChanged();
                this.activity.commentListView.setPullLoadEnable(false);
                // Comments are requested only when the stored count is above zero, so "0" skips
                // the request; getCmnums must hold digits or parseInt throws.
                if (Integer.parseInt(this.activity.companyItem.getCmnums()) > 0)
                    this.activity.loadComments(this.activity.pageIndex, this.activity.pageSize, this.activity.itemId, 61, false);
            }
            // Message 100004 ends the refresh state and warns when the network is down.
            this.activity.messageHandler.sendEmptyMessage(100004);
            if (this.activity.itemEngine.resultCode != 4)
                this.activity.showError(this.activity, this.activity.itemEngine.resultCode, this.activity.itemEngine.errorCode, this.activity.itemEngine.title, this.activity.itemEngine.message);
        }
    }

    protected CompanyItemBean doInBackground(String[] paramVarArgs) {
        return loadItem(paramVarArgs);
    }

    protected void onPostExecute(CompanyItemBean item) {
        showItem(item);
    }
}
