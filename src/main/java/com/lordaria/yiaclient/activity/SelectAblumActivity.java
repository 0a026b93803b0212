/*
 * Lets the user pick a photo album from a list, with a header row above the albums. initView reads
 * an optional "DATA_PIC" bundle holding an edit flag and an album, then starts LoadAlbumsTask to
 * fill the list. Both exits, to SendPhotoActivity and to CreateAlbumActivity, send the same two
 * values back under "DATA_PIC", so this state survives the round trip between screens.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lordaria.client.adapter.AlbumAdapter;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.api.AlbumSource;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAblumActivity extends BaseActivity {

	@Override
	public void initView() {
		Bundle data = getIntent().getBundleExtra("DATA_PIC");
		// Without the bundle, editFlag and selectedAlbum stay null and are forwarded as null.
		if (data != null) {
			editFlag = data.getString("edit");
			selectedAlbum = (AlbumBean) data.getSerializable("bean");
		}

		setContentView(R.layout.activity_mine_ablum);
		setTitleBar(ActionButton.BACKBUTTON.withText("返回"), ActionButton.TITLE.withText("请选择相册"));
		albumList = (ListView) findViewById(R.id.listview_ablum);
		headerView = LayoutInflater.from(this).inflate(R.layout.mine_ablum_top, null);
		// The header is added before setAdapter and counts as position 0, so item positions are
		// offset by one from adapter rows.
		albumList.addHeaderView(headerView);
		albumAdapter = new AlbumAdapter(this);
		albumList.setAdapter(albumAdapter);
		albums = new ArrayList<AlbumBean>();
		loadAlbums();
	}

	String editFlag;
	AlbumSource albumHelper;
	private ListView albumList;
	AlbumAdapter albumAdapter;
	AlbumBean selectedAlbum;
	private View headerView;
	List<AlbumBean> albums;

	@Override
	public void initListeners() {

		headerView.setOnClickListener(new AlbumSelectClickListener(this));
		albumList.setOnItemClickListener(new AlbumItemClickListener(this));
	}

	private void loadAlbums() {
		// The task is started with a single empty string as its argument.
		new LoadAlbumsTask(this).execute(new String[] { "" });
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; other clicks are ignored.
		switch (v.getId()) {
		case R.id.bt_back:
			goToSendPhoto();
			break;
		}
	}

	/**
	 * The edit flag and album are passed on as received, so the photo-sending screen gets its
	 * state back.
	 */
	private void goToSendPhoto() {

		ActivityStack.getInstance().removeActivity(this);
		Bundle b = new Bundle();
		b.putString("edit", editFlag);
		b.putSerializable("bean", selectedAlbum);
		AppUtils.startActivityWithBundle(this, SendPhotoActivity.class, b, "DATA_PIC");
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/**
	 * Builds the same bundle as goToSendPhoto but opens the album-creation screen with the forward
	 * slide animation.
	 */
	final void goToCreateAlbum() {
		ActivityStack.getInstance().removeActivity(this);
		Bundle b = new Bundle();
		b.putString("edit", editFlag);
		b.putSerializable("bean", selectedAlbum);
		AppUtils.startActivityWithBundle(this, CreateAlbumActivity.class, b, "DATA_PIC");
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back navigates to the photo-sending screen, and the event is still passed to
		// super.onKeyDown afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToSendPhoto();
		}
		return super.onKeyDown(keyCode, event);
	}

}
