/*
 * Drives a user's home page inside HomePageActivity: a list header with avatar, name, follow and
 * fan counts, subscribe buttons and links, above a paged XListView of trends shown by
 * ActorTrendsAdapter. onAttach stores the host activity, whose userId and userInfo nearly every
 * later step reads, so it must run before onActivityCreated wires the views, registers a broadcast
 * receiver and, on the signed-in user's own page, starts a 30-second timer. Header and list
 * content are loaded by task objects that are handed this fragment, and pageIndex, pageSize and
 * returnedCount are shared by refresh, load-more and the result handlers. Camera, gallery and crop
 * results pass through onActivityResult, which rotates and saves images and then sends them either
 * to SendPhotoActivity or to the avatar upload, while share and like actions arrive through the
 * adapter's listener callbacks.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lordaria.client.adapter.ActorTrendsAdapter;
import com.lordaria.client.api.ServerApi;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.FollowEngine;
import com.lordaria.client.engine.GoodsEngine;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.TrendsEngine;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.listener.SupportClickListener;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.BitmapUtils;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.SocialShareHelper;
import com.lordaria.client.views.ArcMenu;
import com.lordaria.client.views.HomeImage;
import com.lordaria.client.views.ShadeImageView;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.job.SendInvitationLetterActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 艺人相关频道
 */
public class ActorGuanWangFragment extends BaseFragment implements OnClickListener, ShareListener, SupportClickListener,
		XListView.OnLoadListener {

	/**
	 * Left header button, used to unsubscribe. checkIsDingyue shows it only when the subscription
	 * status is "1", and a tap opens the unsubscribe confirmation in onClick.
	 */
	public RelativeLayout leftAnimLayout;
	/**
	 * Right header button, used to subscribe. It is shown when the viewer is not signed in or is
	 * not yet subscribed, and a tap starts the subscribe task.
	 */
	public RelativeLayout rightAnimLayout;
	/**
	 * Add-shortcut icon in the header. setHeadView shows it only for utype "2" pages that do not
	 * belong to the cached signed-in account.
	 */
	public ImageView shortcutImage;
	ShareDialog shareDialog;
	HomePageActivity homeActivity;
	/**
	 * Cleared by hideSendPanel when the photo send panel slides away.
	 */
	public boolean isMenuShowing;

	/**
	 * The icon rotations use ANIM_OFFSET * 360, which is 0.5 × 360 = 180 degrees.
	 */
	private static final float ANIM_OFFSET = 0.5f;
	/**
	 * Length of each icon rotation in milliseconds, so a full subscribe animation takes 2 seconds.
	 */
	private static final int ANIM_DURATION = 2000;
	/**
	 * Length in milliseconds of both hide animations in hideSendPanel. The delayed hide task there
	 * is scheduled with the same 200 ms.
	 */
	private static final int FADEIN_DURATION = 200;

	/**
	 * Value of the from argument that makes setSwitchVisibility show the subscribe button instead
	 * of the unsubscribe button.
	 */
	private static final int STATE_NORMAL = 0;
	/**
	 * animateIcons writes this into animState before it starts either rotation.
	 */
	private static final int STATE_ANIMATING = 2;

	Context appContext;
	MyApplication application;
	ActorHomeListener actorListener;

	/**
	 * Like icon of the row the user last tapped. onSupportClick records it before starting a like
	 * or unlike task, so the result can update that row.
	 */
	ImageView pendingImageView;

	/**
	 * Like-count text of the same tapped row, recorded together with pendingImageView.
	 */
	TextView pendingTextView;

	/**
	 * Adapter position of the tapped row, recorded together with the two pending views.
	 */
	int pendingPosition;

	/**
	 * Camera output file for the multi-photo send flow. takePhotoForSend creates it, and request 1
	 * in onActivityResult rotates it, saves it and adds it to the selection.
	 */
	File photoFile;

	TextView noDataText;
	RelativeLayout noDataLayout;
	private TextView nameText;
	private ImageView gradeImage;

	HomeImage headImage;
	ShadeImageView subscribeImage;
	ShadeImageView unsubscribeImage;

	XListView listView;
	List<Trends> trendsList;
	private TextView followCountText;
	private TextView fansCountText;
	private TextView profileTabText;
	private TextView picTabText;
	private TextView sixinText;
	private ImageView sixinImage;
	private TextView invitationText;
	private ImageView invitationImage;
	private TextView joinTeamText;
	private RelativeLayout shareLayout;
	ImageView menuBackImage;

	/**
	 * Used while the list is empty. The list then only wraps its header, so the no-data layout
	 * placed below it can be seen.
	 */
	RelativeLayout.LayoutParams emptyListParams;
	/**
	 * Used while the list has items, so the list fills its parent.
	 */
	RelativeLayout.LayoutParams listParams;

	RelativeLayout photoSendLayout;
	LinearLayout photoSendPanel;
	private Button albumButton;
	private Button cameraButton;
	private Button cancelButton;

	private View rootView;

	private ArcMenu arcMenu;

	ActorTrendsAdapter trendsAdapter;
	TrendsEngine trendsEngine;

	FollowEngine followEngine;

	/**
	 * Loader for header data. fillHeadData replaces it with one built on the application context
	 * before it starts the head-data task.
	 */
	HomeEngine headDataLoader;
	UserEngine userEngine;
	GoodsEngine praiseService;

	private HomeActionReceiver actionReceiver;

	/**
	 * Read once in onActivityCreated, after checkIsMain. The invisible 20-pixel footer is added
	 * only if it is true at that moment.
	 */
	boolean hasFooter = true;

	private ImageLoader imageLoader;
	/**
	 * Shared working image file for gallery picks, avatar camera shots, crop output and the avatar
	 * upload. Most image steps overwrite it with the file returned by ImageUtil.saveBitmap.
	 */
	File tempFile;
	DisplayImageOptions displayOptions;
	private ScheduledExecutorService refreshExecutor;

	/**
	 * Chooses the request codes: 1 sends camera shots to request 1 and gallery picks to request 2,
	 * and 2 sends them to requests 3 and 4. With any other value no picker activity is started.
	 */
	int pickSource;
	int animState;
	/**
	 * Last subscription status passed to setHeadView or fillHeadData. onRefresh passes it back in
	 * so a refresh keeps the same button state.
	 */
	String subscribeStatus;
	/**
	 * Handler built around this fragment. checkIsMain sends it message 3 when the user info is
	 * already complete.
	 */
	Handler handler = new ActorGuanWangHandler(this);

	/**
	 * Path of the latest camera file from takePhotoForSend, kept next to photoFile.
	 */
	private String photoPath = "";
	
	//动态类型
	private final int photoType = 2;								//相片
	private final int mvType = 4;									//Mv
	private final int musicType = 5;								//音乐
	private final int filmType = 11;								//电影
	private final int tvType = 12;									//电视剧
	private final int showType = 13;								//综艺
	private final int otherType = 14;								//其他
	private final int voiceType = 21;								//语音
	private final int xchengType = 51;								//相城
	
	/**
	 * One-based page number of the trends list. Refresh paths reset it to 1 and onLoadMore
	 * increments it before fetching.
	 */
	int pageIndex = 1;
	/**
	 * Page size used to judge whether more pages exist: if 12 items came back, load-more stays
	 * enabled; if 7 came back, it is turned off.
	 */
	int pageSize = 12;
	/**
	 * Number of items the last trends request returned. It is compared with pageSize after a local
	 * deletion to reset pull-to-load.
	 */
	int returnedCount = 0;

	/**
	 * Only inflates the layout. All view lookups happen in onActivityCreated, after the host
	 * activity exists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_actor_home, null);
		Logger.error("ActorHomeFragment", "onCreateView");
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.error("ActorHomeFragment", "onActivityCreated");
		buildDisplayOptions();
		// The application context is cast to MyApplication. Photo directories and file clearing
		// later go through this object.
		appContext = getActivity().getApplicationContext();
		application = (MyApplication) appContext;

		imageLoader = ImageLoader.getInstance();

		headDataLoader = new HomeEngine(getActivity());
		praiseService = new GoodsEngine(getActivity());

		listView = (XListView) rootView.findViewById(R.id.xlv_actor_home);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setOnLoadListener(this);
		// Universal Image Loader pauses loading while the list is scrolled by touch, but not while
		// it is flung.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));

		// Two layout-parameter objects are built once and swapped onto the list depending on
		// whether trendsList is empty.
		emptyListParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(listParams);

		noDataText = (TextView) rootView.findViewById(R.id.tv_nodata);
		noDataText.setText("");
		noDataText.setBackgroundResource(R.drawable.lordaria_actor_nodata);
		noDataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nodata_background);
		noDataLayout.setOnClickListener(this);
		View headerView = View.inflate(getActivity(), R.layout.actor_home_listhead, null);

		RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) noDataLayout.getLayoutParams();
		// The no-data area is half of the screen height plus 20 pixels; for example, a 1280-pixel
		// screen gives (1280 + 40) / 2 = 660.
		params0.height = (AppConfig.screenHeight + 40) / 2;
		// The no-data area is kept at the bottom of the parent and below the list, so it fills the
		// space that an empty, wrap-content list leaves.
		params0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params0.addRule(RelativeLayout.BELOW, R.id.xlv_actor_home);
		params0.topMargin = 15;

		noDataLayout.setLayoutParams(params0);
		leftAnimLayout = (RelativeLayout) headerView.findViewById(R.id.rl_icon_anim_left);
		rightAnimLayout = (RelativeLayout) headerView.findViewById(R.id.rl_icon_anim_right);
		shortcutImage = (ImageView) headerView.findViewById(R.id.actor_home_listhead_imageview_addshortcut);
		shortcutImage.setOnClickListener(this);
		followCountText = (TextView) headerView.findViewById(R.id.tv_actorhead_guanzhu);
		followCountText.setOnClickListener(this);
		fansCountText = (TextView) headerView.findViewById(R.id.tv_actorhead_fensi);
		fansCountText.setOnClickListener(this);
		profileTabText = (TextView) headerView.findViewById(R.id.tv_actorhead_gziliao);
		profileTabText.setOnClickListener(this);
		picTabText = (TextView) headerView.findViewById(R.id.tv_actorhead_tupian);
		picTabText.setOnClickListener(this);
		sixinText = (TextView) headerView.findViewById(R.id.tv_actorhead_sixin);
		sixinText.setOnClickListener(this);
		sixinImage = (ImageView) headerView.findViewById(R.id.iv_actorhead_sixin);
		invitationText = (TextView) headerView.findViewById(R.id.tv_actorhead_invitation);
		invitationText.setOnClickListener(this);
		invitationImage = (ImageView) headerView.findViewById(R.id.iv_actorhead_invitation);
		joinTeamText = (TextView) headerView.findViewById(R.id.tv_actorhead_jionteam);
		joinTeamText.setOnClickListener(this);
		nameText = (TextView) headerView.findViewById(R.id.tv_name);
		gradeImage = (ImageView) headerView.findViewById(R.id.iv_actor_grade);
		headImage = (HomeImage) headerView.findViewById(R.id.iv_home_icon);
		subscribeImage = (ShadeImageView) headerView.findViewById(R.id.iv_home_dingyue);
		unsubscribeImage = (ShadeImageView) headerView.findViewById(R.id.iv_home_quexiaodingyue);

		// Listens for the refresh broadcast handled by HomeActionReceiver. It is unregistered in
		// onDestroyView, so these two steps must stay paired.
		actionReceiver = new HomeActionReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lordaria.client.activity.ActorHomeActivity");
		getActivity().registerReceiver(actionReceiver, intentFilter);

		// The header is added before setAdapter, as older ListView versions require for header and
		// footer views.
		listView.addHeaderView(headerView);

		TextView footerView = new TextView(getActivity());
		footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, 20));
		footerView.setVisibility(View.INVISIBLE);

		trendsList = new ArrayList<Trends>();
		// The adapter receives the same trendsList instance that the result handlers later shrink
		// with remove(). Each such change is followed by notifyDataSetChanged.
		trendsAdapter = new ActorTrendsAdapter(getActivity(), homeActivity.userId);
		// This fragment is both the share listener and the like listener, so adapter taps arrive
		// in onShare and onSupportClick.
		trendsAdapter.setListeners(this, this);
		trendsAdapter.setData(trendsList, homeActivity.userInfo);
		trendsEngine = new TrendsEngine(getActivity().getApplicationContext());
		arcMenu = (ArcMenu) rootView.findViewById(R.id.arc_menu);
		// Runs before the footer check and before setAdapter. It either starts a user-info task or
		// sends handler message 3.
		checkIsMain();
		if (hasFooter) {
			listView.addFooterView(footerView);
		}
		listView.setAdapter(trendsAdapter);

		shareLayout = (RelativeLayout) rootView.findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(getActivity(), getActivity().getApplication(), shareLayout, (HomePageActivity) getActivity(), homeActivity.shareService);

		// Opening a FileWriter on image.jpg in external storage cuts the file to zero length. An
		// IOException is only printed.
		truncateFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));

		photoSendLayout = (RelativeLayout) rootView.findViewById(R.id.include_photo_send_relativelayout);
		photoSendPanel = (LinearLayout) rootView.findViewById(R.id.include_photo_send_linearlayout);
		albumButton = (Button) rootView.findViewById(R.id.include_photo_send_button_album);
		cameraButton = (Button) rootView.findViewById(R.id.include_photo_send_button_photo);
		cancelButton = (Button) rootView.findViewById(R.id.include_photo_send_button_cancel);
		menuBackImage = (ImageView)rootView.findViewById(R.id.img_menu_back);
		
		// On the viewer's own page, the subscribe buttons stay hidden, tapping the avatar is
		// enabled, and the 30-second timer starts. On other pages, the buttons get click handlers
		// but stay invisible until checkIsDingyue shows one.
		if (homeActivity.userId.equals(AppConfig.currentUserId)) {
			leftAnimLayout.setVisibility(View.INVISIBLE);
			rightAnimLayout.setVisibility(View.INVISIBLE);

			headImage.setOnClickListener(this);
			startRefreshTimer();
		} else {
			leftAnimLayout.setOnClickListener(this);
			rightAnimLayout.setOnClickListener(this);
			leftAnimLayout.setVisibility(View.INVISIBLE);
			rightAnimLayout.setVisibility(View.INVISIBLE);
		}
		// The background and the cancel button share one listener type, so tapping outside the
		// panel acts like cancel.
		photoSendLayout.setOnClickListener(new ActorGuanWangClickListener(this));
		cancelButton.setOnClickListener(new ActorGuanWangClickListener(this));
		
		albumButton.setOnClickListener(new ActorGuanWangAlbumClickListener(this));

		cameraButton.setOnClickListener(new ActorGuanWangCameraClickListener(this));
	}

	private void buildDisplayOptions() {
		// Pictures with an empty URL or a failed load show the default head icon. Bitmaps are
		// cached in memory and on disk in RGB_565, which uses two bytes per pixel, and are drawn
		// with 5-pixel rounded corners.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.lordaria_actor_home_headicon).showImageOnFail(R.drawable.lordaria_actor_home_headicon).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).build();
	}

	private void checkIsMain() {
		// A user-info task runs when the host has no userInfo, or when its sixin or utype field is
		// null. Otherwise the info is complete, and only handler message 3 is sent.
		if (homeActivity.userInfo == null || (homeActivity.userInfo != null && (homeActivity.userInfo.getSixin() == null || homeActivity.userInfo.getUtype() == null))) {
			Logger.error("ActorHomeFragment", "checkIsMain-if");
			new ActorGuanWangUserInfoTask(this).executeProxy(getActivity(), new Void[0]);
		} else {
			Logger.error("ActorHomeFragment", "checkIsMain-else");
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * 给头部填充数据
	 */
	public void setHeadView(String yuid) {
		Logger.error("ActorHomeFragment", "setHeadView");
		// The status string is saved before the header is filled, so onRefresh can later pass the
		// same value back in.
		subscribeStatus = yuid;
		ImageLoader.getInstance().displayImage(homeActivity.userInfo.getUrl(), headImage, displayOptions);
		nameText.setText(homeActivity.userInfo.getAsname());

		// The grade, shortcut and invitation controls appear only for utype "2" pages that are not
		// the cached signed-in account's own page. For every other utype, all four views are
		// hidden.
		if ("2".equals(homeActivity.userInfo.getUtype())) {
			if (AppConfig.cachedUserInfo != null && homeActivity.userId.equals(AppConfig.cachedUserInfo.getU_id())) {
				// 本人的主页不显示等级、快捷方式和邀请
				gradeImage.setVisibility(View.GONE);
				shortcutImage.setVisibility(View.GONE);
				invitationText.setVisibility(View.GONE);
				invitationImage.setVisibility(View.GONE);
			} else {
				gradeImage.setVisibility(View.VISIBLE);
				shortcutImage.setVisibility(View.VISIBLE);
				invitationText.setVisibility(View.VISIBLE);
				invitationImage.setVisibility(View.VISIBLE);
			}
		} else {
			gradeImage.setVisibility(View.GONE);
			shortcutImage.setVisibility(View.GONE);
			invitationText.setVisibility(View.GONE);
			invitationImage.setVisibility(View.GONE);
		}

		// The private-message link is shown only when sixin is "0" and the page belongs to someone
		// other than the current user.
		if ("0".equals(homeActivity.userInfo.getSixin()) && !homeActivity.userId.equals(AppConfig.currentUserId)) {
			sixinText.setVisibility(View.VISIBLE);
			sixinImage.setVisibility(View.VISIBLE);
		} else {
			sixinText.setVisibility(View.GONE);
			sixinImage.setVisibility(View.GONE);
		}
		// The count is parsed with Integer.parseInt, so the text must be a number. Values of 10000
		// or more are shown in units of 万 with integer division, so "25300" becomes "2万". Zero or
		// negative values show "0".
		if (Integer.parseInt(homeActivity.userInfo.getFfnums()) > 0) {
			if (Integer.parseInt(homeActivity.userInfo.getFfnums()) >= 10000) {
				followCountText.setText("关注    " + Integer.parseInt(homeActivity.userInfo.getFfnums()) / 10000 + "万");
			} else {
				followCountText.setText("关注    " + homeActivity.userInfo.getFfnums());
			}
		} else {
			followCountText.setText("关注    " + "0");
		}
		// Fan counts follow the same rule as follow counts: "9999" is shown as is, and "10000"
		// becomes "1万".
		if (Integer.parseInt(homeActivity.userInfo.getFwnums()) > 0) {
			if (Integer.parseInt(homeActivity.userInfo.getFwnums()) >= 10000) {
				fansCountText.setText("粉丝    " + Integer.parseInt(homeActivity.userInfo.getFwnums()) / 10000 + "万");
			} else {
				fansCountText.setText("粉丝    " + homeActivity.userInfo.getFwnums());
			}
		} else {
			fansCountText.setText("粉丝    " + "0");
		}
	}

	public void fillHeadData(String yuid) {
		Logger.error("ActorHomeFragment", "fillheadData");
		subscribeStatus = yuid;
		// If the host has no userInfo yet, the head-data task is started. Otherwise the header and
		// subscribe buttons are updated at once from the cached info.
		if (homeActivity.userInfo == null) {
			headDataLoader = new HomeEngine(getActivity().getApplicationContext());
			new ActorGuanWangHeadDataTask(this).executeProxy(getActivity(), new Void[0]);
		} else {
			setHeadView(subscribeStatus);
			checkIsDingyue(subscribeStatus);
		}
	}

	boolean needReload = true;

	public void fillData(boolean needReload) {
		// The flag is stored in a field before the task starts. pageIndex is not touched here, so
		// callers must set it first.
		this.needReload = needReload;
		Logger.error("ActorHomeFragment", "filldata");
		new ActorGuanWangTrendsTask(this).executeProxy(getActivity(), new Void[0]);
	}
	
	/**
	 * 设置订阅状态与按钮
	 * 
	 * @param yuid
	 */
	void checkIsDingyue(String yuid) {
		Logger.error("ActorHomeFragment", "checkIsDingyue");
		// Order matters: not signed in shows subscribe; own page shows neither button; status "1"
		// shows unsubscribe (left); any other status shows subscribe (right).
		if (!AppConfig.isSignedIn) {
			leftAnimLayout.setVisibility(View.INVISIBLE);
			rightAnimLayout.setVisibility(View.VISIBLE);
		} else if (AppConfig.currentUserId.equals(homeActivity.userId)) {
			leftAnimLayout.setVisibility(View.INVISIBLE);
			rightAnimLayout.setVisibility(View.INVISIBLE);
		} else if ("1".equals(yuid)) {
			leftAnimLayout.setVisibility(View.VISIBLE);
			rightAnimLayout.setVisibility(View.INVISIBLE);
		} else {
			leftAnimLayout.setVisibility(View.INVISIBLE);
			rightAnimLayout.setVisibility(View.VISIBLE);
		}
	}

	void setNavigationIcons(String utype) {
		// utype "1" and "2" get four menu icons and "0" gets three; any other utype adds nothing.
		// Icons are only built while the menu is still empty, so later calls do not add
		// duplicates.
		if ("1".equals(utype)) {
			addNavigationIcons(new int[] { R.drawable.weibo_navigation_black, R.drawable.voice_navigation_black, R.drawable.photo_navigation_black, R.drawable.route_navigation_black });
		} else if ("0".equals(utype)) {
			addNavigationIcons(new int[] { R.drawable.weibo_navigation_black, R.drawable.voice_navigation_black, R.drawable.photo_navigation_black });
		} else if ("2".equals(utype)) {
			addNavigationIcons(new int[] { R.drawable.weibo_navigation_black, R.drawable.voice_navigation_black, R.drawable.photo_navigation_black, R.drawable.route_navigation_black });
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.error("test", "onAttach");
		homeActivity = (HomePageActivity) activity;
	}

	public void setActorListener(ActorHomeListener actorListener) {
		this.actorListener = actorListener;
	}

	private void addNavigationIcons(int[] icons) {
		int size = icons.length;
		ImageView view;
		// Each menu item's click listener receives its index i, which is the position of its icon
		// in the icons array.
		if (arcMenu.getItemCount() <= 0) {
			for (int i = 0; i < size; i++) {
				view = new ImageView(getActivity());
				view.setImageResource(icons[i]);
				view.setVisibility(View.GONE);
				arcMenu.addItem(view, new ActorGuanWangActionClickListener(this, i));
			}
		}
		// The menu is shown only on the page of the current account (userId equals
		// AppConfig.currentUserId). On every other page the icons are still built but stay hidden.
		if (AppConfig.currentUserId.equals(homeActivity.userId)) {
			arcMenu.setVisibility(View.VISIBLE);
		} else {
			arcMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * 清空File内容
	 * 
	 * @param file
	 */
	private void truncateFile(File file) {
		FileWriter fw;
		try {
			fw = new FileWriter(file);
			fw.write("");
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final void pickFromGallery() {
		// tempFile is reset to the per-user send-photo file before the picker opens. Result code 2
		// or 4 then writes into that file.
		tempFile = getPhotoFile();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		if (pickSource == 1) {
			startActivityForResult(intent, 2);
		} else if (pickSource == 2) {
			startActivityForResult(intent, 4);
		}
	}

	private File getPhotoFile() {
		// The path depends only on currentUserId, so each new pick overwrites the previous one. If
		// createParentDirs returns false, the old tempFile is returned unchanged.
		if (application.createParentDirs("/1A/sendphoto/" + AppConfig.currentUserId + "_.jpg")) {
			tempFile = new File(Environment.getExternalStorageDirectory(), "/1A/sendphoto/" + AppConfig.currentUserId + "_.jpg");
		}

		return tempFile;
	}

	final void takePhoto() {
		tempFile = getPhotoFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to tempFile through EXTRA_OUTPUT, so the result handler
		// reads the file and not the result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		if (pickSource == 1) {
			startActivityForResult(intent, 1);
		} else if (pickSource == 2) {
			startActivityForResult(intent, 3);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.error("requestCode=", requestCode + ";" + "resultCode=" + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Request 1 comes from takePhotoForSend and processes photoFile, the camera shot
				// for the multi-photo send flow.
				Bitmap bitmap1 = BitmapUtils.decodeFile(photoFile.getAbsolutePath());

				int degree1 = ImageUtil.readPictureDegree(photoFile.getAbsolutePath());
				// If the EXIF rotation is greater than zero, the decoded image is saved, rotated
				// by that angle from the saved file, and saved again. Otherwise it is saved once.
				if (degree1 > 0) {// 图片歪了
					photoFile = ImageUtil.saveBitmap(bitmap1, photoFile);

					Bitmap bitmap11 = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(), degree1);

					photoFile = ImageUtil.saveBitmap(bitmap11, photoFile);
					
				} else {// 没有测量出旋转角度
					photoFile = ImageUtil.saveBitmap(bitmap1, photoFile);
				}
				
				// The selection holds at most 8 paths. A shot taken when 8 are already selected is
				// saved but not added, and SendPhotoActivity is not opened.
				if (SelectionState.selectedPaths.size() < 8 && resultCode == Activity.RESULT_OK) {
					SelectionState.selectedPaths.add(photoFile.getPath());
					startActivity(new Intent(getActivity(), SendPhotoActivity.class));
				}
				break;
			case 3:
				// Request 3 is a camera shot for the avatar (pickSource 2). The image is
				// straightened if needed and then always sent to the crop screen.
				int degree2 = ImageUtil.readPictureDegree(tempFile.getAbsolutePath());
				if (degree2 > 0) {// 图片歪了
					tempFile = ImageUtil.saveBitmap(BitmapUtils.decodeFile(tempFile.getAbsolutePath()), tempFile);
					Bitmap bitmap2 = ImageUtil.rotateBitmap(tempFile.getAbsolutePath(), degree2);
					tempFile = ImageUtil.saveBitmap(bitmap2, tempFile);
					// bitmap2 is recycled only after its pixels have been saved to tempFile.
					if (bitmap2 != null) {
						bitmap2.recycle();
					}
					cropImage(Uri.fromFile(tempFile));
				} else {// 没有测量出旋转角度
					cropImage(Uri.fromFile(tempFile));
				}
				break;
			case 102:
				// Request 102 is the crop screen's result. The cropped bitmap comes back in the
				// extras because cropImage asks for return-data.
				if (data != null) {
					handleCropResult(data);
				}
				break;
			// Request 2 is a gallery pick for the send-photo flow. The image is decoded at
			// inSampleSize 2, which halves width and height: a 2000×1500 photo becomes 1000×750 in
			// RGB_565.
			case 2:
				ContentResolver resolver = rootView.getContext().getContentResolver();
				Uri originalUri = null;
				if (data != null) {
					originalUri = data.getData();
					try {
						if (originalUri != null) {
							String path = ImageUtil.getRealPathFromUri(originalUri, getActivity());

							int degree = ImageUtil.readPictureDegree(path);
							// 得到bitmap,缩小图片尺寸
							BitmapFactory.Options opts = new BitmapFactory.Options();
							opts.inSampleSize = 2;
							opts.inPreferredConfig = Bitmap.Config.RGB_565;
							// The stream is decoded from the content URI, while the rotation angle
							// comes from the real file path resolved from the same URI.
							Bitmap bitmap = BitmapFactory.decodeStream(resolver.openInputStream(originalUri), null, opts);
							Logger.error("旋转角度", degree + "");
							if (degree > 0) {// 图片歪了
								Bitmap bitmap3 = ImageUtil.compressBitmap(bitmap);
								bitmap.recycle();
								tempFile = ImageUtil.saveBitmap(bitmap3, tempFile);
								Bitmap bitmap4 = ImageUtil.rotateBitmap(tempFile.getAbsolutePath(), degree);
								tempFile = ImageUtil.saveBitmap(bitmap4, tempFile);
							} else {
								Bitmap bitmap3 = ImageUtil.compressBitmap(bitmap);
								bitmap.recycle();
								tempFile = ImageUtil.saveBitmap(bitmap3, tempFile);
							}

							// 将图片文件保存到公共变量，传到下一个页面
							AppConfig.cacheDir = tempFile;

							Bundle mBundleLocation = new Bundle();
							// 判断进入拍图页面参数
							mBundleLocation.putInt("flag", 0);
							mBundleLocation.putSerializable("userBean", homeActivity.userInfo);

							Intent mImageIntent = new Intent(getActivity(), SendPhotoActivity.class);
							mImageIntent.putExtra("PHOTO_BUNDLE", mBundleLocation);

							startActivityForResult(mImageIntent, 22);
							getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

						} else {
							AppConfig.cacheDir = null;
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			case 4:
				// Request 4 is a gallery pick for the avatar. The rotation is read from the URI
				// string itself; a rotated picture is saved to tempFile and cropped from there,
				// otherwise the original URI is cropped.
				if (data != null) {
					int degree = ImageUtil.readPictureDegree(data.getData().toString());// 获取图片角度
					if (degree > 0) {// 图片歪了
						tempFile = ImageUtil.saveBitmap(BitmapUtils.decodeFile(data.getData().toString()), tempFile);

						Bitmap rotatedBitmap = ImageUtil.rotateBitmap(data.getData().toString(), degree);

						tempFile = ImageUtil.saveBitmap(rotatedBitmap, tempFile);
						cropImage(Uri.fromFile(tempFile));
						if (rotatedBitmap != null) {
							rotatedBitmap.recycle();
						}
					} else {// 没有测量出旋转角度
						cropImage(data.getData());
					}
				}
				break;
			}
		}
		switch (requestCode) {
		case 20:
			// Request 20 comes back from the profile screen opened in onClick. isRefresh clears
			// the cached userInfo, reloads it, and reloads the trends.
			if (data != null && data.getBooleanExtra("isRefresh", false)) {
				homeActivity.userInfo = null;
				loadUserInfo();
				fillData(true);
			}
			break;
		case 14:
		case 15:
		case 21:
		case 22:
			// These codes only reload the trends from page 1 when the returned Intent has
			// isRefresh set.
			if (data != null && data.getBooleanExtra("isRefresh", false)) {
				pageIndex = 1;
				fillData(true);
			}
			Logger.debug("dataIsNull", data == null ? "null" : "1");
			break;
		case 16:
			// Request 16 reports a deleted photo. The returned pid is compared with the photo pid
			// at lTrends_index: if they match, the row is removed locally; otherwise the list is
			// reloaded from page 1.
			if (data != null && data.getBooleanExtra("isRefresh", false)) {
				String pid = data.getStringExtra("pid");
				int position = data.getIntExtra("lTrends_index", -1);

				if (pid.equals(trendsList.get(position).getDatas().getPhoto().getPid())) {
					trendsList.remove(position);
					listView.setRefreshTime(new Date().toLocaleString());
					trendsAdapter.notifyDataSetChanged();

					// Pull-to-load is turned off if the last page returned fewer than pageSize
					// items, and turned on otherwise.
					if (returnedCount < pageSize) {
						listView.setPullLoadEnable(false);

					} else {
						listView.setPullLoadEnable(true);
					}

					// After a removal the layout is switched: an empty list takes emptyListParams
					// and shows the no-data views, and a non-empty list fills the parent and hides
					// them.
					if (trendsList.size() == 0) {
						listView.setLayoutParams(emptyListParams);
						noDataText.setVisibility(View.VISIBLE);
						noDataLayout.setVisibility(View.VISIBLE);
					} else {
						listView.setLayoutParams(listParams);
						noDataLayout.setVisibility(View.GONE);
						noDataText.setVisibility(View.GONE);
					}
				} else {
					Logger.error("请求服务器刷新", "动态");
					pageIndex = 1;
					fillData(true);
				}
			}
			break;
		case 11:
			// Request 11 reports a deleted text post, handled the same way as request 16 but
			// matched on the text item's pid.
			if (data != null && data.getBooleanExtra("isRefresh", false)) {
				String pid = data.getStringExtra("pid");
				int position = data.getIntExtra("lTrends_index", -1);

				if (pid.equals(trendsList.get(position).getDatas().getText().getPid())) {
					trendsList.remove(position);
					listView.setRefreshTime(new Date().toLocaleString());
					trendsAdapter.notifyDataSetChanged();

					if (returnedCount < pageSize) {
						listView.setPullLoadEnable(false);

					} else {
						listView.setPullLoadEnable(true);
					}

					if (trendsList.size() == 0) {
						listView.setLayoutParams(emptyListParams);
						noDataText.setVisibility(View.VISIBLE);
						noDataLayout.setVisibility(View.VISIBLE);
					} else {
						listView.setLayoutParams(listParams);
						noDataLayout.setVisibility(View.GONE);
						noDataText.setVisibility(View.GONE);
					}
				} else {
					pageIndex = 1;
					fillData(true);
				}
			}
			break;
		case 12:
			// Request 12 reports a deleted voice post, handled the same way but matched on the
			// voice item's pid.
			if (data != null && data.getBooleanExtra("isRefresh", false)) {
				String pid = data.getStringExtra("pid");
				int position = data.getIntExtra("lTrends_index", -1);

				if (pid.equals(trendsList.get(position).getDatas().getVoice().getPid())) {
					trendsList.remove(position);

					listView.setRefreshTime(new Date().toLocaleString());
					trendsAdapter.notifyDataSetChanged();

					if (returnedCount < pageSize) {
						listView.setPullLoadEnable(false);

					} else {
						listView.setPullLoadEnable(true);
					}

					if (trendsList.size() == 0) {
						listView.setLayoutParams(emptyListParams);
						noDataText.setVisibility(View.VISIBLE);
						noDataLayout.setVisibility(View.VISIBLE);
					} else {
						listView.setLayoutParams(listParams);
						noDataLayout.setVisibility(View.GONE);
						noDataText.setVisibility(View.GONE);
					}
				} else {
					Logger.error("请求服务器刷新", "动态");
					pageIndex = 1;
					fillData(true);
				}
			}
			break;

		case 100:
			// Request 100 removes both subscribe buttons with GONE, but only on the viewer's own
			// page. The null checks cover results that arrive before the header views are bound.
			if (AppConfig.currentUserId.equals(homeActivity.userId)) {
				if (leftAnimLayout != null)
					leftAnimLayout.setVisibility(View.GONE);
				if (rightAnimLayout != null)
					rightAnimLayout.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 打开系统裁切功能
	 * 
	 * @param uri
	 */
	public void cropImage(Uri uri) {
		// Opens the system crop screen for a square (1:1) crop scaled to 160×160. return-data puts
		// the bitmap into the result extras under "data", which handleCropResult reads after
		// request 102.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 160);
		intent.putExtra("outputY", 160);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 102);
	}

	public void hideSendPanel() {
		// The flag is cleared at the start, before the 200 ms animations run.
		isMenuShowing = false;

		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(FADEIN_DURATION);
		menuBackImage.startAnimation(animation);
		// The panel slides down by 100% of its own height, so it ends fully below its starting
		// place.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		translateAnimation.setDuration(FADEIN_DURATION);

		translateAnimation.setAnimationListener(new ActorGuanWangAnimationListener(this));
		photoSendPanel.startAnimation(translateAnimation);
		
		// Scheduled after 200 ms, the same length as both animations, so the hide step runs as
		// they end.
		new HideSendPanelTask(this).scheduleNext(200L);
	}

	/**
	 * Click handlers are chosen by view id. Subscribe, unsubscribe and invitation first check
	 * AppConfig.isSignedIn and show a login dialog when it is false.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_icon_anim_left:// 取消订阅
			if (!AppConfig.isSignedIn) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.hint);
				builder.setMessage("您还未登录，是否现在登录？");
				builder.setPositiveButton("确定", new LoginDialogListener(this));
				builder.setNegativeButton("取消", null);
				builder.show();
			} else {
				// Unsubscribing always asks for confirmation first. The FollowEngine is created
				// before the dialog so the confirm listener can use it.
				followEngine = new FollowEngine(getActivity());
				final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.hint);
				builder.setMessage("您确定要取消订阅吗？");
				builder.setPositiveButton("确定", new ActorGuanWangUnsubscribeConfirmListener(this));
				builder.setNegativeButton("取消", null);
				builder.show();
			}
			break;
		case R.id.rl_icon_anim_right:// 订阅
			if (!AppConfig.isSignedIn) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.hint);
				builder.setMessage("您还未登录，是否现在登录？");
				builder.setPositiveButton("确定", new ActorGuanWangSubscribeLoginListener(this));
				builder.setNegativeButton("取消", null);
				builder.show();
			} else {
				// Subscribing starts the task directly, without a confirmation dialog.
				followEngine = new FollowEngine(getActivity().getApplicationContext());
				new ActorGuanWangSubscribeTask(this).executeProxy(getActivity());
			}
			break;
		case R.id.tv_actorhead_guanzhu:// 关注
			AppUtils.startActivityWithSerializable(getActivity(), He2SubscribeActivity.class, homeActivity.userId, "yuid");
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_fensi:// 粉丝
			AppUtils.startActivityWithSerializable(getActivity(), Subscribe4HimActivity.class, homeActivity.userId, "yuid");
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_gziliao:// 资料
			Intent intent = new Intent(getActivity(), GziliaoActivity.class);
			intent.putExtra("yuid", homeActivity.userId);
			// The profile screen is opened for a result with code 20, which onActivityResult uses
			// to reload the header and trends.
			startActivityForResult(intent, 20);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_tupian:// 图片
			AppUtils.startActivityWithSerializable(getActivity(), TupianActivity1.class, homeActivity.userInfo, "userInfoBean");
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_sixin:// 私信
			// No message screen is opened on the viewer's own page, even though setHeadView
			// already hides the link there.
			if (!homeActivity.userId.equals(AppConfig.currentUserId)) {
				SixinBean bean = new SixinBean();
				bean.setSuid(homeActivity.userId);
				bean.setAsname(homeActivity.userInfo.getAsname());
				AppUtils.startActivityWithSerializable(getActivity(), ActorSendSixinActivity.class, bean, "sixinbean");
				getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
			break;
		case R.id.tv_actorhead_invitation:// 邀请
			if (AppConfig.isSignedIn) {
				AppUtils.startActivityWithSerializable(getActivity(), SendInvitationLetterActivity.class, homeActivity.userId, "yuid");
				getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else {

				showInvitationLoginPrompt();

			}
			break;
		case R.id.tv_actorhead_jionteam:// 加入
			AppUtils.startActivityWithSerializable(getActivity(), JoinTeamActivity.class, homeActivity.userId, "yuid");
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.actor_home_listhead_imageview_addshortcut:// 添加快捷方式
			Intent intent1 = new Intent(getActivity(), CreateShortcutActivity.class);
			intent1.putExtra("yuid", homeActivity.userId);
			intent1.putExtra("iconUrl", homeActivity.userInfo.getUrl());
			intent1.putExtra("iconName", homeActivity.userInfo.getAsname());
			startActivity(intent1);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.ll_comment_share_click:
			// The row position is read from the tag as an Integer, so whoever tags this view must
			// store a boxed int.
			int position1 = (Integer) v.getTag();
			int type = trendsList.get(position1).getMtype();
			// Each type builds a mobile page link from the owner id and item id with ?sfrom=app.
			// The bean's md value and a cover image are passed along. Unknown types do nothing.
			switch (type) {
			case photoType:
				Image image = trendsList.get(position1).getDatas().getPhoto();
				String photoText = image.getXcename();
				shareDialog.show(photoText, photoText, "http://m.starsite.example/p/" + image.getU_id() + "/photo/id/" + image.getImgid() + "?sfrom=app", null, image.getMd(),
						image.getImgid(), image.getUrl());
				break;
			case mvType:// mv
				String mvText = trendsList.get(position1).getDatas().getMv().getMvname();
				// The MV link uses the trend's own owner id. Its image URL joins the image host,
				// the mvimg name and its extension.
				shareDialog.show(mvText, mvText, "http://m.starsite.example/p/" + trendsList.get(position1).getU_id() + "/vshow/v/mv_id_" + trendsList.get(position1).getDatas().getMv().getMvid()
						+ "?sfrom=app", null, trendsList.get(position1).getDatas().getMv().getMd(), trendsList.get(position1).getDatas().getMv().getMvid(), "http://img.starsite.example/" + trendsList.get(position1).getDatas().getMv().getMvimg()
						+ trendsList.get(position1).getDatas().getMv().getMvimgext());
				break;
			case filmType:// film
				VideoBean filmBean = trendsList.get(position1).getDatas().getVfilm();
				String filmText = filmBean.getVitem();
				shareDialog.show(filmText, filmText, "http://m.starsite.example/p/" + filmBean.getU_id() + "/vshow/v/movie_id_" + filmBean.getVid() + "?sfrom=app", null, filmBean.getMd(),
						filmBean.getVid(), filmBean.getCoverUrl());
				break;
			case tvType:// tv
				VideoBean tvBean = trendsList.get(position1).getDatas().getVtv();
				String tvText = tvBean.getVitem();
				shareDialog.show(tvText, tvText, "http://m.starsite.example/p/" + tvBean.getU_id() + "/vshow/v/tv_id_" + tvBean.getVid() + "?sfrom=app", null, tvBean.getMd(), tvBean.getVid(),
						tvBean.getCoverUrl());
				break;
			case showType:// tvshow
				VideoBean showBean = trendsList.get(position1).getDatas().getVshow();
				String showText = showBean.getVitem();
				shareDialog.show(showText, showText, "http://m.starsite.example/p/" + showBean.getU_id() + "/vshow/v/tvshow_id_" + showBean.getVid() + "?sfrom=app", null, showBean.getMd(),
						showBean.getVid(), showBean.getCoverUrl());
				break;
			case otherType:// other
				VideoBean otherBean = trendsList.get(position1).getDatas().getVother();
				String otherText = otherBean.getVitem();
				shareDialog.show(otherText, otherText, "http://m.starsite.example/p/" + otherBean.getU_id() + "/vshow/v/tvother_id_" + otherBean.getVid() + "?sfrom=app", null, otherBean.getMd(),
						otherBean.getVid(), otherBean.getCoverUrl());
				break;
			case voiceType:// voice
				StarAudioBean audioBean = trendsList.get(position1).getDatas().getVoice();
				// Voice items have no title of their own, so the share text is built from the page
				// owner's display name.
				String voiceText = homeActivity.userInfo.getAsname() + " 发了一个声音，很有趣，快来听一下吧。 >>";
				shareDialog.show(voiceText, voiceText, "http://m.starsite.example/p/" + audioBean.getU_id() + "/voicedetail/id/" + audioBean.getPid() + "?sfrom=app", null, audioBean.getMd(),
						audioBean.getPid(), audioBean.getImgUrl());
				break;
			case 31:// text
				WeiboBean weiboBean = trendsList.get(position1).getDatas().getText();
				// Text posts are truncated by SocialShareHelper before being used as both the
				// share title and the share text.
				String weiboText = SocialShareHelper.truncateForWeibo(weiboBean.getTxt());
				shareDialog.show(weiboText, weiboText, "http://m.starsite.example/p/" + weiboBean.getU_id() + "/wenbendetail/id/" + weiboBean.getPid() + "?sfrom=app", null, weiboBean.getMd(),
						weiboBean.getPid(), weiboBean.getImgUrl());
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 动画切换
	 * 
	 * @param anim
	 */
	void animateIcons(final int anim) {
		// anim 0 rotates leftAnimLayout by +180 degrees and subscribeImage by −180 degrees over
		// 2000 ms. anim 1 does the same with rightAnimLayout and unsubscribeImage. Any other value
		// only sets the state.
		animState = STATE_ANIMATING;
		switch (anim) {
		case 0:
			RotateAnimation rotateAnim = new RotateAnimation(0.0f, ANIM_OFFSET * 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnim.setDuration(ANIM_DURATION);
			RotateAnimation imgAnim = new RotateAnimation(0.0f, -ANIM_OFFSET * 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			imgAnim.setDuration(ANIM_DURATION);
			leftAnimLayout.startAnimation(rotateAnim);
			subscribeImage.startAnimation(imgAnim);
			rotateAnim.setAnimationListener(new LeftLayoutAnimationListener(this));
			imgAnim.setAnimationListener(new LeftImageAnimationListener(this));
			break;
		case 1:
			RotateAnimation rotateAnim1 = new RotateAnimation(0.0f, ANIM_OFFSET * 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnim1.setDuration(ANIM_DURATION);
			RotateAnimation imgAnim1 = new RotateAnimation(0.0f, -ANIM_OFFSET * 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			imgAnim1.setDuration(ANIM_DURATION);
			rightAnimLayout.startAnimation(rotateAnim1);
			unsubscribeImage.startAnimation(imgAnim1);
			rotateAnim1.setAnimationListener(new RightLayoutAnimationListener(this));
			imgAnim1.setAnimationListener(new RightImageAnimationListener(this));
			break;

		default:
			break;
		}
	}

	/**
	 * @description 切换订阅按钮的显示
	 * @param visibility
	 * @param from
	 */
	public void setSwitchVisibility(int visibility, int from) {
		// Only View.VISIBLE changes anything. From STATE_NORMAL it shows the
		// subscribe (right) button; from any other state it shows the unsubscribe (left) one.
		// Other values are ignored.
		if (from == STATE_NORMAL) {
			if (visibility == View.VISIBLE) {
				leftAnimLayout.setVisibility(View.INVISIBLE);
				rightAnimLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (visibility == View.VISIBLE) {
				leftAnimLayout.setVisibility(View.VISIBLE);
				rightAnimLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Resets to page 1, refills the header with the last known subscription status, then runs
		// checkIsMain again.
		pageIndex = 1;
		fillHeadData(subscribeStatus);
		checkIsMain();
	}

	@Override
	public void onLoadMore() {
		// The page number goes up before the request, and false is passed so the task can tell a
		// next-page load from a full reload.
		pageIndex++;
		fillData(false);
	}

	@Override
	public void onDestroyView() {
		// Undoes the registration made in onActivityCreated. shutdownNow stops the timer, and the
		// field is cleared so a later startRefreshTimer can create a new executor.
		getActivity().unregisterReceiver(actionReceiver);
		if (refreshExecutor != null) {
			refreshExecutor.shutdownNow();
			refreshExecutor = null;
		}
		super.onDestroyView();
	}

	class HomeActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.lordaria.client.activity.ActorHomeActivity".equals(action)) {
				// Only reacts while AppConfig.isRefreshing is set. The flag is cleared right away,
				// so one set flag causes one reload from page 1.
				if (AppConfig.isRefreshing) {
					pageIndex = 1;
					AppConfig.isRefreshing = false;
					fillData(true);
				}
			}
		}
	}

	/**
	 * 每30秒执行一次定时任务
	 */
	private void startRefreshTimer() {
		// The first run has zero initial delay, so it happens at once; after that it repeats every
		// 30 seconds on a single background thread. It is only started on the viewer's own page.
		refreshExecutor = Executors.newSingleThreadScheduledExecutor();
		refreshExecutor.scheduleAtFixedRate(new SendEmptyMessagesRunnable(this), 0, 30, TimeUnit.SECONDS);
	}

	/**
	 * 处理裁切后的图片
	 * 
	 * @param data
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		// A crop of at least 160×160 is saved as is. Anything smaller, such as 120×200, is
		// replaced by a 160×160 thumbnail first. Both paths then upload tempFile.
		if (extras != null) {
			Bitmap bitmap = (Bitmap) extras.getParcelable("data");
			if (bitmap.getWidth() >= 160 && bitmap.getHeight() >= 160) {
				tempFile = ImageUtil.saveBitmap(bitmap, tempFile);
				uploadHead();
			} else {
				tempFile = ImageUtil.saveBitmap(BitmapUtils.extractThumbnail(bitmap, 160, 160), tempFile);
				uploadHead();
			}
		}
	}

	private void uploadHead() {
		// The upload task gets the application context, so it does not depend on the activity once
		// started.
		new UploadAvatarTask(this).executeProxy(appContext);
	}

	/**
	 * 重新获取用户信息
	 */

	final void loadUserInfo() {
		// Refetches the page owner's info. Request 20 calls it after clearing
		// homeActivity.userInfo.
		Logger.error("ActorHomeFragment", "getUserInfo");
		new FetchUserInfoTask(this).executeProxy(getActivity());
	}

	/**
	 * Same link rules as the share branch in onClick, but the fifth argument is the item's type
	 * code as a string, for example "2" for a photo, instead of the bean's md value.
	 */
	@Override
	public void onShare(Object obj) {
		Trends trends = (Trends) obj;
		int type = trends.getMtype();
		switch (type) {
		case photoType:
			Image image = trends.getDatas().getPhoto();
			String photoText = image.getXcename();
			shareDialog.show(photoText, photoText, "http://m.starsite.example/p/" + image.getU_id() + "/photo/id/" + image.getImgid() + "?sfrom=app", null, type + "", image.getImgid(),
					image.getUrl());
			break;
		case mvType:// mv
			String mvText = trends.getDatas().getMv().getMvname();
			shareDialog.show(mvText, mvText, "http://m.starsite.example/p/" + trends.getU_id() + "/vshow/v/mv_id_" + trends.getDatas().getMv().getMvid() + "?sfrom=app", null, type + "",
					trends.getDatas().getMv().getMvid(), "http://img.starsite.example/" + trends.getDatas().getMv().getMvimg() + trends.getDatas().getMv().getMvimgext());
			break;
		case filmType:// film
			VideoBean filmBean = trends.getDatas().getVfilm();
			String filmText = filmBean.getVitem();
			shareDialog.show(filmText, filmText, "http://m.starsite.example/p/" + filmBean.getU_id() + "/vshow/v/movie_id_" + filmBean.getVid() + "?sfrom=app", null, type + "", filmBean.getVid(),
					filmBean.getCoverUrl());
			break;
		case tvType:// tv
			VideoBean tvBean = trends.getDatas().getVtv();
			String tvText = tvBean.getVitem();
			shareDialog.show(tvText, tvText, "http://m.starsite.example/p/" + tvBean.getU_id() + "/vshow/v/tv_id_" + tvBean.getVid() + "?sfrom=app", null, type + "", tvBean.getVid(),
					tvBean.getCoverUrl());
			break;
		case showType:// tvshow
			VideoBean showBean = trends.getDatas().getVshow();
			String showText = showBean.getVitem();
			shareDialog.show(showText, showText, "http://m.starsite.example/p/" + showBean.getU_id() + "/vshow/v/tvshow_id_" + showBean.getVid() + "?sfrom=app", null, type + "", showBean.getVid(),
					showBean.getCoverUrl());
			break;
		case otherType:// other
			VideoBean otherBean = trends.getDatas().getVother();
			String otherText = otherBean.getVitem();
			shareDialog.show(otherText, otherText, "http://m.starsite.example/p/" + otherBean.getU_id() + "/vshow/v/tvother_id_" + otherBean.getVid() + "?sfrom=app", null, type + "", otherBean.getVid(),
					otherBean.getCoverUrl());
			break;
		case voiceType:// voice
			StarAudioBean audioBean = trends.getDatas().getVoice();
			String voiceText = homeActivity.userInfo.getAsname() + " 发了一个声音，很有趣，快来听一下吧。 >>";
			shareDialog.show(voiceText, voiceText, "http://m.starsite.example/p/" + audioBean.getU_id() + "/voicedetail/id/" + audioBean.getPid() + "?sfrom=app", null, type + "",
					audioBean.getPid(), audioBean.getImgUrl());
			break;
		case 31:// text
			WeiboBean weiboBean = trends.getDatas().getText();
			String weiboText = SocialShareHelper.truncateForWeibo(weiboBean.getTxt());
			shareDialog.show(weiboText, weiboText, "http://m.starsite.example/p/" + weiboBean.getU_id() + "/wenbendetail/id/" + weiboBean.getPid() + "?sfrom=app", null, type + "",
					weiboBean.getPid(), weiboBean.getImgUrl());
			break;

		default:
			break;
		}
	}

	@Override
	public void onSupportClick(Object obj, ImageView favourite, TextView favouritCount, int position) {
		// 赞
		if (!AppConfig.isSignedIn) { // 未登录
			showLoginPrompt();
		} else {
			Trends trends = (Trends) obj;
			// The trend id is the default. Each known type replaces it with the nested item's pid,
			// except music, which uses its album id. Unknown types keep the trend id.
			String id = trends.getId();
			switch (trends.getMtype()) {
			case photoType://图片
				id = trends.getDatas().getPhoto().getPid();
				break;
			case xchengType://相城
				id = trends.getDatas().getXcheng().getPid();
				break;
			case 61://卖场
				id = trends.getDatas().getItem().getPid();
				break;
			case mvType://mv
				id = trends.getDatas().getMv().getPid();
				break;
			case musicType://音乐
				id = trends.getDatas().getMusic().getAlbumid();
				break;
			case filmType://电影
				id = trends.getDatas().getVfilm().getPid();
				break;
			case tvType://电视剧
				id = trends.getDatas().getVtv().getPid();
				break;
			case showType://综艺
				id = trends.getDatas().getVshow().getPid();
				break;
			case otherType://其他
				id = trends.getDatas().getVother().getPid();
				break;
			case voiceType://声音
				id = trends.getDatas().getVoice().getPid();
				break;
			case 31://微博
				id = trends.getDatas().getText().getPid();
				break;
			}

			// The tapped row's views and position are saved before the task starts, so the task
			// can update that row.
			pendingImageView = favourite;
			pendingTextView = favouritCount;
			pendingPosition = position;

			// A null or empty goodsid means the item is not yet liked, so a like is sent.
			// Otherwise the existing like is cancelled.
			if (trends.getGoodsid() == null || trends.getGoodsid().equals("")) {
				sendFavourite("" + trends.getMtype(), id);
			} else {
				cancelFavourite("" + trends.getMtype(), id);
			}
		}
	}

	private void sendFavourite(String type, String id) {
		// Passes the type code and item id to the like task, which gets this fragment.
		new SupportTrendsTask(this).executeProxy(getActivity(), type, id);

	}

	private void cancelFavourite(String type, String id) {
		// Same arguments as sendFavourite, for the unlike task.
		new UnsupportTrendsTask(this).executeProxy(getActivity(), type, id);

	}

	/**
	 * Host callback stored by setActorListener. onDataLoaded carries a success flag, a message and
	 * the number of items returned.
	 */
	public interface ActorHomeListener {
		void onLoadStart();

		void onDataLoaded(boolean isSuc, String msg, int returnedCount);

		void onFollowStateChanged(boolean checked);

		ActorMainBean getActorInfo();
	}

	// 提示登陆

	private void showLoginPrompt() {
		// The positive button opens the login flow through its listener. The negative listener is
		// also handed this fragment.
		new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("您还未进行登录，是否登录？").setPositiveButton("确定", new ActorGuanWangLoginClickListener(this)).setNegativeButton("取消", new ActorGuanWangEmptyClickListener(this))
				.show();
	}

	public void takePhotoForSend() {
		// The previous shot's file is handed to clearFile before photoFile is replaced, unless it
		// is part of the selection. On the first call photoFile is still null.
		if (photoFile == null || !SelectionState.selectedPaths.contains(photoFile.getPath())) {
			application.clearFile(photoFile);
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Each shot gets a new file named after the current time in milliseconds in
		// /1A/sendphoto/, so earlier shots in the selection are not overwritten.
		photoFile = new File(Environment.getExternalStorageDirectory(), "/1A/sendphoto/" + String.valueOf(System.currentTimeMillis()) + ".jpg");

		photoPath = photoFile.getPath();
		// 获取相片保存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		// Request 1 makes onActivityResult rotate and save photoFile and add it to
		// SelectionState.selectedPaths.
		startActivityForResult(intent, 1);

	}

	private void showInvitationLoginPrompt() {
		// Shown when an unsigned user taps the invitation link. "是" goes to login through its
		// listener.
		new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("您还未登录，是否现在登录？").setPositiveButton("是", new ActorGuanWangInvitationLoginListener(this)).setNegativeButton("取消", new NoOpDialogListener(this))
				.show();
	}

	/**
	 * A full-screen bottom sheet offering camera, album or cancel. Creating it shows it at once
	 * over the given root view.
	 */
	public class PhotoPickerPopup extends PopupWindow {
		/**
		 * Reference to the outer fragment, kept on the popup as a field.
		 */
		final ActorGuanWangFragment fragment = ActorGuanWangFragment.this;

		public PhotoPickerPopup(Context context, View rootView) {

			// 获取自定义布局文件multiple_item_popupwindows.xml的视图
			View v = View.inflate(context, R.layout.multiple_item_popupwindows, null);
			Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
			v.startAnimation(fadeInAnimation);
			LinearLayout bgLinearLayout = (LinearLayout) v.findViewById(R.id.ll_popup);

			Animation push_bottom_in = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2);
			bgLinearLayout.startAnimation(push_bottom_in);
			// 设置PopupWindow弹出窗体的宽
			setWidth(LayoutParams.MATCH_PARENT);
			// 设置PopupWindow弹出窗体的高
			setHeight(LayoutParams.MATCH_PARENT);
			// An empty BitmapDrawable background together with setOutsideTouchable lets a tap
			// outside the content dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			// 设置PopupWindow弹出窗体可点击
			setFocusable(true);
			// 设置popWindow之外区域可点击
			setOutsideTouchable(true);
			// 设置弹出窗体的布局
			setContentView(v);
			// 设置窗口显示位置，居于底部且x-y的位置为0，0
			showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			update();
			// 拍照按钮
			Button btn_take_photo = (Button) v.findViewById(R.id.item_popupwindows_camera);
			// 相册按钮
			Button btn_pick_photo = (Button) v.findViewById(R.id.item_popupwindows_Photo);
			// 取消按钮
			Button btn_cancel = (Button) v.findViewById(R.id.item_popupwindows_cancel);

			// Each button listener is given both this popup and the fragment, so it can dismiss
			// the popup and start the matching fragment action.
			btn_take_photo.setOnClickListener(new ActorGuanWangDialogConfirmListener(this, ActorGuanWangFragment.this));
			btn_pick_photo.setOnClickListener(new ActorGuanWangPhotoAlbumClickListener(this, ActorGuanWangFragment.this));

			btn_cancel.setOnClickListener(new ActorGuanWangDialogDismissListener(this, ActorGuanWangFragment.this));
		}
	}

}
