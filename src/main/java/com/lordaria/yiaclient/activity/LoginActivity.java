/*
 * Login screen that fills the email field from saved preferences, checks that email and password
 * are not empty, and then starts a LoginTask with the email, password and a fixed "1". The weibo
 * and QQ buttons open LoginWebViewActivity with a "sina" or "qq" flag and finish this screen. The
 * title-bar button removes this screen and opens registration. The back key and the back button
 * both remove it from ActivityStack with the reverse slide animation.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordaria.client.api.ServerApi;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.register.RegisterActivity;

public class LoginActivity extends BaseActivity {

	//邮箱
	private EditText emailEdit;
	//密码
	private EditText passwordEdit;
	//登录button
	private Button loginButton;
	//微博登录
	private ImageView weiboLoginImage;
	//QQ登录
	private ImageView qqLoginImage;
	/**
	 * Read from the "source" extra, defaulting to 0 when it is absent.
	 */
	private int source;

	/**
	 * Leaves the same way as the back paths, removing this from ActivityStack and playing the
	 * reverse transition.
	 */
	final void exitWithAnimation(String account) {
		ActivityStack.getInstance().removeActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_login);
		// 设置页面标题
		setTitleBar("登录", new ActionButton[] {
				ActionButton.CONFIRM.setVisible(true),
				ActionButton.CONFIRM.withText("注册") });
		emailEdit = (EditText) findViewById(R.id.login_email_edit);
		passwordEdit = (EditText) findViewById(R.id.login_pass_edit);
		loginButton = (Button) findViewById(R.id.login_btn_go);
		weiboLoginImage = (ImageView) findViewById(R.id.login_for_weibo);
		qqLoginImage = (ImageView) findViewById(R.id.login_for_qq);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 打开页面的时候，隐藏键盘
		imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);
		// 获取SharedPreferences对象
		SharedPreferences sharedPreferences = this.sharedPreferences;
		// 从存储SharedPreferences读取用户名称，并显示到用户名文本框中
		String userName = sharedPreferences.getString("email", "");
		emailEdit.setText(userName);
		// Read last, after the views and the saved email are in place.
		source = getIntent().getIntExtra("source", 0);
	}

	@Override
	public void initListeners() {
		loginButton.setOnClickListener(this);
		weiboLoginImage.setOnClickListener(this);
		qqLoginImage.setOnClickListener(this);
	}

	/**
	 * Unlike the detail screen, clicks are not passed on to BaseActivity here. The register case
	 * removes this screen before starting RegisterActivity with request code 102 and key "where".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		// 登录
		case R.id.login_btn_go:
			submitLogin();
			break;
		case R.id.login_for_weibo:
			loginWithThirdParty("sina");
			break;
		case R.id.login_for_qq:
			loginWithThirdParty("qq");
			break;
		case R.id.activity_fans_city_bt_add:
			// 退出当前的login页面
			ActivityStack.getInstance().removeActivity(LoginActivity.this);
			// 跳转注册界面
			AppUtils.startActivityWithSerializable(this, RegisterActivity.class,
					102, "where");
			overridePendingTransition(R.anim.glide_left_in,
					R.anim.glide_left_out);
			break;
		}
	}

	/**
	 * 提交登录
	 */
	private void submitLogin() {
		String login_email = emailEdit.getText().toString();
		String login_password = passwordEdit.getText().toString();
		if (login_email == null || "".equals(login_email)) {
			DialogHelper.showMessage(this, "请输入邮箱");
		} else if (login_password == null || "".equals(login_password)) {
			DialogHelper.showMessage(this, "请输入密码");
		} else {
			doLogin(login_email, login_password);
		}
	}

	private void doLogin(String loginEmail, String loginPassword) {
		LoginTask task = new LoginTask(this, loginEmail);
		task.execute(new String[] { loginEmail, loginPassword, "1" });
	}

	/**
	 * Sends "where" as 123 with the flag, and calls finish directly rather than going through
	 * ActivityStack.
	 */
	private void loginWithThirdParty(String type) {
		Bundle mBundle = new Bundle();
		mBundle.putString("flag", type);
		mBundle.putInt("where", 123);
		AppUtils.startActivityWithBundle(this, LoginWebViewActivity.class,
				mBundle, "bundle");
		finish();
	}

	ServerApi userRepository;
	HomeEngine requestEngine;
	String loggedInUserId;

	/**
	 * Only the back key is consumed; every other key returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventConsumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			eventConsumed = true;
		}
		return eventConsumed;
	}
}
