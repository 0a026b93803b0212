/*
 * Lets the user cancel a show for the join id passed in the intent. The user picks one of two
 * preset reasons, types a reason, or does both. The reason labels and the codes kept as view tags
 * depend on the user_type extra. Clicking an option copies its tag into selectedReason, and the
 * send button passes that tag with the typed text to a CancelInvitationTask. Leaving by the back
 * key or the back button returns result code 1 with isRefresh false.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

public class CancelInvitationActivity extends BaseActivity {

	LinearLayout optionOneLayout;
	LinearLayout optionTwoLayout;
	ImageView optionOneCheck;
	ImageView optionTwoCheck;
	TextView reasonOneText;
	TextView reasonTwoText;
	EditText reasonEdit;
	Button sendButton;
	JobNetworkApi loader;
	String joinId;
	String userType;
	/**
	 * Tag of the checked option ("11"/"12" or "21"/"22"), or null while neither is checked; at
	 * most one option is checked at a time.
	 */
	String selectedReason = null;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_cancel_invitation);
		this.setTitle("取消演出");
		this.joinId = this.getIntent().getStringExtra("joinid");
		// The user_type extra has to be present, because initViews calls equals on it.
		this.userType = this.getIntent().getStringExtra("user_type");
		this.loader = new JobNetworkApi(this);
		initViews();
	}

	@Override
	public void initListeners() {
		this.optionOneLayout.setOnClickListener(this);
		this.optionTwoLayout.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);
		this.reasonEdit.addTextChangedListener(new LengthLimitWatcher(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed. Every other key returns false and is left unhandled here.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("isRefresh", false);
			// Result code 1 carrying isRefresh=false, the same result the rl_back button produces.
			this.setResult(1, intent);
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rl_back:
				// The intent names GetInvitationLetterDetailActivity but only carries the result
				// data; nothing starts it.
				Intent intent = new Intent(this, GetInvitationLetterDetailActivity.class);
				intent.putExtra("isRefresh", false);
				this.setResult(1, intent);
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				break;
			case R.id.activity_cancel_invitation_linearlayout_1:
				// Tapping an unchecked option checks it, unchecks the other option and takes its
				// tag. Tapping the checked option again clears the selection back to null.
				if (this.optionOneCheck.getVisibility() == View.INVISIBLE) {
					this.selectedReason = this.optionOneLayout.getTag() + "";
					this.optionOneCheck.setVisibility(View.VISIBLE);
					this.optionTwoCheck.setVisibility(View.INVISIBLE);
				} else {
					this.selectedReason = null;
					this.optionOneCheck.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.activity_cancel_invitation_linearlayout_2:
				if (this.optionTwoCheck.getVisibility() == View.INVISIBLE) {
					this.selectedReason = this.optionTwoLayout.getTag() + "";
					this.optionOneCheck.setVisibility(View.INVISIBLE);
					this.optionTwoCheck.setVisibility(View.VISIBLE);
				} else {
					this.selectedReason = null;
					this.optionTwoCheck.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.activity_cancel_invitation_button_send:
				// Sending needs a checked option or non-empty text. When an option is checked, the
				// text is sent as typed even if empty, e.g. option "12" with no text sends "" as
				// the reason.
				if (this.selectedReason == null && (this.reasonEdit.getText().toString() == null 
						|| this.reasonEdit.getText().toString().equals(""))) {
					Toast.makeText(this, "告诉发布者原因吧！", Toast.LENGTH_SHORT).show();
				} else {
					this.submitCancellation(this.joinId, this.reasonEdit.getText().toString(), this.selectedReason);
				}
				break;
			default:
				break;
		}
	}

	private void initViews() {
		this.optionOneLayout = (LinearLayout) findViewById(R.id.activity_cancel_invitation_linearlayout_1);
		this.optionTwoLayout = (LinearLayout) findViewById(R.id.activity_cancel_invitation_linearlayout_2);
		this.optionOneCheck = (ImageView) findViewById(R.id.activity_cancel_invitation_imageview_1_selected);
		this.optionTwoCheck = (ImageView) findViewById(R.id.activity_cancel_invitation_imageview_2_selected);
		this.reasonEdit = (EditText) findViewById(R.id.activity_cancel_invitation_edittext);
		this.sendButton = (Button) findViewById(R.id.activity_cancel_invitation_button_send);
		this.reasonOneText = (TextView) findViewById(R.id.activity_cancel_invitation_textview_reason_1);
		this.reasonTwoText = (TextView) findViewById(R.id.activity_cancel_invitation_textview_reason_2);
		// qiye users get reasons worded toward the invitee with codes 11/12. Every other user type
		// gets reasons worded toward the publisher with codes 21/22.
		if (this.userType.equals("qiye")) {
			this.reasonOneText.setText("与受邀人达成一致，取消演出");
			this.reasonTwoText.setText("不能举办演出");
			this.optionOneLayout.setTag("11");
			this.optionTwoLayout.setTag("12");
		} else {
			this.reasonOneText.setText("与发布者达成一致，取消演出");
			this.reasonTwoText.setText("不能参与演出");
			this.optionOneLayout.setTag("21");
			this.optionTwoLayout.setTag("22");
		}
	}
	
	/**
	 * 向服务器提交取消信息
	 * 
	 * @param jobId joinid
	 * @param reason 取消原因
	 * @param option 选项
	 */
	private void submitCancellation(String jobId, String reason, String option) {
		// Without a network only a toast is shown and no task starts; the selection and text stay,
		// so the user can press send again.
		if (!NetworkUtil.isNetworkAvailable(this)) 
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		else 
			new CancelInvitationTask(this).execute(jobId, reason, option);
	}
}
