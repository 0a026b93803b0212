/*
 * Loads one page of comments addressed to the user and merges it into the activity's toMeComments.
 * Page 1 replaces the list and ends the pull-to-refresh; later pages are appended and end
 * load-more. The activity's pageNumber and pageSize pick the page. A null result counts as
 * failure: the empty-state text appears when nothing is loaded yet, a later page is rolled back,
 * and the service's error is shown unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.Date;
import java.util.List;

class CommentLoadTask extends NetworkAsyncTask<Void, Void, List<CommentBean>>
{
    final ActorCentreCommentActivity owner;

    CommentLoadTask(ActorCentreCommentActivity activity)
    {
        owner = activity;
    }

    @Override
    protected void onPreExecute()
    {
        // firstLoadToMe is cleared here so the loading view is only shown for the first run.
        if (owner.firstLoadToMe)
        {
            owner.loadingView.show();
            owner.firstLoadToMe = false;
        }
    }

    @Override
    protected List<CommentBean> doInBackground(Void... params)
    {
        return loadComments(params);
    }

    @Override
    protected void onPostExecute(List<CommentBean> result)
    {
        onCommentsLoaded(result);
    }

    /**
     * Runs on a background thread. On failure, the result handler later reads resultCode,
     * errorCode, title and message from this same commentService.
     */
    protected List<CommentBean> loadComments(Void... params)
    {
        return owner.commentService.getCommentsToMe(owner.pageNumber,
                owner.pageSize, owner.getApplicationContext());
    }

    protected void onCommentsLoaded(List<CommentBean> result)
    {
        // Hidden on every outcome, whether or not onPreExecute showed it.
        owner.loadingView.hide();
        if (result != null)
        {
            // Both empty-state texts are hidden on success, even when the page is empty.
            owner.noDataPostText.setVisibility(View.GONE);
            owner.noDataReceivedText.setVisibility(View.GONE);

            // pageNumber is read both in the background call and here, so it must not change while
            // the task runs.
            if (owner.pageNumber > 1)
            {
                owner.toMeList.stopLoadMore();
                for (int i = 0; i < result.size(); i++)
                {
                    owner.toMeComments.add(result.get(i));
                }
            }
            else
            {
                owner.toMeList.stopRefresh();

                // Page 1 takes the result list itself without copying it, so later pages append
                // into that same list object.
                owner.toMeComments = result;
                owner.toMeList.setRefreshTime(new Date().toLocaleString());
            }

            owner.toMeAdapter.setItems(owner.toMeComments);
            owner.toMeAdapter.notifyDataSetChanged();

            // Compares this page's size with pageSize, so a short page disables load-more.
            if (result.size() < owner.pageSize)
            {
                // For example, with pageSize 10, a page of 7 rows turns load-more off, while
                // exactly 10 rows keep it on.
                owner.toMeList.setPullLoadEnable(false);
            }
            else
            {
                owner.toMeList.setPullLoadEnable(true);
            }
        }
        else
        {
            owner.noDataPostText.setVisibility(View.GONE);

            // toMeComments must be non-null here, because this branch only reads it.
            if (owner.toMeComments.size() == 0)
            {
                owner.noDataReceivedText.setText("还没有收到评论哦");
                owner.noDataReceivedText.setVisibility(View.VISIBLE);
            }
            else
            {
                owner.noDataReceivedText.setVisibility(View.GONE);
            }

            // Rolls the page back so the failed page is asked for again; on page 1 refresh is
            // stopped instead.
            if (owner.pageNumber > 1)
            {
                owner.pageNumber -= 1;
                owner.toMeList.stopLoadMore();
                // After a failed later page, load-more stays off until a later successful page
                // turns it back on.
                owner.toMeList.setPullLoadEnable(false);
            }
            else
            {
                owner.toMeList.stopRefresh();
            }

            if (owner.commentService.resultCode != 4)
            {
                owner.showError(owner,
                        owner.commentService.resultCode,
                        owner.commentService.errorCode,
                        owner.commentService.title,
                        owner.commentService.message);
            }
        }
    }
}
