/*
 * Lets a user who signed in through the "LOGIN_WEB" flow choose a nickname. The bean's message is
 * shown if present, and the field is filled with the current nickname. Save rejects a value equal
 * to the original or with a calculated length outside 2 to 15, then writes the nickname into the
 * bean and starts a save task. syncUserInfo and returnToHome are package-visible and both act on
 * this activity. returnToHome broadcasts to the client-home action unless source is 123.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.PersonalEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.TextLengthWatcher;

public class AlterNickNameActivity extends BaseActivity {

    private Button saveButton;
    private RelativeLayout clearButtonLayout;
    private EditText nickEdit;
    PersonalEngine userService;
    HomeEngine homeEngine;
    String uid;
    private LoginForThreeBean loginBean;
    private String originalNick;
    private RelativeLayout backLayout;
    /**
     * Read from the "where" key; the value 123 turns off the broadcast in returnToHome.
     */
    private int source;

    @Override
    public void initView() {
        setContentView(R.layout.activity_alter_nick);
        nickEdit = (EditText) findViewById(R.id.et_nick_item);
        clearButtonLayout = (RelativeLayout) findViewById(R.id.rl_item_del);
        saveButton = (Button) findViewById(R.id.alter_nick_btn);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);

        // 获取Bundle数据
        Bundle bundle = getIntent().getBundleExtra("LOGIN_WEB");
        // When the bundle is missing, loginBean stays null and getUid below throws.
        if (bundle != null) {
            loginBean = (LoginForThreeBean) bundle.getSerializable("userInfoThree");
            source = bundle.getInt("where");
        }

        uid = loginBean.getUid();
        String message = loginBean.getMessage();
        // Only an empty message is skipped; any other value is shown in a dialog.
        if (!"".equals(message)) {
            DialogHelper.showMessage(this, message);
        }

        // 设置EditText焦点
        nickEdit.setFocusable(true);
        // Focus is requested so the field is active as soon as the screen opens.
        nickEdit.setFocusableInTouchMode(true);
        nickEdit.requestFocus();

        originalNick = loginBean.getNickName();
        if (originalNick != null) {
            nickEdit.setText(originalNick);
            nickEdit.setSelection(originalNick.length());
        } else {
            nickEdit.setHint("请输入昵称");
        }
    }

    @Override
    public void initListeners() {
        clearButtonLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.rl_back:
            // 返回至登录页面
            finishToLogin();
            break;
        case R.id.rl_item_del://清除
            nickEdit.setText("");
            nickEdit.setHint("请输入昵称");
            break;
        case R.id.alter_nick_btn://保存
            String nick = nickEdit.getText().toString();
            // After validation, control falls into default, which only breaks.
            validateNickName(nick);
        default:
            break;
        }
    }

    private void finishToLogin() {
        // 返回至登录页面
        AppUtils.startActivity(this, LoginActivity.class);
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        ActivityStack.getInstance().removeActivity(this);
    }

    private void validateNickName(String nick) {
        // 判断昵称已存在（与原有相同）
        if (nickEdit.getText().toString().equals(originalNick)) {
            DialogHelper.showMessage(this, "昵称已存在");
            return;
        } else {
            long length;
            TextLengthWatcher tlw = new TextLengthWatcher();
            length = tlw.calculateLength(nick);

            // The length from TextLengthWatcher.calculateLength must be from 2 to 15 inclusive, so
            // 2 passes and 16 fails.
            if (length >= 2L
                    && length <= 15L) {
                // The bean is changed before the save task starts, and the task is given the
                // nickname read back from it.
                loginBean.setNickName(nick);
                updateNickName(loginBean);
            } else {
                DialogHelper.showMessage(this, "昵称长度在4-30占位符之间");
            }
        }
    }

    private void updateNickName(LoginForThreeBean loginBean) {
        new AlterNickNameSaveTask(this).execute(new String[]{loginBean.getNickName()});
    }

    final void syncUserInfo() {
        // Runs the fetch task through executeProxy, with this activity as its argument.
        new AlterNickNameFetchUserInfoTask(this).executeProxy(this);
    }

    final void returnToHome(String nick) {
        // Any source other than 123 sends the broadcast.
        if (source != 123){
            Intent intent = new Intent("com.lordaria.yiaclient.activity.ClientHomeActivity");
            sendBroadcast(intent);
        }
        overridePendingTransition(R.anim.glide_left_in, R.anim.glide_left_out);
        // The transition is set first, then the activity is removed from the stack.
        ActivityStack.getInstance().removeActivity(this);
    }
}
