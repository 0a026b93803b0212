/*
 * Lets the user edit a self-introduction that arrives in the launching Intent, shows how much of a
 * limit (also passed in) is left, and sends the text on save. initView reads the "maxtext" and
 * "text" extras, fills and focuses the input, draws the first hint and attaches
 * JianjieWordCountWatcher to keep the hint current while typing. The confirm button checks the
 * length and hands an "aboutme" map to SaveJianjieTask. Back, by button or key, returns result
 * code 0 with "back" set to false.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordaria.client.engine.PersonalEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 演员资料 － 编辑个人简介
 *
 */
public class GziliaoItemJianjieActivity extends BaseActivity {
    /**
     * Count from AppUtils.getByteLengthOverflow; a negative value means the text is over the
     * limit, zero or more is what is left.
     */
    int remainingCount = 0;
    EditText aboutMeInput;
    TextView warnText;
    private String text;
    /**
     * -1 means no limit: the hint is hidden and the save check is skipped; if the "maxtext" extra
     * is absent it is 0.
     */
    int maxLength;

    

    /* (non-Javadoc)
	 * @see com.lordaria.yiaclient.activity.BaseActivity#initView()
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_gziliao_item_jianjie);
		 setTitleBar("", new ActionButton[] { ActionButton.BACKBUTTON.withText("返回"), ActionButton.CONFIRM.withText("保存") });
        aboutMeInput = (EditText) findViewById(R.id.et_gziliao_item);//真实输入区域
        warnText = (TextView) findViewById(R.id.tv_gziliao_warn);//剩余字数
        
        Intent intent = getIntent();
        maxLength = intent.getIntExtra("maxtext", 0);
        text = intent.getStringExtra("text");
        aboutMeInput.setText(text);
        //重新设置编辑框的样式
        aboutMeInput.setFocusable(true);
        aboutMeInput.setFocusableInTouchMode(true);
        aboutMeInput.requestFocus();
        aboutMeInput.setText(text);
        // Puts the caret after the existing text so typing continues at the end.
        aboutMeInput.setSelection(text.length());
        aboutMeInput.setEnabled(true);
        
        // The sign of this count picks the hint colour and wording below.
        remainingCount = AppUtils.getByteLengthOverflow(aboutMeInput
                .getText().toString(), maxLength);
        //如果字数不限制则隐藏
        if(maxLength == -1){
        	// Only the hint is hidden here; the remaining-count text is still set below.
        	warnText.setVisibility(View.GONE);
        }
        // Example: a count of 5 shows black "您还可以输入5个字"; any negative count shows the red exceeded
        // message instead.
        if (remainingCount < 0) {
        	warnText.setTextColor(Color.RED);
        	warnText.setText("已经超过" + remainingCount + "字");
        } else {
            warnText.setTextColor(Color.BLACK);
            warnText.setText("您还可以输入" + remainingCount + "个字");
        }
        
        // The watcher gets the activity so it can reach aboutMeInput, warnText and maxLength as
        // the text changes.
        aboutMeInput.addTextChangedListener(new JianjieWordCountWatcher(this));
	}
	
	/* (non-Javadoc)
	 * @see com.lordaria.yiaclient.activity.BaseActivity#initListeners()
	 */
	@Override
	public void initListeners() {
		
	}
	
	/* (non-Javadoc)
	 * @see com.lordaria.yiaclient.activity.BaseActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_back:
			Intent intent = new Intent();
			intent.putExtra("back", false);
			setResult(0, intent);
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		case R.id.activity_fans_city_bt_add:
			String aboutMeText = aboutMeInput.getText().toString();
            // This check uses the plain character count from getText().length(), not the AppUtils
            // count behind the hint; with maxLength 10 and 12 characters the error dialog shows
            // and nothing is sent.
            if (maxLength != -1 && aboutMeInput.getText().length() > maxLength) {
                DialogHelper.showMessage(this, "格式不正确");
                // Selects the whole text so the user sees what was rejected.
                aboutMeInput.setSelection(0, aboutMeInput.getText().length());
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("aboutme", aboutMeText);
                submitAboutMe(params);
            }
			break;

		default:
			break;
		}
	}
	
	@Override
	//监听Back键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the back key is consumed; other keys return false and are not handled here.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Intent intent = new Intent();
			intent.putExtra("back", false);
			setResult(0, intent);
	        ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
	        return true;
	    }
	    return false;
	}

    /**
     * Each save builds a new PersonalEngine and passes it with the activity to a fresh
     * SaveJianjieTask, which runs through executeProxy with the params.
     */
    public void submitAboutMe(Map<String, Object> params) {
        PersonalEngine engine = new PersonalEngine(getApplicationContext());
        new SaveJianjieTask(this, engine).executeProxy(this, params);
    }
}
