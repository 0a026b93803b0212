/*
 * Shows a bottom action menu for one comment over a shaded background. initView reads the
 * comment's id, pid and md extras and plays the opening animation. Tapping the shade or the cancel
 * button, or pressing back, plays the closing animation, whose listener is
 * FinishAfterAnimationListener. The delete button runs DeleteCommentTask with this activity.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lordaria.client.engine.CommentCrudEngine;

public class CommentMenuActivity extends BaseActivity {

	String commentId;
	String commentPid;
	String moduleType;

	RelativeLayout rootLayout;
	LinearLayout menuLayout;

	private Button answerButton;
	private Button deleteButton;
	private Button cancelButton;

	CommentCrudEngine commentService;

	boolean menuShown;

	/** Whether DeleteCommentTask removed the comment; handed back as "state" when the menu closes. */
	boolean deleted;

	@Override
	public void initView() {
		setContentView(R.layout.activity_comment_menu);

		setTitleText("评论");

		rootLayout = (RelativeLayout) findViewById(R.id.rl_comment_menu_background);
		menuLayout = (LinearLayout) findViewById(R.id.ll_comment_memu);

		answerButton = (Button) findViewById(R.id.bt_answer);
		deleteButton = (Button) findViewById(R.id.bt_del);
		cancelButton = (Button) findViewById(R.id.bt_cancel);

		commentService = new CommentCrudEngine(this.getApplicationContext());

		animateMenu(rootLayout, menuLayout, 0);

		Intent intent = getIntent();
		commentPid = intent.getStringExtra("pid");
		moduleType = intent.getStringExtra("md");
		commentId = intent.getStringExtra("id");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 菜单出现（mode为0）或隐藏动画
	 */
	void animateMenu(View shade, View menu, int mode) {
		// Mode 0 fades the shade in and slides the menu up from one menu height below its place
		// over 600 ms. Any other mode fades the shade out and slides the menu down by its own
		// height over 300 ms.
		if (mode == 0) {
			AlphaAnimation sa = new AlphaAnimation(0, 1);
			sa.setDuration(600);
			shade.startAnimation(sa);

			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, 1f,
					Animation.RELATIVE_TO_SELF, 0f);
			ta.setDuration(600);
			menu.startAnimation(ta);
			ta.setAnimationListener(new ShowMenuAnimationListener(this));
		} else {
			AlphaAnimation sa = new AlphaAnimation(1, 0);
			sa.setDuration(300);
			shade.startAnimation(sa);

			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1f);
			ta.setDuration(300);
			menu.startAnimation(ta);
			ta.setAnimationListener(new FinishAfterAnimationListener(this));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initListeners() {
		answerButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		animateMenu(rootLayout, menuLayout, 1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_comment_menu_background:
			animateMenu(rootLayout, menuLayout, 1);
			break;
		case R.id.bt_del:
			// The activity is passed both to the constructor and to executeProxy. Nothing here
			// closes the menu, so it stays open while the delete runs.
			new DeleteCommentTask(this).executeProxy(this);
			break;
		case R.id.bt_cancel:
			animateMenu(rootLayout, menuLayout, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the screen is not closed at once and the closing animation can play.
		// Any other key returns false without reaching super.onKeyDown.
		boolean isConsumed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			animateMenu(rootLayout, menuLayout, 1);
		} else {
			isConsumed = false;
		}
		return isConsumed;
	}
}
