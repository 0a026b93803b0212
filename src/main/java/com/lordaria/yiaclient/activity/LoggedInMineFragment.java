/*
 * Shows the signed-in user's personal center: name, avatar, follow and fan counts, and a menu
 * block whose rows depend on the account type, each opening another screen when touched. Setup
 * runs in onActivityCreated, which looks up views, shows user info from the cached bean or a
 * background task, and loads unread counts; onResume fetches user info again whenever the network
 * is up. This fragment is the one touch listener for every row and button: module rows turn grey
 * on press, go back to white on release or cancel, and navigate on release. Changing the avatar is
 * a chain of activity results: camera (100) or album (101), rotation correction, crop (102), then
 * upload of a bitmap at least 160 by 160.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.BitmapUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.HomeImage;
import com.lordaria.yiaclient.activity.invitation.InvitationActivity;
import com.lordaria.yiaclient.activity.job.ApplyActivity;
import com.lordaria.yiaclient.activity.job.GetInvitationLetterListActivity;
import com.lordaria.yiaclient.activity.job.SendInvitationLetterListActivity;
import com.lordaria.yiaclient.activity.job.SendRecruitingActivity;
import com.lordaria.yiaclient.activity.job.SendRecruitingListActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 个人中心登陆后的界面(适用于普通个人、企业用户、意人)
 * 根据不同的账户类型定制不同的布局,图标和字样
 */
public class LoggedInMineFragment extends BaseFragment implements View.OnTouchListener {
	//发布招聘流程所有菜单
	private LinearLayout sendRecruitingLayout,recruitingLayout;
	//发布邀请函流程所有菜单
	private LinearLayout sendInvitationLetterLayout;
	//参与应聘流程所有菜单
	private LinearLayout applyLayout;
	//收到邀请函流程所有菜单
	private LinearLayout invitationLetterLayout;
	
	private LinearLayout fansLayout,moduleLayout,followLayout;
	private LinearLayout myPostsLayout,commentLayout,sixinLayout,topicLayout,invitationLayout,teamLayout;
	private Button settingButton;
	TextView nameText,followCountText,fansCountText,fansMessageText,commentMessageText,sixinMessageText,invitationMessageText;
	HomeImage homeIcon;
	RelativeLayout photoMenuLayout,loadingLayout;
	LinearLayout photoMenuInnerLayout;
	ImageView menuBackImage;
	private Button albumButton,cameraButton,cancelButton;
	Context context;
	Activity activity;
	MyApplication application;
	View rootView;
	
	/**
	 * Set from AppConfig.cachedUserInfo by refreshUserInfo; initModuleLayout and the settings
	 * button read it, so it stays null while no bean has been shown.
	 */
	UserInfoBean userInfo;
	private String userId;
	HomeEngine unreadCountEngine;
	/**
	 * menuShown flips at the start of showPhotoMenu and hidePhotoMenu, not when their animations
	 * end.
	 */
	private boolean menuShown,isLoggedIn;
	private ScheduledExecutorService scheduler;
	/**头像文件*/
	private File avatarFile = new File(Environment.getExternalStorageDirectory(),"1A/"+AppConfig.currentUserId+"_icon.jpg");
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	/**
	 * Decides which lifecycle path loads unread counts: initViews loads them only while this is 0,
	 * and onResume only while it is above 0, so for any one value only one of the two paths fires.
	 */
	int unreadLoadCount = 0;
	Handler handler = new BadgeHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's own layout_ attributes are not resolved
		// against the container; the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_personal_center, null);
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, because setClickListeners attaches this fragment to the views
		// that initViews looks up and would hit null fields otherwise.
		initViews();
		setClickListeners();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs after onActivityCreated, so context is already set when fetchUserInfo checks the
		// network; user info is requested again on every resume.
		fetchUserInfo();
		if(unreadLoadCount>0){
			loadUnreadCounts();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	//初始化成员
	private void initViews(){
		// The sign-in state is copied once here, while the settings branch in onTouch reads
		// AppConfig.isSignedIn directly instead of this copy.
		isLoggedIn = AppConfig.isSignedIn;
		// The options must exist before refreshUserInfo below passes them to the image loader.
		initDisplayOptions();
		context = getActivity().getApplicationContext();
		// The cast requires the application class to be MyApplication; any other class throws
		// ClassCastException here.
		application = (MyApplication) context;
		userId = AppConfig.currentUserId;
		settingButton = (Button) rootView.findViewById(R.id.bt_setting);
		homeIcon = (HomeImage) rootView.findViewById(R.id.iv_home_icon);
		nameText = (TextView) rootView.findViewById(R.id.activity_user_centre_textview_name);
		followLayout = (LinearLayout) rootView.findViewById(R.id.activity_user_centre_linearlayout_guanzhu);
		followCountText = (TextView) rootView.findViewById(R.id.activity_user_centre_textview_guanzhu);
		fansLayout = (LinearLayout) rootView.findViewById(R.id.activity_user_centre_linearlayout_fensi);
		fansCountText = (TextView) rootView.findViewById(R.id.activity_user_centre_textview_fensi);
		fansMessageText = (TextView) rootView.findViewById(R.id.activity_user_centre_textview_fensi_message);
		moduleLayout = (LinearLayout) rootView.findViewById(R.id.activity_user_centre_linearlayout_module);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_zhongxin_loading);
		menuBackImage = (ImageView) rootView.findViewById(R.id.img_menu_back);
		photoMenuLayout = (RelativeLayout) rootView.findViewById(R.id.include_photo_send_relativelayout);
		photoMenuInnerLayout = (LinearLayout) rootView.findViewById(R.id.include_photo_send_linearlayout);
		albumButton = (Button) rootView.findViewById(R.id.include_photo_send_button_album);
		cameraButton = (Button) rootView.findViewById(R.id.include_photo_send_button_photo);
		cancelButton = (Button) rootView.findViewById(R.id.include_photo_send_button_cancel);
		// When signed out nothing else is loaded: no user info and no module block, and
		// unreadCountEngine stays null.
		if(isLoggedIn){
			// Empties superspace.jpg, the same file that takePhoto asks the camera to write to.
			clearFile(new File(Environment.getExternalStorageDirectory(),"superspace.jpg"));
			refreshUserInfo();
			unreadCountEngine = new HomeEngine(getActivity());
			if(unreadLoadCount == 0){
				loadUnreadCounts();
			}
		}
	}
	
	/**根据账户类型加载模块布局并设置点击事件*/
	final void initModuleLayout(){
		// Clears the previous module block so repeated refreshes don't stack blocks. Index 0 is
		// removed count times because each removal shifts the remaining children down; removing at
		// index i would fail once i reaches the shrinking child count, e.g. with 2 children the
		// second call would ask for index 1 when only index 0 is left.
		int viewCount = moduleLayout.getChildCount();
		for (int i = 0; i < viewCount; i++) {
			moduleLayout.removeViewAt(0);
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout view = null;
		// Requires userInfo and its type to be non-null. Types 0, 1 and 2 each inflate their own
		// layout and wire only the rows that layout has; type-specific fields keep any value an
		// earlier call gave them when a later type lacks those rows.
		if(userInfo.getUtype().equals("0")){//普通用户
			view = (LinearLayout) inflater.inflate(R.layout.include_personal_center_module_user, null);
			
			//我要发邀请函
			sendInvitationLetterLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_sendinvitationletter);
			
			sendInvitationLetterLayout.setOnTouchListener(this);
		}
		else if(userInfo.getUtype().equals("1")){//企业用户
			view = (LinearLayout) inflater.inflate(R.layout.include_personal_center_module_qiye, null);
			
			//发布招聘
			sendRecruitingLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_sendrecruiting);
			//招聘列表
			recruitingLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_recruiting);
			//我要发邀请函
			sendInvitationLetterLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_sendinvitationletter);
			
			sendRecruitingLayout.setOnTouchListener(this);
			recruitingLayout.setOnTouchListener(this);
			sendInvitationLetterLayout.setOnTouchListener(this);
		}
		else if(userInfo.getUtype().equals("2")){//意人
			view = (LinearLayout) inflater.inflate(R.layout.include_personal_center_module_yiren, null);
			//参与应聘
			applyLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_apply);
			//收到的邀请函
			invitationLetterLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_invitationletter);
			//我要发邀请函
			sendInvitationLetterLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_sendinvitationletter);
			
			sendInvitationLetterLayout.setOnTouchListener(this);
			applyLayout.setOnTouchListener(this);
			invitationLetterLayout.setOnTouchListener(this);
		}
		else{
			view = (LinearLayout) inflater.inflate(R.layout.include_personal_center_module_user, null);
		}
		
		// These lookups run for every type, so every module layout must contain all the rows wired
		// below, or setOnTouchListener throws NullPointerException.
		sixinMessageText = (TextView) view.findViewById(R.id.activity_user_centre_textview_sixin_message);
		invitationMessageText = (TextView) view.findViewById(R.id.activity_user_centre_textview_invitationletter_message);
		
		//我的主页模块
		myPostsLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_wode);
		//我的评论模块
		commentLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_comment);
		//我的私信模块
		sixinLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_sixin);
		//我的话题模块
		topicLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_huati);
		//邀请模块
		invitationLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_invitation);
		//加入粉丝团
		teamLayout = (LinearLayout) view.findViewById(R.id.activity_user_centre_linearlayout_fensituan);
		
		commentMessageText = (TextView) view.findViewById(R.id.activity_user_centre_textview_comment_message);

		myPostsLayout.setOnTouchListener(this);
		commentLayout.setOnTouchListener(this);
		sixinLayout.setOnTouchListener(this);
		topicLayout.setOnTouchListener(this);
		invitationLayout.setOnTouchListener(this);
		teamLayout.setOnTouchListener(this);
		
		// The block is added last, after all its listeners are wired.
		moduleLayout.addView(view);
	}
	
	private void initDisplayOptions(){
		// The default portrait covers loading, an empty URL and failure; RGB_565 uses 2 bytes per
		// pixel instead of the 4 of ARGB_8888, halving avatar memory.
		displayOptions=new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.lordaria_defualt_portrait)
	            .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
	            .showImageOnFail(R.drawable.lordaria_defualt_portrait)
	            .cacheOnDisc(true)
	            .bitmapConfig(Bitmap.Config.RGB_565)
	            .build();
	}
	
	//加载数据
	private void loadUnreadCounts(){
		new MineUnreadCountTask(this).execute();
	}
	
	//按钮点击事件
	private void setClickListeners(){
		// Only the fixed header and photo-menu views are wired here; the module rows get their
		// listener in initModuleLayout, because they are inflated there.
		settingButton.setOnTouchListener(this);
		homeIcon.setOnTouchListener(this);
		followLayout.setOnTouchListener(this);
		fansLayout.setOnTouchListener(this);
		fansMessageText.setOnTouchListener(this);
		photoMenuLayout.setOnTouchListener(this);
		cancelButton.setOnTouchListener(this);
		albumButton.setOnTouchListener(this);
		cameraButton.setOnTouchListener(this);
	}
	
	//显示登录 对话框
	private void showLoginDialog(){
		// Built on the host activity rather than the application context, since a dialog needs an
		// activity window.
		new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
					.setMessage("您还未进行登录，不能进行评论，是否登录？")
					.setPositiveButton("确定", new LoginPromptListener(this))
					.setNegativeButton("取消", new LoggedInMineLoginCancelListener(this))
					.show();
	}
	
	private void clearFile(File file){
		try {
			// A FileWriter opened without append truncates the file or creates it, so writing the
			// empty string leaves a zero-length file; an IOException is only printed.
			FileWriter fw = new FileWriter(file);
			fw.write("");
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**隐藏弹出菜单*/
	public void hidePhotoMenu() {
		// Cleared at once, 200 ms before the animations finish.
		menuShown = false;
		AlphaAnimation animationAlpha=new AlphaAnimation(1,0);//1代表完全不透明，0代表完全透明
		animationAlpha.setDuration(200);//设置动画持续时间
		menuBackImage.startAnimation(animationAlpha);
		
		// Slides the inner panel from its place down by its full height (Y from 0 to 1.0 of
		// itself) while the backdrop fades from opaque to transparent.
		TranslateAnimation animation = new TranslateAnimation(//
		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,//
		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new HideViewsAnimationListener(this));
		photoMenuInnerLayout.startAnimation(animation);
		// Scheduled with the same 200 ms as both animations, so it fires as they end.
		new HideViewCallback(this).scheduleNext(200);
	}
	
	/**显示弹出菜单*/
	public void showPhotoMenu() {
		menuShown = true;
		//透明度动画
		AlphaAnimation animationAlpha=new AlphaAnimation(0,1);//1代表完全不透明，0代表完全透明
		animationAlpha.setDuration(200);//设置动画持续时间
		menuBackImage.startAnimation(animationAlpha);
		
		TranslateAnimation animation = new TranslateAnimation(//
		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,//
		Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new ShowViewsAnimationListener(this));
		// The menu is made visible before the animation starts, so the panel is seen as it enters
		// from one full height below (1.0) up to its place (0).
		photoMenuLayout.setVisibility(View.VISIBLE);
		photoMenuInnerLayout.startAnimation(animation);
	}

	//刷新用户信息
	final void refreshUserInfo(){
		Logger.info("uuid", AppConfig.currentUserId);
		Logger.info("userbean", AppConfig.cachedUserInfo );
		// A cached bean is shown at once; with none, RefreshUserInfoTask loads it in the
		// background. Clearing AppConfig.cachedUserInfo first therefore forces a reload, as the
		// request 20 result does.
		if (AppConfig.cachedUserInfo != null){
			userInfo = AppConfig.cachedUserInfo;
			nameText.setText(userInfo.getAsname());
			imageLoader.displayImage(userInfo.getUrl(), homeIcon, displayOptions);
			//初始化不同 用户模块
			initModuleLayout();
			// Counts arrive as strings and must parse as int, or NumberFormatException is thrown.
			// From 10000 up they are shown in units of 万 using integer division: 25300 gives "2万",
			// 9999 stays "9999", and 0 or less shows "0".
			if (Integer.parseInt(userInfo.getFfnums())>0){
				if (Integer.parseInt(userInfo.getFfnums()) >= 10000) {
					followCountText.setText(Integer.parseInt(userInfo.getFfnums())/10000+"万");
				}else {
					followCountText.setText(userInfo.getFfnums());
				}
			}
			else{
				followCountText.setText("0");
			}
			// The fan count uses the same rule as the follow count above.
			if (Integer.parseInt(userInfo.getFwnums())>0){
				if (Integer.parseInt(userInfo.getFwnums()) >= 10000) {
					fansCountText.setText(Integer.parseInt(userInfo.getFwnums()) / 10000 + "万");
				}else {
					fansCountText.setText(userInfo.getFwnums());
				}
			}else{
				fansCountText.setText("0");
			}
		}
		else{
			new RefreshUserInfoTask(this).executeProxy(getActivity().getApplicationContext());
		}
	}
	
	
	private void fetchUserInfo(){
		// Without a network only a toast is shown, and the current display stays as it is.
		if(!NetworkUtil.isNetworkAvailable(context)){
			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new LoadUserInfoTask(this).executeProxy(getActivity().getApplicationContext());
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The scheduler is shut down only if one was set.
		if(scheduler!=null){
			scheduler.shutdown();
		}
		// Resets the shared AppConfig.defaultId to AppConfig.appUid when this fragment is
		// destroyed.
		AppConfig.defaultId = AppConfig.appUid;
	}
	
	/**从相册中选取*/
	private void pickFromAlbum(){
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request 101; the picked image's URI comes back in data and is handled in
		// onActivityResult.
		startActivityForResult(intent, 101);
	}
	
	/**从相机上取*/
	private void takePhoto(){
		// 使用系统默认的图片捕获程序
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 下面这句指定调用相机拍照后的照片存储的路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "superspace.jpg")));
		// Request 100; because of EXTRA_OUTPUT the camera writes the photo to superspace.jpg, so
		// case 100 reads that file and ignores data.
		startActivityForResult(intent, 100);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests 100 to 102 are handled only on RESULT_OK, so a cancelled camera, picker or crop
		// does nothing.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 100:// 当选择拍照时调用
				File camera = new File(Environment.getExternalStorageDirectory() + "/superspace.jpg");
				// The photo's EXIF rotation decides whether the file must be turned before
				// cropping.
				int degree = ImageUtil.readPictureDegree(camera.getAbsolutePath());
				if(degree > 0){//系统相机有旋转角度
					//保存至本地文件
					camera = ImageUtil.saveBitmap(BitmapUtils.decodeFile(camera.getAbsolutePath()), camera);
					Bitmap bitmap = ImageUtil.rotateBitmap(camera.getAbsolutePath(),degree);
					camera = ImageUtil.saveBitmap(bitmap, camera);
					if(bitmap != null){
						bitmap.recycle();
					}
					//跳转头像裁剪界面
					cropImage(Uri.fromFile(camera));
				}
				else{
					//跳转头像裁剪界面
					cropImage(Uri.fromFile(camera));
				}
				break;
			case 101:// 从相册中选择
				// The picked URI is turned into a file path for the rotation helpers: a rotated
				// pick is written into avatarFile and cropped from there, while an upright one is
				// cropped straight from its URI.
				if (data != null) {
					// The album result URI is resolved to a file path for the rotation and
					// loading helpers.
					String albumPath = ImageUtil.getRealPathFromUri(data.getData(), context);
					int degree1 = ImageUtil.readPictureDegree(albumPath);
					if(degree1 > 0){//有旋转角
						avatarFile = ImageUtil.saveBitmap(BitmapUtils.decodeFile(albumPath), avatarFile);
						//按旋转角旋转图片
						Bitmap bitmap0 = ImageUtil.rotateBitmap(albumPath,degree1);
						//保存至本地文件
						avatarFile = ImageUtil.saveBitmap(bitmap0, avatarFile);
						//跳转头像裁剪界面
						cropImage(Uri.fromFile(avatarFile));
						// Recycled after cropImage, which passes on only the saved file's URI and
						// does not use this bitmap.
						if(bitmap0 != null){
							bitmap0.recycle();
						}
					}
					else{
						//跳转头像裁剪界面
						cropImage(data.getData());
					}
				}
				break;
			case 102:// 从裁剪界面回来
				// A crop result without data is ignored.
				if(data != null){
					handleCropResult(data);
				}
				break;
			default:
				break;
			}
		}
		// Request 20 is checked whatever the result code, so a screen that returns isRefresh true
		// forces a reload even without RESULT_OK.
		switch (requestCode) {
		case 20:
			if(data!= null) {
				boolean isRefresh = data.getBooleanExtra("isRefresh", false);
				if(isRefresh)
				{
					//重载本地缓存
					AppConfig.cachedUserInfo = null;
					refreshUserInfo();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 裁剪图片处理
	 * 
	 * @param uri
	 *            图片路径
	 */
	private void cropImage(Uri uri) {
		// Asks a crop activity for a square (aspect 1:1) 160 by 160 image, written to avatarFile
		// and also returned as a bitmap under "data" in the result extras; the result arrives as
		// request 102.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", Uri.fromFile(avatarFile));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 160);
		intent.putExtra("outputY", 160);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 102);
	}
	
	/**处理裁剪返回的图片*/
	private void handleCropResult(Intent data) {
		// The returned "data" bitmap is used first, with a decode of avatarFile as fallback; with
		// neither, or with no extras at all, nothing is uploaded.
		Bundle extras = data.getExtras();
		Bitmap bitmap = null;
		if (extras != null) {
			bitmap = extras.getParcelable("data");
			if(bitmap == null){
				bitmap = BitmapUtils.decodeFile(avatarFile.getAbsolutePath());
			}
			if(bitmap == null){
				return;
			}
			// If either side is under 160, a 160 by 160 thumbnail is uploaded instead, e.g. for a
			// 120 by 200 crop; a bitmap of 160 by 160 or larger is uploaded as it is.
			if(bitmap.getWidth() < 160 || bitmap.getHeight() < 160){
				uploadAvatar(BitmapUtils.extractThumbnail(bitmap,160,160));
			}
			else{
				uploadAvatar(bitmap);
			}
		}
	}
	
	private void uploadAvatar(Bitmap bitmap){
		// The task gets the bitmap in its constructor and avatarFile as its execute argument.
		new MineUploadAvatarTask(this,bitmap).execute(avatarFile);
	}
	
	//布局的触摸监听
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false in every case, so the view's own onTouchEvent still runs after this
		// listener.
		int action = event.getAction();
		switch (action) {
		// A press greys the touched module row with 0xFFF6F6F6; header buttons and photo-menu
		// buttons get no press colour.
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.activity_user_centre_linearlayout_wode:
				myPostsLayout.setBackgroundColor(0xFFF6F6F6);
				break;
			case R.id.activity_user_centre_linearlayout_sendinvitationletter:
				sendInvitationLetterLayout.setBackgroundColor(0xFFF6F6F6);
				break;
			case R.id.activity_user_centre_linearlayout_sendrecruiting:
				sendRecruitingLayout.setBackgroundColor(0xFFF6F6F6);
				break;
			case R.id.activity_user_centre_linearlayout_recruiting:
				recruitingLayout.setBackgroundColor(0xFFF6F6F6);
				break;
			case R.id.activity_user_centre_linearlayout_comment:
				commentLayout.setBackgroundColor(0xFFF6F6F6);
				break;
			case R.id.activity_user_centre_linearlayout_sixin:
				sixinLayout.setBackgroundColor(0xFFF6F6F6);
				break;
			case R.id.activity_user_centre_linearlayout_huati:
				topicLayout.setBackgroundColor(0xFFF6F6F6);
				break;
			case R.id.activity_user_centre_linearlayout_invitation:
				invitationLayout.setBackgroundColor(0xFFF6F6F6);
				break;
			case R.id.activity_user_centre_linearlayout_fensituan:
				teamLayout.setBackgroundColor(0xFFF6F6F6);
				break;
			case R.id.activity_user_centre_linearlayout_apply:
				applyLayout.setBackgroundColor(0xFFF6F6F6);
				break;
			case R.id.activity_user_centre_linearlayout_invitationletter:
				invitationLetterLayout.setBackgroundColor(0xFFF6F6F6);
				break;
			default:
				break;
			}
			break;
		// A release turns the row white again and opens its screen, each with the same slide-left
		// transition.
		case MotionEvent.ACTION_UP:
			switch (v.getId()) { 
				case R.id.activity_user_centre_linearlayout_wode:
					myPostsLayout.setBackgroundColor(0xFFFFFFFF);
					Intent mineintent = new Intent(getActivity(), HomePageActivity.class);
					// Reads the id from the cached bean, which must be non-null here, rather than
					// from the userInfo field.
					mineintent.putExtra("yuid", AppConfig.cachedUserInfo.getU_id());
					getActivity().startActivity(mineintent);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				case R.id.activity_user_centre_linearlayout_sendinvitationletter:
					sendInvitationLetterLayout.setBackgroundColor(0xFFFFFFFF);
					AppUtils.startActivity(getActivity(),SendInvitationLetterListActivity.class);
					getActivity().overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					break;
				case R.id.activity_user_centre_linearlayout_sendrecruiting:
					sendRecruitingLayout.setBackgroundColor(0xFFFFFFFF);
					AppUtils.startActivity(getActivity(),SendRecruitingActivity.class);
					getActivity().overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					break;
				case R.id.activity_user_centre_linearlayout_recruiting:
					recruitingLayout.setBackgroundColor(0xFFFFFFFF);
					AppUtils.startActivity(getActivity(),SendRecruitingListActivity.class);
					getActivity().overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					break;
				case R.id.activity_user_centre_linearlayout_comment:
					commentLayout.setBackgroundColor(0xFFFFFFFF);
					AppUtils.startActivity(getActivity(), ActorCentreCommentActivity.class);
					getActivity().overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					break;
				case R.id.activity_user_centre_linearlayout_sixin:
					sixinLayout.setBackgroundColor(0xFFFFFFFF);
					Intent intent = new Intent(getActivity(), ActorCentreSixinActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					break;
				case R.id.activity_user_centre_linearlayout_huati:
					topicLayout.setBackgroundColor(0xFFFFFFFF);
					AppUtils.startActivityWithSerializable(getActivity(), MyTopicActivity.class,userId,"yuid");
					getActivity().overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					break;
				case R.id.activity_user_centre_linearlayout_invitation:
					invitationLayout.setBackgroundColor(0xFFFFFFFF);
					AppUtils.startActivity(getActivity(), InvitationActivity.class);
					getActivity().overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					break;
				case R.id.activity_user_centre_linearlayout_fensituan:
					teamLayout.setBackgroundColor(0xFFFFFFFF);
					AppUtils.startActivityWithSerializable(getActivity(), JoinTeamActivity.class,userId,"yuid");
					getActivity().overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					break;
				case R.id.activity_user_centre_linearlayout_apply:
					applyLayout.setBackgroundColor(0xFFFFFFFF);
					Intent intent1 = new Intent(getActivity(), ApplyActivity.class);
					startActivity(intent1);
					getActivity().overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					break;
				case R.id.activity_user_centre_linearlayout_invitationletter:
					invitationLetterLayout.setBackgroundColor(0xFFFFFFFF);
					AppUtils.startActivity(getActivity(), GetInvitationLetterListActivity.class);
					getActivity().overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					break;
				case R.id.bt_setting:
					// Reads the live sign-in flag; when signed in, the current userInfo bean goes
					// to settings as an extra.
					if (!AppConfig.isSignedIn ) {//未登陆
						showLoginDialog();//提醒用户进行登录操作
					}
					else {
						Intent sintent = new Intent(getActivity(), SettingActivity.class);
						sintent.putExtra("userInfoBean", userInfo);
						startActivity(sintent);
						getActivity().overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					}
					break;
				case R.id.iv_home_icon:
					// The photo menu opens only if the app directory on external storage can be
					// created; otherwise a message says the SD card is unavailable.
					if(application.createAppDir()){
						showPhotoMenu();
					}
					else{
						DialogHelper.showMessage(context, "SD卡不可用");
					}
					break;
				case R.id.activity_user_centre_linearlayout_guanzhu:
					Intent in = new Intent(getActivity(), He2SubscribeActivity.class);
					in.putExtra("yuid", userId);
					startActivity(in);
					getActivity().overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					break;
				case R.id.activity_user_centre_linearlayout_fensi:
				// The fan count row and its message text open the same list for this user's id.
				case R.id.activity_user_centre_textview_fensi_message:
					Intent fIntent = new Intent(getActivity(), Subscribe4HimActivity.class);
					fIntent.putExtra("yuid", userId);
					startActivity(fIntent);
					getActivity().overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					break;
				// A tap on the backdrop closes the menu just like the cancel button.
				case R.id.include_photo_send_relativelayout:
				case R.id.include_photo_send_button_cancel:
					hidePhotoMenu();
					break;
				case R.id.include_photo_send_button_album:
					// The menu is hidden before the storage check, so it closes even when the SD
					// card is unavailable.
					hidePhotoMenu();
					if(application.createAppDir()){
						pickFromAlbum();
					}
					else{
						DialogHelper.showMessage(context, "SD卡不可用");
					}
					break;
				case R.id.include_photo_send_button_photo:
					hidePhotoMenu();
					if(application.createAppDir()){
						takePhoto();
					}
					else{
						DialogHelper.showMessage(context, "SD卡不可用");
					}
					hidePhotoMenu();
					break;
				default:
					break;
			}
			break;
		// 3 is ACTION_CANCEL: when the gesture is cancelled, the row turns white again without
		// navigating.
		case 3:
			switch (v.getId()) {
				case R.id.activity_user_centre_linearlayout_wode:
					myPostsLayout.setBackgroundColor(0xFFFFFFFF);
					break;
				case R.id.activity_user_centre_linearlayout_sendinvitationletter:
					sendInvitationLetterLayout.setBackgroundColor(0xFFFFFFFF);
					break;
				case R.id.activity_user_centre_linearlayout_sendrecruiting:
					sendRecruitingLayout.setBackgroundColor(0xFFFFFFFF);
					break;
				case R.id.activity_user_centre_linearlayout_recruiting:
					recruitingLayout.setBackgroundColor(0xFFFFFFFF);
					break;
				case R.id.activity_user_centre_linearlayout_comment:
					commentLayout.setBackgroundColor(0xFFFFFFFF);
					break;
				case R.id.activity_user_centre_linearlayout_sixin:
					sixinLayout.setBackgroundColor(0xFFFFFFFF);
					break;
				case R.id.activity_user_centre_linearlayout_huati:
					topicLayout.setBackgroundColor(0xFFFFFFFF);
					break;
				case R.id.activity_user_centre_linearlayout_invitation:
					invitationLayout.setBackgroundColor(0xFFFFFFFF);
					break;
				case R.id.activity_user_centre_linearlayout_fensituan:
					teamLayout.setBackgroundColor(0xFFFFFFFF);
					break;
				case R.id.activity_user_centre_linearlayout_apply:
					applyLayout.setBackgroundColor(0xFFFFFFFF);
					break;
				case R.id.activity_user_centre_linearlayout_invitationletter:
					invitationLetterLayout.setBackgroundColor(0xFFFFFFFF);
					break;
				default:
					break;
			}
			break;
		}
		return false;
	}
	
}
