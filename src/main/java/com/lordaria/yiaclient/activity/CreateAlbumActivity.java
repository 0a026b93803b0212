/*
 * Lets the user name and create a new album. initView takes the "DATA_PIC" bundle and keeps its
 * edit string and AlbumBean, so navigateBack can hand the same values back to SelectAblumActivity.
 * The confirm button runs CreateAlbumTask with the trimmed name. TextLengthWatcher caps the input
 * at maxNameLength.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.api.AlbumSource;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.TextLengthWatcher;

public class CreateAlbumActivity extends BaseActivity {

	String editExtra;
	/*
	 * 相册对象
	 */
	private AlbumBean album;

	AlbumSource albumApi;

	private EditText albumNameInput;

	/**
	 * 相册名的最大长度
	 */
	private int maxNameLength = 13;

	@Override
	public void initView() {

		Intent intent = getIntent();
		// The screen needs a DATA_PIC bundle; if the extra is missing, bd is null and the next
		// line throws.
		Bundle bd = intent.getBundleExtra("DATA_PIC");
		editExtra = bd.getString("edit");
		album = (AlbumBean) bd.getSerializable("bean");

		setContentView(R.layout.activity_create_albums);

		setTitleBar(ActionButton.BACKBUTTON.withText("返回"),
				ActionButton.CONFIRM.withText("确定"),
				ActionButton.TITLE.withText("新建相册"));

		albumNameInput = (EditText) findViewById(R.id.edit_input_album_name);

	}

	@Override
	public void initListeners() {
		albumNameInput.addTextChangedListener(new TextLengthWatcher(
				albumNameInput, maxNameLength));
		albumNameInput.setSelection(albumNameInput.length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			navigateBack();
			break;
		case R.id.activity_fans_city_bt_add:
			createAlbum();
			break;
		default:
			break;
		}
	}

	/**
	 * 创建相册
	 */
	private void createAlbum() {
		// The name is trimmed, so input made only of whitespace reaches the task as an empty
		// string.
		new CreateAlbumTask(this)
				.execute(albumNameInput.getText().toString().trim());
	}

	private void navigateBack() {
		ActivityStack.getInstance().removeActivity(CreateAlbumActivity.this);
		Bundle bundle = new Bundle();
		bundle.putString("edit", editExtra);
		bundle.putSerializable("bean", album);
		AppUtils.startActivityWithBundle(this, SelectAblumActivity.class,
				bundle, "DATA_PIC");
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/**
	 * 监听手机按返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// navigateBack starts the album picker, and super.onKeyDown still receives the same event
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			navigateBack();
		}
		return super.onKeyDown(keyCode, event);
	}
}
