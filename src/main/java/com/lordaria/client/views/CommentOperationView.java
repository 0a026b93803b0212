/*
 * Runs a slide-up action panel over a dimmed backdrop inside an existing RelativeLayout. One
 * OnTouchListener serves the root and four buttons: press paints a button light grey and a
 * cancelled gesture clears it. Release clears it and calls the matching CommentPanelCallback
 * method. show and hide fade the backdrop and slide the button column over 200 ms, and the three
 * visibility setters choose which buttons appear.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lordaria.yiaclient.activity.R;

public class CommentOperationView implements View.OnTouchListener {

	/**
	 * Each method fires when its button is released; only the cancel button also hides the panel
	 * afterwards.
	 */
	public interface CommentPanelCallback {
		void onDelete();

		void onResponse();
		
		void onCancel();

		void onCancelResponse();

	}

	RelativeLayout rootLayout;
	ImageView backgroundView;
	LinearLayout contentLayout;
	private Button cancelButton;
	private Button deleteButton;
	private Button responseButton;
	private Button cancelResponseButton;
	private ImageView deleteLine;
	private ImageView responseLine;
	private ImageView cancelResponseLine;

	Context context;
	/**
	 * Must be set before any button is released, because onTouch calls it directly.
	 */
	private CommentPanelCallback listener;

	public CommentOperationView(Context context, RelativeLayout rootLayout) {
		this.context = context;
		this.rootLayout = rootLayout;
		initViews();
	}
	public void setListener(CommentPanelCallback listener) {
		this.listener = listener;
	}

	private void initViews(){
		backgroundView = (ImageView)rootLayout.findViewById(R.id.include_delete_and_response_img_back);
		contentLayout = (LinearLayout)rootLayout.findViewById(R.id.include_delete_and_response_linearlayout);
		//取消按钮
		cancelButton = (Button)rootLayout.findViewById(R.id.include_delete_and_response_dialog_button_cancel);
		//删除按钮
		deleteButton = (Button)rootLayout.findViewById(R.id.include_delete_and_response_dialog_button_delete);
		//回复按钮
		responseButton = (Button)rootLayout.findViewById(R.id.include_delete_and_response_dialog_button_response);

		// Divider lines that the visibility setters show and hide together with their buttons.
		deleteLine = (ImageView)rootLayout.findViewById(R.id.include_delete_and_response_dialog_imageview_line);
		responseLine = (ImageView)rootLayout.findViewById(R.id.include_delete_and_respsonse_dialog_imageview_line_1);
		//取消回复按钮
		cancelResponseButton = (Button)rootLayout.findViewById(R.id.include_delete_and_response_dialog_button_cancel_response);
		cancelResponseLine = (ImageView)rootLayout.findViewById(R.id.include_delete_and_respsonse_dialog_imageview_line_cancel);

		// The root is registered as well, so releasing a touch on it can hide the panel, as the
		// ACTION_UP case shows.
		rootLayout.setOnTouchListener(this);
		cancelButton.setOnTouchListener(this);
		deleteButton.setOnTouchListener(this);
		responseButton.setOnTouchListener(this);
		cancelResponseButton.setOnTouchListener(this);
	}
	
	/**
	 * Takes a View visibility constant such as VISIBLE or GONE and applies it to both the button
	 * and its divider, so the divider never shows alone.
	 */
	public void setDeleteVisibility(int visibility){
		deleteButton.setVisibility(visibility);
		deleteLine.setVisibility(visibility);
	}
	public void setResponseVisibility(int visibility){
		responseButton.setVisibility(visibility);
		responseLine.setVisibility(visibility);
	}
	public void setCancelResponseVisibility(int visibility){
		cancelResponseButton.setVisibility(visibility);
		cancelResponseLine.setVisibility(visibility);
	}
	/**
	 * Always returns false, so the touched view's own touch handling still runs after this.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		// Press feedback: the pressed button turns opaque light grey (0xffefefef).
		case MotionEvent.ACTION_DOWN:
			switch(v.getId()){
			case R.id.include_delete_and_response_dialog_button_response:
				responseButton.setBackgroundColor(0xffefefef);
				break;
			case R.id.include_delete_and_response_dialog_button_cancel_response:
				cancelResponseButton.setBackgroundColor(0xffefefef);
				break;
			case R.id.include_delete_and_response_dialog_button_delete:
				deleteButton.setBackgroundColor(0xffefefef);
				break;
			case R.id.include_delete_and_response_dialog_button_cancel:
				cancelButton.setBackgroundColor(0xffefefef);
			}
			break;
		// Release: a button returns to transparent and its callback fires; a release on the root
		// layout, matched by its id, only hides the panel.
		case MotionEvent.ACTION_UP:
			switch(v.getId()){
			case R.id.include_delete_and_response_relativelayout:
				hide();
				break;
			case R.id.include_delete_and_response_dialog_button_response:
				responseButton.setBackgroundColor(0x00000000);
				listener.onResponse();
				break;
			case R.id.include_delete_and_response_dialog_button_cancel_response:
				cancelResponseButton.setBackgroundColor(0x00000000);
				listener.onCancelResponse();
				break;
			case R.id.include_delete_and_response_dialog_button_delete:
				deleteButton.setBackgroundColor(0x00000000);
				listener.onDelete();
				break;
			// Cancel both notifies and hides; delete, response and cancel-response leave hiding to
			// the callback.
			case R.id.include_delete_and_response_dialog_button_cancel:
				cancelButton.setBackgroundColor(0x00000000);
				listener.onCancel();
				hide();
				break;
			}
			break;
		// A cancelled gesture only clears the highlight and calls no callback.
		case MotionEvent.ACTION_CANCEL:
			switch(v.getId()){
			case R.id.include_delete_and_response_dialog_button_response:
				responseButton.setBackgroundColor(0x00000000);
				break;
			case R.id.include_delete_and_response_dialog_button_cancel_response:
				cancelResponseButton.setBackgroundColor(0x00000000);
				break;
			case R.id.include_delete_and_response_dialog_button_delete:
				deleteButton.setBackgroundColor(0x00000000);
				break;
			case R.id.include_delete_and_response_dialog_button_cancel:
				cancelButton.setBackgroundColor(0x00000000);
				break;
			}
			break;
		}
		return false;
	}
	/**
	 * The backdrop fades from opaque to clear while the column slides from its place down by its
	 * own height. rootLayout is not hidden here; what happens after the slide is left to
	 * CommentHideAnimationListener.
	 */
	public void hide() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(200);
		backgroundView.startAnimation(alphaAnimation);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1);
		translateAnimation.setDuration(200);
		translateAnimation
				.setAnimationListener(new CommentHideAnimationListener(this));
		contentLayout.startAnimation(translateAnimation);
	}

	/**
	 * The root is made visible before the slide starts so the animation runs on a shown view. The
	 * column slides up from one own height below its resting place.
	 */
	public void show() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(200);
		backgroundView.startAnimation(alphaAnimation);

		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(200);
		translateAnimation
				.setAnimationListener(new CommentShowAnimationListener(this));
		rootLayout.setVisibility(View.VISIBLE);
		contentLayout.startAnimation(translateAnimation);

	}
}
