/*
 * Opens the item a comment points to when a row in the comment list is tapped. The click reads the
 * comment at its fixed position from the adapter's items. If the original is flagged as deleted,
 * it only shows a message. Otherwise the numeric md field picks the target: md 5, 2, 21, 31 and 42
 * start a detail activity directly with the comment's pid. md 4 and md 11 to 14 are passed to the
 * activity's openMvComment and openVideoDetail.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.Logger;

class CommentClickListener implements View.OnClickListener {
	/**
	 * The row position is fixed when the listener is made, and the comment itself is read from
	 * adapter.items only at click time.
	 */
	final ActorCentreCommentActivity.CommentAdapter adapter;
	final int position;

	CommentClickListener(ActorCentreCommentActivity.CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CommentBean commentBean = adapter.items.get(position);
		// An isdel of "1" marks the original as deleted; getIsdel must return non-null here, since
		// equals is called on it.
		if (commentBean.getIsdel().equals("1")) {
			DialogHelper.showMessage(adapter.activity, "原文已被删除");
		} else {
			String md = commentBean.getMd();
			// md must be a decimal integer string, or parseInt throws NumberFormatException; any
			// number not listed falls to default and does nothing.
			switch (Integer.parseInt(md)) {
			case 4: {
				adapter.activity.openMvComment(commentBean, md);
			}
				break;
			case 5: {
				Intent intent = new Intent(adapter.activity, MusicCommentActivity.class);
				// The account id comes from AppConfig.currentUserId, not from the comment, for
				// every target except the md 42 case.
				intent.putExtra("yuid", AppConfig.currentUserId);
				intent.putExtra("mcid", commentBean.getPid());
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
				break;
			case 2: {
				Intent intent = new Intent(adapter.activity,TupianCommentActivity.class);
				intent.putExtra("yuid", AppConfig.currentUserId);
				intent.putExtra("imgid", commentBean.getPid());
				intent.putExtra("tupiancomment", 12);
				// Each startActivityForResult in this switch uses its own request code: 2 here, 12
				// for md 21, 11 for md 31 and 13 for md 42.
				adapter.activity.startActivityForResult(intent, 2);
				adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
				break;
			// md 11 to 14 map in order to video types "1" to "4": 11→"1", 12→"2", 13→"3", 14→"4",
			// each passed with the comment and md.
			case 13: {
				Logger.info("vid", commentBean.getPid());
				adapter.activity.openVideoDetail("3", commentBean, md);
			}
				break;
			case 12: {
				adapter.activity.openVideoDetail("2", commentBean, md);
			}
				break;
			case 11: {
				adapter.activity.openVideoDetail("1", commentBean, md);
			}
				break;
			case 14: {
				adapter.activity.openVideoDetail("4", commentBean, md);
			}
				break;
			case 21: {
				Intent intent = new Intent(adapter.activity, StarAudioDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("pid", commentBean.getPid());
				bundle.putString("yuid", AppConfig.currentUserId);
				// Cases 21, 31 and 42 put their values in a nested Bundle stored under the key
				// "BUNDLE", not as top-level extras.
				intent.putExtra("BUNDLE", bundle);
				adapter.activity.startActivityForResult(intent, 12);
				adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
				break;
			case 31: {
				Intent intent = new Intent(adapter.activity, WeiboDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("pid", commentBean.getPid());
				bundle.putString("yuid", AppConfig.currentUserId);
				intent.putExtra("BUNDLE", bundle);
				adapter.activity.startActivityForResult(intent, 11);
				adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
				break;
			case 42: {
				Intent intent = new Intent(adapter.activity,LiaobaDetailActivity.class);
				Bundle bundle = new Bundle();
				// md 42 also sends view type 102 and the comment's u_id, and its yuid is taken
				// from the comment's buid.
				bundle.putInt("SHOW_VIEW_TYPE", 102);
				bundle.putString("pid", commentBean.getPid());
				bundle.putString("uid", commentBean.getU_id());
				bundle.putString("yuid", commentBean.getBuid());
				intent.putExtra("BUNDLE", bundle);
				adapter.activity.startActivityForResult(intent, 13);
				adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
				break;
			default:
				break;
			}
		}
	}
}
