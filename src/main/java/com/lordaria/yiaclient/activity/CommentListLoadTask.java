/*
 * Fetches one page of comments on a background thread and merges it into the activity's list on
 * the UI thread. A page above 1 is appended and page 1 replaces the list, while a null result
 * counts as a failed load. The size of the returned page decides whether pull-to-load stays on,
 * and page, comments and showFooter are shared with the activity.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

// 评论列表加载任务
class CommentListLoadTask extends AsyncTask<String, Void, List<CommentBean>> {
	final StarAudioDetailActivity activity;

	CommentListLoadTask(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<CommentBean> doInBackground(String... params) {
		return loadComments(params);
	}

	@Override
	protected void onPostExecute(List<CommentBean> result) {
		onCommentsLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onCommentsLoaded(List<CommentBean> result) {
		super.onPostExecute(result);

		if (result != null) {

			// 加载更多数据
			if (activity.page > 1) {
				activity.handler.sendEmptyMessage(100001);
				// 数据添加到原数据列表
				for (int i = 0; i < result.size(); i++) {
					activity.comments.add(result.get(i));
				}
			}
			// 加载新的数据
			else {
				// 更新列表刷新时间
				activity.listView.setRefreshTime(new Date().toLocaleString());
				activity.handler.sendEmptyMessage(100003);
				activity.comments = result;
			}

			// 更新评论列表
			activity.listAdapter.setComments(activity.comments);
			activity.listAdapter.notifyDataSetChanged();

			// 判断如果数据已加载完则显示提示，否则显示“加载更多”
			if (result.size() < activity.pageSize) {
				// Compares the size of this page. With pageSize 10 and a page of 7 comments,
				// pull-to-load is turned off.
				activity.showFooter = true;
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.showFooter = false;
				activity.listView.setPullLoadEnable(true);
			}

		}

		// 数据加载出错
		else {
			activity.showFooter = true;
			// 如果是加载更多则页数-1
			if (activity.page > 1) {
				// Steps page back so the failed page is asked for again on the next load; a failed
				// page 3 leaves page at 2.
				activity.page = activity.page - 1;
				activity.listView.setPullLoadEnable(false);
			} else {
				// 更新展示内容
				activity.listAdapter.setStarAudio(activity.starAudio);
				activity.listAdapter.setUserInfo(activity.userInfo);
				activity.listAdapter.setComments(activity.comments);
				activity.listView.setAdapter(activity.listAdapter);
				activity.listAdapter.notifyDataSetChanged();
				activity.listView.setPullLoadEnable(false);
			}

			// 停止刷新
			activity.handler.sendEmptyMessage(100004);
			// resultCode 4 gets no dialog, and any other code goes to showError with the service's
			// last error fields.
			if (activity.commentService.resultCode != 4)
			{
				activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
			}
		}
	}

	/**
	 * Needs at least four strings, passed in order to getCommentList; fewer throw
	 * ArrayIndexOutOfBoundsException on the worker thread.
	 */
	protected List<CommentBean> loadComments(String... params) {
		return activity.commentService.getCommentList(params[0], params[1], params[2],
				params[3], activity.getApplicationContext());
	}

}
