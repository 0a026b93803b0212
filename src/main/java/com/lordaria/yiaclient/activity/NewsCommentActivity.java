/*
 * Shows the comment list for one news item, lets a signed-in user post a comment or a reply, and
 * opens an action panel when a comment is tapped. initView builds the views, binds CommentAdapter
 * to the shared comments list and starts the first page load; initListeners uses the views created
 * there, so it must run after initView. Loading, posting and deleting are handed to
 * NewsCommentsLoadTask, NewsCommentPostTask and CommentDeleteTask, each built with this activity.
 * The fields page, comments, selectedComment, replyComment and isReply carry state between list
 * taps, the send button and those tasks.
 */
package com.lordaria.yiaclient.activity;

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
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.CommentOperationView;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewsCommentActivity extends BaseActivity implements CommentActionListener, XListView.OnLoadListener {

	@Override
	public void initView() {
		setContentView(R.layout.activity_music_comment);
		// Must run before the list is bound, because getView passes displayOptions to the image
		// loader for every row.
		initDisplayOptions();

		setTitleText("评论");
		// newsId stays null if the launching intent has no "newsId" extra; it is sent with every
		// post and duplicate check.
		newsId = getIntent().getStringExtra("newsId");
		sendButton = (Button) findViewById(R.id.bt_centre_sendbutton);
		commentInput = (EditText) findViewById(R.id.et_sentre_sendtext);
		listView = (XListView) findViewById(R.id.xlv_centre_sixin);
		noCommentLayout = (RelativeLayout) findViewById(R.id.rl_no_comment);
		deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
		// The panel is tied to deleteResponseLayout, whose visibility onKeyDown checks to decide
		// whether back closes the panel or leaves the screen.
		responseDialog = new CommentOperationView(this, deleteResponseLayout);
		// Only paging forward is enabled: onLoadMore advances page, while onRefresh is reachable
		// only through the listener.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		// Created before the adapter, since getCount and getView read this list directly.
		comments = new ArrayList<CommentBean>();
		adapter = new CommentAdapter();
		adapter.setListener(this);

		// The header is INVISIBLE rather than GONE, so it keeps its background's size and pads the
		// top of the list without drawing anything.
		TextView headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);

		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);

		commentSender = new CommentCrudEngine(getApplicationContext());
		loadComments();

		listView.setRefreshTime(new Date().toLocaleString());
		// Header and footer are both added before setAdapter, which older ListView versions
		// require.
		if (showFooter) {
			listView.addFooterView(footerView);
		}
		listView.setAdapter(adapter);
	}

	/**
	 * One-based page number, reset to 1 by onRefresh and incremented by onLoadMore.
	 */
	int page = 1;
	int pageSize = 20;
	String newsId;
	RelativeLayout noCommentLayout;
	/**
	 * Decides in onClick whether the text is sent as a reply, and in onCommentClick which panel
	 * entries appear.
	 */
	boolean isReply;
	/**
	 * Last comment tapped in onCommentClick; removeComment deletes by its id, and it is the reply
	 * target when replyComment is null.
	 */
	CommentBean selectedComment;
	/**
	 * Takes priority over selectedComment as the reply target when it is non-null.
	 */
	CommentBean replyComment;
	String sourceType = "6";
	CommentAdapter adapter;
	private TextView footerView;
	boolean showFooter = true;
	Button sendButton;
	EditText commentInput;
	XListView listView;
	private RelativeLayout deleteResponseLayout;
	CommentOperationView responseDialog;
	List<CommentBean> comments;
	CommentCrudEngine commentSender;

	private DisplayImageOptions displayOptions;

	private void initDisplayOptions() {
		// One default portrait covers loading, empty URI and failure; RGB_565 uses 2 bytes per
		// pixel instead of 4, and corners are rounded with radius 5.
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_defualt_portrait).showImageForEmptyUri(R.drawable.lordaria_defualt_portrait).showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();

	}

	/**
	 * Caches a row's child views in its tag so findViewById runs only when a row is first
	 * inflated.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView nameView;
		TextView timeView;

		TextView textView;

		View lineView;
	}

	class CommentAdapter extends BaseAdapter {

		final NewsCommentActivity activity = NewsCommentActivity.this;
		CommentActionListener listener;

		public void setListener(CommentActionListener listener) {
			this.listener = listener;
		}

		@Override
		public int getCount() {

			// Counts straight from comments, so any change to that list needs notifyDataSetChanged
			// before the list shows it.
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled row already carries its ViewHolder in its tag; only a new row is inflated
			// and looked up.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(NewsCommentActivity.this, R.layout.music_comment_listitem, null);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_centreitem_icon_left);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.centre_listitem_name);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.centre_listitem_time);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.centre_listitem_text);
				viewHolder.lineView = convertView.findViewById(R.id.line);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final CommentBean comment = comments.get(position);
			ImageLoader.getInstance().displayImage(comment.getIconUrl(), viewHolder.icon, displayOptions);

			// The icon's tag holds the author's user id and the name view's tag the whole bean,
			// for the click listeners created just below on every bind.
			viewHolder.icon.setTag(comment.getU_id());
			viewHolder.icon.setOnClickListener(new AuthorClickListener(this));
			viewHolder.nameView.setTag(comment);
			convertView.setOnClickListener(new NewsCommentItemClickListener(this));
			viewHolder.nameView.setText(comment.getAsname());
			// Plain text is shown when either reply field is "0"; only when both are set is the
			// replied-to name prefixed, e.g. repcid "12" with repuid "0" still shows plain text.
			if ("0".equals(comment.getRepcid()) || "0".equals(comment.getRepuid())) {
				viewHolder.textView.setText(comment.getTxt());
			} else {
				viewHolder.textView.setText("回复  " + comment.getRepasname() + " :  " + comment.getTxt());
			}
			// cctimes holds seconds, so it is scaled to milliseconds; a null or non-numeric value
			// makes parseLong throw while binding the row.
			long timestamp = Long.parseLong(comment.getCctimes()) * 1000;
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timestamp);
			String dateTime = AppUtils.formatDate(calendar.getTime(), 8);

			viewHolder.timeView.setText(dateTime);

			return convertView;
		}

	}

	/**
	 * Starts a fresh load task on each call; the task reads this activity for the page to fetch.
	 */
	final void loadComments() {
		new NewsCommentsLoadTask(this).executeProxy(this);
	}

	@Override
	public void onRefresh() {
		// page is reset before loading so the first page is requested again.
		page = 1;
		loadComments();
		// The indicators are stopped as soon as loadComments returns, not when the task reports
		// its result.
		finishLoad(true);
	}

	@Override
	public void onLoadMore() {
		page++;
		loadComments();
		finishLoad(false);
	}

	/**
	 * Both indicators are stopped whichever gesture started; the refresh time is updated only
	 * after a refresh.
	 */
	private void finishLoad(boolean refreshing) {
		listView.stopRefresh();
		listView.stopLoadMore();
		if (refreshing) {
			listView.setRefreshTime(new Date().toLocaleString());
		}
	}

	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
		sendButton.setOnClickListener(this);
		NewsReplyPanelListener panelListener = new NewsReplyPanelListener(this);
		responseDialog.setListener(panelListener);
		listView.setOnTouchListener(new NewsCommentTouchListener(this));
	}

	/**
	 * The parameters shadow the fields of the same names; the int sourceType is sent as text, e.g.
	 * 6 becomes "6".
	 */
	void deleteComment(String newsId, int sourceType, String commentId) {
		// Without a network the user sees a toast and no task is started.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		CommentDeleteTask task = new CommentDeleteTask(this);
		task.execute(new String[] { newsId, sourceType + "", commentId });
	}

	/**
	 * Removes only the first entry whose id matches selectedComment, which must be non-null; the
	 * adapter is not notified here.
	 */
	final void removeComment() {
		if (comments != null) {
			for (int i = 0; i < comments.size(); i++) {
				if (comments.get(i).getId().equals(selectedComment.getId())) {
					comments.remove(i);
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Leaving goes through ActivityStack with the reverse slide transition, the same path
			// onKeyDown uses.
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.bt_centre_sendbutton:
			// A user who is not signed in gets the login prompt and nothing is sent.
			if (!AppConfig.isSignedIn) {
				showLoginDialog();
				break;
			}
			// Rejects text that is empty, only whitespace after trim, or empty once
			// AppUtils.removeWhitespace has run.
			if (commentInput.getText().toString() == null || commentInput.getText().toString().trim().equals("") || AppUtils.removeWhitespace(commentInput.getText().toString()).equals("")) {
				Toast.makeText(this, "请输入文字", Toast.LENGTH_SHORT).show();
				break;
			}
			// When the engine reports the same text from this user on this news item, a toast asks
			// the user to wait ten minutes before resending it.
			if (!commentSender.verifyNotDuplicate(this, newsId, AppConfig.currentUserId, commentInput.getText().toString())) {
				Toast.makeText(this, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
				return;
			}
			// A reply targets replyComment if set, otherwise selectedComment, with flag "1"; a
			// top-level comment sends null ids and flag "0".
			if (isReply) {
				if (replyComment != null) {
					submitComment(replyComment.getId(), replyComment.getU_id(), "1");
				} else {
					submitComment(selectedComment.getId(), selectedComment.getU_id(), "1");
				}
			} else {
				submitComment(null, null, "0");

			}

			break;

		default:
			break;
		}
	}

	/**
	 * Confirm goes to NewsCommentLoginRedirectListener and cancel to DialogCancelListener, both
	 * built with this activity.
	 */
	private void showLoginDialog() {
		new android.app.AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您还未登录，是否现在登录？").setPositiveButton("确定", new NewsCommentLoginRedirectListener(this)).setNegativeButton("取消", new DialogCancelListener(this)).show();
	}

	/**
	 * The text is read when the send happens; the task gets it together with the target comment
	 * id, target user id and the "0"/"1" reply flag.
	 */
	private void submitComment(String id, String userId, String repcid) {

		String txt = commentInput.getText().toString();
		NewsCommentPostTask task2 = new NewsCommentPostTask(this, txt);
		task2.executeProxy(this, new String[] { id, userId, repcid });

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// 当按键为返回键，截获并返回
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// If the action panel is open, back only closes it and re-enables list clicks,
			// returning false; otherwise the screen is left and the key is consumed.
			if (deleteResponseLayout != null && deleteResponseLayout.getVisibility() == View.VISIBLE) {
				responseDialog.hide();
				listView.setClickable(true);
			} else {
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onCommentClick(Object bean) {
		// The keyboard is hidden only when the window already has a decor view, so the panel is
		// not covered.
		if (getWindow().peekDecorView() != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
		}
		selectedComment = (CommentBean) bean;
		// On the user's own comment only the cancel-response entry shows; otherwise isReply
		// chooses between the response entry and the delete entry.
		if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
			responseDialog.show();
			responseDialog.setCancelResponseVisibility(View.VISIBLE);
			responseDialog.setDeleteVisibility(View.GONE);
			responseDialog.setResponseVisibility(View.GONE);

		} else {
			responseDialog.show();
			responseDialog.setCancelResponseVisibility(View.GONE);

			if (isReply) {
				responseDialog.setDeleteVisibility(View.GONE);
				responseDialog.setResponseVisibility(View.VISIBLE);
			} else {
				responseDialog.setDeleteVisibility(View.VISIBLE);
				responseDialog.setResponseVisibility(View.GONE);
			}

		}
	}

}
