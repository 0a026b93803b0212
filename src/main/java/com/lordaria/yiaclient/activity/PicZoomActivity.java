/*
 * Shows one image full screen from the "imageUrl" extra, with title and bottom bars that hide
 * themselves and can be toggled, plus a download-to-storage action. The activity observes the
 * shared PhotoViewObservable singleton: each notification calls update, which flips the bars
 * through setControlsVisible. Each time the bars are shown, a Timer schedules HideControlsTask
 * three seconds later. Registration happens in initView and is undone in onDestroy.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.photoview.PhotoView;
import com.lordaria.client.views.photoview.PhotoViewObservable;

import net.tsz.afinal.FinalHttp;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

public class PicZoomActivity extends BaseActivity implements Observer {

	@Override
	public void update(Observable observable, Object data) {
		// The toggle reads titleLayout's visibility, not the controlsVisible field.
		if (titleLayout.getVisibility() == View.VISIBLE) {
			setControlsVisible(View.GONE);
		} else {
			setControlsVisible(View.VISIBLE);
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_pic_zoom);
		photoView = (PhotoView) findViewById(R.id.zoom_image);
		downloadLayout = (RelativeLayout) findViewById(R.id.rl_download);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rl_background);
		backZoomLayout = (RelativeLayout) findViewById(R.id.rl_back_zoom);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		initDisplayOptions();
		context = getApplicationContext();
		app = (MyApplication) context;
		imageUrl = getIntent().getStringExtra("imageUrl");
		// The bars start shown, which also starts the first 3-second hide countdown.
		setControlsVisible(View.VISIBLE);
		// The observable is one shared instance, so it holds this activity until onDestroy removes
		// it.
		PhotoViewObservable.getInstance().addObserver(this);
		ImageLoader.getInstance().displayImage(imageUrl, photoView, displayOptions, new PicZoomLoadProgressListener(this));
	}

	ProgressBar loadingBar;
	RelativeLayout titleLayout;
	RelativeLayout bottomLayout;
	private TimerTask hideTask;
	private Timer hideTimer;
	MyApplication app;
	private String imageUrl;
	private RelativeLayout backgroundLayout;
	private RelativeLayout backZoomLayout;
	private RelativeLayout downloadLayout;
	Context context;
	private PhotoView photoView;
	boolean controlsVisible;
	/**
	 * VISIBLE shows the bars; every other value, GONE included, runs the hide animations.
	 */
	void setControlsVisible(int visibility) {
		switch (visibility) {
		case View.VISIBLE:
			Animation splashAnimation = AnimationUtils.loadAnimation(this, R.anim.title_in);
			titleLayout.startAnimation(splashAnimation);
			splashAnimation.setAnimationListener(new ZoomUViewVisibilityOnEnd(this, visibility));

			Animation bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
			bottomLayout.startAnimation(bottomAnimation);
			bottomAnimation.setAnimationListener(new ZoomTViewVisibilityOnEnd(this, visibility));
			controlsVisible = true;
			// Any pending countdown is cancelled before a new one starts, so showing the bars
			// again restarts the three seconds instead of stacking tasks; hideTimer and hideTask
			// are assigned together just below.
			if (hideTimer != null || hideTask != null) {
				hideTimer.cancel();
				hideTimer = null;
				hideTask.cancel();
				hideTask = null;
			}
			hideTimer = new Timer();
			hideTask = new HideControlsTask(this);
			if (hideTimer != null && hideTask != null)
				hideTimer.schedule(hideTask, 3000);
			break;
		default:
			Animation uAnimation = AnimationUtils.loadAnimation(this, R.anim.title_out);
			titleLayout.startAnimation(uAnimation);
			uAnimation.setAnimationListener(new ZoomUViewVisibilityOnEndAlt(this, visibility));

			Animation tAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
			bottomLayout.startAnimation(tAnimation);
			tAnimation.setAnimationListener(new ZoomTViewVisibilityOnStart(this, visibility));
			controlsVisible = false;
			break;
		}
	}

	@Override
	public void initListeners() {

		downloadLayout.setOnClickListener(this);
		photoView.setOnClickListener(this);
		backgroundLayout.setOnClickListener(this);
		backZoomLayout.setOnClickListener(this);

	}

	private DisplayImageOptions displayOptions;

	private void initDisplayOptions() {
		// One placeholder covers loading, empty URI and failure; loaded images fade in over 300
		// ms.
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.common_tupian).showImageForEmptyUri(R.drawable.common_tupian).showImageOnFail(R.drawable.common_tupian).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
	}

	private void downloadImage(String url) {

		// Nothing is downloaded unless the application reports its directory is available;
		// otherwise a toast reports an SD card problem.
		if (app.createAppDir()) {
			String path = Environment.getExternalStorageDirectory() + "/1A/images/";
			File folder = new File(path);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			String fileName = url.substring(url.lastIndexOf("/"));
			if (fileName.contains("?")) {
				fileName = fileName.substring(0, fileName.indexOf("?"));
			}
			Logger.info("test_log", fileName);
			FinalHttp fHttp = new FinalHttp();
			// The file is saved under the images folder, and SaveImageCallback receives that
			// folder.
			fHttp.download(url, path + fileName, true, new SaveImageCallback(this, folder));
		} else {
			Toast.makeText(getApplicationContext(), "请检查SD卡，下载失败", Toast.LENGTH_SHORT).show();
		}
	}

	Handler handler = new ZoomHandler(this);

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the photo and background views have no case
		// here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_download:
			downloadImage(imageUrl);
			break;
		case R.id.rl_back_zoom:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the shared observable stops calling update on this
		// finished activity.
		PhotoViewObservable.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back finishes the screen and is consumed; every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			flag = true;
		}

		return flag;
	}

}
