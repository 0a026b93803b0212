/*
 * Runs the launch screen: it records screen metrics, starts a session refresh and a one-second
 * countdown, and then opens the home screen or a web page for the advert. When the session refresh
 * succeeds, onSuccess fetches an advert whose image is shown from or downloaded into splashImage,
 * and which of these happens depends on per-advert counters kept in the "advertisement.data"
 * preferences. The countdown thread, the image and network callbacks and the click listener share
 * the running, loaded, adFailed and elapsedSeconds flags. The handler reads these flags on each
 * tick to decide when enterHomePage runs, and the running guard lets it leave this screen only
 * once.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.lordaria.client.bean.AdvertisementBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.AdvertisementEngine;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;

public class SplashActivity extends Activity implements SessionManager.SessionListener {

	SessionManager sessionManager;
	HomeEngine userInfoLoader;
	AdvertisementEngine adFetcher;
	AdvertisementBean advertisement;
	SharedPreferences preferences;
	ImageView splashImage;
	/**
	 * Every loading state falls back to the same drawable, so a missing URL or a failed download
	 * still fills the screen; the image is cached on disk, decoded as RGB_565 and stretched to the
	 * view's exact size.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_1a_bg)
			.showImageForEmptyUri(R.drawable.lordaria_1a_bg).showImageOnFail(R.drawable.lordaria_1a_bg).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	/**
	 * Optional extra; a non-empty value sends enterHomePage to HomePageActivity instead of
	 * ClientHomeActivity.
	 */
	String yuid = "";
	/**
	 * Set once onSuccess runs; until then the handler leaves after two ticks whether or not an
	 * advert exists.
	 */
	boolean loaded = false;
	/**
	 * Incremented once a second by the countdown thread and read on the main thread by the handler
	 * and showAdvertisement.
	 */
	int elapsedSeconds = 0;
	/**
	 * Keeps the countdown loop alive; clearing it (in enterHomePage or on an advert click) stops
	 * the ticks and makes any later enterHomePage call return at once.
	 */
	boolean running = true;
	/**
	 * Number of times the current advert has already been shown; the image callback stores this
	 * plus one.
	 */
	int showCount = 0;
	/**
	 * Set by any failure to get an advert (session, fetch, download or display cap), telling the
	 * handler it may leave before the fifth tick.
	 */
	boolean adFailed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// 禁止横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// May be null when the extra is absent; enterHomePage checks for both null and empty.
		yuid=getIntent().getStringExtra("yuid");
		// 获取屏幕数据
		readScreenMetrics();
		// 初始化UI控件
		initViews();
		// 绑定事件
		bindListeners();
	}

	/**
	 * 初始化UI控件
	 */
	public void initViews() {
		setContentView(R.layout.activity_splash);
		splashImage = (ImageView) findViewById(R.id.iv_splash);
		adFetcher = new AdvertisementEngine(this);

        int memClass = (int)(Runtime.getRuntime().maxMemory()/1024);
        sessionManager = new SessionManager(this);
        //注册监听
        sessionManager.setListener(this);
        // Must follow setListener so that the refresh started by loadAdvertisement reports back to
        // onSuccess or onFailure here.
        sessionManager.buildUserParams(getApplicationContext());
        
        loadAdvertisement();
        startCountdown();
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		// A click does something only when the advert has a non-empty URL; taps on the fallback
		// image are ignored.
		splashImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != advertisement && null != advertisement.getUrl()
						&& advertisement.getUrl().equals("") == false) {
					// Cleared before the web screen starts, so a pending countdown tick cannot
					// also open the home screen.
					running = false;
					Intent intent = new Intent(SplashActivity.this, LvliWebActivity.class);
					intent.putExtra("messUrl", advertisement.getUrl());
					intent.putExtra("back_activity", "ActorMainActivity");
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onSuccess() {
		// The advert is requested only after the session succeeds; loaded is set right away, so
		// the handler now waits up to five ticks unless adFailed is set.
		requestAdvertisement();
		loaded = true;
		
		// A currentUserId of null or "0" skips the online service and the user info load.
		if(null!=AppConfig.currentUserId && !"0".equals(AppConfig.currentUserId)){
			if(AppConfig.isSignedIn){
				(new SessionManager(getApplicationContext())).buildUserParams(this);
				startService(new Intent(this,OnlineService.class));
			}
			loadUserInfo();
		}
	}

	@Override
	public void onFailure() {
		// Leaving loaded false means the handler goes home on the first tick where elapsedSeconds
		// exceeds 1.
		DialogHelper.showToast(this, R.string.net_no_cool);
		adFailed = true;
	}

	/**
	 * 获取屏幕数据
	 */
	private void readScreenMetrics() {
		// 获取屏幕的宽高
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		AppConfig.screenDensity = dm.density;

		// 获取状态栏高度
		Rect frame = new Rect();
		// The top of the window's visible display frame is taken as the status bar height and
		// stored in AppConfig.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		AppConfig.statusBarHeight = statusBarHeight;
	}

	/**
	 * 加载广告页面
	 */
	private void loadAdvertisement() {
		final Message message = Message.obtain();

		// Offline, no session refresh runs; a background thread waits two seconds and posts
		// message 3, which goes straight to enterHomePage.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			DialogHelper.showToast(this, R.string.net_exception);

			// 开启一个线程进行延迟
			new Thread() {
				@Override
				public void run() {
					message.what = 3;
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendMessage(message);
				};
			}.start();
		} else {
			// Online, the outcome arrives through onSuccess or onFailure.
			sessionManager.refresh();
		}
	}

	/**
	 * 显示广告页面
	 */
	final void showAdvertisement() {
		// 启动不足2秒时先等待1秒
		if (elapsedSeconds < 2) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// 读取广告图片
		preferences = getSharedPreferences("advertisement.data",
				Context.MODE_PRIVATE);
		// The stored values are strings; a missing AD_SHOW_COUNT reads as "0" and a missing
		// download flag reads as "false", which is never equal to "success".
		String oldAdId = preferences.getString("AD_ADID", "");
		String oldDisplayImage = preferences.getString("AD_IMG", "");
		String oldDisplayImageUrl = preferences.getString("AD_URL", "");
		String oldshowCount = preferences.getString("AD_SHOW", "");
		String oldshowedCount = preferences.getString("AD_SHOW_COUNT", "0");
		String oldDownloadSuccess = preferences.getString(
				"AD_DOWNLOAD_SUCCESS", "false");
		// Throws NumberFormatException if the stored count is not a decimal integer; the same
		// holds for getShow below.
		showCount = Integer.parseInt(oldshowedCount); // 当前图片显示次数
		// 获取广告图片(相同图片)
		if (oldAdId.equals(advertisement.getAdid())) {
			// 不限制显示次数
			if (oldshowCount.equals("-1")) {
				// 图片能直接下载成功
				if (oldDownloadSuccess.equals("success")) {
					preferences = getSharedPreferences("advertisement.data",
							Context.MODE_PRIVATE);// 相同的用相同的图片
					// 显示图片
					ImageLoader.getInstance()
							.displayImage(oldDisplayImage, splashImage, displayOptions);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("AD_SHOW_COUNT", (showCount + 1) + "");// 更新多次显示图片次数
					editor.commit();
				} else {
					loadAdvertisementImage();
				}
			}
			// 多次显示图片
			else {
				// 所需显示的次数大于实际的显示次数
				if (Integer.parseInt(advertisement.getShow()) > Integer
						.parseInt(oldshowedCount)) {
					// 异常则重新下载
					if (Integer.parseInt(oldshowedCount) <= 0
							&& !oldDownloadSuccess.equals("success")) {
						loadAdvertisementImage();
					} else {
						preferences = getSharedPreferences("advertisement.data",
						Context.MODE_PRIVATE);// 相同的用相同的图片
						ImageLoader.getInstance()
						.displayImage(oldDisplayImage, splashImage, displayOptions);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("AD_SHOW_COUNT", (showCount + 1) + "");// 更新多次显示图片次数
						editor.commit();
					}
				} else {
					// 直接进入主页
					adFailed = true;
				}
			}
		} else {// 不是同一张图时
			// 重新加载注新图片
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("AD_ADID", advertisement.getAdid());
			editor.putString("AD_IMG", advertisement.getImg());
			editor.putString("AD_URL", advertisement.getUrl());
			editor.putString("AD_SHOW", advertisement.getShow());
			editor.putString("AD_SHOW_COUNT", "0");// 更新多次显示图片次数
			editor.putString("AD_DOWNLOAD_SUCCESS", "false");
			editor.commit();
			showCount = 0;
			loadAdvertisementImage();
		}
	}

	/**
	 * 加载广告图片
	 */
	private void loadAdvertisementImage() {
		// Loads into splashImage, which the screen holds: the view that loadImage makes for itself
		// is held weakly, and a garbage collection during the download cancelled the advert.
		ImageLoader.getInstance().displayImage(advertisement.getImg(), splashImage, displayOptions,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// A download in progress clears any earlier failure, so the handler keeps
						// waiting for the image up to the fifth tick.
						adFailed = false;
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						adFailed = true;
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (loadedImage != null) {
							// 更新图片信息
							preferences = getSharedPreferences(
									"advertisement.data", Context.MODE_PRIVATE);
							// 显示广告图片
							splashImage.setImageBitmap(loadedImage);
							SharedPreferences.Editor editor = preferences
									.edit();
							editor.putString("AD_SHOW_COUNT",
									(showCount + 1) + "");// 更新多次显示图片次数
							// Recording success lets the next launch show the cached image for the
							// same advert id instead of downloading it again.
							editor.putString("AD_DOWNLOAD_SUCCESS", "success");// 记录图片下载成功
							editor.commit();
						} else {
							adFailed = true;
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						adFailed = true;
					}
				});
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		// The loader is created on the background thread and then read in onPostExecute for the
		// result and error fields of the last request.
		new AsyncTask<Void, Void, UserInfoBean>(){
			@Override protected UserInfoBean doInBackground(Void... params) {
				userInfoLoader = new HomeEngine(getApplicationContext());
				return userInfoLoader.getHomeInfo(AppConfig.currentUserId);
			}

			@Override protected void onPostExecute(UserInfoBean result) {
				if (result != null) {
					AppConfig.cachedUserInfo = result;
				} else {
					// Result code 4 is passed over without a dialog; every other code goes to
					// handleError.
					if (userInfoLoader.resultCode != 4) {
						handleError(SplashActivity.this, userInfoLoader.resultCode, userInfoLoader.errorCode, userInfoLoader.title, userInfoLoader.message);
					}
				}
			}
		}.execute();
	}
	
	/**
	 * 跳转到主页
	 */
	final void enterHomePage() {
		// The countdown ticks, the offline delay and a click can each reach this method, and this
		// guard makes only the first of them navigate.
		if (!running) {
			return;
		}

		Logger.error("进入主页", adFailed+"-"+elapsedSeconds);
		
		running = false;
		// Reset so that a late image or network callback cannot be read as a failure by a later
		// tick.
		adFailed = false;
		
		if(null!=yuid && !yuid.equals("")){
			AppUtils.startActivityWithSerializable(this,HomePageActivity.class,yuid,"yuid");
		}else{
			Intent intent = new Intent(SplashActivity.this, ClientHomeActivity.class);
			intent.putExtra("show_fragment", "ClientHomeActivity");
			startActivity(intent);
		}
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		finish();
	}
	
	/**
	 * 根据返回码提示错误
	 */
	public void handleError(Context context,int resultCode, int errorCode,String title,String message) {
		// Only result code 1 (login prompt) and result code 5 with error code 220, 221 or 223 show
		// anything; every other combination is ignored.
		switch (resultCode) {
		case 1:
		{
			DialogHelper.showLoginPrompt(context, LoginActivity.class);
		}
			break;
		case 5:
		{
			if(errorCode == 220)
			{
				// Error 220 shows the server's own title and message, while 221 and 223 show fixed
				// texts.
				DialogHelper.showMessage(context, title, message);
			}
			if(errorCode == 221)
			{
				DialogHelper.showMessage(context, "身份认证失效，请重新登录或退出应用重新进入");
			}
			if(errorCode == 223)
			{
				DialogHelper.showMessage(context, "APP没有权限");
			}
		}
			break;
		default:
			break;
		}
	}

	private void startCountdown() {
		new Thread() {
			@Override
			public void run() {
				while (running) {
					try {
						// The tick is posted before the sleep and the increment, so the first
						// message sees elapsedSeconds 0 and each later one sees a value about one
						// second higher.
						handler.sendEmptyMessage(4);
						
						Thread.sleep(1000);
						elapsedSeconds++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				enterHomePage();
				break;
			case 4:
				// 刷新广告页面
				if (loaded && elapsedSeconds < 5) {
					if (adFailed && elapsedSeconds > 1) {
						enterHomePage();
					}
				} else {
					// 刷新主页
					if(elapsedSeconds > 1){
						enterHomePage();
					}
				}
				break;
			default:
				break;
			}
		};
	};
	
	private void requestAdvertisement() {
		// Offline here only shows a toast; adFailed stays as it is, so the handler waits until the
		// fifth tick.
		if (NetworkUtil.isNetworkAvailable(this) == false) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new AsyncTask<String, Void, AdvertisementBean>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(AdvertisementBean result) {
					super.onPostExecute(result);
					if (result != null) {
						advertisement = result;
						// 显示广告页面信息
						showAdvertisement();
					} else {
						adFailed = true;
						// Uses the same rule as loadUserInfo: code 4 is silent, and other codes go
						// through handleError.
						if (adFetcher.resultCode != 4) {
							handleError(SplashActivity.this, adFetcher.resultCode, adFetcher.errorCode, adFetcher.title, adFetcher.message);
						}
					}
				}

				@Override
				protected AdvertisementBean doInBackground(String... params) {
					// This runs on the background thread, so it clears a failure set earlier by
					// the session before the new fetch result arrives.
					adFailed = false;
					return adFetcher.getAdvertisement(SplashActivity.this);
				}
			}.execute();
		}
	}
}
