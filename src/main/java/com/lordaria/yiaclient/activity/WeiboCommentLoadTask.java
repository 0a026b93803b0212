package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of comments. With refresh set, the existing list is replaced instead of appended
 * to.
 */
class WeiboCommentLoadTask extends AsyncTask<String, Void, List<CommentBean>> {
	
	final WeiboDetailActivity activity;
	final boolean refresh;

	WeiboCommentLoadTask(WeiboDetailActivity paramWeiboDetailActivity,
			boolean paramBoolean) {
		this.activity = paramWeiboDetailActivity;
		this.refresh = paramBoolean;
	}

	@Override
	protected List<CommentBean> doInBackground(String... paramVarArgs) {
		return loadComments(paramVarArgs);
	}

	@Override
	protected void onPostExecute(List<CommentBean> paramList) {
		onCommentsLoaded(paramList);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// hasMore is cleared here, so a second load is not shown as in progress while this one
		// runs.
		if (activity.hasMore) {
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.hasMore = false;
		}
	}

	protected void onCommentsLoaded(List<CommentBean> commentList) {
		super.onPostExecute(commentList);
		activity.progressLayout.setVisibility(View.GONE);
		if (commentList != null) {
			if (refresh)
				activity.comments.clear();
			// Page 1 replaces the list reference; later pages append in place.
			if (activity.page > 1) {
				activity.handler.sendEmptyMessage(100001);
				for (int i = 0; i < commentList.size(); i++) {
					activity.comments.add(commentList.get(i));
				}
			} else {
				activity.commentListView.setRefreshTime(new Date().toLocaleString());
				activity.handler.sendEmptyMessage(100003);
				activity.comments = commentList;
			}

			activity.commentAdapter.setWeibo(activity.weibo);
			activity.commentAdapter.setComments(activity.comments,
					activity.userInfo, activity.page,
					activity.pageSize);
			activity.commentAdapter.notifyDataSetChanged();
			// Type 102 opens the list scrolled to position 5, asked for once the first page is
			// on the adapter: before an adapter is set the list ignores a selection.
			if (activity.page == 1 && !refresh && activity.showViewType == 102)
				activity.commentListView.setSelection(5);
			// A page shorter than pageSize is treated as the end, so load-more is turned off. For
			// example, with pageSize 10, 7 items means the end. This counts the new page, not
			// the whole list.
			if (commentList.size() < activity.pageSize) {
				activity.showFooter = true;
				activity.commentListView.setPullLoadEnable(false);
			} else {
				activity.showFooter = false;
				activity.commentListView.setPullLoadEnable(true);
			}
		} else {
			activity.showFooter = true;
			if (activity.page > 1) {
				// A failed later page rolls the page back, so the next load-more retries the same
				// page.
				--activity.page;
				activity.commentListView.setPullLoadEnable(false);
			} else {
				// A failed first page shows an empty list on the reattached adapter.
				activity.comments.clear();
				activity.commentAdapter.setWeibo(activity.weibo);
				activity.commentAdapter.setComments(activity.comments, activity.userInfo,
						activity.page, activity.pageSize);
				activity.commentListView.setAdapter(activity.commentAdapter);
				activity.commentAdapter.notifyDataSetChanged();
				activity.commentListView.setPullLoadEnable(false);
			}
			activity.handler
					.sendEmptyMessage(100004);

			// Error type 4 is not sent to the shared error handler.
			if (activity.commentDao.resultCode != 4) {
				activity.showError(activity, activity.commentDao.resultCode, activity.commentDao.errorCode, activity.commentDao.title, activity.commentDao.message);
			}
		}
	}

	protected List<CommentBean> loadComments(String... paramVarArgs) {
		return activity.commentDao.getCommentList(paramVarArgs[0], paramVarArgs[1],
				paramVarArgs[2], paramVarArgs[3], activity.getApplicationContext());
	}
}
