/*
 * Runs an actor's home page: a pull-to-refresh list of the actor's trend posts, under a header
 * with avatar, name, follow and fan counts and subscribe icons. It also runs photo capture and
 * pick flows that feed either a photo-sending screen or an avatar crop-and-upload. All setup
 * happens in onActivityCreated, which depends on onAttach having stored the host
 * ActorHomeActivity, whose actorUid and userInfo are read throughout. Network work runs through
 * task objects started with executeProxy (header data, trend pages, likes, subscribing, avatar
 * upload). onActivityResult routes camera, gallery, crop and child-screen results by request code,
 * and a broadcast receiver and, for the page owner, a 30-second poller start further refreshes.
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
import android.view.ViewGroup;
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
 * Serves as the click handler for header and share rows, the adapter's share and like callbacks
 * (the adapter gets this as both listeners), and the list's refresh and load-more callbacks.
 */
public class ActorHomeFragment extends BaseFragment implements
		View.OnClickListener, ShareListener, SupportClickListener, XListView.OnLoadListener {
	/**
	 * Assigned in onAttach; its actorUid and userInfo identify whose page this is and must be
	 * present before onActivityCreated reads them.
	 */
	ActorHomeActivity activity;
	Context appContext;
	MyApplication app;

	private RelativeLayout shareDialogLayout;
	private TextView followText, fansText, profileText,
			photosText, sixinText;
	private ImageView sixinIcon;
	private Button albumButton, photoButton, cancelButton;
	private TextView invitationText, joinTeamText;
	public ImageView addShortcutView;
	public RelativeLayout iconAnimLeft, iconAnimRight;
	private ArcMenu arcMenu;
	RelativeLayout photoSendLayout;
	LinearLayout photoSendContainer;
	ImageView menuBackImage;
	/**
	 * Cleared by closeMenu.
	 */
	public boolean menuOpen;
	ImageView listImageView;
	TextView listTextView;

	/**
	 * Trend type codes compared with Trends.getMtype() in both share switches; onSupportClick
	 * matches the same numbers as literals, plus 31 for text posts and 61 for items.
	 */
	private final int mtypePhoto = 2;
	private final int mtypeMv = 4;
	@SuppressWarnings("unused")
	private final int mtypeMusic = 5;
	private final int mtypeFilm = 11;
	private final int mtypeTv = 12;
	private final int mtypeShow = 13;
	private final int mtypeOther = 14;
	private final int mtypeVoice = 21;
	private final int mtypeXcheng = 51;

	private ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private TextView nameText;
	private ImageView gradeIcon;
	HomeImage headImage;
	ShadeImageView subscribeImage, unsubscribeImage;
	XListView listView;
	/**
	 * One-based page number for the trends task; reset to 1 before every full reload and
	 * incremented by onLoadMore.
	 */
	int pageIndex = 1;
	int pageSize = 12;
	/**
	 * Compared with pageSize after a local row removal: a last page with fewer results than a full
	 * page (for example 7 < 12) means there are no more pages, so pull-to-load is turned off.
	 */
	int resultCount = 0;

	List<Trends> trendsList;
	ActorTrendsAdapter trendsAdapter;
	/**
	 * Always true here, so the invisible 20-pixel footer spacer is added.
	 */
	boolean showFooter = true;
	private View rootView;
	ServerApi userEngine;
	FollowEngine subscribeHelper;
	HomeEngine userInfoHelper;
	TrendsEngine trendsEngine;
	GoodsEngine praiseService;
	ShareDialog shareHelper;

	RelativeLayout.LayoutParams emptyListParams, fullListParams;
	TextView noDataText;
	RelativeLayout noDataLayout;

	/**
	 * Holds the string last passed to setHeadView or fillHeadData; checkSubscribe treats "1" as
	 * subscribed.
	 */
	String subscribeStatus;
	/**
	 * Set together with listImageView and listTextView in onSupportClick, just before a like or
	 * unlike task starts, to mark which row was tapped.
	 */
	int itemPosition;
	/**
	 * Set to 2 when a flip animation starts.
	 */
	int animPhase;
	private RefreshReceiver refreshReceiver;
	/**
	 * Chooses request codes in pickImage and captureImage: 1 is the photo-send flow (camera 1,
	 * gallery 2), 2 is the avatar flow (camera 3, gallery 4, then crop 102); any other value
	 * starts nothing.
	 */
	int pickerMode = 0;
	private ScheduledExecutorService scheduler;
	/**
	 * Stores the showLoading argument of the latest fillData call.
	 */
	boolean needReload = true;
	private String picturePath = "";
	/**
	 * Receives message 3 from checkMainUser when the host's user info is already complete.
	 */
	Handler handler = new HomeMessageHandler(this);
	/**
	 * Working image file shared by the pick, capture, rotate, crop and upload steps; each
	 * ImageUtil.saveBitmap call replaces it with the file it returns.
	 */
	File tempFile;
	/**
	 * Camera output for the photo-send flow, named in takePhoto and read back under request code
	 * 1.
	 */
	File photoFile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates; every view lookup waits for onActivityCreated, after the host activity is
		// attached.
		rootView = inflater.inflate(R.layout.fragment_actor_home, null);
		Logger.error("ActorHomeFragment", "onCreateView");
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.error("ActorHomeFragment", "onActivityCreated");

		// Display options must exist before setHeadView loads the avatar with them.
		initDisplayOptions();
		appContext = getActivity().getApplicationContext();
		app = (MyApplication) appContext;

		imageLoader = ImageLoader.getInstance();

		userInfoHelper = new HomeEngine(getActivity());
		praiseService = new GoodsEngine(getActivity());

		listView = (XListView) rootView.findViewById(R.id.xlv_actor_home);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setOnLoadListener(this);
		// The arguments pause image loading while the list is dragged, but not during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));

		// Swapped in depending on whether the list is empty: wrap-content lets the no-data panel
		// show below the list, fill-parent is used otherwise.
		emptyListParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		fullListParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		listView.setLayoutParams(fullListParams);

		final View headerView = View.inflate(getActivity(), R.layout.actor_home_listhead,
				null);

		noDataText = (TextView) rootView.findViewById(R.id.tv_nodata);
		noDataLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_nodata_background);
		noDataLayout.setOnClickListener(this);
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) noDataLayout
				.getLayoutParams();
		// Half the screen height plus 20 pixels, for example (1280 + 40) / 2 = 660; -1 is the
		// value RelativeLayout uses for a true rule.
		layout.height = (AppConfig.screenHeight + 40) / 2;
		layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		layout.addRule(RelativeLayout.BELOW,
				R.id.xlv_actor_home);
		layout.topMargin = 15;
		noDataLayout.setLayoutParams(layout);

		// These controls live in the list header, not rootView, so they are found through
		// headerView.
		iconAnimLeft = (RelativeLayout) headerView
				.findViewById(R.id.rl_icon_anim_left);
		iconAnimRight = (RelativeLayout) headerView
				.findViewById(R.id.rl_icon_anim_right);
		addShortcutView = (ImageView) headerView
				.findViewById(R.id.actor_home_listhead_imageview_addshortcut);
		addShortcutView.setOnClickListener(this);
		followText = (TextView) headerView
				.findViewById(R.id.tv_actorhead_guanzhu);
		followText.setOnClickListener(this);
		fansText = (TextView) headerView
				.findViewById(R.id.tv_actorhead_fensi);
		fansText.setOnClickListener(this);
		profileText = (TextView) headerView
				.findViewById(R.id.tv_actorhead_gziliao);
		profileText.setOnClickListener(this);
		photosText = (TextView) headerView
				.findViewById(R.id.tv_actorhead_tupian);
		photosText.setOnClickListener(this);
		sixinText = (TextView) headerView
				.findViewById(R.id.tv_actorhead_sixin);
		sixinText.setOnClickListener(this);
		sixinIcon = (ImageView) headerView.findViewById(R.id.iv_actorhead_sixin);
		invitationText = (TextView) headerView.findViewById(R.id.tv_actorhead_invitation);
		invitationText.setOnClickListener(this);
		
		joinTeamText = (TextView) headerView.findViewById(R.id.tv_actorhead_jionteam);
		joinTeamText.setOnClickListener(this);
		nameText = (TextView) headerView.findViewById(R.id.tv_name);
		gradeIcon = (ImageView) headerView
				.findViewById(R.id.iv_actor_grade);
		headImage = (HomeImage) headerView.findViewById(R.id.iv_home_icon);
		subscribeImage = (ShadeImageView) headerView
				.findViewById(R.id.iv_home_dingyue);
		unsubscribeImage = (ShadeImageView) headerView
				.findViewById(R.id.iv_home_quexiaodingyue);

		// Listens for a custom action; it reloads only when AppConfig.isRefreshing is set and is
		// unregistered in onDestroyView.
		refreshReceiver = new RefreshReceiver();
		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.lordaria.client.activity.ActorHomeActivity");
		getActivity().registerReceiver(refreshReceiver, refreshFilter);

		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		TextView footerView = new TextView(getActivity());
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, 20));
		footerView.setVisibility(View.INVISIBLE);

		// The same list object is handed to the adapter, so local removals followed by
		// notifyDataSetChanged show up directly.
		trendsList = new ArrayList<Trends>();

		// The activity field is set in onAttach, which runs before this method, so activity.actorUid
		// is available here.
		trendsAdapter = new ActorTrendsAdapter(getActivity(), activity.actorUid);
		trendsAdapter.setListeners(this, this);
		trendsAdapter.setData(trendsList, activity.userInfo);

		trendsEngine = new TrendsEngine(getActivity().getApplicationContext());

		arcMenu = (ArcMenu) rootView.findViewById(R.id.arc_menu);

		// Either fetches missing user info or posts message 3 to the handler.
		checkMainUser();

		if (showFooter) {
			listView.addFooterView(footerView);
		}
		listView.setAdapter(trendsAdapter);

		shareDialogLayout = (RelativeLayout) rootView
				.findViewById(R.id.my_share_dialog_relativelayout_share);
		shareHelper = new ShareDialog(getActivity(), getActivity().getApplication(),
				shareDialogLayout, (ActorHomeActivity) getActivity(), activity.shareService);

		// Opens image.jpg on external storage for writing and writes an empty string, which
		// truncates it; an IOException is only printed.
		resetFile(new File(Environment.getExternalStorageDirectory(),
				"image.jpg"));

		photoSendLayout = (RelativeLayout) rootView
				.findViewById(R.id.include_photo_send_relativelayout);
		photoSendContainer = (LinearLayout) rootView
				.findViewById(R.id.include_photo_send_linearlayout);
		albumButton = (Button) rootView
				.findViewById(R.id.include_photo_send_button_album);
		photoButton = (Button) rootView
				.findViewById(R.id.include_photo_send_button_photo);
		cancelButton = (Button) rootView
				.findViewById(R.id.include_photo_send_button_cancel);

		menuBackImage = (ImageView) rootView.findViewById(R.id.img_menu_back);

		// The owner sees no subscribe icons, gets a clickable avatar and starts polling; for other
		// viewers the icons get listeners but stay hidden until checkSubscribe shows one.
		if (activity.actorUid.equals(AppConfig.currentUserId)) {
			iconAnimLeft.setVisibility(View.INVISIBLE);
			iconAnimRight.setVisibility(View.INVISIBLE);
			headImage.setOnClickListener(this);
			startPolling();
		} else {
			iconAnimLeft.setOnClickListener(this);
			iconAnimRight.setOnClickListener(this);
			iconAnimLeft.setVisibility(View.INVISIBLE);
			iconAnimRight.setVisibility(View.INVISIBLE);
		}

		// Wires the photo-send panel: tapping the backdrop, cancel, album and camera each have
		// their own listener class.
		photoSendLayout.setOnClickListener(new ActorHomeFragmentClickListener(
				this));
		cancelButton.setOnClickListener(new HomeClickListener(this));
		albumButton.setOnClickListener(new StorageAvailableClickListener(this));
		photoButton.setOnClickListener(new StorageRecordClickListener(this));
	}

	/**
	 * Avatar placeholder for both empty URIs and failures, memory and disk caching, RGB_565 to use
	 * two bytes per pixel instead of four, and corners rounded by 5 pixels.
	 */
	private void initDisplayOptions() {

		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.lordaria_actor_home_headicon)
				.showImageOnFail(R.drawable.lordaria_actor_home_headicon).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(5)).build();
	}

	/**
	 * User info counts as incomplete if the bean, its sixin flag or its utype is null; then a task
	 * fetches it, otherwise message 3 is posted.
	 */
	private void checkMainUser() {
		if (activity.userInfo == null
				|| activity.userInfo.getSixin() == null
				|| activity.userInfo.getUtype() == null) {
			Logger.error("ActorHomeFragment", "checkIsMain-if");
			new CheckMainUserTask(this).executeProxy(
					getActivity(), new Void[] {});
		} else {
			Logger.error("ActorHomeFragment", "checkIsMain-else");
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * Fills the header from activity.userInfo and records uid in subscribeStatus; userInfo must be
	 * non-null and the follow and fan counts must be numeric strings, since Integer.parseInt
	 * throws NumberFormatException otherwise.
	 */
	public void setHeadView(String uid) {
		Logger.error("ActorHomeFragment", "setHeadView");
		subscribeStatus = uid;
		ImageLoader.getInstance().displayImage(
				activity.userInfo.getUrl(), headImage,
				displayOptions);

		nameText.setText(activity.userInfo.getAsname());
		// User type "2" shows both the grade badge and the add-shortcut button.
		if ("2".equals(activity.userInfo.getUtype())) {
			gradeIcon.setVisibility(View.VISIBLE);
			addShortcutView.setVisibility(View.VISIBLE);
		} else {
			gradeIcon.setVisibility(View.GONE);
			addShortcutView.setVisibility(View.GONE);
		}
		// 私信
		if ("0".equals(activity.userInfo.getSixin())
				&& !activity.actorUid.equals(AppConfig.currentUserId)) {
			sixinText.setVisibility(View.VISIBLE);
			sixinIcon.setVisibility(View.VISIBLE);
		} else {
			sixinText.setVisibility(View.GONE);
			sixinIcon.setVisibility(View.GONE);
		}
		// 关注
		if (Integer.parseInt(activity.userInfo.getFfnums()) > 0) {
			if (Integer.parseInt(activity.userInfo.getFfnums()) >= 10000) {
				followText.setText("关注    "
						+ Integer.parseInt(activity.userInfo.getFfnums()) / 10000 + "万");
			} else {
				followText.setText("关注    " + activity.userInfo.getFfnums());
			}
		} else {
			followText.setText("关注");
		}
		// 粉丝
		if (Integer.parseInt(activity.userInfo.getFwnums()) > 0) {
			if (Integer.parseInt(activity.userInfo.getFwnums()) >= 10000) {
				fansText.setText("粉丝    "
						+ Integer.parseInt(activity.userInfo.getFwnums()) / 10000 + "万");
			} else {
				fansText.setText("粉丝    " + activity.userInfo.getFwnums());
			}
		} else {
			fansText.setText("粉丝");
		}
	}

	/**
	 * With user info present the header is drawn and the subscribe icon chosen at once; otherwise
	 * the engine is rebuilt with the application context and a task fetches the data.
	 */
	public void fillHeadData(String uid) {
		Logger.error("ActorHomeFragment", "fillheadData");
		subscribeStatus = uid;
		if (activity.userInfo != null) {
			setHeadView(subscribeStatus);
			checkSubscribe(subscribeStatus);
		} else {
			userInfoHelper = new HomeEngine(
					getActivity().getApplicationContext());
			new FillHeadDataTask(this).executeProxy(
					getActivity(), new Void[] {});
		}
	}

	/**
	 * Starts the trends task for the current pageIndex, so callers set pageIndex first: 1 for a
	 * reload, incremented for the next page.
	 */
	public void fillData(boolean showLoading) {
		this.needReload = showLoading;
		Logger.error("ActorHomeFragment", "filldata");
		new LoadTrendsTask(this).executeProxy(getActivity(),
				new Void[] {});
	}

	/**
	 * Signed-out viewers see the right (subscribe) icon; the owner sees neither icon; otherwise
	 * "1" shows the left (cancel) icon and any other value shows the right one.
	 */
	void checkSubscribe(String dingyue) {
		Logger.error("ActorHomeFragment", "checkIsDingyue");
		if (!AppConfig.isSignedIn) {
			iconAnimLeft.setVisibility(View.INVISIBLE);
			iconAnimRight.setVisibility(View.VISIBLE);

		} else {
			if (AppConfig.currentUserId.equals(activity.actorUid)) {
				iconAnimLeft.setVisibility(View.INVISIBLE);
				iconAnimRight.setVisibility(View.INVISIBLE);
			} else {
				if ("1".equals(dingyue)) {
					iconAnimLeft.setVisibility(View.VISIBLE);
					iconAnimRight.setVisibility(View.INVISIBLE);
				} else {
					iconAnimLeft.setVisibility(View.INVISIBLE);
					iconAnimRight.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * "1" and "2" build four menu icons, "0" builds three, and any other value builds nothing.
	 */
	void setNavigationIcons(String navivateParamStr) {
		if ("1".equals(navivateParamStr)) {
			int icons[] = { R.drawable.weibo_navigation_black,
					R.drawable.voice_navigation_black,
					R.drawable.photo_navigation_black,
					R.drawable.route_navigation_black, };
			buildArcMenu(icons);
		} else if ("0".equals(navivateParamStr)) {
			int icons[] = { R.drawable.weibo_navigation_black,
					R.drawable.voice_navigation_black,
					R.drawable.photo_navigation_black, };
			buildArcMenu(icons);
		} else if ("2".equals(navivateParamStr)) {
			int icons[] = { R.drawable.weibo_navigation_black,
					R.drawable.voice_navigation_black,
					R.drawable.photo_navigation_black,
					R.drawable.route_navigation_black, };
			buildArcMenu(icons);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.error("test", "onAttach");
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		this.activity = (ActorHomeActivity) activity;
	}

	/**
	 * Items are added only while the menu is empty, so repeated calls do not add duplicates; each
	 * item's listener gets its index. The menu is visible only on the owner's own page.
	 */
	private void buildArcMenu(int icons[]) {
		int itemCount = icons.length;
		if (arcMenu.getItemCount() <= 0) {
			for (int i = 0; i < itemCount; i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setImageResource(icons[i]);
				imageView.setVisibility(View.GONE);
				arcMenu.addItem(imageView, new PublishMenuClickListener(this, i));
			}
		}
		if (AppConfig.currentUserId.equals(activity.actorUid)) {
			arcMenu.setVisibility(View.VISIBLE);
		} else {
			arcMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes an empty string to the file, truncating it; an IOException is only printed.
	 */
	private void resetFile(File file) {
		FileWriter fw = null;
		try {
			fw = new FileWriter(file);
			fw.write("");
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * tempFile is prepared before the gallery opens, so the result handler has a target to save
	 * into.
	 */
	final void pickImage() {
		tempFile = getPhotoFile();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		if(pickerMode == 1){
			startActivityForResult(intent, 2);
		} else if(pickerMode == 2){
			startActivityForResult(intent, 4);
		}
	}

	/**
	 * Path under /1A/sendphoto built from the current user id plus "_.jpg"; when createParentDirs
	 * returns false, tempFile keeps its previous value.
	 */
	private File getPhotoFile() {
		if (app
				.createParentDirs("/1A/sendphoto/" + AppConfig.currentUserId + "_" + ".jpg")) {
			tempFile = new File(Environment.getExternalStorageDirectory(),
					"/1A/sendphoto/" + AppConfig.currentUserId + "_" + ".jpg");
		}
		return tempFile;
	}

	/**
	 * The camera writes the full image straight to tempFile through EXTRA_OUTPUT, so no bitmap
	 * comes back in the result intent.
	 */
	final void captureImage() {
		tempFile = getPhotoFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		if(pickerMode == 1){
			startActivityForResult(intent, 1);
		} else if(pickerMode == 2){
			startActivityForResult(intent, 3);
		}
	}

	/**
	 * Two switches: the first handles only RESULT_OK image flows, the second handles child screens
	 * for any result code, keyed on an isRefresh extra.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.error("requestCode=", requestCode + ";resultCode=" + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Gallery result for the photo-send flow: the EXIF rotation is read from the real
			// path, the image is decoded, copied, saved to tempFile and rotated in place when the
			// angle is above zero.
			case 2:
				if (data != null) {
					ContentResolver resolver = rootView.getContext()
							.getContentResolver();
					Uri uri = data.getData();
					if (uri != null ) {
						try {
							int angel = ImageUtil
									.readPictureDegree(ImageUtil
											.getRealPathFromUri(uri,
													getActivity()));
							BitmapFactory.Options opts = new BitmapFactory.Options();
							// Halves each dimension, for example 4000x3000 decodes to 2000x1500, a
							// quarter of the pixels.
							opts.inSampleSize = 2;
							opts.inPreferredConfig = Bitmap.Config.RGB_565;
							Bitmap photo = BitmapFactory.decodeStream(resolver.openInputStream(uri), null, opts);
							Logger.error("旋转角度",angel+"");
							
							if(angel>0){
								Bitmap photoRotate = ImageUtil
										.copyBitmap(photo);
								// The copy is taken before recycling so the bitmap that gets saved
								// is still valid.
								photo.recycle();
								tempFile = ImageUtil
										.saveBitmap(photoRotate, tempFile);
								Bitmap photoBitmap = ImageUtil
										.rotateBitmap(tempFile.getAbsolutePath(),
												angel);
								tempFile = ImageUtil
										.saveBitmap(photoBitmap, tempFile);
							}else {
								Bitmap photoRotate = ImageUtil
										.copyBitmap(photo);
								photo.recycle();
								tempFile = ImageUtil
										.saveBitmap(photoRotate, tempFile);
							}
							
							// AppConfig.cacheDir carries the prepared file to SendPhotoActivity
							// and is set to null when the result has no URI.
							AppConfig.cacheDir = tempFile;
							Bundle bundle = new Bundle();
							bundle.putInt("flag", 0);
							bundle.putSerializable("userBean", activity.userInfo);
							Intent intent = new Intent(getActivity(),
									SendPhotoActivity.class);
							intent.putExtra("PHOTO_BUNDLE", bundle);
							// Request 22 comes back through the second switch, where isRefresh
							// reloads page 1.
							startActivityForResult(intent, 22);
							getActivity().overridePendingTransition(
									R.anim.slide_left_in,
									R.anim.slide_left_out);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						AppConfig.cacheDir = null;
					}

				}
				break;
			// Camera result for the photo-send flow: photoFile is rotated in place if needed and
			// then added to the shared selection.
			case 1:
				Bitmap photo = BitmapUtils.decodeFile(photoFile.getAbsolutePath());
				int digree = ImageUtil
						.readPictureDegree(photoFile.getAbsolutePath());
				if(digree > 0){
					photoFile = ImageUtil
							.saveBitmap(photo, photoFile);
					Bitmap photoBitmap = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(), digree);
					photoFile = ImageUtil
							.saveBitmap(photoBitmap, photoFile);
				} else {
					photoFile = ImageUtil
							.saveBitmap(photo, photoFile);
				}
				
				// At most 8 selected paths: with 8 already chosen the photo is saved but not added
				// and no screen opens.
				if (SelectionState.selectedPaths.size() < 8 && resultCode == Activity.RESULT_OK) {
					SelectionState.selectedPaths.add(photoFile.getPath());
					startActivity(new Intent(getActivity(),SendPhotoActivity.class));
				}
				break;
			// Gallery result for the avatar flow: a rotated image is decoded, saved, rotated and
			// saved to tempFile, and that file is cropped; an unrotated one is cropped straight
			// from the gallery URI.
			case 4:
				if (data != null) {
					int degree = ImageUtil
							.readPictureDegree(data.getData()
									.toString());
					if(degree > 0){
						tempFile = ImageUtil
								.saveBitmap(BitmapUtils
										.decodeFile(data.getData().toString()),
										tempFile);
						Bitmap photoBitmap = ImageUtil.rotateBitmap(data.getData()
								.toString(), degree);
						tempFile = ImageUtil
								.saveBitmap(photoBitmap,
										tempFile);
						cropImage(Uri.fromFile(tempFile));
						if (photoBitmap != null) {
							photoBitmap.recycle();
						}
					} else {
						cropImage(data.getData());
					}
				}
				break;
			// Camera result for the avatar flow: tempFile is rotated in place when needed, and
			// either way tempFile is cropped.
			case 3:
				int degree = ImageUtil.readPictureDegree(tempFile.getAbsolutePath());
				if(degree > 0){
					Bitmap photoBitmap = BitmapUtils.decodeFile(tempFile.getAbsolutePath());
					tempFile = ImageUtil
							.saveBitmap(photoBitmap, tempFile);
					photoBitmap = ImageUtil.rotateBitmap(tempFile.getAbsolutePath(), degree);
					tempFile = ImageUtil
							.saveBitmap(photoBitmap, tempFile);
					if (photoBitmap != null) {
						photoBitmap.recycle();
					}
					cropImage(Uri.fromFile(tempFile));
				} else {
					cropImage(Uri.fromFile(tempFile));
				}
				break;
			// The crop result carries the bitmap in its extras.
			case 102:
				if (data != null) {
					handleCropResult(data);
				}
				break;
			default:
				break;
			}

		}
		switch (requestCode) {
		// Codes 11, 12 and 16 come back from text, voice and photo detail screens with a pid and
		// list index; if the row at that index has the same pid it is removed locally, otherwise
		// page 1 is reloaded from the server.
		case 11:
			if (data != null) {
				if (data.getBooleanExtra("isRefresh", false)) {
					String pid = data
							.getStringExtra("pid");
					int ltrendspos = data.getIntExtra(
							"lTrends_index", -1);
					if (pid.equals(trendsList.get(ltrendspos).getDatas().getText()
							.getPid())) {
						trendsList.remove(ltrendspos);
						listView.setRefreshTime((new Date().toLocaleString()));
						trendsAdapter.notifyDataSetChanged();

						// After a removal, pull-to-load stays on only if the last page fetched was
						// full.
						if (resultCount < pageSize) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
						// An empty list shrinks to wrap-content and shows the no-data panel below
						// it; otherwise the list fills the page and the panel is hidden.
						if (trendsList.size() == 0) {
							listView.setLayoutParams(emptyListParams);
							noDataText.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.VISIBLE);
						} else {
							listView.setLayoutParams(fullListParams);
							noDataLayout.setVisibility(View.GONE);
							noDataText.setVisibility(View.GONE);
						}
					} else {
						pageIndex = 1;
						fillData(true);
					}

				}
			}
			break;
		case 12:
			if (data != null) {
				if (data.getBooleanExtra("isRefresh", false)) {
					String pid = data
							.getStringExtra("pid");
					int ltrendspos = data.getIntExtra(
							"lTrends_index", -1);
					if (pid.equals(trendsList.get(ltrendspos).getDatas().getVoice()
							.getPid())) {
						trendsList.remove(ltrendspos);
						listView.setRefreshTime((new Date().toLocaleString()));
						trendsAdapter.notifyDataSetChanged();

						if (resultCount < pageSize) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
						if (trendsList.size() == 0) {
							listView.setLayoutParams(emptyListParams);
							noDataText.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.VISIBLE);
						} else {
							listView.setLayoutParams(fullListParams);
							noDataLayout.setVisibility(View.GONE);
							noDataText.setVisibility(View.GONE);
						}
					} else {
						Logger.error("请求服务器刷新", "动态");
						pageIndex = 1;
						fillData(true);
					}

				}
			}
			break;
		// Any of these screens returning isRefresh true reloads the trends from page 1.
		case 14:
		case 15:
		case 21:
		case 22:
			if (data != null) {
				if (data.getBooleanExtra(
						"isRefresh", false)) {
					pageIndex = 1;
					fillData(true);
				}
			}
			Logger.info("dataIsNull", data == null ? "null" : "1");
			break;
		case 16:
			if (data != null) {
				if (data.getBooleanExtra(
						"isRefresh", false)) {
					String pid = data
							.getStringExtra("pid");
					int ltrendspos = data.getIntExtra(
							"lTrends_index", -1);
					if (pid.equals(trendsList.get(ltrendspos).getDatas().getPhoto()
							.getPid())) {
						trendsList.remove(ltrendspos);
						listView.setRefreshTime((new Date().toLocaleString()));
						trendsAdapter.notifyDataSetChanged();

						if (resultCount < pageSize) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
						if (trendsList.size() == 0) {
							listView.setLayoutParams(emptyListParams);
							noDataText.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.VISIBLE);
						} else {
							listView.setLayoutParams(fullListParams);
							noDataLayout.setVisibility(View.GONE);
							noDataText.setVisibility(View.GONE);
						}
					} else {
						Logger.error("请求服务器刷新", "动态");
						pageIndex = 1;
						fillData(true);
					}

				}
			}
			break;
		// The profile screen returning isRefresh clears the cached user info, refetches it and
		// reloads the trends.
		case 20:
			if (data != null) {
				if (data.getBooleanExtra(
						"isRefresh", false)) {
					activity.userInfo = null;
					loadUserInfo();
					fillData(true);
				}
			}
			break;
		// On the owner's own page both subscribe icons are fully removed from layout.
		case 100:
			if (AppConfig.currentUserId.equals(activity.actorUid)) {
				if (iconAnimLeft != null) {
					iconAnimLeft.setVisibility(View.GONE);
				}
				if (iconAnimRight != null) {
					iconAnimRight.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the crop activity for a 1:1 square scaled to 160x160, written to tempFile and also
	 * returned as a "data" bitmap extra, under request code 102.
	 */
	public void cropImage(Uri uri) {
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

	/**
	 * Fades the backdrop from 1 to 0 and slides the panel down by its own height, both over 200
	 * ms; the listener and a callback scheduled after 200 ms finish hiding it.
	 */
	public void closeMenu() {
		menuOpen = false;
		AlphaAnimation alphaAnimation = new AlphaAnimation(
				1.0f,
				0.0f);
		alphaAnimation.setDuration(200L);
		menuBackImage.startAnimation(alphaAnimation);

		TranslateAnimation toBottomAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		toBottomAnimation.setDuration(200L);
		toBottomAnimation.setAnimationListener(new HideAnimationListener(this));
		photoSendContainer.startAnimation(toBottomAnimation);

		new ActorHomeFragmentHideCallback(this).scheduleNext(200L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_icon_anim_left:// 取消订阅
			// Signed-out viewers are offered login; otherwise FollowEngine is created before a
			// confirmation dialog is shown.
			if (!AppConfig.isSignedIn) {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						getActivity());
				alert.setTitle(R.string.hint);
				alert.setMessage("您还未登录，是否现在登录？");
				alert.setPositiveButton("确定",
						new ActorHomeFragmentLoginClickListener(this));
				alert.setNegativeButton("取消", null);
				alert.show();
			} else {
				subscribeHelper = new FollowEngine(getActivity());
				AlertDialog.Builder alert = new AlertDialog.Builder(
						getActivity());
				alert.setTitle(R.string.hint);
				alert.setMessage("您确定要取消订阅吗？");
				alert.setPositiveButton("确定",
						new ActorHomeFragmentConfirmListener(this));
				alert.setNegativeButton("取消", null);
				alert.show();
			}
			break;
		case R.id.rl_icon_anim_right:// 订阅
			// Unlike cancelling, subscribing starts its task right away without a confirmation
			// dialog.
			if (!AppConfig.isSignedIn) {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						getActivity());
				alert.setTitle(R.string.hint);
				alert.setMessage("您还未登录，是否现在登录？");
				alert.setPositiveButton("确定",
						new ActorHomeFragmentLoginForResultListener(this));
				alert.setNegativeButton("取消", null);
				alert.show();
			} else {
				subscribeHelper = new FollowEngine(
						getActivity().getApplicationContext());
				new ActorHomeFragmentSubscribeTask(this).executeProxy(
						getActivity(), new Void[] {});
			}
			break;
		case R.id.tv_actorhead_guanzhu:
			// Each header link passes actorUid under the "yuid" key and uses the same slide-left
			// transition.
			AppUtils.startActivityWithSerializable(getActivity(),
					He2SubscribeActivity.class, activity.actorUid, "yuid");
			getActivity().overridePendingTransition(
					R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_fensi:
			AppUtils.startActivityWithSerializable(getActivity(),
					Subscribe4HimActivity.class, activity.actorUid, "yuid");
			getActivity().overridePendingTransition(
					R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_gziliao:
			Intent goods = new Intent(getActivity(),
					GziliaoActivity.class);
			goods.putExtra("yuid", activity.actorUid);
			// Started for result 20 so that edits made there can trigger a header and list reload.
			startActivityForResult(goods, 20);
			getActivity().overridePendingTransition(
					R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_tupian:
			AppUtils.startActivityWithSerializable(getActivity(),
					TupianActivity1.class, activity.userInfo, "userInfoBean");
			getActivity().overridePendingTransition(
					R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_sixin:
			// No private message to oneself.
			if(!activity.actorUid.equals(AppConfig.currentUserId)){
				SixinBean sixinbean = new SixinBean();
				sixinbean.setSuid(activity.actorUid);
				sixinbean.setAsname(activity.userInfo.getAsname());
				AppUtils.startActivityWithSerializable(getActivity(),
						ActorSendSixinActivity.class, sixinbean, "sixinbean");
				getActivity().overridePendingTransition(
						R.anim.slide_left_in,
						R.anim.slide_left_out);
			}
			break;
		case R.id.tv_actorhead_invitation:
			AppUtils.startActivity(getActivity(),
					SendInvitationLetterActivity.class);
			getActivity().overridePendingTransition(
					R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_jionteam:
			AppUtils.startActivityWithSerializable(getActivity(),
					JoinTeamActivity.class, activity.actorUid, "yuid");
			getActivity().overridePendingTransition(
					R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.actor_home_listhead_imageview_addshortcut:
			Intent toAddShortcut = new Intent(getActivity(),
					CreateShortcutActivity.class);
			toAddShortcut.putExtra("yuid", activity.actorUid);
			// The shortcut screen gets the actor's uid, avatar URL and display name.
			toAddShortcut.putExtra("iconUrl", activity.userInfo.getUrl());
			toAddShortcut.putExtra("iconName", activity.userInfo.getAsname());
			startActivity(toAddShortcut);
			getActivity().overridePendingTransition(
					R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.ll_comment_share_click:
			// The row position comes from the view's tag as an Integer; each case builds a share
			// page URL from the owner id and content id with sfrom=app, and passes md, the content
			// id and a cover image.
			int shareClickpos = (Integer) (v.getTag());
			switch (trendsList.get(shareClickpos).getMtype()) {

			case mtypeFilm:
				VideoBean film = trendsList.get(shareClickpos).getDatas().getVfilm();
				String filmTitle = film.getVitem();
				shareHelper.show(filmTitle, filmTitle, "http://m.fanhome.example/p/"
						+ film.getU_id() + "/vshow/v/movie_id_" + film.getVid()
						+ "?sfrom=app", null, film.getMd(), film.getVid(),
						film.getCoverUrl());
				break;
			case mtypeMv:
				String mvTitle = trendsList.get(shareClickpos).getDatas().getMv()
						.getMvname();
				shareHelper.show(
						mvTitle,
						mvTitle,
						"http://m.fanhome.example/p/"
								+ trendsList.get(shareClickpos).getU_id()
								+ "/vshow/v/mv_id_"
								+ trendsList.get(shareClickpos).getDatas().getMv()
										.getMvid() + "?sfrom=app", null,
						trendsList.get(shareClickpos).getDatas().getMv()
								.getMd(), trendsList.get(shareClickpos)
								.getDatas().getMv().getMvid(), "http://images.fanhome.example/"
								+ trendsList.get(shareClickpos).getDatas().getMv()
										.getMvimg()
								+ trendsList.get(shareClickpos).getDatas().getMv()
										.getMvimgext());
				break;
			case mtypePhoto:
				Image photo = trendsList.get(shareClickpos).getDatas().getPhoto();
				String photoTitle = photo.getXcename();
				shareHelper.show(photoTitle, photoTitle,
						"http://m.fanhome.example/p/" + photo.getU_id() + "/photo/id/"
								+ photo.getImgid() + "?sfrom=app", null,
						photo.getMd(), photo.getImgid(), photo.getUrl());
				break;
			case mtypeShow:
				VideoBean show = trendsList.get(shareClickpos).getDatas().getVshow();
				String showTitle = show.getVitem();
				shareHelper.show(showTitle, showTitle,
						"http://m.fanhome.example/p/" + show.getU_id()
								+ "/vshow/v/tvshow_id_" + show.getVid()
								+ "?sfrom=app", null, show.getMd(), show.getVid(),
						show.getCoverUrl());
				break;
			case mtypeTv:
				VideoBean tv = trendsList.get(shareClickpos).getDatas().getVtv();
				String tvTitle = tv.getVitem();
				shareHelper.show(tvTitle, tvTitle, "http://m.fanhome.example/p/"
						+ tv.getU_id() + "/vshow/v/tv_id_" + tv.getVid()
						+ "?sfrom=app", null, tv.getMd(), tv.getVid(),
						tv.getCoverUrl());
				break;
			case mtypeOther:
				VideoBean other = trendsList.get(shareClickpos).getDatas()
						.getVother();
				String otherTitle = other.getVitem();
				shareHelper.show(otherTitle, otherTitle,
						"http://m.fanhome.example/p/" + other.getU_id()
								+ "/vshow/v/tvother_id_" + other.getVid()
								+ "?sfrom=app", null, other.getMd(),
						other.getVid(), other.getCoverUrl());
				break;
			case mtypeVoice:
				StarAudioBean voice = trendsList.get(shareClickpos).getDatas()
						.getVoice();
				String voiceTitle = activity.userInfo.getAsname() + " 发了一个声音，很有趣，快来听一下吧。 >>";
				shareHelper.show(voiceTitle, voiceTitle,
						"http://m.fanhome.example/p/" + voice.getU_id()
								+ "/voicedetail/id/" + voice.getPid()
								+ "?sfrom=app", null, voice.getMd(),
						voice.getPid(), voice.getImgUrl());
				break;
			// Type 31 is a text post; its text is shortened by truncateForWeibo before use as the
			// title.
			case 31:
				WeiboBean weibo = trendsList.get(shareClickpos).getDatas().getText();
				String weiboTitle = SocialShareHelper.truncateForWeibo(weibo
						.getTxt());
				shareHelper.show(weiboTitle, weiboTitle,
						"http://m.fanhome.example/p/" + weibo.getU_id()
								+ "/wenbendetail/id/" + weibo.getPid()
								+ "?sfrom=app", null, weibo.getMd(), weibo.getPid(),
						weibo.getImgUrl());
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
	 * Direction 0 spins the left container +180 degrees and subscribeImage -180 degrees over 2000
	 * ms; direction 1 does the same for the right container and unsubscribeImage; other values
	 * only set animPhase.
	 */
	void animateFlip(int direction) {
		animPhase = 2;
		switch (direction) {
		case 0:
			RotateAnimation left = new RotateAnimation(0, 180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			left.setDuration(2000);
			RotateAnimation right = new RotateAnimation(0, -180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			right.setDuration(2000);
			iconAnimLeft.startAnimation(left);
			subscribeImage.startAnimation(right);
			left.setAnimationListener(new LeftRotateListener(this));
			right.setAnimationListener(new LeftRotateReverseListener(this));
			break;
		case 1:
			RotateAnimation left1 = new RotateAnimation(0, 180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			left1.setDuration(2000);
			RotateAnimation right1 = new RotateAnimation(0, -180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			right1.setDuration(2000);
			iconAnimRight.startAnimation(left1);
			unsubscribeImage.startAnimation(right1);
			left1.setAnimationListener(new SubscribeAnimationListener(this));
			right1.setAnimationListener(new RightRotateReverseListener(this));
			break;
		default:
			break;
		}
	}

	/**
	 * Only direction 0 changes anything: result 0 shows the right (subscribe) icon, any other
	 * result shows the left (cancel) icon.
	 */
	public void setSubscribeVisibility(int direction, int result) {
		if (result == 0) {// cancel
			if (direction == 0) {
				iconAnimLeft.setVisibility(View.INVISIBLE);
				iconAnimRight.setVisibility(View.VISIBLE);
			}
		} else {// turn on
			if (direction == 0) {
				iconAnimLeft.setVisibility(View.VISIBLE);
				iconAnimRight.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Resets to page 1 and refreshes the header and user-info check; it does not call fillData
	 * itself.
	 */
	@Override
	public void onRefresh() {
		pageIndex = 1;
		fillHeadData(subscribeStatus);
		checkMainUser();
	}

	@Override
	public void onLoadMore() {
		// The page number is incremented before fillData reads it, so the next page is requested.
		pageIndex++;
		fillData(false);
	}

	/**
	 * shutdownNow interrupts the poller, and the field is cleared so a later startPolling creates
	 * a new executor.
	 */
	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(refreshReceiver);
		if (scheduler != null) {
			scheduler.shutdownNow();
			scheduler = null;
		}
		super.onDestroyView();
	}

	/**
	 * First run immediately, then every 30 seconds on one background thread until onDestroyView.
	 */
	private void startPolling() {
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new StatusPollRunnable(this), 0, 30,
				TimeUnit.SECONDS);
	}

	/**
	 * A cropped bitmap at least 160x160 is saved as-is; a smaller one is first passed through
	 * extractThumbnail at 160x160; either way the avatar upload starts.
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if ((photo.getWidth() >= 160) && (photo.getHeight() >= 160)) {
				tempFile = ImageUtil.saveBitmap(photo,
						tempFile);
				uploadHeadIcon();
			} else {
				tempFile = ImageUtil.saveBitmap(
						BitmapUtils.extractThumbnail(photo, 160, 160), tempFile);
				uploadHeadIcon();
			}
		}
	}

	/**
	 * Uses the application context, not the activity.
	 */
	private void uploadHeadIcon() {
		new AvatarUploadTask(this).executeProxy(
				appContext, new Void[] {});
	}

	/**
	 * Runs the user-info task with no arguments.
	 */
	final void loadUserInfo() {
		Logger.error("ActorHomeFragment", "getUserInfo");
		new UserInfoTask(this).executeProxy(getActivity(),
				new String[] {});
	}

	/**
	 * Adapter share callback: same types as the share-row click, but no URL is passed, the type
	 * number goes in the slot where the row click passes md, and video titles come from getVname
	 * instead of getVitem.
	 */
	@Override
	public void onShare(Object t) {
		Trends trends = (Trends) t;
		int mtype = trends.getMtype();
		switch (mtype) {
		case mtypeFilm:
			VideoBean film = trends.getDatas().getVfilm();
			String filmTitle = film.getVname();
			shareHelper.show(filmTitle, filmTitle, null, null, "" + mtype,
					film.getVid(), film.getCoverUrl());
			break;
		case mtypeMv:
			String mvTitle = trends.getDatas().getMv().getMvname();
			shareHelper.show(
					mvTitle,
					mvTitle,
					null,
					null,
					"" + mtype,
					trends.getDatas().getMv().getMvid(),
					"http://images.fanhome.example/"
							+ trends.getDatas().getMv().getMvimg()
							+ trends.getDatas().getMv().getMvimgext());
			break;
		case mtypePhoto:
			Image photo = trends.getDatas().getPhoto();
			String photoTitle = photo.getXcename();
			shareHelper.show(photoTitle, photoTitle, null, null, "" + mtype,
					photo.getImgid(), photo.getUrl());
			break;
		case mtypeShow:
			VideoBean show = trends.getDatas().getVshow();
			String showTitle = show.getVname();
			shareHelper.show(showTitle, showTitle, null, null, "" + mtype,
					show.getVid(), show.getCoverUrl());
			break;
		case mtypeTv:
			VideoBean tv = trends.getDatas().getVtv();
			String tvTitle = tv.getVname();
			shareHelper.show(tvTitle, tvTitle, null, null, "" + mtype,
					tv.getVid(), tv.getCoverUrl());
			break;
		case mtypeOther:
			VideoBean other = trends.getDatas().getVother();
			String otherTitle = other.getVname();
			shareHelper.show(otherTitle, otherTitle, null, null, "" + mtype,
					other.getVid(), other.getCoverUrl());
			break;
		case mtypeVoice:
			StarAudioBean voice = trends.getDatas().getVoice();
			String voiceTitle = activity.userInfo.getAsname() + " 发了一个声音，很有趣，快来听一下吧。 >>";
			shareHelper.show(voiceTitle, voiceTitle, null, null, "" + mtype,
					voice.getPid(), voice.getImgUrl());
			break;
		case 31:
			WeiboBean weibo = trends.getDatas().getText();
			String weiboTitle = SocialShareHelper.truncateForWeibo(weibo
					.getTxt());
			shareHelper.show(weiboTitle, weiboTitle, null, null, "" + mtype,
					weibo.getPid(), weibo.getImgUrl());
			break;
		default:

			break;
		}
	}

	/**
	 * Signed-out users get the login dialog; otherwise the pid is chosen by trend type (falling
	 * back to the trend id for unknown types), and a non-empty goodsid means the post is already
	 * liked, so it is unliked instead.
	 */
	@Override
	public void onSupportClick(Object t, ImageView imageView, TextView textView,
			int pos) {
		String dataPid = null;
		if (!AppConfig.isSignedIn) {
			showLoginDialog();
		} else {
			Trends trend = (Trends) t;
			dataPid = trend.getId();
			switch (trend.getMtype()) {
			case 2:
				dataPid = trend.getDatas().getPhoto().getPid();
				break;
			case 61:
				dataPid = trend.getDatas().getItem().getPid();
				break;
			case 51:
				dataPid = trend.getDatas().getXcheng().getPid();
				break;
			case 4:
				dataPid = trend.getDatas().getMv().getPid();
				break;
			case 5:
				dataPid = trend.getDatas().getMusic().getAlbumid();
				break;
			case 11:
				dataPid = trend.getDatas().getVfilm().getPid();
				break;
			case 12:
				dataPid = trend.getDatas().getVtv().getPid();
				break;
			case 13:
				dataPid = trend.getDatas().getVshow().getPid();
				break;
			case 14:
				dataPid = trend.getDatas().getVother().getPid();
				break;
			case 21:
				dataPid = trend.getDatas().getVoice().getPid();
				break;
			case 31:
				dataPid = trend.getDatas().getText().getPid();
				break;
			default:
				break;
			}
			listImageView = imageView;
			listTextView = textView;
			itemPosition = pos;

			if (trend.getGoodsid() != null && !trend.getGoodsid().equals("")) {
				cancelPraise(trend.getMtype() + "", dataPid);
			} else {
				praiseTrends(trend.getMtype() + "", dataPid);
			}
		}
	}

	private void praiseTrends(String mtypeStr, String pid) {
		// Both like tasks receive the type and pid as a two-string array.
		new LikeTask(this).executeProxy(getActivity(),
				new String[] { mtypeStr, pid });
	}

	private void cancelPraise(String mtypeStr, String pid) {
		new UnlikeTask(this).executeProxy(getActivity(),
				new String[] { mtypeStr, pid });
	}

	/**
	 * Both buttons have listener classes, so cancelling also runs code.
	 */
	private void showLoginDialog() {
        new AlertDialog.Builder(getActivity())
		.setTitle("温馨提示")
		.setMessage("您还未进行登录，是否登录？")
		.setPositiveButton("确定", new ActorHomeFragmentLikeLoginListener(this))
		.setNegativeButton("取消", new ActorHomeFragmentLoginCancelListener(this)).show();
	}

	/**
	 * Each capture gets a new file name from the current time in milliseconds, so earlier photos
	 * already added to the selection are not overwritten. The previous photoFile is cleared before
	 * the new path is set, unless it is part of the selection.
	 */
	public void takePhoto(){
		if (photoFile == null || !SelectionState.selectedPaths.contains(photoFile.getPath())) {
			app.clearFile(photoFile);
		}
		// 先设定照片路径,然后才能使用intent
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A millisecond timestamp name such as 123456789.jpg keeps each capture distinct.
		photoFile = new File(Environment.getExternalStorageDirectory(), 
				"/1A/sendphoto/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
		picturePath = photoFile.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		// Always request code 1, whatever pickerMode holds.
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Full-screen popup anchored at the bottom, shown from its constructor; the empty
	 * BitmapDrawable background with outside touch enabled lets outside taps dismiss it.
	 */
	public class PhotoPickerPopup extends PopupWindow {
		final ActorHomeFragment fragment = ActorHomeFragment.this;

		public PhotoPickerPopup(Context context, View anchor) {

			View view = View.inflate(context,
					R.layout.multiple_item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout menuLayout = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			menuLayout.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in_2));
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
			update();
			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new ResetAndDismissListener(this, ActorHomeFragment.this));
			bt2.setOnClickListener(new PhotoAlbumDialogListener(this, ActorHomeFragment.this));
			bt3.setOnClickListener(new DismissDialogListener(this, ActorHomeFragment.this));
		}

	}

	/**
	 * Reloads page 1 only when AppConfig.isRefreshing is set, and clears the flag so one broadcast
	 * consumes one refresh request.
	 */
	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.lordaria.client.activity.ActorHomeActivity".equals(action)) {
				if (AppConfig.isRefreshing) {
					pageIndex = 1;
					AppConfig.isRefreshing = false;
					fillData(true);
				}
			}
		}
	}
}
