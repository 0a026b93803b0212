package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of comments. The four args are passed to getLiaobaList in order.
 */
class LiaobaCommentLoadTask extends AsyncTask {

    final LiaobaDetailActivity activity;

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadComments((String[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onCommentsLoaded((List) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    LiaobaCommentLoadTask(LiaobaDetailActivity liaobaDetailActivity) {
        super();
        activity = liaobaDetailActivity;
    }

    protected void onCommentsLoaded(List list) {
        super.onPostExecute(list);
        if (list != null) {
            // Later pages are appended to the list; page 1 replaces the whole list and stamps the
            // refresh time.
            if (activity.pageIndex > 1) {
                activity.handler.sendEmptyMessage(0x186a1);
                for (int i = 0; i < list.size(); i++)
                    activity.comments.add((CommentBean) list.get(i));

            } else {
                activity.listView.setRefreshTime((new Date()).toLocaleString());
                activity.handler.sendEmptyMessage(0x186a3);
                activity.comments = list;
            }
            activity.feedAdapter.setLiaoba(activity.liaobaBean, activity.userId);
            activity.feedAdapter.setComments(activity.comments);
            activity.listView.setAdapter(activity.feedAdapter);
            activity.feedAdapter.notifyDataSetChanged();
            // Fewer comments than pageSize means there is nothing more to load. The check uses
            // only this page, not the whole accumulated list.
            if (list.size() < activity.pageSize) {
                activity.showFooter = true;
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.showFooter = false;
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            activity.showFooter = true;
            if (activity.pageIndex > 1) {
                // A failed page rolls pageIndex back so the next load-more asks for the same page
                // again.
                activity.pageIndex = activity.pageIndex - 1;
                activity.listView.setPullLoadEnable(false);
            } else {
                // A failed first page clears the comments that were shown and redraws the empty
                // list.
                activity.comments.clear();
                activity.feedAdapter.setLiaoba(activity.liaobaBean, activity.userId);
                activity.feedAdapter.setComments(activity.comments);
                activity.listView.setAdapter(activity.feedAdapter);
                activity.feedAdapter.notifyDataSetChanged();
                activity.listView.setPullLoadEnable(false);
            }
            activity.handler.sendEmptyMessage(0x186a4);
            if (activity.commentService.resultCode != 4)
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
        }
    }

    protected List loadComments(String aobj[]) {
        return activity.commentService.getCommentList(aobj[0], aobj[1], aobj[2], aobj[3], activity.getApplicationContext());
    }
}
