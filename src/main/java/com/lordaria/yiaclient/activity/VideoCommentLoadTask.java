package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of comments. A pageIndex above 1 appends to the list, and page 1 replaces it.
 */
class VideoCommentLoadTask extends AsyncTask<String, Void, List<CommentBean>> {
	final VideoDetailActivity activity;

	VideoCommentLoadTask(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<CommentBean> doInBackground(String... params) {
		return loadComments(params);
	}

	@Override
	protected void onPostExecute(List<CommentBean> result) {
		showComments(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void showComments(List<CommentBean> list) {
		super.onPostExecute(list);
		if (list != null) {
			activity.showFooter = false;
			activity.noCommentLayout.setVisibility(View.GONE);
			// Later pages append and send the load-more success message. Page 1 replaces the list,
			// sends the refresh success message and stamps the refresh time.
			if (activity.pageIndex > 1) {
				activity.handler.sendEmptyMessage(100001);
				for (int i = 0; i < list.size(); i++) {
					activity.comments.add(list.get(i));
				}
			} else {
				activity.handler.sendEmptyMessage(100003);
				activity.comments = list;
				activity.commentListView.setRefreshTime(new Date().toLocaleString());
			}
			activity.commentAdapter.setVideo(activity.videoBean);
			activity.commentAdapter.setComments(activity.comments);
			activity.commentListView.setAdapter(activity.commentAdapter);
			activity.commentAdapter.notifyDataSetChanged();
			// While the page is below pageSize, load-more is off and the footer shows. With
			// pageSize 10, a page of 8 comments turns it off, and a full page leaves it on.
			if (list.size() < activity.pageSize) {
				activity.commentListView.setPullLoadEnable(false);
				activity.showFooter = true;
			} else {
				activity.commentListView.setPullLoadEnable(true);
			}
		} else {
			if (activity.comments.size() == 0) {
				activity.showFooter = false;
				activity.noCommentLayout.setVisibility(View.VISIBLE);
			} else {
				activity.showFooter = true;
				activity.noCommentLayout.setVisibility(View.GONE);
			}
			// A failed later page undoes the page increment, so the next attempt asks for the same
			// page.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
				activity.commentListView.setPullLoadEnable(false);
			} else {
				activity.commentAdapter.setVideo(activity.videoBean);
				activity.commentAdapter.setComments(activity.comments);
				activity.commentListView.setAdapter(activity.commentAdapter);
				activity.commentAdapter.notifyDataSetChanged();
				activity.commentListView.setPullLoadEnable(false);
			}
			// This sends the refresh-failure message for failed page-1 loads and failed later
			// pages alike.
			activity.handler.sendEmptyMessage(100004);
			if (activity.commentService.resultCode != 4) {
				activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
			}
		}
	}

	/**
	 * 加载评论列表
	 */
	protected List<CommentBean> loadComments(String... params) {
		// Four params are passed through, so execute needs four arguments.
		return activity.commentService.getCommentList(params[0], params[1], params[2], params[3], activity.getApplicationContext());
	}

}
