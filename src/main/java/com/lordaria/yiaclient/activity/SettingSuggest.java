/*
 * Shows a text box for a suggestion, with the length limit in a hint below it, and sends the
 * trimmed text through SuggestSendTask when the confirm button is pressed; empty input gets a
 * message instead. The back button removes the activity through ActivityStack and plays the
 * reverse transition.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordaria.client.engine.AppFeedbackApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;

/**
 * 建议
 *
 */
public class SettingSuggest extends BaseActivity {
    EditText suggestInput;
    TextView warnText;
    /**
     * Used only to build the hint text in initView.
     */
    int maxLength = 240;//设置字数最大限制

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting_suggest);
        setTitleBar(BaseActivity.ActionButton.BACKBUTTON.withText("返回"),
                BaseActivity.ActionButton.CONFIRM.withText("发送"));
        suggestInput = (EditText) findViewById(R.id.et_setting_suggest);
        warnText = (TextView) findViewById(R.id.tv_setting_suggest_warn);
        warnText.setText("最多可输入" + maxLength + "个字");//显示提示信息
        suggestInput.addTextChangedListener(new SuggestTextWatcher(this));//添加监听器
    }

    AppFeedbackApi loader;

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the cases here act on the back and confirm
        // buttons.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_back:
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.activity_fans_city_bt_add://提交发送
                // trim drops leading and trailing whitespace, so input of only spaces becomes an
                // empty string and takes the empty-content branch.
                String content = suggestInput.getText().toString().trim();
                if ("".equals(content) && AppUtils.removeWhitespace(content).equals("")) {
                    DialogHelper.showMessage(this, "内容不能为空");
                } else {
                    // The trimmed text is passed as the single element of the argument array.
                    new SuggestSendTask(this).executeProxy(this, new String[]{content});
                }
                break;
        }
    }

}
