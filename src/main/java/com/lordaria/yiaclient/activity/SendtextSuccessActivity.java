package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Shown after SendTextImageActivity has published a text, project or topic: the success picture;
 * a tap on it or Back closes the screen.
 */
public class SendtextSuccessActivity extends BaseActivity {
	ImageView successImage;

	@Override
	public void initView() {
		successImage = new ImageView(this);
		successImage.setImageResource(R.drawable.lordaria_send_success);
		setContentView(successImage);
	}

	@Override
	public void initListeners() {
		successImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onClick(successImage);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
