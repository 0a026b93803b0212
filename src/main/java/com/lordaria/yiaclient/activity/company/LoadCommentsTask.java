/*
 * Fetches one page of comments off the main thread and merges it into CompanyItemDetailActivity's
 * list. The four string params are page index, page size, item id and type code, passed straight
 * to CommentCrudEngine.getCommentList, and onPostExecute casts the raw result back to a list. On
 * success the page is appended or replaces the list, the adapter is refreshed, and pull-load is
 * enabled or disabled by the page's length. On a null result the page index is rolled back or the
 * list is emptied. Handler messages 100001, 100003 and 100004 tell the activity which list
 * animation to stop.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

//  动态详情——获取评论列表

class LoadCommentsTask extends AsyncTask {
    final CompanyItemDetailActivity activity;
    /**
     * True when the caller asked for the old comments to be cleared, as onRefresh does.
     */
    final boolean refresh;

    LoadCommentsTask(CompanyItemDetailActivity activity, boolean clear) {
        this.activity = activity;
        this.refresh = clear;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchComments((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((List<CommentBean>)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // firstLoad is cleared at once, so the full-screen progress appears only for the first
        // fetch; later loads show only the list's own refresh or load-more state.
        if (activity.firstLoad) {
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.firstLoad = false;
        }
    }

    protected void showResult(List<CommentBean> result) {
        super.onPostExecute(result);
        activity.progressLayout.setVisibility(View.GONE);

        if (result != null) {
            if (refresh) {
                activity.comments.clear();
            }
            // pageIndex is read when the result arrives, so it holds the value onRefresh or
            // onLoadMore set before the fetch. From page 2 on, the new rows are appended to the
            // existing list.
            if (activity.pageIndex > 1) {
                activity.messageHandler.sendEmptyMessage(100001);
                for (int i = 0; i < result.size(); i++) {
                    activity.comments.add(result.get(i));
                }
            } else {
                activity.commentListView.setRefreshTime(new Date().toLocaleString());
                activity.messageHandler.sendEmptyMessage(100003);
                // Page 1 replaces the list reference with the returned list itself.
                activity.comments = result;
            }
            activity.commentAdapter.setCompanyItem(activity.companyItem);
            activity.commentAdapter.setData(activity.comments, activity.userInfo, activity.pageIndex, activity.pageSize);
            activity.commentAdapter.notifyDataSetChanged();
            // Type 102 opens the list scrolled to position 5, asked for once the first page is on
            // the adapter: before an adapter is set the list ignores a selection.
            if (activity.pageIndex == 1 && !refresh && activity.showViewType == 102) {
                activity.commentListView.setSelection(5);
            }

            // A returned page shorter than one page size means nothing more to fetch.
            if (result.size() < activity.pageSize) {
                activity.noMoreData = true;
                activity.commentListView.setPullLoadEnable(false);
            } else {
                activity.noMoreData = false;
                activity.commentListView.setPullLoadEnable(true);
            }
        } else {
            activity.noMoreData = true;
            if (activity.pageIndex > 1) {
                // Rolls back the increment done by onLoadMore, so the next load-more asks for the
                // same page again. For example, a failed page 3 leaves pageIndex at 2, and the
                // next call raises it back to 3.
                activity.pageIndex--;
                activity.commentListView.setPullLoadEnable(false);
            } else {
                activity.comments.clear();
                activity.commentAdapter.setCompanyItem(activity.companyItem);
                activity.commentAdapter.setData(activity.comments, activity.userInfo, activity.pageIndex, activity.pageSize);
                activity.commentListView.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();
                activity.commentListView.setPullLoadEnable(false);
            }
            activity.messageHandler.sendEmptyMessage(100004);
            // A resultCode of 4 skips the error display; any other code shows the engine's error
            // details.
            if (activity.dataManager.resultCode != 4) {
                activity.showError(activity, activity.dataManager.resultCode, activity.dataManager.errorCode,
                        activity.dataManager.title, activity.dataManager.message);
            }
        }
    }

    /**
     * Runs on the worker thread and passes the application context to the engine.
     */
    protected List<CommentBean> fetchComments(String... params) {
        List<CommentBean> comments = activity.dataManager.getCommentList(params[0], params[1],
                params[2], params[3], activity.getApplicationContext());
        return comments;
    }
}
