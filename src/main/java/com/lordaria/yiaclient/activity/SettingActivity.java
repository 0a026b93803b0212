/*
 * Builds the settings screen, routes taps on its three lists and buttons, loads recommended apps
 * in a background task, and checks the installed version against a server version. The
 * private-message flag sixinEnabled comes from the launching intent's UserInfoBean. It can be
 * replaced by the "sixinflag" extra returned for request code 2. Both the back arrow and the back
 * key write it into the shared AppConfig.cachedUserInfo before leaving. The version check runs as
 * checkNewVersion, which starts VersionCheckTask, then isUpdateAvailable to compare the numbers,
 * then showUpgradeDialog to offer the upgrade.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.db.OauthHelper;
import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.api.VersionChecker;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.AppFeedbackApi;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.engine.VersionEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.ShareAuthHelper;
import com.lordaria.client.util.SocialShareHelper;
import com.lordaria.client.views.NOScrollGridView;

import java.io.File;
import java.util.List;

/**
 * Settings screen; which sections show depends on AppConfig.isSignedIn and on the cached user
 * type, where "2" adds the official-site menu.
 */
public class SettingActivity extends BaseActivity implements SocialShareHelper.AuthCallback {
	ListView topListView;
	ListView commonListView;
	ListView mainListView;
	TextView officialSettingText,recommendTitleText;
	private LinearLayout topLayout;
	private LinearLayout exitLayout;
	private LinearLayout loginLayout;
	RelativeLayout recommendLayout;
	LinearLayout mainLayout;
	String userType;
	private String[] topItemNames;
	List<RecommendBean> recommendList;
	NOScrollGridView recommendGrid;
	Button moreAppButton;
	UserEngine userEngine;
	/**
	 * True when the user's sixin value is "0"; the back handlers map it back the same way, writing
	 * "0" for true and "1" for false.
	 */
	boolean sixinEnabled;// 私信是否显示
	VersionChecker loader;
	VersionInfor versionInfo;
	AppFeedbackApi helper;
	MyApplication app;
	Context appContext;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private UserInfoBean userInfo;

	@Override
	public void initView() {
		setContentView(R.layout.activity_setting);
		initImageOptions();
		setTitleText("");
		userInfo = (UserInfoBean) getIntent()
				.getSerializableExtra("userInfoBean");
		// The "userInfoBean" extra must be present. Putting the literal first means a null sixin
		// value gives false instead of throwing.
		sixinEnabled = "0".equals(userInfo.getSixin());
		appContext = getApplicationContext();
		app = (MyApplication) appContext;
		userEngine = new UserEngine(getApplicationContext());
		topListView = (ListView) findViewById(R.id.lv_setting_top);
		commonListView = (ListView) findViewById(R.id.lv_setting_common);
		topListView.setDividerHeight(1);
		recommendGrid = (NOScrollGridView) findViewById(R.id.gv_setting_recommend);
		topLayout = (LinearLayout) findViewById(R.id.ll_setting_top);
		exitLayout = (LinearLayout) findViewById(R.id.ll_setting_exit);
		loginLayout = (LinearLayout) findViewById(R.id.ll_setting_login);
		mainLayout = (LinearLayout) findViewById(R.id.ll_setting_main);
		mainListView = (ListView) findViewById(R.id.lv_setting_main);
		officialSettingText = (TextView) findViewById(R.id.tv_guanwangshezhi);
		recommendTitleText = (TextView)findViewById(R.id.tv_yingyongtuijian);
		recommendLayout = (RelativeLayout) findViewById(R.id.ll_setting_recommend);
		moreAppButton = (Button) findViewById(R.id.btn_more_app);
		helper = new AppFeedbackApi(getApplicationContext());
		loader = new VersionEngine(getApplicationContext());
		// When signed out, only the login row, the common list and the recommendations remain
		// visible.
		if (!AppConfig.isSignedIn) {
			loginLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.GONE);
			officialSettingText.setVisibility(View.GONE);
			mainLayout.setVisibility(View.GONE);
			exitLayout.setVisibility(View.GONE);

		} else {
			loginLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.VISIBLE);
			exitLayout.setVisibility(View.VISIBLE);
			// 检测设置中心“官网设置”是否显示
			if (AppConfig.cachedUserInfo != null) {
				if (AppConfig.cachedUserInfo.getUtype() != null) {
					userType = AppConfig.cachedUserInfo.getUtype();

				} else {
					userType = "0";
					loadUserType();
				}

			} else {
				userType = "0";
				loadUserType();
			}
			if ("2".equals(userType)) {
				officialSettingText.setVisibility(View.VISIBLE);
				mainLayout.setVisibility(View.VISIBLE);
				String menulists[] = { "模块管理",
						"推荐图片设置", "模块背景设置",
						"视频设置" };
				ArrayAdapter<String> adapter_main = new ArrayAdapter<String>(this, 
						R.layout.setting_item,
						R.id.tv_setting_listitem, menulists);
				mainListView.setAdapter(adapter_main);
			} else {
				officialSettingText.setVisibility(View.GONE);
				mainLayout.setVisibility(View.GONE);
			}
			// The top list only gets an adapter when signed in. When signed out,
			// ListViewHeightHelper returns early for it because getAdapter is null.
			topItemNames = new String[] { "私密设置",
					"分享设置", "重置密码" };
			ArrayAdapter<String> adapter_top = new ArrayAdapter<String>(this, 
					R.layout.setting_item,
					R.id.tv_setting_listitem, topItemNames);
			topListView.setAdapter(adapter_top);

		}
		String[] commonItemNames = { "意见反馈",
				"清除缓存", "新版本检测",
				"关于我们", "版权声明" };
		ArrayAdapter<String> adapter_common = new ArrayAdapter<String>(this, 
				R.layout.setting_item,
				R.id.tv_setting_listitem, commonItemNames);
		commonListView.setAdapter(adapter_common);
		// Listeners are attached even when mainListView has no adapter; in that case it has no
		// rows to tap.
		mainListView.setOnItemClickListener(new SettingMenuItemListener(this));
		topListView.setOnItemClickListener(new SettingItemClickListener(this));
		commonListView.setOnItemClickListener(new SettingMenuActionListener(this));
		loadRecommendApps();
		// Lists sit inside a scrolling layout, so their heights are fixed from their children
		// here.
		ListViewHeightHelper.setListViewHeightBasedOnChildren(topListView);
		ListViewHeightHelper.setListViewHeightBasedOnChildren(commonListView);
		ListViewHeightHelper.setListViewHeightBasedOnChildren(mainListView);

	}

	private void initImageOptions() {
		// RGB_565 stores two bytes per pixel instead of four, halving the memory used by cached
		// icons.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Deletes depth-first: children are removed before their directory, because File.delete does
	 * not remove a non-empty directory. The delete results are ignored, and a missing path does
	 * nothing. When listFiles returns null or an empty array, the directory itself is deleted
	 * straight away.
	 */
	public void deleteFileOrDir(File dir) {
		if (dir.exists()) {
			if (dir.isFile()) {
				dir.delete();
			} else {
				if (dir.isDirectory()) {
					File[] files = dir.listFiles();
					if (files == null || files.length == 0) {
						dir.delete();
					} else {
						for (File file : files) {
							deleteFileOrDir(file);
						}
						dir.delete();
					}
				}
			}
		}
	}

	// 获取并显示推荐应用
	private void loadRecommendApps() {
		new RecommendLoadTask(this).executeProxy(this);
	}

	@Override
	public void initListeners() {
		// The back arrow (rl_back) is handled in onClick without being registered here.
		exitLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		moreAppButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Writes the private-message flag back to the shared cached user before leaving, when
		// AppConfig.cachedUserInfo is non-null. onKeyDown does the same for the back key.
		case R.id.rl_back:
			if (AppConfig.cachedUserInfo != null) {
				AppConfig.cachedUserInfo.setSixin(sixinEnabled ? "0"
						: "1");
			}
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;

		case R.id.ll_setting_exit:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.hint);
			builder.setMessage("是否退出登录?");
			builder.setPositiveButton("确定", new LogoutConfirmListener(this));
			builder.setNegativeButton("取消", null);
			builder.show();
			break;
		case R.id.btn_more_app:
			// The address is a fixed page with AppConfig.appUid appended as the theapp parameter.
			String appUrl = "http://dtapps.appsite.example/Apps/yimarketA?theapp="
					+ AppConfig.appUid;
			int sdkVersion = AppUtils.getSdkVersion();
			// The web activity is chosen by SDK level. For example, level 17 opens
			// WebViewFor18ActivityPortrait, 16 opens WebViewFor16ActivityPortrait, and 15 opens
			// WebViewActivityPortrait. RecommendAdapter's click uses the same rule.
			if (sdkVersion > 16) {
						Intent intent = new Intent(SettingActivity.this,
								WebViewFor18ActivityPortrait.class);
						intent.putExtra("PLAY_URL", appUrl);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					} else if (sdkVersion == 16) {
						Intent intent = new Intent(SettingActivity.this,
								WebViewFor16ActivityPortrait.class);
						intent.putExtra("PLAY_URL", appUrl);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					} else {
						Intent intent = new Intent(SettingActivity.this,
								WebViewActivityPortrait.class);
						intent.putExtra("PLAY_URL", appUrl);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					}
			break;
		default:
			break;
		}

	}

	/**
	 * Shows one cell per entry of recommendList, or none while it is null. getItem returns null
	 * and getItemId returns 0, so callers must read recommendList directly.
	 */
	class RecommendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (recommendList != null) {
				return recommendList.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated on every call and convertView is ignored. This suits the
			// small, non-scrolling grid.
			View layout = View.inflate(
					SettingActivity.this, R.layout.setting_gvitem, null);
			ImageView iconImageView = (ImageView) layout
					.findViewById(R.id.iv_recommend_appicon);
			TextView nameTextView = (TextView) layout
					.findViewById(R.id.tv_recommend_appname);
			final RecommendBean recommendItem = recommendList.get(position);
			// The icon address is a fixed host followed by the item's getImg path, loaded with the
			// memory and disc cache options.
			imageLoader.displayImage(
					"http://wdtres.appsite.example/"
							+ recommendItem.getImg(),
					iconImageView, imageOptions);
			nameTextView.setText(recommendItem.getName());
			// Only the icon opens the recommended page; the name text has no listener.
			iconImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int sdkVersion = AppUtils.getSdkVersion();
					if (sdkVersion > 16) {
						Intent intent = new Intent(SettingActivity.this,
								WebViewFor18ActivityPortrait.class);
						intent.putExtra("PLAY_URL", recommendItem.getUrl());
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					} else if (sdkVersion == 16) {
						Intent intent = new Intent(SettingActivity.this,
								WebViewFor16ActivityPortrait.class);
						intent.putExtra("PLAY_URL", recommendItem.getUrl());
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					} else {
						Intent intent = new Intent(SettingActivity.this,
								WebViewActivityPortrait.class);
						intent.putExtra("PLAY_URL", recommendItem.getUrl());
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					}
				}
			});
			return layout;
		}

	}

	// 初始化分享组件并清除新浪和腾讯的授权
	final void initShareAuth() {
		// Clears a stored Sina or Tencent authorization only when OauthHelper reports that medium
		// as authenticated.
		UMServiceFactory.getUMSocialService 
		("com.umeng.share", RequestType.SOCIAL);
		
		SocialShareHelper shareHelper = new SocialShareHelper(this, null, this, null, tencent);
		shareHelper.attach(this, this);
		if (OauthHelper.isAuthenticated(getApplicationContext(),
				SHARE_MEDIA.SINA)) {
			ShareAuthHelper.clearSinaAuth(SettingActivity.this);
		}
		if (OauthHelper.isAuthenticated(getApplicationContext(),
				SHARE_MEDIA.TENCENT)) {
			Util.clearSharePersistent(SettingActivity.this);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:

			// Keeps the current flag when the result has no "sixinflag" extra. SettingItemActivity
			// returns this extra from finishWithResult.
			sixinEnabled = data.getBooleanExtra("sixinflag", sixinEnabled);

			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed. Other keys return false without reaching super.onKeyDown.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AppConfig.cachedUserInfo != null) {
				AppConfig.cachedUserInfo
						.setSixin(sixinEnabled ? "0" : "1");
			}
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			flag = true;
		}
		return flag;
	}

	// 检测新版本服务
	final void checkNewVersion() {
		new VersionCheckTask(this).execute();
	}

	// 显示升级提醒对话框
	final void showUpgradeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示：");
		builder.setMessage("检测到有新的版本，是否升级？");
		builder.setPositiveButton("升级", new UpdateConfirmListener(this));
		builder.setNegativeButton("下次再说", new UpgradeDialogCancelListener(this));
		builder.show();
	}

	// 获取当前软件版本信息
	private String getAppVersionName() {
		PackageManager pm = getPackageManager();
		// Stays null when the package lookup fails.
		String string = null;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			string = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return string;
	}

	/**
	 * 
	 * 功能：比较应用程序的版本号 
	 * 返回true表示需要升级，返回false表示无需升级
	 */
	boolean isUpdateAvailable(VersionInfor info) {
		boolean needUpdate = false;
		String[] oldVersion = getAppVersionName().split("\\.");
		String[] newVersion = info.getVer().split("\\.");
		int os = Integer.parseInt(oldVersion[0]);
		int ns = Integer.parseInt(newVersion[0]);
		int om = Integer.parseInt(oldVersion[1]);
		int nm = Integer.parseInt(newVersion[1]);
		int ol = Integer.parseInt(oldVersion[2]);
		int nl = Integer.parseInt(newVersion[2]);
		if (os > ns) {
			needUpdate = false;
		} else if (os < ns) {
			needUpdate = true;
		} else {// equal
			if (om > nm) {
				needUpdate = false;
			} else if (om < nm) {
				needUpdate = true;
			} else {// equal
				if (ol > nl) {
					needUpdate = false;
				} else if (ol < nl) {
					needUpdate = true;
				} else {// equal
					needUpdate = false;
				}
			}
		}
		return needUpdate;
	}

	private void loadUserType() {
		new SettingUserInfoLoadTask(this).execute();
	}

	/**
	 * Gives a ListView inside a scroll container an explicit height equal to the sum of its rows
	 * plus the dividers between them.
	 */
	static class ListViewHeightHelper {

		public static void setListViewHeightBasedOnChildren(ListView listView) {
			// 获取listview的adapter
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {
				return;
			}
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers appear only between rows. For example, three 48px rows with a 1px divider
			// give 48*3 + 1*2 = 146.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	@Override
	public void onAuthSuccess(int authId) {

	}

	@Override
	public void onAuthFailure(int authId) {

	}
	

}
