package com.lordaria.yiaclient.activity.register;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.io.Serializable;

/**
 * Registers a fan account with email, password and nickname (User/reg). On success the new user
 * is signed in, the home info is loaded and the guide goes on with step two. "where" tells which
 * screen opened it (102 the login screen, 103 the 我的 tab) and is handed on through the guide.
 */
public class RegisterActivity extends BaseActivity {

	EditText emailEdit;
	EditText passwordEdit;
	EditText nickNameEdit;
	CheckBox checkBox;
	private Button registerButton;
	private Button backButton;

	Serializable where;
	UserEngine userEngine;
	HomeEngine homeEngine;
	/** The new account's id returned by the server, or null when the registration failed. */
	String registerResult;

	@Override
	public void initView() {
		setContentView(R.layout.activity_register);
		setTitleText("注册");
		where = getIntent().getSerializableExtra("where");
		emailEdit = (EditText) findViewById(R.id.login_email_edit);
		passwordEdit = (EditText) findViewById(R.id.login_pass_edit);
		nickNameEdit = (EditText) findViewById(R.id.et_nick_item);
		checkBox = (CheckBox) findViewById(R.id.register_agree_check);
		registerButton = (Button) findViewById(R.id.btn_register);
		backButton = (Button) findViewById(R.id.bt_back);
	}

	@Override
	public void initListeners() {
		checkBox.setOnCheckedChangeListener(new RegisterCheckListener(this));
		registerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		findViewById(R.id.activity_register_button_yiren).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_register:
			submitRegister();
			break;
		case R.id.bt_back:
			goBack();
			break;
		case R.id.activity_register_button_yiren:
			AppUtils.startActivityWithSerializable(this, RegisterYirenGuideSetupOneActivity.class, where, "where");
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Empty fields and an unticked agreement stop here; the format of each field is checked by the
	 * server (codes 401 to 405).
	 */
	private void submitRegister() {
		String email = emailEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String nickName = nickNameEdit.getText().toString();
		if (email.equals("")) {
			DialogHelper.showToast(getApplicationContext(), "请输入邮箱");
			return;
		}
		if (password.equals("")) {
			DialogHelper.showToast(getApplicationContext(), "请输入密码");
			return;
		}
		if (nickName.equals("")) {
			DialogHelper.showToast(getApplicationContext(), "请输入昵称");
			return;
		}
		if (!checkBox.isChecked()) {
			DialogHelper.showToast(getApplicationContext(), "请先同意用户协议");
			return;
		}
		RegisterBean registerBean = new RegisterBean();
		registerBean.setEmail(email);
		registerBean.setUpass(password);
		registerBean.setAsname(nickName);
		new RegisterSubmitTask(this).execute(registerBean);
	}

	private void goBack() {
		ActivityStack.getInstance().removeActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
