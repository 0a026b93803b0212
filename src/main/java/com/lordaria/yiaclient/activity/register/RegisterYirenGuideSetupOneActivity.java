package com.lordaria.yiaclient.activity.register;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

/**
 * First step of the artist registration guide: email, password and nickname. The server checks
 * nickname and email (User/ckasname); when they are free the entries go on to step two under the
 * "bean" extra, where the account is created.
 */
public class RegisterYirenGuideSetupOneActivity extends BaseActivity {

	EditText emailEdit;
	EditText passwordEdit;
	EditText nickNameEdit;
	CheckBox checkBox;
	private Button nextButton;
	private Button backButton;
	UserEngine userEngine;

	@Override
	public void initView() {
		setContentView(R.layout.activity_register_yiren_guide_one);
		setTitleText("艺人注册");
		emailEdit = (EditText) findViewById(R.id.login_email_edit);
		passwordEdit = (EditText) findViewById(R.id.login_pass_edit);
		nickNameEdit = (EditText) findViewById(R.id.et_nick_item);
		checkBox = (CheckBox) findViewById(R.id.register_agree_check);
		nextButton = (Button) findViewById(R.id.btn_ok);
		backButton = (Button) findViewById(R.id.bt_back);
	}

	@Override
	public void initListeners() {
		checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			if (emailEdit.getText().toString().equals("") || passwordEdit.getText().toString().equals("")
					|| nickNameEdit.getText().toString().equals("")) {
				DialogHelper.showToast(getApplicationContext(), "请填写完整的注册信息");
			} else if (!checkBox.isChecked()) {
				DialogHelper.showToast(getApplicationContext(), "请先同意用户协议");
			} else {
				new RegisterAccountTask(this).execute(nickNameEdit.getText().toString(),
						emailEdit.getText().toString());
			}
			break;
		case R.id.bt_back:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}

	/** Nickname and email are free: on to step two with the entries. */
	void goToNextStep() {
		RegisterBean bean = new RegisterBean();
		bean.setEmail(emailEdit.getText().toString());
		bean.setUpass(passwordEdit.getText().toString());
		bean.setAsname(nickNameEdit.getText().toString());
		Intent intent = new Intent(this, RegisterYirenGuideSetupTwoActivity.class);
		intent.putExtra("bean", bean);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
