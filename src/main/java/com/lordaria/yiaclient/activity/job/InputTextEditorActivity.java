/*
 * Generic single-field text editor whose limits, title, field type and starting text come from the
 * launching intent. InputLengthWatcher tracks the length while the user types. Back returns an
 * empty text with isRefresh false, while confirm checks the byte length and returns the text with
 * isRefresh true. Both paths use result code 47 and carry the type back.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

public class InputTextEditorActivity extends BaseActivity {
	EditText editText;
	TextView textCountView;

	String type;
	String title;
	String text;

	int minLength;
	int maxLength;

	@Override
	public void initListeners() {
		editText.addTextChangedListener(new InputLengthWatcher(this));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_input_text_editor);
		maxLength = getIntent().getIntExtra("max", 0);
		// The minimum is read from the "mix" key, so callers must use that key; it defaults to 0
		// when absent.
		minLength = getIntent().getIntExtra("mix", 0);
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		text = getIntent().getStringExtra("text");
		setTitleBar(title, ActionButton.CONFIRM.withText("保存"));

		// InitView
		editText = (EditText) findViewById(R.id.activity_input_text_editor_edittext);
		textCountView = (TextView) findViewById(R.id.activity_input_text_editor_textview_textcount);

		// Existing text is prefilled; otherwise the hint shows the allowed range, e.g. min 5 and
		// max 50 give "5-50字之间".
		if (text != null && !text.equals("")) {
			editText.setText(text);
		} else {
			editText.setHint(minLength + "-" + maxLength + "字之间");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			Intent i = new Intent();
			i.putExtra("type", type);
			i.putExtra("text", "");
			i.putExtra("isRefresh", false);
			// Both exits use code 47, so a caller tells cancel from save by the isRefresh extra,
			// not by the code.
			this.setResult(47, i);
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		case R.id.activity_fans_city_bt_add:
			// Length is measured in bytes via AppUtils, not characters; the two comparisons
			// together mean at least minLength, so with min 5 and max 50 a 4-byte text is rejected
			// and a 5-byte one accepted.
			if (AppUtils.isWithinByteLength(editText.getText().toString(),
					maxLength)
					&& (AppUtils.getByteLength(editText.getText().toString()) > minLength || AppUtils
							.getByteLength(editText.getText().toString()) == minLength)) {
				Intent i2 = new Intent();
				i2.putExtra("type", type);
				i2.putExtra("text", editText.getText().toString());
				i2.putExtra("isRefresh", true);
				this.setResult(47, i2);
				ActivityStack.getInstance().removeActivity(this);
				this.overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);
			} else {
				Toast.makeText(this, "字数不符合要求", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
