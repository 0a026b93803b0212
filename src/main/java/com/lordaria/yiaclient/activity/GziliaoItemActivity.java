/*
 * Edits one profile field handed over by the calling screen, then returns the value or saves it.
 * The intent supplies the hint, the length limit, the map key, the current text and a type id; the
 * type id picks the check run when the confirm button is pressed. Type 1, the nickname, is either
 * returned at once when unchanged or passed to SaveItemTask; the other handled types go as a
 * one-entry map to SaveItemMapTask. Every exit in this class sets result code 0, and the "back"
 * extra is true only on the unchanged-nickname path.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.engine.PersonalEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.TextLengthWatcher;

import java.util.HashMap;
import java.util.Map;

public class GziliaoItemActivity extends BaseActivity {
    EditText contentEdit;
    private RelativeLayout deleteLayout;
    //显示字数
    TextView warnView;
    private int typeId;
    private String hintText;
    /**
     * Comes from the "maxtext" extra; -1 means no limit, which hides the counter and skips the
     * length check on confirm.
     */
    int maxLength;
    private String mapKey, originalText;

    /**
     * Result of AppUtils.getByteLengthOverflow for the starting text: zero, negative or positive
     * picks the counter message; later edits go through ItemWordCountWatcher.
     */
    int remainingCount = 0;

    PersonalEngine personalEngine;

    @Override
    public void initView() {
        setContentView(R.layout.activity_gziliao_item);
        setTitleBar("", new ActionButton[]{
                ActionButton.BACKBUTTON.withText("返回"), ActionButton.CONFIRM.withText("确定")});
        contentEdit = (EditText) findViewById(R.id.et_gziliao_item);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_gziliao_item_del);

        warnView = (TextView) findViewById(R.id.tv_gziliao_warn);

        //从上一个Activity获取传递的数据
        Intent intent = getIntent();
        hintText = intent.getStringExtra("hint");
        maxLength = intent.getIntExtra("maxtext", 0);
        mapKey = intent.getStringExtra("type");
        // The "text" extra must not be null, since its length is read to place the cursor and to
        // test for blank text.
        originalText = intent.getStringExtra("text");
        typeId = intent.getIntExtra("typeid", 0);
        if (maxLength == -1) {
            warnView.setVisibility(View.GONE);
        }
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        contentEdit.setText(originalText);
        contentEdit.setSelection(originalText.length());
        remainingCount = AppUtils.getByteLengthOverflow(contentEdit.getText().toString(), maxLength);
        if (remainingCount == 0) {
            warnView.setText("最多输入" + maxLength + "个字");
        } else if (remainingCount < 0) {
            warnView.setTextColor(Color.RED);
            // A negative count is shown without its sign: -3 becomes "3" in the over-limit
            // message.
            warnView.setText("已经超过" + ("" + remainingCount).replace("-", "") + "字");
        } else {
            warnView.setTextColor(Color.BLACK);
            warnView.setText("您还可以输入" + remainingCount + "个字");
        }
        if (originalText.length() < 1 || originalText.trim().equals("")) {
            // Blank or whitespace-only text is cleared so the hint shows instead.
            contentEdit.setText("");
            contentEdit.setHint(hintText);
        }
        contentEdit.addTextChangedListener(new ItemWordCountWatcher(this));
        personalEngine = new PersonalEngine(this.getApplicationContext());
    }

    @Override
    public void initListeners() {
        deleteLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.activity_fans_city_bt_add://确定按钮
                String newText = contentEdit.getText().toString();
                // Here the limit is checked against the character count; on failure a message is
                // shown and the whole text is selected for retyping.
                if (!(contentEdit.getText().length() <= maxLength || maxLength == -1)) {
                    DialogHelper.showMessage(GziliaoItemActivity.this, "格式不正确");
                    contentEdit.setSelection(0, contentEdit.getText().length());
                } else {
                    // Each submitted type sends one entry keyed by the "type" extra.
                    Map<String, Object> datas = new HashMap<>();
                    datas.put(mapKey, newText);
                    // Type ids outside 1 to 11, including the default 0, do nothing.
                    switch (typeId) {
                        case 1: //昵称
                            TextLengthWatcher textLengthWatcher = new TextLengthWatcher();
                            // TextLengthWatcher's length must fall in 2 to 15; blank input gets
                            // its own message first.
                            long len = textLengthWatcher.calculateLength(newText);
                            if ("".equals(newText.trim()) || newText == null) {
                                DialogHelper.showMessage(GziliaoItemActivity.this, "请输入昵称");
                            } else {
                                if (len < 2 || len > 15) {
                                    DialogHelper.showMessage(GziliaoItemActivity.this, "昵称长度在4-30占位符之间");
                                } else if (newText.trim().equals(originalText)) {
                                    // An unchanged nickname (trimmed text equal to the original)
                                    // skips the server: the screen returns back=true with the
                                    // untrimmed text as data.
                                    DialogHelper.showToast(GziliaoItemActivity.this, "保存成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("back", true);
                                    intent.putExtra("data", contentEdit.getText().toString());
                                    setResult(0, intent);
                                    ActivityStack.getInstance().removeActivity(this);
                                    overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                                } else {
                                    checkNickname(newText);
                                }
                            }
                            break;
                        case 2:
                            submitForm(datas);
                            break;
                        case 3:
                            submitForm(datas);
                            break;
                        case 4://邮箱
                            String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
                            if (newText.matches(regex)) {
                                submitForm(datas);
                            } else
                                DialogHelper.showMessage(this, "邮箱不正确");
                            break;
                        case 5:
                            // Digits only, in any count; matches() on "[0-9]*" also accepts the
                            // empty string.
                            String regex1 = "[0-9]*";
                            if (newText.matches(regex1))
                                submitForm(datas);
                            else
                                DialogHelper.showMessage(this, "号码不正确");
                            break;
                        case 6:
                            submitForm(datas);
                            break;
                        case 7://手机
                            // Exactly 11 digits with nothing else around them.
                            String regex2 = "[0-9]{11}";
                            if (newText.matches(regex2))
                                submitForm(datas);
                            else
                                DialogHelper.showMessage(this, "号码不正确");
                            break;
                        case 8:
                            submitForm(datas);
                            break;
                        case 9:
                            submitForm(datas);
                            break;
                        case 10:
                            submitForm(datas);
                            break;
                        case 11:
                            submitForm(datas);
                            break;
                    }
                }
                break;
            case R.id.bt_back://返回按钮
                // Cancel and the back key both return back=false and leave with the reverse slide.
                Intent intent1 = new Intent();
                intent1.putExtra("back", false);
                setResult(0, intent1);
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.rl_gziliao_item_del://删除按钮
                // Clears the field and puts the caller's hint back.
                contentEdit.setText("");
                contentEdit.setHint(hintText);
                break;
        }
    }

    //监测昵称
    public void checkNickname(String newText) {
        // Passes the new nickname to SaveItemTask through executeProxy, with this activity as the
        // first argument.
        new SaveItemTask(this).executeProxy(this, new String[]{newText});
    }

    //个资信息保存
    public void submitForm(Map<String, Object> datas) {
        // The map reaches SaveItemMapTask as the only element of a Map array.
        new SaveItemMapTask(this).execute(new Map[]{datas});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gives the same result as the back button; other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent1 = new Intent();
            intent1.putExtra("back", false);
            setResult(0, intent1);
            ActivityStack.getInstance().removeActivity(this);
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }
        return false;
    }
}
