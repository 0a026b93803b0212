/*
 * Shows the comments on one music item in a pull-to-refresh list and lets the user post, reply to
 * or act on comments. The item is named by the "mcid" extra and its owner by the "yuid" extra.
 * Loading, sending and comment actions run through task classes that are handed this activity.
 * Those tasks share the comments list, the paging fields and the selected and reply targets with
 * the adapter and listeners. Tapping a comment stores it in selectedComment and sets up the
 * operation bar from who owns the music and who wrote the comment. The send button then posts
 * either a top-level comment or a reply, depending on isReplyMode.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.CommentOperationView;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**音乐评论列表*/
public class MusicCommentActivity extends BaseActivity implements CommentActionListener,
		XListView.OnLoadListener {

	private RelativeLayout deleteResponseLayout;
	RelativeLayout noCommentLayout;
	XListView listView;
	private TextView footerView;
	String musicId, ownerUid;
	private DisplayImageOptions imageOptions;
	CommentAdapter adapter;
	Button sendButton;
	EditText inputEdit;
	CommentOperationView responseBar;
	List<CommentBean> comments;
	CommentCrudEngine commentLoader;

	/**
	 * Page to request next: reset to 1 on refresh and increased by one on each load-more.
	 */
	int pageNum = 1;
	int pageSize = 20;
	String commentType = "5";
	/**
	 * isReplyMode makes the send button post a reply; showFooter decides whether the blank footer
	 * is attached in initView.
	 */
	boolean isReplyMode, showFooter = true;
	/**
	 * selectedComment is the last tapped comment; replyComment, when set, takes precedence over it
	 * as the reply target.
	 */
	CommentBean selectedComment, replyComment;

	@Override
	public void initView() {
		setContentView(R.layout.activity_music_comment);
		initImageOptions();
		setTitleText("评论");
		musicId = getIntent().getStringExtra("mcid");
		ownerUid = getIntent().getStringExtra("yuid");
		sendButton = (Button) findViewById(R.id.bt_centre_sendbutton);
		inputEdit = (EditText) findViewById(R.id.et_sentre_sendtext);
		listView = (XListView) findViewById(R.id.xlv_centre_sixin);
		noCommentLayout = (RelativeLayout) findViewById(R.id.rl_no_comment);
		deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
		responseBar = new CommentOperationView(this, deleteResponseLayout);
		// Only pull-to-refresh is enabled here; load-more starts disabled.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		comments = new ArrayList<CommentBean>();
		adapter = new CommentAdapter();
		adapter.setListener(this);
		// Invisible header and footer views take the size of the navigation background and add
		// blank space at both ends of the list.
		TextView headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		commentLoader = new CommentCrudEngine(getApplicationContext());
		// The first load starts before the footer check below and before the adapter is attached
		// to the list.
		loadComments();
		listView.setRefreshTime(new Date().toLocaleString());
		if (showFooter) {
			listView.addFooterView(footerView);
		}
		listView.setAdapter(adapter);
	}

	private void initImageOptions() {
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.lordaria_defualt_portrait)
				.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
				.showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
	}

	final void loadComments() {
		LoadCommentsTask task = new LoadCommentsTask(this);
		task.executeProxy(this);
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at the first page. finishLoad runs right after the load is started, not
		// when its result arrives, so the indicators stop at once.
		pageNum = 1;
		loadComments();
		finishLoad(true);
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		loadComments();
		finishLoad(false);
	}

	/**
	 * Stops both the refresh and the load-more indicator, whichever was active; only a refresh
	 * updates the shown refresh time.
	 */
	private void finishLoad(boolean refresh) {
		listView.stopRefresh();
		listView.stopLoadMore();
		if (refresh) {
			listView.setRefreshTime(new Date().toLocaleString());
		}
	}

	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
		sendButton.setOnClickListener(this);
		ResponseClickListener replyListener = new ResponseClickListener(this);
		responseBar.setListener(replyListener);
		CommentListTouchListener listener = new CommentListTouchListener(this);
		listView.setOnTouchListener(listener);
	}

	/**
	 * Without a network connection a toast is shown and no task starts. Otherwise the int flag is
	 * passed to the task as its decimal text, e.g. 2 becomes "2".
	 */
	void requestCommentAction(String replyId, int flag, String uid) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		CommentActionTask task = new CommentActionTask(this);
		task.execute(replyId, flag + "", uid);
	}

	/**
	 * Removes only the first comment whose id matches selectedComment, which must already be set;
	 * a null list is left alone.
	 */
	final void removeComment() {
		if (comments == null) {
			return;
		}
		for (int i = 0; i < comments.size(); i++) {
			if (comments.get(i).getId().equals(selectedComment.getId())) {
				comments.remove(i);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				// The title-bar back button removes this activity through ActivityStack and plays
				// the return animation.
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				break;
			case R.id.bt_centre_sendbutton:
				// Rejects text that is empty or only whitespace, checked both by trim and by
				// AppUtils.removeWhitespace.
				if (inputEdit.getText().toString() == null || inputEdit.getText().toString().trim().equals("")
						|| AppUtils.removeWhitespace(inputEdit.getText().toString()).equals("")) {
					Toast.makeText(this, "请输入文字", Toast.LENGTH_SHORT).show();
					break;
				}
				// A false result from verifyNotDuplicate blocks the send; the toast asks for a
				// ten-minute gap before sending the same text again.
				if (!commentLoader.verifyNotDuplicate(this, musicId, ownerUid, inputEdit.getText()
						.toString())) {
					Toast.makeText(this, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
					break;
				}
				// A reply targets replyComment if set, else selectedComment, passing its id and
				// its author's id with reply flag "1"; a new comment passes two nulls with "0".
				if (isReplyMode) {
					if (replyComment != null) {
						sendComment(replyComment.getId(), replyComment.getU_id(),
								"1");
					} else {
						sendComment(selectedComment.getId(), selectedComment.getU_id(),
								"1");
					}
				} else {
					sendComment(null, null, "0");
				}

				break;
			default:
				break;
		}
	}

	/**
	 * The first argument carries the target comment id and repuId carries its author's id; the
	 * input text at call time goes to the task.
	 */
	private void sendComment(String opreation, String repuId, String reply) {
		String contentStr = inputEdit.getText().toString();
		SendCommentTask task = new SendCommentTask(this, contentStr);
		task.executeProxy(this, opreation, repuId, reply);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With the operation bar open, back only hides the bar and re-enables list clicks,
			// returning false; otherwise the activity is removed and true is returned.
			if (deleteResponseLayout != null && deleteResponseLayout.getVisibility() == View.VISIBLE) {
				responseBar.hide();
				listView.setClickable(true);
			} else {
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				return true;
			}
		}
		return false;
	}

	/**
	 * Holds a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	static class CommentViewHolder {
		ImageView iconView;
		TextView nameView, timeView, contentView;
		View divider;
	}

	class CommentAdapter extends BaseAdapter {

		final MusicCommentActivity activity = MusicCommentActivity.this;
		CommentActionListener listener;

		public void setListener(CommentActionListener listener) {
			this.listener = listener;
		}

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are not exposed through getItem; rows read comments from the list by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder holder;
			if (convertView == null) {
				holder = new CommentViewHolder();
				convertView = View.inflate(MusicCommentActivity.this,
						R.layout.music_comment_listitem, null);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_centreitem_icon_left);
				holder.nameView = (TextView) convertView.findViewById(R.id.centre_listitem_name);
				holder.timeView = (TextView) convertView.findViewById(R.id.centre_listitem_time);
				holder.contentView = (TextView) convertView.findViewById(R.id.centre_listitem_text);
				holder.divider = convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (CommentViewHolder) convertView.getTag();
			}
			CommentBean comment = comments.get(position);
			ImageLoader.getInstance().displayImage(comment.getIconUrl(), holder.iconView, imageOptions);
			// Both tags are set on every bind, the author's uid on the avatar and the whole bean
			// on the name view, so recycled rows point at the current comment.
			holder.iconView.setTag(comment.getU_id());
			/**点谁谁的首页*/
			holder.iconView.setOnClickListener(new AvatarClickListener(this));

			holder.nameView.setTag(comment);
			convertView.setOnClickListener(new MusicCommentItemClickListener(this));
			holder.nameView.setText(comment.getAsname());
			// A "0" in either repcid or repuid shows the plain text. Otherwise the text is
			// prefixed with the replied-to name, e.g. repasname "A" and text "hi" give "回复  A :
			// hi".
			if ("0".equals(comment.getRepcid()) || "0".equals(comment.getRepuid())) {
				holder.contentView.setText(comment.getTxt());
			} else {
				holder.contentView.setText("回复  " + comment.getRepasname() + " :  "
						+ comment.getTxt());
			}
			// cctimes holds seconds and is scaled to milliseconds, so "60" becomes 60000;
			// non-numeric text makes parseLong throw.
			long cdate = Long.parseLong(comment.getCctimes()) * 1000;
			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(cdate);
			String createDate = AppUtils.formatDate(date.getTime(), 8);
			holder.timeView.setText(createDate);
			return convertView;
		}

	}

	/**
	 * Hides the keyboard, then sets up the bar from two facts: whether the current user owns the
	 * music and whether they wrote the tapped comment. The owner always sees delete; in reply mode
	 * response is hidden and cancel shows unless the comment is their own, otherwise response
	 * shows unless it is their own. Other users see only delete on their own comments, and on
	 * anyone else's they see cancel in reply mode or response otherwise.
	 */
	@Override
	public void onCommentClick(Object sender) {
		// 隐藏软键盘
		if (getWindow().peekDecorView() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
		this.selectedComment = (CommentBean) sender;
		// ownerUid comes from the "yuid" extra and must be present, or this comparison throws.
		if (ownerUid.equals(AppConfig.currentUserId)) {
			responseBar.show();
			responseBar.setDeleteVisibility(View.VISIBLE);
			if (isReplyMode) {
				if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
					responseBar.setCancelResponseVisibility(View.GONE);
				} else {
					responseBar.setCancelResponseVisibility(View.VISIBLE);
				}
				responseBar.setResponseVisibility(View.GONE);
			} else {
				if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
					responseBar.setResponseVisibility(View.GONE);
				} else {
					responseBar.setResponseVisibility(View.VISIBLE);
				}
				responseBar.setCancelResponseVisibility(View.GONE);
			}
		} else {
			if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
				responseBar.show();
				responseBar.setDeleteVisibility(View.VISIBLE);
				responseBar.setResponseVisibility(View.GONE);
				responseBar.setCancelResponseVisibility(View.GONE);
			} else {
				responseBar.show();
				responseBar.setDeleteVisibility(View.GONE);
				if (isReplyMode) {
					responseBar.setResponseVisibility(View.GONE);
					responseBar.setCancelResponseVisibility(View.VISIBLE);
				} else {
					responseBar.setResponseVisibility(View.VISIBLE);
					responseBar.setCancelResponseVisibility(View.GONE);
				}

			}
		}
	}
}
