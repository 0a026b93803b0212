/*
 * Shows one of three panels chosen by the "settype" extra: 1 is the private-message toggle, 2 is
 * Sina and Tencent share authorization, and 3 is the password change form. Sina authorization runs
 * through SocialShareHelper, which reports back through onAuthSuccess and onAuthFailure. Tencent
 * authorization opens Authorize for a result and re-reads the stored token afterwards. Every exit
 * goes through finishWithResult, which returns sixinState to the caller as "sixinflag".
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.lordaria.client.api.ServerApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.ShareAuthHelper;
import com.lordaria.client.util.SocialShareHelper;
import com.lordaria.client.views.ToggleButton;

public class SettingItemActivity extends BaseActivity implements SocialShareHelper.AuthCallback {
	private RelativeLayout sixinLayout;
	private LinearLayout shareLayout;
	private LinearLayout updatePwdLayout;
	private EditText oldPwdEdit,newPwdEdit,reNewPwdEdit;
	private TextView sinaAuthText,tencentAuthText;
	private RelativeLayout sinaLayout,tencentLayout;
	private Oauth2AccessToken sinaToken;
	private SocialShareHelper authHelper;
	ToggleButton sixinToggle;
	boolean sixinState;
	ServerApi userEngine;
	private int settingType;
	/**
	 * Request code for Authorize; it is matched by case 1 in onActivityResult.
	 */
	private final int requestCode = 1;

	@Override
	public void initView() {
		setContentView(R.layout.activity_setting_item);
		Intent intent = getIntent();
		settingType = intent.getIntExtra("settype", 0);
		authHelper = new SocialShareHelper();
		authHelper.attach(this, this);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		// Views that are only used by one panel stay null for the others. initListeners and the
		// click cases depend on this.
		switch (settingType) {
		
		case 1:
			setTitleText("");
			shareLayout.setVisibility(View.GONE);
			sixinLayout = (RelativeLayout) findViewById(R.id.ll_setting_sixin);
			sixinToggle = (ToggleButton) findViewById(R.id.togglebutton);
			sixinToggle.setDrawables(R.drawable.lordaria_button_on, R.drawable.lordaria_button_off,
					R.drawable.lordaria_button);
			// The toggle starts from the "sixinstate" extra, or false when the extra is absent.
			sixinState = intent.getBooleanExtra("sixinstate",false);
			sixinToggle.setToggleState(sixinState);
			sixinLayout.setVisibility(View.VISIBLE);
			sixinToggle.setOnToggleChangedListener(new SixinToggleListener(this));
			break;
			
		case 2:
			setTitleText("");			
			sinaLayout = (RelativeLayout) findViewById(R.id.rl_sina);
			tencentLayout = (RelativeLayout) findViewById(R.id.rl_tengxun);
			sinaAuthText = (TextView) findViewById(R.id.tv_setting_authorize_sina);
			tencentAuthText = (TextView) findViewById(R.id.tv_setting_authorize_tecent);
			initSinaAuthState();
			initTencentAuthState();
			shareLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			setTitleBar(ActionButton.BACKBUTTON.withText("返回"),ActionButton.CONFIRM.withText("确定"));
			shareLayout.setVisibility(View.GONE);
			updatePwdLayout = (LinearLayout) findViewById(R.id.ll_setting_updatepwd);
			updatePwdLayout.setVisibility(View.VISIBLE);
			oldPwdEdit = (EditText) findViewById(R.id.et_setting_oldpwd);
			newPwdEdit = (EditText) findViewById(R.id.et_setting_newpwd);
			reNewPwdEdit = (EditText) findViewById(R.id.et_setting_renewpwd);
			default:
			break;
		}

	}

	@Override
	public void initListeners() {
		// These rows exist only for settype 2, so the null checks keep other panels from
		// registering clicks on them.
		if (sinaLayout != null) {
			sinaLayout.setOnClickListener(this);
		}
		if (tencentLayout != null) {
			tencentLayout.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finishWithResult();
			break;
		case R.id.bt_back:
			finishWithResult();
			break;
		case R.id.activity_fans_city_bt_add:
			submitPasswordForm();

			break;
		case R.id.rl_sina:
			// sinaToken was loaded by initSinaAuthState. This click only arrives for settype 2,
			// where that load has already run.
			if (sinaToken.isSessionValid()) {
				showCancelAuthDialog(sinaAuthText,0);
			} else {
				startAuthorization(sinaAuthText);
			}
			break;

		case R.id.rl_tengxun:
			String accessToken = Util.getSharePersistent(this,
					"ACCESS_TOKEN");
			// A null or empty ACCESS_TOKEN counts as not authorized. Any other value offers
			// cancellation instead.
			if (accessToken == null || "".equals(accessToken)) {
				startTencentAuthorize(tencentAuthText);
			} else {
				showCancelAuthDialog(tencentAuthText,1);
			}
			 

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only a RESULT_OK from Authorize refreshes the Tencent label.
			if (resultCode == Activity.RESULT_OK) {
				initTencentAuthState();
			}
			break;
		default:
			break;
		}
	}

	private void submitPasswordForm() {
		String old = oldPwdEdit.getText().toString();
		String pwd1 = newPwdEdit.getText().toString();
		String pwd2 = reNewPwdEdit.getText().toString();
		// The checks run in order and only the first failure is shown. For example, new passwords
		// "abc" and "abd" report the length rule, not the mismatch. The length rule allows 6 to 16
		// characters inclusive.
		if (old == null || "".equals(old)) {
			DialogHelper.showMessage(this,"请输入原密码");
			return;
		} else if (pwd1 == null || "".equals(pwd1)) {
			DialogHelper.showMessage(this,"请输入新密码");
			return;
		} else if (pwd2 == null || "".equals(pwd2)) {
			DialogHelper.showMessage(this,"请再次输入新密码");
			return;
		} else if (pwd1.length()<6||pwd1.length()>16) {
			DialogHelper.showMessage(this,"密码长度在6-16位之间");
			return;
		}else if (!pwd1.equals(pwd2)) {
			DialogHelper.showMessage(this,"两次新密码输入不一致");
			return;
		}else{
			changePassword(old,pwd1);
		}
	}

	// 更改密码
	private void changePassword(String oldpwd, String pwd) {
		new PasswordChangeTask(this).execute(oldpwd,pwd);
	}

	// 带返回参数的返回到设置页
	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("sixinflag", sixinState);
		// Result code 1 is neither RESULT_OK nor RESULT_CANCELED. SettingActivity reads the extra
		// by request code without checking this value.
		setResult(1, intent);
		ActivityStack.getInstance().removeActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	private void initSinaAuthState() {
		sinaToken = ShareAuthHelper.loadAccessToken(SettingItemActivity.this);
		// The label shows authorized only when the session is valid and the token text is
		// non-empty.
		if (sinaToken.isSessionValid()) {
			String openId = sinaToken.getToken();
			if (openId == null || "".equals(openId)) {
				sinaAuthText.setTextColor(0xFFCDCDCD);
				sinaAuthText.setText("未授权");
			} else {
				sinaAuthText.setTextColor(0xFF35C996);
				sinaAuthText.setText("已授权");
			}
		} else {
			sinaAuthText.setTextColor(0xFFCDCDCD);
			sinaAuthText.setText("未授权");
		}
	}

	private void initTencentAuthState() {
		String openId = Util.getSharePersistent(this, "ACCESS_TOKEN");
		if (openId == null || "".equals(openId)) {
			tencentAuthText.setTextColor(0xFFCDCDCD);
			tencentAuthText.setText("未授权");
		} else {
			tencentAuthText.setTextColor(0xFF35C996);
			tencentAuthText.setText("已授权");
		}
	}

	void startAuthorization(TextView textView) {
		// The result does not return here. It arrives through onAuthSuccess or onAuthFailure,
		// which update sinaAuthText.
		authHelper.authorizeWithIndex(1);
	}

	private void cancelSinaAuth(TextView sTextView) {
		ShareAuthHelper.clearSinaAuth(SettingItemActivity.this);
		sTextView.setTextColor(0xFFCDCDCD);
		sTextView.setText("未授权");
	}

	private void startTencentAuthorize(TextView mTextView) {
		Intent tencentAuthorize = new Intent(this, Authorize.class);
		startActivityForResult(tencentAuthorize, requestCode);
	}

	final void cancelTencentAuth(TextView textView) {
		Util.clearSharePersistent(this);
		textView.setTextColor(0xFFCDCDCD);
		textView.setText("未授权");
	}

	/**
	 * flag is 0 from the Sina row and 1 from the Tencent row. Together with the label, it goes to
	 * SettingOptionClickListener on the "确定" button.
	 */
	private void showCancelAuthDialog(TextView text,int flag) {
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("是否取消授权？")
				.setPositiveButton("取消", new EmptyDialogListener(this))
				.setNegativeButton("确定",
						new SettingOptionClickListener(this, flag, text))
				.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key leaves through finishWithResult so the caller receives the toggle
			// state; all other keys go to the base class.
			finishWithResult();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onAuthSuccess(int authId) {
		// Only the Sina label is updated, whatever authId is, because authorizeWithIndex is only
		// called for Sina here.
		sinaAuthText.setTextColor(0xFF35C996);
		sinaAuthText.setText("已授权");
	}

	@Override
	public void onAuthFailure(int authId) {
		sinaAuthText.setTextColor(0xFFCDCDCD);
		sinaAuthText.setText("未授权");

	}

}
