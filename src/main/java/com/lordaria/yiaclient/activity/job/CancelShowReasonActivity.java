/*
 * Collects a free-text cancellation reason for a join id and sends it with a
 * CancelReasonSubmitTask once it passes a minimum-length check. initView sizes the input box from
 * the screen width. Leaving by the back key or the back button returns result code 45 with
 * isRefresh false through finishWithResult.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

public class CancelShowReasonActivity extends BaseActivity {

	LinearLayout progressLayout;                                  //转圈动画布局
	ProgressHelper progressHelper;                                //转圈动画
	JobNetworkApi loader;                                         //网络加载器
	EditText reasonEdit;                                          //原因输入框
	String joinId;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_cancel_show_reason);
		this.setTitleBar("取消演出", BaseActivity.ActionButton.CONFIRM.withText("发送"));
		this.joinId = this.getIntent().getStringExtra("joinid");
		this.loader = new JobNetworkApi(this);
		this.progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		this.progressHelper = new ProgressHelper(this, progressLayout);
		this.reasonEdit = (EditText) this.findViewById(R.id.activity_cancel_show_reason_edittext);
		this.reasonEdit.setOnClickListener(this);
		this.reasonEdit.setSelection(0);
		// The box width is the screen width minus 20 dp, and the height keeps a 600:340 ratio.
		// E.g. a 1080 px screen where 20 dp is 60 px gives width 1020 and height 1020*340/600 =
		// 578. Multiplying before dividing means integer division loses less.
		int nModulusWidth = AppConfig.screenWidth - DensityUtil.dip2px(this, 20.0F);
		int nModulusHeight = nModulusWidth * 340 / 600;
		// This cast requires the edit box's parent to be a LinearLayout.
		LinearLayout.LayoutParams editParams = (LinearLayout.LayoutParams) this.reasonEdit.getLayoutParams();
		editParams.width = nModulusWidth;
		editParams.height = nModulusHeight;
		this.reasonEdit.setLayoutParams(editParams);
	}

	@Override
	public void initListeners() {
		this.reasonEdit.addTextChangedListener(new ReasonTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finishWithResult(false);
				break;
			case R.id.activity_fans_city_bt_add:
				// The getByteLength result must be strictly above 10, so a value of exactly 10 is
				// refused with the toast.
				if (AppUtils.getByteLength(this.reasonEdit.getText().toString()) > 10) {
					this.submitReason(this.joinId, this.reasonEdit.getText().toString(), null);
				} else {
					Toast.makeText(this, "最少输入10个字", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult(false);
			result = true;
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After super.onDestroy, the content is replaced with view_null so the inflated views are
		// no longer the window's content, then a garbage collection is requested.
		setContentView(R.layout.view_null);
		System.gc();
	}
	
	final void finishWithResult(boolean isRefresh) {
		Intent intent = new Intent();
		intent.putExtra("isRefresh", isRefresh);
		// Result code 45 carries the isRefresh flag; both callers shown here pass false.
		this.setResult(45, intent);
		ActivityStack.getInstance().removeActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
	
	private void submitReason(String jobId, String reason, String option) {
		if (!NetworkUtil.isNetworkAvailable(this)) 
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		else 
			new CancelReasonSubmitTask(this).execute(jobId, reason);
	}
}
