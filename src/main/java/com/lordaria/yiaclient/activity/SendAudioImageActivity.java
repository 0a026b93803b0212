/*
 * Builds a screen where the user attaches a photo from the camera or gallery and records a voice
 * clip by holding a button, then publishes them as a topic (activityType 1) or an audio post
 * (activityType 2). initView reads the launch bundle, binds views, prepares the image file and
 * engines and creates the player, so it must run before initListeners wires the views to this
 * activity. Pressing the record button starts an AudioRecorder, a dialog and a background thread.
 * Releasing it stops recording, rounds the static recordSeconds and either rejects the clip or
 * sets audioFile, which publishing requires. The static recording fields are shared with the
 * helper runnables and handlers built with this activity.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.LiaobaEngine;
import com.lordaria.client.engine.StarAudioEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.BitmapUtils;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.views.PlayerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SendAudioImageActivity extends BaseActivity implements View.OnTouchListener {
	ImageView imageView;
	Button pictureButton;
	private Button recordButton;
	private AlertDialog photoDialog;
	AlertDialog imageOptionsDialog;
	private TextView recordTimeText;

	private ImageView volumeImage;
	/**
	 * Read from the launch bundle: 1 publishes a topic and 2 publishes an audio post, which
	 * selects both the title and the publish task.
	 */
	private int activityType;
	
	/**
	 * Static, so the value is shared by every instance of this screen. Only STATE_RECORDING
	 * matters here: any other value lets the next press start a new recording.
	 */
	static int recordState = 0;
	static float recordSeconds = 0f;  // 当前录音时长
	static double volumeLevel = 0;// 当前音量

	// 录音线程
	private Thread recordThread;
	/**
	 * A new recorder replaces this one on every press that starts recording.
	 */
	AudioRecorder audioRecorder;

	// 录音时显示Dialog
	Dialog recordDialog;

	MyApplication app;
	PlayerView playerView;
	String yuid;
	RelativeLayout loadingLayout;
	StarAudioEngine starAudioEngine;
	
	VoicePlayer audioPlayer;
	Timer playTimer;
	TimerTask playTimerTask;
	/**
	 * Passed to the VoicePlayer in initAudioPlayer as its callback handler.
	 */
	Handler playHandler = new AudioTimerHandler(this);
	Context appContext;
	/**
	 * One instance is reused; startRecordThread wraps it in a fresh Thread for each recording.
	 */
	private Runnable recordRunnable = new SendAudioRecordTimerRunnable(this);
	
	/**
	 * Non-null only after a recording long enough to keep. The publish button checks that it is
	 * set and non-empty.
	 */
	File audioFile;

	Handler timerHandler = new ProgressHandler(this);

	@Override
	public void initView() {
		// The launching intent must carry a "BUNDLE" extra. Otherwise getBundleExtra returns null
		// and the next line throws.
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		activityType = bundle.getInt("activity_type");
		yuid = bundle.getString("yuid");
		setContentView(R.layout.activity_send_audio_image);
		// The title bar is only set for types 1 and 2.
		if(activityType==1){
			setTitleBar(ActionButton.BACKBUTTON.withText("返回"), ActionButton.CONFIRM.withText("发布"),
					ActionButton.TITLE.withText("发话题"));
		}else if(activityType==2){
			setTitleBar(ActionButton.BACKBUTTON.withText("返回"), ActionButton.CONFIRM.withText("发布"),
					ActionButton.TITLE.withText("发声音"));
		}
		appContext = getApplicationContext();
		app = (MyApplication) appContext;
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		imageView = (ImageView) this
				.findViewById(R.id.activity_send_image_audio_imageview);
		pictureButton = (Button) this
				.findViewById(R.id.activity_send_image_audio_button_picture);
		recordButton = (Button) this
				.findViewById(R.id.activity_send_image_audio_button_downsay);
		playerView = (PlayerView) this.findViewById(R.id.activity_send_image_audio_playerview);
		playerView.setVisibility(View.GONE);
		
		// imageFile is assigned only when the parent directories for this user's fixed image path
		// can be created. Camera and gallery results are written to that same file.
		if (app.createParentDirs("/1A/sendphoto/" + AppConfig.currentUserId + "_image.jpg")) {
			imageFile = new File(Environment.getExternalStorageDirectory(),
					"/1A/sendphoto/" + AppConfig.currentUserId + "_image.jpg");
			app.clearFile(imageFile);
		}

		liaobaEngine = new LiaobaEngine(this);
		starAudioEngine = new StarAudioEngine(this);
		// Must follow the appContext assignment, since the VoicePlayer is built from it.
		this.initAudioPlayer();
	}

	@Override
	public void initListeners() {
		pictureButton.setOnClickListener(this);
		// 录音按钮
		recordButton.setOnTouchListener(this);
		playerView.setOnClickListener(this);
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.activity_send_image_audio_imageview:
			// pictureButton is hidden once an image has been set in onActivityResult. So a tap on
			// an existing image offers the longer menu that includes deletion.
			if(pictureButton.getVisibility()==View.GONE){
				showImageOptionsDialog();
			}else{
				showPhotoDialog();	
			}
			break;
		case R.id.activity_send_image_audio_button_picture:
			showPhotoDialog();
			break;
		case R.id.activity_send_image_audio_playerview:
			if(this.audioPlayer.isPlaying()){
				this.audioPlayer.stop();
			}else{
				// Always plays the fixed recording path, i.e. the most recent clip kept or
				// overwritten.
				this.audioPlayer.setUrl(this.getAudioPath());
				this.audioPlayer.togglePlayLocal();
			}
			break;
		// Leaves with result code 14 and isRefresh false, the same exit the hardware back key
		// takes in onKeyDown.
		case R.id.bt_back:
			intent = new Intent();
			intent.putExtra("isRefresh", false);
			setResult(14, intent);
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		// The confirm button, which publishes. Sign-in and a non-empty recording are required, but
		// an image is not.
		case R.id.activity_fans_city_bt_add:
			if (!AppConfig.isSignedIn) {
				showLoginDialog();
			} else {
				if(audioFile!=null&&audioFile.length()>0){
					// The loading overlay is shown first. publishTopic and publishAudio hide it
					// again when there is no network.
					loadingLayout.setVisibility(View.VISIBLE);
					if(activityType==1){
						publishTopic();
					}else if(activityType==2){
						publishAudio();
					}
				}else{
					Toast.makeText(this, "请录音", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.activity_send_image_audio_button_downsay:
				if (AppUtils.isSdCardMounted()) {
					recordButton.setText(R.string.luyin_down);
					// 当前未录音，开始录音
					if (recordState != AudioRecorder.STATE_RECORDING) {
						audioRecorder = new AudioRecorder(
								AudioRecorder.RECORD_FILE_NAME);
						audioRecorder.initWakeLock(this);
						recordState = AudioRecorder.STATE_RECORDING;
						showRecordDialog();
						// Failures from start() are only printed. The dialog and the timer thread
						// still run.
						try {
							audioRecorder.start();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
						startRecordThread();
					}
				} else {
					Toast.makeText(this, "录音失败，请检查SD卡", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			switch (v.getId()) {
			case R.id.activity_send_image_audio_button_downsay:
				recordButton.setText(R.string.luyin_up);
				if (recordState == AudioRecorder.STATE_RECORDING) {// 录音中...
					recordState = AudioRecorder.STATE_PAUSED;
					if (recordDialog.isShowing()) {
						recordDialog.dismiss();
					}
					try {
						audioRecorder.stop();
						volumeLevel = 0;
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
					// Rounds the measured float length to whole seconds by splitting its decimal
					// string. For 3.2, the parts are "3" and "2", giving 4. For 0.7, the parts are
					// "0" and "7", giving 0. For 5.0, the parts are "5" and "0", giving 5.
					String array[] = String.valueOf(recordSeconds).split("\\.");
					if (Integer.parseInt(array[1]) > 0
							&& Integer.parseInt(array[0]) == 0)
						recordSeconds = 0f;
					else if (Integer.parseInt(array[1]) > 0
							&& Integer.parseInt(array[0]) != 0)
						recordSeconds = Integer.parseInt(array[0]) + 1;
					else
						recordSeconds = Integer.parseInt(array[0]);
					// The rounded length is compared with this AudioRecorder constant. Anything
					// below it discards the clip.
					if (recordSeconds < AudioRecorder.AUDIO_SOURCE_MIC) { // 如果录音时间太短
						Toast.makeText(
								appContext,
								"录音时间太短",
								Toast.LENGTH_SHORT).show();
						// A recording that is too short has already overwritten the fixed file,
						// so nothing stays selected for publishing.
						audioFile = null;
						playerView.setVisibility(View.GONE);
						// Reset to IDLE here, while a kept clip leaves PAUSED. Neither is
						// STATE_RECORDING, so the next press records again.
						recordState = AudioRecorder.STATE_IDLE;
					} else {
						playerView.setVisibility(View.VISIBLE);
						playerView.getTimeView().setText((int)recordSeconds+"\"");
						// Points at the fixed recording path, so each new recording overwrites the
						// previously kept clip.
						audioFile = new File(getAudioPath());
					}
				} 
				break;
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}
	
	
	File imageFile;
	LiaobaEngine liaobaEngine;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. Cancelled picks leave the current image and buttons unchanged.
		if (resultCode == -1) {
			if (requestCode == 100) {// 相机获取
				pictureButton.setVisibility(View.GONE);
				Bitmap bitmap2 = BitmapUtils
						.decodeFile(imageFile.getAbsolutePath());
				int orientation = ImageUtil.readPictureDegree(imageFile
						.getAbsolutePath());
				// With a rotation in the EXIF data, the bitmap is saved, re-read rotated from the
				// saved file, and saved again. Without one, it is saved once.
				if (orientation > 0) {
					Logger.error("图片压缩前大小",imageFile.length()+"="+
							bitmap2.getWidth()+"="+ bitmap2.getHeight());
					imageFile = ImageUtil.saveBitmap(bitmap2, imageFile);
					Logger.error("图片压缩后大小",imageFile.length()+"="
							+ bitmap2.getWidth()+"=" + bitmap2.getHeight());
					bitmap2 = ImageUtil.rotateBitmap(
							imageFile.getAbsolutePath(), orientation);
					Logger.error("图片旋转后",imageFile.length()+"="
							+ bitmap2.getWidth()+"="
							+ bitmap2.getHeight());
					imageFile = ImageUtil.saveBitmap(bitmap2,
							imageFile);
				} else {
					Logger.error("图片压缩前大小",imageFile.length()+"="+
							bitmap2.getWidth()+"="+ bitmap2.getHeight());
					imageFile = ImageUtil.saveBitmap(bitmap2, imageFile);
					Logger.error("图片压缩后大小",imageFile.length()+"="
							+ bitmap2.getWidth()+"=" + bitmap2.getHeight());
				}
				
				imageView.setImageBitmap(bitmap2);
				
			} else if (requestCode == 101) {// 相册获取
				pictureButton.setVisibility(View.GONE);
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				try {
					String path = ImageUtil
							.getRealPathFromUri(uri, this);
					int orientation = ImageUtil
							.readPictureDegree(path);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Halves each dimension and uses 2 bytes per pixel. For example, a 4000x3000
					// photo decodes as 2000x1500, which is about 6 MB.
					options.inSampleSize = 2;
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					Bitmap bitmap1 = BitmapFactory.decodeStream(
							cr.openInputStream(uri), null, options);
					if (orientation > 0) {
						Logger.error("图片压缩前宽高大小",imageFile.length()+"="+
								bitmap1.getWidth()+"="+ bitmap1.getHeight());
						bitmap1 = ImageUtil
								.compressBitmap(bitmap1);
						imageFile = ImageUtil.saveBitmap(bitmap1, imageFile);
						bitmap1 = ImageUtil.rotateBitmap(
								imageFile.getAbsolutePath(), orientation);
						imageFile = ImageUtil.saveBitmap(bitmap1, imageFile);
						imageView.setImageBitmap(bitmap1);
					} else {
						Logger.error("图片压缩前宽高大小",imageFile.length()+"="+
								bitmap1.getWidth()+"="+ bitmap1.getHeight());
						bitmap1 = ImageUtil.compressBitmap(bitmap1);
						imageFile = ImageUtil.saveBitmap(bitmap1, imageFile);
						Logger.error("图片压缩前后高大小",imageFile.length()+"="
								+ bitmap1.getWidth()+"=" + bitmap1.getHeight());
						imageView.setImageBitmap(bitmap1);
					}

					// A null or empty result means saving failed. The UI then goes back to the
					// "add picture" state.
					if (imageFile == null || imageFile.length() == 0) {
						if (app.createParentDirs("/1A/sendphoto/"
										+ AppConfig.currentUserId
										+ "_image.jpg")) {
							Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT)
									.show();
							imageView.setVisibility(View.GONE);
							pictureButton.setVisibility(View.VISIBLE);
							app.clearFile(imageFile);
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		Intent intent;
		// Back first closes whichever menu is open. Only when none is showing does it leave the
		// screen and return true. All other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (photoDialog != null && photoDialog.isShowing()) {
				photoDialog.dismiss();
			}else if (imageOptionsDialog != null && imageOptionsDialog.isShowing()) {
				imageOptionsDialog.dismiss();
			} else {
				intent = new Intent();
				intent.putExtra("isRefresh", false);
				setResult(14, intent);
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 添加图片
	 */
	private void showPhotoDialog() {
		// Created once and reused. Its items are handled by ImagePickerDialogListener.
		if (photoDialog == null) {
			photoDialog = new AlertDialog.Builder(this).setItems(
					new String[] { "相机", "相册" }, new ImagePickerDialogListener(this))
					.create();
		}
		if (!photoDialog.isShowing()) {
			photoDialog.show();
		}

	}

	private void showImageOptionsDialog() {
		// Lazily built like photoDialog but with four items. Its listener is a separate
		// ImagePickerDialogListener instance.
		if (imageOptionsDialog == null) {
			imageOptionsDialog = new AlertDialog.Builder(this).setItems(
					new String[] { "相机", "相册", "删除图片", "取消" }, new ImagePickerDialogListener(this))
					.create();
		}
		if (!imageOptionsDialog.isShowing()) {
			imageOptionsDialog.show();
		}
	}
	
	/**
	 * The same file under external storage for every recording. It is used both for playback and
	 * to build audioFile.
	 */
	final String getAudioPath() {
		return new File(Environment.getExternalStorageDirectory(),
				AudioRecorder.RECORD_DIR
						+ AudioRecorder.RECORD_FILE_NAME)
				.getAbsolutePath();
	}

	// 显示录音时提示Dialog
	void showRecordDialog() {
		// A new dialog is built for each press. volumeImage and recordTimeText are rebound to it,
		// so later updates reach the dialog that is currently shown.
		recordDialog = new Dialog(this,
				R.style.RecordDialogStyle);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recordDialog.setContentView(R.layout.record_dialog);
		volumeImage = (ImageView) recordDialog
				.findViewById(R.id.dialog_img);
		recordTimeText = (TextView) recordDialog
				.findViewById(R.id.dialog_txt);
		recordDialog.show();
	}

	// 启动录音线程
	void startRecordThread() {
		// A Thread cannot be restarted, so each recording gets a new one around the shared
		// runnable.
		recordThread = new Thread(this.recordRunnable);
		recordThread.start();
	}

	// 更新“正在录音”显示的时长
	void updateRecordTime() {
		// Rounds any fraction up for display. For example, 2.3 shows 3" and 0.4 shows 1". This
		// differs from the release rounding, which turns 0.4 into 0.
		String array[] = String.valueOf(recordSeconds).split("\\.");
		int tempTime = (Integer.parseInt(array[1]) > 0) ? Integer
				.parseInt(array[0]) + 1 : Integer.parseInt(array[0]);
		recordTimeText.setText(tempTime + "\"");
	}

	// 更换音量图标
	void updateVolumeImage() {
		// Picks one of 14 images by volume band. For example, 1000 falls in the 800–1600 band and
		// shows image 04. A value exactly on a boundary, such as 400.0, matches no branch and
		// keeps the previous image.
		if (volumeLevel < 200.0) {
			volumeImage.setImageResource(R.drawable.record_animate_01);
		} else if (volumeLevel > 200.0 && volumeLevel < 400) {
			volumeImage.setImageResource(R.drawable.record_animate_02);
		} else if (volumeLevel > 400.0 && volumeLevel < 800) {
			volumeImage.setImageResource(R.drawable.record_animate_03);
		} else if (volumeLevel > 800.0 && volumeLevel < 1600) {
			volumeImage.setImageResource(R.drawable.record_animate_04);
		} else if (volumeLevel > 1600.0 && volumeLevel < 3200) {
			volumeImage.setImageResource(R.drawable.record_animate_05);
		} else if (volumeLevel > 3200.0 && volumeLevel < 5000) {
			volumeImage.setImageResource(R.drawable.record_animate_06);
		} else if (volumeLevel > 5000.0 && volumeLevel < 7000) {
			volumeImage.setImageResource(R.drawable.record_animate_07);
		} else if (volumeLevel > 7000.0 && volumeLevel < 10000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_08);
		} else if (volumeLevel > 10000.0 && volumeLevel < 14000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_09);

		} else if (volumeLevel > 14000.0 && volumeLevel < 17000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_10);

		} else if (volumeLevel > 17000.0 && volumeLevel < 20000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_11);

		} else if (volumeLevel > 20000.0 && volumeLevel < 24000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_12);
		} else if (volumeLevel > 24000.0 && volumeLevel < 28000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_13);

		} else if (volumeLevel > 28000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_14);
		}
	}


	public void publishTopic() {
		// Without a network, the overlay shown by onClick is hidden again and no task starts.
		boolean isNetConnectivity = NetworkUtil.isNetworkAvailable(this);
		if (!isNetConnectivity) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			loadingLayout.setVisibility(View.GONE);
		} else {
			new PublishTopicTask(this).execute();
		}
	}
	
	public void publishAudio() {// 上传作品语音
		// Same network check as publishTopic, but it starts the audio upload task.
		boolean isNetConnectivity = NetworkUtil.isNetworkAvailable(this);
		if (!isNetConnectivity) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			loadingLayout.setVisibility(View.GONE);
		} else {
			new PublishAudioTask(this).execute();
		}
	}
	

	/**
	 * Returns a new task on every call, because a cancelled TimerTask cannot be scheduled again.
	 */
	final TimerTask createPlayTimerTask() {
		Logger.error("启动定时器", "启动定时器");
		return new ProgressTimerTask(this);
	}
	
	final void showPlayerStop(){
		// Checks that the progress view is present before changing the play button's background.
		if(playerView.getProgressView()!=null){
			playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
		}
	}
	
	/**
	 * Cancels both the timer and its task, then resets the progress ring to 0, the button to its
	 * start image and the label to the kept clip's length.
	 */
	final void stopPlayback(){
		if(playTimer!=null)
			playTimer.cancel();
		if(playTimerTask!=null)
			playTimerTask.cancel();
		if(playerView.getProgressView()!=null){
			playerView.getProgressView().setProgress(360);
			playerView.getProgressView().setProgress(0);
			playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
		}
		if(playerView.getTimeView()!=null){
			playerView.getTimeView().setText((int)recordSeconds+"\"");
		}
	}
	
	/**
	 * 初始化VoicePlayer
	 */
	private void initAudioPlayer(){
		// Uses the application context and routes player callbacks through playHandler.
		audioPlayer = new VoicePlayer(this.appContext);
		this.audioPlayer.setCallbackHandler(playHandler);
		this.audioPlayer.setListener(new AudioStateListener(this));
	}
	
	private void showLoginDialog() {
		// Asks the user to sign in before publishing. Each button's action is left to its
		// listener.
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("您还未登录，是否现在登录？")
				.setPositiveButton("是", new AudioLoginPromptListener(this))
				.setNegativeButton("取消", new NoOpAudioDialogListener(this))
				.show();
	}
}
