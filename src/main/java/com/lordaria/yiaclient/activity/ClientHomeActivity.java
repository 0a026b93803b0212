package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.api.VersionChecker;
import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.VersionEngine;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.BitmapUtils;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.ArcMenuTwo;
import com.lordaria.yiaclient.activity.job.RecruitingHomeFragment;
import com.lordaria.yiaclient.activity.shoppingmall.TabbedShoppingMallFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ScheduledExecutorService;

public class ClientHomeActivity extends BaseActivity implements MineFragment.OnLoginFinishedListener {
	private TextView dongtaiText;
	private TextView squareText;
	private TextView channelText;
	private TextView mineText;
	private TextView yirenText;
	private TextView recruitingText;
	private ArcMenuTwo arcMenu;
	private ScheduledExecutorService executor;
	HomeEngine unreadCountEngine;
	private int selectedTab;
	private NavigationReceiver navigationReceiver;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	RelativeLayout photoSendLayout;
	LinearLayout photoSendPanel;
	private Button albumButton;
	private Button cameraButton;
	private Button cancelButton;
	private File photoFile;
	private long lastBackPressTime;
	// 升级版本的service
	private VersionChecker versionService;
	VersionInfor latestVersion;
	MyApplication app;
	Context context;
	String showFragment;
	// 底部导航条
	private LinearLayout dongtaiLayout;
	private LinearLayout squareLayout;
	private LinearLayout shoppingLayout;
	private LinearLayout channelLayout;
	private LinearLayout mineLayout;
	private LinearLayout yirenLayout;
	private LinearLayout recruitingLayout;
	TextView mineMessage;
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg).showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	/**
	 * 主页标签的索引 1：动态 2：广场 3：频道 4：我的
	 */
	public int tabIndex = 1;
	private String currentFragmentTag = null;
	Handler handler = new ClientHomeVersionCheckHandler(this);

	/**
	 * Runs on a plain background thread, so it only sets latestVersion and posts a result to the
	 * UI handler. what = 100 means a newer version exists and 101 means it is current. If
	 * checkVersion returns null, what stays 0.
	 */
	private class CheckVersionTask implements Runnable {
		@Override
		public void run() {
			long l = System.currentTimeMillis();
			Message msg = Message.obtain();
			latestVersion = versionService.checkVersion();
			if (latestVersion != null) {
				// isUpdateAvailable parses version strings and can throw on this thread if they
				// are malformed.
				if (isUpdateAvailable(latestVersion)) {
					msg.what = 100;
				} else
					msg.what = 101;
			}
			handler.sendMessage(msg);
		}
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_client_home);
		context = getApplicationContext();
		app = (MyApplication) context;
		versionService = new VersionEngine(getApplicationContext());
		// 底部导航
		dongtaiLayout = (LinearLayout) findViewById(R.id.bottom_home_dongtai_ly);
		squareLayout = (LinearLayout) findViewById(R.id.bottom_home_guangchang_ly);
		shoppingLayout = (LinearLayout) findViewById(R.id.bottom_home_shangcheng_ly);
		channelLayout = (LinearLayout) findViewById(R.id.bottom_home_channel_ly);
		mineLayout = (LinearLayout) findViewById(R.id.bottom_home_mine_ly);
		yirenLayout = (LinearLayout) findViewById(R.id.bottom_home_yiren_ly);
		recruitingLayout = (LinearLayout) findViewById(R.id.bottom_home_recruiting_ly);
		// 我的消息提示
		mineMessage = (TextView) findViewById(R.id.home_bottom_mine_message);

		dongtaiText = (TextView) findViewById(R.id.home_bottom_dongtai_tv);
		squareText = (TextView) findViewById(R.id.home_bottom_guangchang_tv);
		channelText = (TextView) findViewById(R.id.home_bottom_channel_tv);
		mineText = (TextView) findViewById(R.id.home_bottom_mine_tv);
		yirenText = (TextView) findViewById(R.id.home_bottom_yiren_tv);
		recruitingText = (TextView) findViewById(R.id.home_bottom_recruiting_tv);
		// 接收显示的信息
		showFragment = getIntent().getStringExtra("show_fragment");
		if (showFragment.equals("ClientHomeActivity")) {
			// With no network the home tab is not shown, and the recruiting tab is selected
			// instead.
			if (AppConfig.isSignedIn) {
				dongtaiLayout.setSelected(true);
				squareLayout.setSelected(false);
				shoppingLayout.setSelected(false);
				channelLayout.setSelected(false);
				mineLayout.setSelected(false);
				yirenLayout.setSelected(false);
				recruitingLayout.setSelected(false);
				dongtaiText.setTextColor(0xffa3a3a3);
				squareText.setTextColor(0xff000000);
				channelText.setTextColor(0xff000000);
				mineText.setTextColor(0xff000000);
				yirenText.setTextColor(0xff000000);
				recruitingText.setTextColor(0xff000000);
				selectedTab = R.id.bottom_home_dongtai_ly;
				selectTab(selectedTab);

			} else {
				dongtaiLayout.setSelected(false);
				squareLayout.setSelected(false);
				channelLayout.setSelected(false);
				mineLayout.setSelected(false);
				yirenLayout.setSelected(false);
				recruitingLayout.setSelected(true);
				dongtaiText.setTextColor(0xff000000);
				squareText.setTextColor(0xff000000);
				channelText.setTextColor(0xff000000);
				mineText.setTextColor(0xff000000);
				yirenText.setTextColor(0xff000000);
				recruitingText.setTextColor(0xffa3a3a3);
				selectedTab = R.id.bottom_home_recruiting_ly;
				selectTab(selectedTab);
			}
		} else if (showFragment.equals("PersonalCenterFragment")) {
			dongtaiLayout.setSelected(false);
			squareLayout.setSelected(false);
			shoppingLayout.setSelected(false);
			channelLayout.setSelected(false);
			mineLayout.setSelected(true);
			yirenLayout.setSelected(false);
			recruitingLayout.setSelected(false);
			dongtaiText.setTextColor(0xff000000);
			squareText.setTextColor(0xff000000);
			channelText.setTextColor(0xff000000);
			mineText.setTextColor(0xffa3a3a3);
			yirenText.setTextColor(0xff000000);
			recruitingText.setTextColor(0xff000000);
			selectedTab = R.id.bottom_home_mine_ly;
			selectTab(selectedTab);
		} else if (showFragment.equals("ShoppingMallFragment")) {
			dongtaiLayout.setSelected(false);
			squareLayout.setSelected(true);
			channelLayout.setSelected(false);
			mineLayout.setSelected(false);
			selectedTab = R.id.bottom_home_guangchang_ly;
			selectTab(selectedTab);
		} else {
			dongtaiLayout.setSelected(false);
			squareLayout.setSelected(false);
			shoppingLayout.setSelected(false);
			channelLayout.setSelected(true);
			mineLayout.setSelected(false);
			yirenLayout.setSelected(false);
			recruitingLayout.setSelected(true);
			dongtaiText.setTextColor(0xff000000);
			squareText.setTextColor(0xff000000);
			channelText.setTextColor(0xff000000);
			mineText.setTextColor(0xff000000);
			yirenText.setTextColor(0xff000000);
			recruitingText.setTextColor(0xffa3a3a3);
			selectedTab = R.id.bottom_home_recruiting_ly;
			selectTab(selectedTab);
		}
		
		// The receiver is registered here and unregistered in onDestroy. Both action strings must
		// match those checked in NavigationReceiver.onReceive.
		navigationReceiver = new NavigationReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lordaria.yiaclient.activity.ClientHomeActivity");
		intentFilter.addAction("com.lordaria.yiaclient.activity.noLoginHintFragment");
		registerReceiver(navigationReceiver, intentFilter);
		// Arc menu
		arcMenu = (ArcMenuTwo) findViewById(R.id.arc_menu_two);
		setupArcMenu();

		// photo send panel
		photoSendLayout = (RelativeLayout) findViewById(R.id.include_photo_send_relativelayout);
		photoSendPanel = (LinearLayout) findViewById(R.id.include_photo_send_linearlayout);
		albumButton = (Button) findViewById(R.id.include_photo_send_button_album);
		cameraButton = (Button) findViewById(R.id.include_photo_send_button_photo);
		cancelButton = (Button) findViewById(R.id.include_photo_send_button_cancel);
		photoSendLayout.setOnClickListener(new HomeMenuClickListener(this));
		cancelButton.setOnClickListener(new HomeCloseClickListener(this));
		albumButton.setOnClickListener(new SdCardSaveClickListener(this));
		cameraButton.setOnClickListener(new SdCardActionClickListener(this));
		// check version task
		new Thread(new CheckVersionTask()).start();
		loadUnreadCounts();
		if (AppConfig.cachedUserInfo != null) {
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Unread data is reloaded on return only when a user is cached.
		if (AppConfig.cachedUserInfo != null) {
			loadUnreadCounts();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.error("ClientHomeActivity:", "requestCode=" + requestCode + ";resultCode=" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 5) {
			ContentResolver resolver = getContentResolver();
			if (data != null) {
				// 照片的原始资源地址
				Uri originalUri = data.getData();
				if (originalUri != null) {
					try {
						// 获取照片原始地址的信息
						String filePath = ImageUtil.getRealPathFromUri(originalUri, this);
						// 获取照片的旋转角度
						int degree = ImageUtil.readPictureDegree(filePath);
						BitmapFactory.Options options = new BitmapFactory.Options();
						// 可以只部分读入图片的内容，比如读入缩小比例的图片
						options.inSampleSize = 2;
						options.inPreferredConfig = Bitmap.Config.RGB_565;
						Bitmap bm = BitmapFactory.decodeStream(resolver.openInputStream(originalUri), null, options);
						Logger.error("旋转角度", degree + "");
						// For a rotated photo, the normalized bitmap is saved to photoFile first.
						// rotateImage then reads it back from that path, and the rotated result
						// overwrites the same file.
						if (degree > 0) {
							Bitmap temp = ImageUtil.compressBitmap(bm);
							bm.recycle();
							photoFile = ImageUtil.saveBitmap(temp, photoFile);
							bm = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(), degree);
							photoFile = ImageUtil.saveBitmap(bm, photoFile);
						} else {

							Bitmap temp = ImageUtil.compressBitmap(bm);
							bm.recycle();
							// An unrotated gallery photo is written under the external storage
							// root, not into the sendphoto directory that photoFile was set to.
							photoFile = ImageUtil.saveBitmap(temp, Environment.getExternalStorageDirectory()
									.getAbsolutePath(), "/1A" + AppConfig.currentUserId
									+ "_temp");
						}
						// SendPhotoActivity is started with flag 1. It takes the image from
						// AppConfig.cacheDir, so that field must be set before the start.
						AppConfig.cacheDir = photoFile;
						Bundle bundle = new Bundle();
						bundle.putInt("flag", 1);
						AppUtils.startActivityWithBundle(this, SendPhotoActivity.class, bundle,
								"PHOTO_BUNDLE");
						overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				} else {
					AppConfig.cacheDir = null;
				}

			}
		} else if (requestCode == 6) {
			// This relies on photoFile, which openCamera set before launching the camera, because
			// the capture is written to that file rather than returned in data.
			Bitmap bitmap = resultCode == RESULT_OK ? BitmapUtils.decodeFile(photoFile.getAbsolutePath()) : null;
			if (bitmap != null) {
				int degree = ImageUtil.readPictureDegree(photoFile.getAbsolutePath());
				Logger.error("旋转角度", "" + degree);
				Logger.error("图片压缩hou大小", photoFile.length() + "=" + bitmap.getWidth() + "=" + bitmap.getHeight());
				if (degree > 0) {
					photoFile = ImageUtil.saveBitmap(bitmap, photoFile);
					Bitmap temBitmap = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(), degree);
					photoFile = ImageUtil.saveBitmap(temBitmap, photoFile);
				} else {
					photoFile = ImageUtil.saveBitmap(bitmap, photoFile);
				}
				AppConfig.cacheDir = photoFile;
				Bundle bundle = new Bundle();
				bundle.putInt("flag", 1);

				AppUtils.startActivityWithBundle(this, SendPhotoActivity.class, bundle, "PHOTO_BUNDLE");
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else {
				Fragment savedFragment = fragmentManager.findFragmentByTag(LoggedInMineFragment.class.getSimpleName());
				if (savedFragment != null) {
					savedFragment.onActivityResult(requestCode, resultCode, data);
				}

			}
		}
	}

	/**
	 * 给视图添加点击监听器
	 */
	@Override
	public void initListeners() {
		dongtaiLayout.setOnClickListener(this);
		squareLayout.setOnClickListener(this);
		shoppingLayout.setOnClickListener(this);
		channelLayout.setOnClickListener(this);
		mineLayout.setOnClickListener(this);
		yirenLayout.setOnClickListener(this);
		recruitingLayout.setOnClickListener(this);
	}

	/**
	 * 各标签
	 */
	private void selectTab(int rId) {
		switchFragment(rId);
	}

	/**
	 * 标签的点击事件
	 */
	@Override
	public void onClick(View src) {
		super.onClick(src);
		switch (src.getId()) {
		case R.id.bottom_home_dongtai_ly:// 动态
			tabIndex = 1;
			dongtaiLayout.setSelected(true);
			squareLayout.setSelected(false);
			shoppingLayout.setSelected(false);
			channelLayout.setSelected(false);
			mineLayout.setSelected(false);
			yirenLayout.setSelected(false);
			recruitingLayout.setSelected(false);
			yirenText.setTextColor(0xff000000);
			recruitingText.setTextColor(0xff000000);
			dongtaiText.setTextColor(0xffa3a3a3);
			squareText.setTextColor(0xff000000);
			channelText.setTextColor(0xff000000);
			mineText.setTextColor(0xff000000);
			selectTab(src.getId());
			break;
		case R.id.bottom_home_channel_ly:// 频道
			tabIndex = 3;
			dongtaiLayout.setSelected(false);
			squareLayout.setSelected(false);
			shoppingLayout.setSelected(false);
			channelLayout.setSelected(true);
			mineLayout.setSelected(false);
			yirenLayout.setSelected(false);
			recruitingLayout.setSelected(false);
			yirenText.setTextColor(0xff000000);
			recruitingText.setTextColor(0xff000000);
			dongtaiText.setTextColor(0xff000000);
			squareText.setTextColor(0xff000000);
			channelText.setTextColor(0xffa3a3a3);
			mineText.setTextColor(0xff000000);
			selectTab(src.getId());
			break;
		case R.id.bottom_home_yiren_ly:// 伊人
			tabIndex = 2;
			dongtaiLayout.setSelected(false);
			squareLayout.setSelected(false);
			shoppingLayout.setSelected(false);
			channelLayout.setSelected(false);
			mineLayout.setSelected(false);
			yirenLayout.setSelected(true);
			recruitingLayout.setSelected(false);
			yirenText.setTextColor(0xffa3a3a3);
			recruitingText.setTextColor(0xff000000);
			dongtaiText.setTextColor(0xff000000);
			squareText.setTextColor(0xff000000);
			channelText.setTextColor(0xff000000);
			mineText.setTextColor(0xff000000);
			selectTab(src.getId());
			break;
		case R.id.bottom_home_guangchang_ly:// 广场
			tabIndex = 2;
			dongtaiLayout.setSelected(false);
			squareLayout.setSelected(true);
			shoppingLayout.setSelected(true);
			channelLayout.setSelected(false);
			mineLayout.setSelected(false);
			yirenLayout.setSelected(false);
			recruitingLayout.setSelected(false);
			yirenText.setTextColor(0xff000000);
			recruitingText.setTextColor(0xff000000);
			dongtaiText.setTextColor(0xff000000);
			squareText.setTextColor(0xffa3a3a3);
			channelText.setTextColor(0xff000000);
			mineText.setTextColor(0xff000000);
			selectTab(src.getId());
			break;
		case R.id.bottom_home_recruiting_ly:// 招聘
			tabIndex = 3;
			dongtaiLayout.setSelected(false);
			squareLayout.setSelected(false);
			shoppingLayout.setSelected(false);
			channelLayout.setSelected(false);
			mineLayout.setSelected(false);
			yirenLayout.setSelected(false);
			recruitingLayout.setSelected(true);
			dongtaiText.setTextColor(0xff000000);
			squareText.setTextColor(0xff000000);
			channelText.setTextColor(0xff000000);
			mineText.setTextColor(0xff000000);
			yirenText.setTextColor(0xff000000);
			recruitingText.setTextColor(0xffa3a3a3);
			selectTab(src.getId());
			break;
		case R.id.bottom_home_shangcheng_ly:
			tabIndex = 2;
			dongtaiLayout.setSelected(false);
			squareLayout.setSelected(false);
			shoppingLayout.setSelected(true);
			channelLayout.setSelected(false);
			mineLayout.setSelected(false);
			yirenLayout.setSelected(false);
			recruitingLayout.setSelected(false);
			yirenText.setTextColor(0xff000000);
			recruitingText.setTextColor(0xff000000);
			dongtaiText.setTextColor(0xff000000);
			squareText.setTextColor(0xffa3a3a3);
			channelText.setTextColor(0xff000000);
			mineText.setTextColor(0xff000000);
			selectTab(src.getId());
			break;
		// Unread counts are refreshed only when a cached user exists.
		case R.id.bottom_home_mine_ly:// 我的
			if (AppConfig.cachedUserInfo != null) {
				loadUnreadCounts();
			}
			tabIndex = 4;
			dongtaiLayout.setSelected(false);
			squareLayout.setSelected(false);
			shoppingLayout.setSelected(false);
			channelLayout.setSelected(false);
			mineLayout.setSelected(true);
			yirenLayout.setSelected(false);
			recruitingLayout.setSelected(false);
			yirenText.setTextColor(0xff000000);
			recruitingText.setTextColor(0xff000000);
			dongtaiText.setTextColor(0xff000000);
			squareText.setTextColor(0xff000000);
			channelText.setTextColor(0xff000000);
			mineText.setTextColor(0xffa3a3a3);
			selectTab(src.getId());
			break;
		default:
			return;
		}
	}

	/**
	 * Fragments are looked up by their class simple name, which is also the tag they are added
	 * under. New instances are created only when no fragment with that tag exists yet, so each tab
	 * keeps a single instance.
	 */
	private void switchFragment(int rId) {
		try {
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			// The previously shown fragment is looked up by the tag recorded in the last switch,
			// and the transaction works on it before the target.
			if (currentFragmentTag != null) {
				Fragment currentFragment = fragmentManager.findFragmentByTag(currentFragmentTag);
				if (currentFragment != null) {
					fragmentTransaction.hide(currentFragment);
				}
			}
			Fragment targetFragment = null;
			String fragmentTag = null;
			switch (rId) {
			case R.id.bottom_home_dongtai_ly:
				fragmentTag = DynamicFragment.class.getSimpleName();
				targetFragment = fragmentManager.findFragmentByTag(fragmentTag);
				if (targetFragment == null) {
					targetFragment = new DynamicFragment();
				}
				break;
			case R.id.bottom_home_guangchang_ly:
				fragmentTag = SquareFragment.class.getSimpleName();
				targetFragment = fragmentManager.findFragmentByTag(fragmentTag);
				if (targetFragment == null) {
					targetFragment = new SquareFragment();
				}
				break;
			case R.id.bottom_home_channel_ly:
				fragmentTag = ChannelFragment.class.getSimpleName();
				targetFragment = fragmentManager.findFragmentByTag(fragmentTag);
				if (targetFragment == null) {
					targetFragment = new ChannelFragment();
				}
				break;
			case R.id.bottom_home_recruiting_ly:
				fragmentTag = RecruitingHomeFragment.class.getSimpleName();
				targetFragment = fragmentManager.findFragmentByTag(fragmentTag);
				// An existing recruiting fragment is reused, but its condition views are reset on
				// every switch to it.
				if (targetFragment != null) {
					((RecruitingHomeFragment) targetFragment).resetConditionViews();
				} else {
					targetFragment = new RecruitingHomeFragment();
				}
				break;
			case R.id.bottom_home_shangcheng_ly:
				fragmentTag = TabbedShoppingMallFragment.class.getSimpleName();
				targetFragment = fragmentManager.findFragmentByTag(fragmentTag);
				if (targetFragment == null) {
					targetFragment = new TabbedShoppingMallFragment();
				}
				break;
			case R.id.bottom_home_yiren_ly:
				fragmentTag = YirenFragment.class.getSimpleName();
				targetFragment = fragmentManager.findFragmentByTag(fragmentTag);
				// An existing Yiren fragment is reused with its tabs reset.
				if (targetFragment != null) {
					((YirenFragment) targetFragment).resetTabs();
				} else {
					targetFragment = new YirenFragment();
				}
				break;

			case R.id.bottom_home_mine_ly:
				// The mine tab shows the logged-in fragment only when the network is available.
				// Otherwise it shows the plain MineFragment, and the two use different tags.
				if (AppConfig.isSignedIn) {
					fragmentTag = LoggedInMineFragment.class.getSimpleName();
					targetFragment = fragmentManager.findFragmentByTag(fragmentTag);
					if (targetFragment == null) {
						targetFragment = new LoggedInMineFragment();
					}
				} else {
					fragmentTag = MineFragment.class.getSimpleName();
					targetFragment = fragmentManager.findFragmentByTag(fragmentTag);
					if (targetFragment == null) {
						targetFragment = new MineFragment();
					}
				}
				break;
			}
			if (targetFragment != null && targetFragment.isAdded()) {
				fragmentTransaction.show(targetFragment);
			} else {
				// On first display the fragment is added into R.id.content under fragmentTag, so
				// that later lookups by tag find it.
				fragmentTransaction.add(R.id.content, targetFragment, fragmentTag);
			}
			fragmentTransaction.commitAllowingStateLoss();
			// The tag is recorded only after the commit call, so a failed switch leaves the
			// previous tag in place. Any exception is only printed.
			currentFragmentTag = fragmentTag;
			// selectedTab gets the tabIndex value (1 to 4), not a layout id as set in initViews.
			selectedTab = tabIndex;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoginFinished() {
		selectMineTab();
	}

	/**
	 * Only four layouts are updated here. The other tabs keep whatever selection state they had.
	 */
	private void selectMineTab() {
		dongtaiLayout.setSelected(false);
		squareLayout.setSelected(false);
		channelLayout.setSelected(false);
		mineLayout.setSelected(true);
		selectTab(R.id.bottom_home_mine_ly);
		findDynamicFragment();
	}

	private void findDynamicFragment() {
		DynamicFragment dynamicFragment = (DynamicFragment) fragmentManager.findFragmentByTag(DynamicFragment.class.getSimpleName());
	}

	class NavigationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions are registered in initViews. The first opens the mine tab, and the
			// second returns to the home tab.
			if ("com.lordaria.yiaclient.activity.ClientHomeActivity".equals(intent.getAction())) {
				selectMineTab();
			} else if ("com.lordaria.yiaclient.activity.noLoginHintFragment".equals(intent.getAction())) {
				dongtaiLayout.setSelected(true);
				squareLayout.setSelected(false);
				channelLayout.setSelected(false);
				mineLayout.setSelected(false);
				selectTab(R.id.bottom_home_dongtai_ly);
				findDynamicFragment();
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (navigationReceiver != null) {
			unregisterReceiver(navigationReceiver);
		}
		if (executor != null) {
			executor.shutdown();
			executor = null;
		}

	}

	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		if (code == KeyEvent.KEYCODE_BACK) {
			// A first back press shows a hint and records the time. A second press within 2000 ms
			// stops OnlineService and then exits the app.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出应用程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Intent stopIntent = new Intent(this, OnlineService.class);
				stopService(stopIntent);
				Logger.error("关闭心跳服务", "在线");
				ActivityStack.getInstance().exitApp();
			}
			// The back key is always consumed, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(code, event);
	}

	private void setupArcMenu() {
		int[] drawableIds = new int[] { R.drawable.weibo_navigation_white, R.drawable.voice_navigation_white,
				R.drawable.route_navigation_white };
		for (int index = 0; index < drawableIds.length; index++) {
			ImageView itemView = new ImageView(this);
			itemView.setImageResource(drawableIds[index]);
			itemView.setVisibility(View.GONE);
			// The index (0 to 2) tells the listener which menu item was tapped, in the order of
			// drawableIds.
			arcMenu.addItem(itemView, new PublishClickListener(this, index));
		}
	}

	public void hidePhotoSendPanel() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(200);
		// The panel slides down by its own height over 200 ms. MenuHideCallback is scheduled for
		// the same 200 ms so the hide lines up with the animation end.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new MenuAnimationListener(this));
		photoSendPanel.startAnimation(translateAnimation);
		new MenuHideCallback(this).schedule(200L);
	}

	final void openGallery() {
		photoFile = getPhotoFile();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 5);
	}

	final void openCamera() {
		photoFile = getPhotoFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, 6);
	}

	private File getPhotoFile() {
		// If the directory cannot be created, photoFile keeps its earlier value, which may be
		// null. The name depends on AppConfig.currentUserId, so equal counts reuse the same file.
		if (app.createParentDirs("/1A/sendphoto/" + AppConfig.currentUserId + "_.jpg")) {
			photoFile = new File(Environment.getExternalStorageDirectory(), "/1A/sendphoto/"
					+ AppConfig.currentUserId + "_.jpg");
		}
		return photoFile;
	}

	private String getAppVersionName() {
		PackageManager pm = getPackageManager();
		String ver = null;
		try {
			ver = pm.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ver;
	}

	final void showUpgradeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("升级提醒：");
		builder.setMessage("检测到有新的版本，是否升级？");
		builder.setPositiveButton("升级", new UpdateDownloadListener(this));
		builder.setNegativeButton("下次再说", new DialogIgnoreListener(this));
		// The dialog cannot be dismissed with back; one of the two buttons must be chosen.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Compares the installed version name with the server's field by field: major, then minor,
	 * then patch. Each side must have at least three dot-separated integer parts, or parseInt or
	 * the array access throws. For example, installed 1.2.3 against server 1.3.0 gives equal
	 * majors and minor 2 < 3, so an update is reported. Installed 2.0.0 against 1.9.9 reports
	 * none.
	 */
	private boolean isUpdateAvailable(VersionInfor version) {
		String currentVersion = getAppVersionName();
		String[] current = currentVersion.split("\\.");
		String[] newest = version.getVer().split("\\.");
		Logger.error("版本号2", version.getVer() + "");
		int vMajor1 = Integer.parseInt(current[0]);
		int vMinor1 = Integer.parseInt(current[1]);
		int vPatch1 = Integer.parseInt(current[2]);
		int vMajor2 = Integer.parseInt(newest[0]);
		int vMinor2 = Integer.parseInt(newest[1]);
		int vPatch2 = Integer.parseInt(newest[2]);
		// Each flag is true only when every higher field is equal and this field is strictly
		// lower, so equal versions give false.
		boolean updateFormMajor = (vMajor1 <= vMajor2) && (vMajor1 < vMajor2);
		boolean updateFromMinor = (vMajor1 == vMajor2) && (vMinor1 <= vMinor2) && (vMinor1 < vMinor2);
		boolean updateFromPatch = (vMajor1 == vMajor2) && (vMinor1 == vMinor2) && (vPatch1 <= vPatch2)
				&& (vPatch1 < vPatch2);
		return (updateFormMajor || updateFromMinor || updateFromPatch);
	}

	final void loadAdImage() {
		SharedPreferences preferences = getSharedPreferences("advertisement.data", MODE_PRIVATE);
		// An empty string is used when no ad image URL has been stored.
		String url = preferences.getString("AD_IMG", "");
		ImageLoader.getInstance().loadImage(url, imageOptions, new AdLoadingListener(this));
	}
	private void loadUnreadCounts() {
		new UnreadCountTask(this).execute();
	}

}
