/*
 * Shows the current user's trend feed in a paging XListView and handles likes, shares and results
 * from detail screens. onCreateView calls initViews, which builds the list, adapter, engines and
 * share dialog and starts the first load. TrendsLoadTask, PraiseTask, CancelPraiseTask and
 * TrendsItemClickListener read and write this fragment's package-private fields directly, chiefly
 * trends, page, loadedCount and the like* fields. onAttach must run before initViews, because the
 * share dialog needs homeActivity.shareService.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lordaria.client.adapter.TrendsAdapter;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.listener.SupportClickListener;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.FollowEngine;
import com.lordaria.client.engine.GoodsEngine;
import com.lordaria.client.engine.TrendsEngine;
import com.lordaria.client.util.SocialShareHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//  我的动态

public class TrendsFragment extends BaseFragment implements View.OnClickListener, ShareListener, SupportClickListener,  XListView.OnLoadListener {
	

	/**
	 * Supplies pages of trends to TrendsLoadTask.fetchTrends through getMyTrends(page, pageSize).
	 */
	TrendsEngine trendsService;
	
	
	XListView trendsListView;
	/**
	 * Used by PraiseTask, which reads its resultCode, errorCode, title and message after a failed
	 * call.
	 */
	GoodsEngine praiseService;
	TrendsAdapter trendsAdapter;
	
	private LinearLayout progressLayout;
	ProgressHelper loadingView;
	/**
	 * TrendsLoadTask.onPreExecute clears this after showing the progress view, so only the first
	 * load shows it.
	 */
	boolean firstLoad = true;

	TextView footerView;
	/**
	 * The 1-based page the next load requests. onLoadMore raises it before loading, and
	 * TrendsLoadTask lowers it again when a later page fails.
	 */
	int page = 1;
	int pageSize = 12;
	/**
	 * A running count of items received. onActivityResult compares it with pageSize to decide
	 * whether load-more stays enabled.
	 */
	int loadedCount = 0;
	/**
	 * The backing list shared with trendsAdapter. TrendsLoadTask and onResume may replace it with
	 * a new list, which reaches the adapter only through a later setTrends call.
	 */
	List<Trends> trends;
	
	private View rootView;
	
	ImageView noDynamicImage;
	
	
	private FollowEngine dataService;
	
	private RelativeLayout shareDialogLayout;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions headIconOptions;
	private DisplayImageOptions photoOptions;
	
	/**
	 * Type codes matching the mtype switches in onSupportClick, onShare and the item click
	 * listener; the other switches use bare literals, so any change must be made in every place.
	 */
	final private int typePhoto 	= 2;
	final private int typeMv 		= 4;
	final private int typeMusic 	= 5;
	final private int typeFilm  	= 11;
	final private int typeTv  		= 12;
	final private int typeShow  	= 13;
	final private int typeOther  	= 14;
	final private int typeVoice  	= 21;
	final private int typeText  	= 31;
	final private int typeRoute  	= 51;
	
	
	/**
	 * Set only in initViews. onResume compares it with AppConfig.currentUserId to detect that a
	 * different user is now signed in.
	 */
	String userId;
	
	/**
	 * likeIcon, likeCountView and likePosition hold the row views and list index of the last like
	 * click, so PraiseTask can update that row when its result arrives.
	 */
	ImageView likeIcon;
	TextView likeCountView;
	
	int likePosition;
	
	
	ClientHomeActivity homeActivity;
	

	ShareDialog shareDialog;
	
	
	
	
	// 打开视频详情
	void openVideoDetail(String type,String yuid,VideoBean videoB,String mdnum) {
		Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
		intent.putExtra("mtype", type);
		intent.putExtra("vid", videoB.getPid());
		intent.putExtra("yuid", yuid);
		intent.putExtra("md", mdnum);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_dynamic, null);
	
		// Created here, outside initViews, and used later by PraiseTask.
		praiseService 		= new GoodsEngine(getActivity());
		
		initViews();
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// initViews reads homeActivity.shareService; onAttach runs before onCreateView in the
		// fragment lifecycle, so the field is set by then.
		homeActivity = (ClientHomeActivity) activity;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 登录后刷新
		if (!userId.equals(AppConfig.currentUserId)) {
			trends = new ArrayList<Trends>();
			page = 1;
			loadTrends(true);
		}
	}

	private void initViews() {
		userId = AppConfig.currentUserId;
		trendsListView = (XListView) rootView.findViewById(R.id.xlv_dynamic);
		noDynamicImage = (ImageView) rootView.findViewById(R.id.no_dynamic_img);
		progressLayout = (LinearLayout) rootView.findViewById(R.id.ly_progress);
		loadingView=new ProgressHelper(getActivity(), progressLayout);
		initImageOptions();

		imageLoader = ImageLoader.getInstance();
		
		// Load-more starts enabled; TrendsLoadTask turns it off once a page returns fewer than
		// pageSize items.
		trendsListView.setPullLoadEnable(true);
		trendsListView.setPullRefreshEnable(true);
		trendsListView.setDividerHeight(0);
		trendsListView.setCacheColorHint(0);
		
		trendsListView.setOnLoadListener(this);
		
		//Pauses on fling
		final PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, false);
		trendsListView.setOnScrollListener(listener);
		
		// This invisible spacer is a header row, so it is one of the rows that
		// TrendsItemClickListener skips before it indexes into trends.
		TextView emptyTextView = new TextView(getActivity());
		emptyTextView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		emptyTextView.setVisibility(View.INVISIBLE);
        trendsListView.addHeaderView(emptyTextView);
		
		// A 20-pixel invisible footer that TrendsLoadTask attaches after a failed load.
		footerView = new TextView(getActivity());
		AbsListView.LayoutParams params1 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
		footerView.setLayoutParams(params1);
		footerView.setVisibility(View.INVISIBLE);
		
		// The share dialog's layout is looked up in the host activity's view tree, not in
		// rootView.
		shareDialogLayout 			= (RelativeLayout) getActivity().findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog 				= new ShareDialog(getActivity(), getActivity().getApplication(), shareDialogLayout, (ClientHomeActivity) getActivity(), homeActivity.shareService);
		
		trends 			= new ArrayList<Trends>();
		trendsAdapter 	= new TrendsAdapter(getActivity());
		// The fragment is passed for both listener roles and receives the like callback
		// (onSupportClick) and the share callback (onShare).
		trendsAdapter.setListeners(this, this);
		trendsAdapter.setTrends(trends);
		trendsListView.setAdapter(trendsAdapter);
		
		trendsService 		= new TrendsEngine(getActivity().getApplicationContext());
		dataService 		= new FollowEngine(getActivity().getApplicationContext());
		// The first load uses refresh = false with page 1, so showTrends appends into the new
		// empty list and updates the refresh time.
		loadTrends(false);

	
		trendsListView.setOnItemClickListener(new TrendsItemClickListener(this));
		
	}
	
	private void initImageOptions() {
		// 人物头像
		headIconOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.lordaria_actor_home_headicon)
		.showImageForEmptyUri(R.drawable.lordaria_actor_home_headicon)
		.showImageOnFail(R.drawable.lordaria_actor_home_headicon)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
		// 列表类图片
		photoOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.common_tupian)
		.showImageForEmptyUri(R.drawable.common_tupian)
		.showImageOnFail(R.drawable.common_tupian)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.build();
	}
	
	
	private void loadTrends(boolean refresh){
		// refresh = true makes showTrends clear the list and reset page and loadedCount before it
		// adds the new page.
		new TrendsLoadTask(this, refresh).executeProxy(
				getActivity(), new Void[0]);
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request codes match TrendsItemClickListener: 11 for text, 12 for voice and 16 for
		// photo. If the returned pid still matches the trend at lTrends_index, only that row is
		// removed; otherwise the feed reloads from page 1.
		switch (requestCode) {
		case 11:
			if (data!=null) {
				if (data.getBooleanExtra("isRefresh", false)) {
					String sid = data.getStringExtra("pid");
					final int mPostion = data.getIntExtra("lTrends_index", -1);
					// For example, lTrends_index 3 with a pid equal to the text pid of
					// trends.get(3) removes row 3 with no network call.
					if (sid.equals(trends.get(mPostion).getDatas().getText().getPid())) {
						trends.remove(mPostion);
						trendsListView.setRefreshTime(new Date().toLocaleString());
						trendsAdapter.notifyDataSetChanged();
						// Load-more stays on only if at least a full page has been received so
						// far.
						if (loadedCount < pageSize) {
							trendsListView.setPullLoadEnable(false);
						} else {
							trendsListView.setPullLoadEnable(true);
						}
					}else {
						page = 1;
						loadTrends(true);
					}
				}
			}
			break;
		// Same flow as case 11, but it compares against the voice item's pid.
		case 12:
			if (data!=null) {
				if (data.getBooleanExtra("isRefresh", false)) {
					String sid = data.getStringExtra("pid");
					final int mPostion = data.getIntExtra("lTrends_index", -1);
					if (sid.equals(trends.get(mPostion).getDatas().getVoice().getPid())) {
						trends.remove(mPostion);
						trendsListView.setRefreshTime(new Date().toLocaleString());
						trendsAdapter.notifyDataSetChanged();
						if (loadedCount < pageSize) {
							trendsListView.setPullLoadEnable(false);
						} else {
							trendsListView.setPullLoadEnable(true);
						}
					}else {
						Logger.error("请求服务器刷新", "动态");
						page = 1;
						loadTrends(true);
					}
				}
			}
			break;
		// Same flow again, but it compares against the photo item's pid.
		case 16:
			if (data!=null) {
				if (data.getBooleanExtra("isRefresh", false)) {
					String sid = data.getStringExtra("pid");
					final int mPostion = data.getIntExtra("lTrends_index", -1);
					if (sid.equals(trends.get(mPostion).getDatas().getPhoto().getPid())) {
						trends.remove(mPostion);
						trendsListView.setRefreshTime(new Date().toLocaleString());
						trendsAdapter.notifyDataSetChanged();
						if (loadedCount < pageSize) {
							trendsListView.setPullLoadEnable(false);
						} else {
							trendsListView.setPullLoadEnable(true);
						}
					}else {
						Logger.error("请求服务器刷新", "动态");
						page = 1;
						loadTrends(true);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts at page 1.
		page = 1;
		loadTrends(true);
	}

	@Override
	public void onLoadMore() {
		// page moves forward before the request; TrendsLoadTask.showTrends moves it back if that
		// page fails to load.
		page += 1;
		loadTrends(false);
	}
	
	@Override
    public void onClick(View v) {}

	@Override
	public void onSupportClick(Object trend, ImageView likeIcon,
			TextView likeCountView, int position) {
		// Signing in is the only check before liking. When signed out the login prompt is
		// shown, not a network message.
		if (AppConfig.isSignedIn) {
			Trends trend0 = (Trends) trend;
			// mpid defaults to the trend id; each listed mtype replaces it with its own item's
			// pid, except music (5), which uses the album id.
			String mpid=trend0.getId();
			switch (trend0.getMtype()) {
			case 2:
				mpid=trend0.getDatas().getPhoto().getPid();
				break;
			case 4:
				mpid=trend0.getDatas().getMv().getPid();
				break;
			case 5:
				mpid=trend0.getDatas().getMusic().getAlbumid();
				break;
			case 11:
				mpid=trend0.getDatas().getVfilm().getPid();
				break;
			case 12:
				mpid=trend0.getDatas().getVtv().getPid();
				break;
			case 13:
				mpid=trend0.getDatas().getVshow().getPid();
				break;
			case 14:
				mpid=trend0.getDatas().getVother().getPid();
				break;
			case 21:
				mpid=trend0.getDatas().getVoice().getPid();
				break;
			case 31:
				mpid=trend0.getDatas().getText().getPid();
				break;
			case 51:
				mpid=trend0.getDatas().getXcheng().getPid();
				break;
			}
			Trends newtrend=(Trends) trend;
			
			// Stored before the request, so PraiseTask can update the clicked row when its result
			// comes back.
			this.likeIcon = likeIcon;
			this.likeCountView = likeCountView;
			this.likePosition = position;
			// A non-empty goodsid means the trend is already liked, so a click removes the like;
			// PraiseTask sets it to "000" after a successful like.
			if (newtrend.getGoodsid()!=null && !newtrend.getGoodsid().equals("")) {
				cancelPraise(""+newtrend.getMtype(), mpid);
			} else {
				praise(""+newtrend.getMtype(), mpid);
			}
		} else {
			showLoginDialog();
		}
		
	}


	
	
	
	private void praise(String type, String pid) {
		// The {type, pid} order matches what PraiseTask.doPraise reads from params.
		new PraiseTask(this).executeProxy(
				getActivity(), new String[]{type, pid});
	}
	
	private void cancelPraise(String type, String pid) {
		new CancelPraiseTask(this).executeProxy(
				getActivity(), new String[]{type, pid});
	}
	
	//对话框
	private void showLoginDialog(){
		new AlertDialog.Builder(getActivity())
		.setTitle("温馨提示")
		.setMessage("您还未进行登录，是否登录？")
		.setPositiveButton("确定", new LoginClickListener(this))
		.setNegativeButton("取消", new EmptyClickListener(this))
		.show();
	}


	//分享回调
	@Override
	public void onShare(Object trend) {
		
		String titleStr;
		String cotentStr;
		String infoUrlStr;
		Trends trend1 = (Trends) trend;
		// This switch uses the type constants; music and route trends, and any unknown type, open
		// no share dialog.
		final int type=trend1.getMtype();
		switch (type) {
		case typePhoto:
			final Image trendImage = trend1.getDatas().getPhoto();
			// Title and content both come from getXcename; the share link is built from the
			// uploader id and the image id.
			titleStr = trendImage.getXcename();
			cotentStr  = trendImage.getXcename();
			infoUrlStr = "http://m.sharesite.example/p/"+trendImage.getU_id()
					+"/photo"+"/id/"+trendImage.getImgid()+"?sfrom=app";
			shareDialog.show(titleStr, cotentStr, infoUrlStr, null,"" + type,trendImage.getImgid(), trendImage.getUrl());
			break;
		case typeMv:
			String mvname = trend1.getDatas().getMv().getMvname();
			titleStr = mvname;
			cotentStr  = mvname;
			infoUrlStr = "http://m.sharesite.example/p/"+trend1.getU_id()
					+"/vshow/v/mv_id_"+(trend1.getDatas().getMv().getMvid())+"?sfrom=app";
			// The MV cover URL joins the image host, getMvimg and getMvimgext with no separator.
			String mvImgurl = "http://img.sharesite.example/"+trend1.getDatas().getMv().getMvimg()+trend1.getDatas().getMv().getMvimgext();
			shareDialog.show(titleStr, cotentStr, infoUrlStr, null,"" + type,trend1.getDatas().getMv().getMvid(), mvImgurl);
			break;
		case typeMusic:
			break;
		case typeFilm:
			final VideoBean vfilm = trend1.getDatas().getVfilm();
			
			titleStr  = vfilm.getVitem();
			cotentStr = vfilm.getVitem();
			infoUrlStr = "http://m.sharesite.example/p/"+vfilm.getU_id()+"/vshow/v/movie"
					+"_id_"+vfilm.getVid()+"?sfrom=app";
			
			shareDialog.show(titleStr, cotentStr, infoUrlStr, null,"" + type,vfilm.getVid(), vfilm.getCoverUrl());
			break;
		case typeTv:
			final VideoBean vtv = trend1.getDatas().getVtv();
			
			titleStr = vtv.getVitem();
			cotentStr = vtv.getVitem();
			infoUrlStr = "http://m.sharesite.example/p/"+vtv.getU_id()+"/vshow/v/tv_id_"+vtv.getVid()+"?sfrom=app";
			
			shareDialog.show(titleStr, cotentStr, infoUrlStr, null,"" + type,vtv.getVid(), vtv.getCoverUrl());
			break;
		case typeShow:
			final VideoBean vshow = trend1.getDatas().getVshow();
			
			titleStr = vshow.getVitem();
			cotentStr = vshow.getVitem();
			infoUrlStr = "http://m.sharesite.example/p/"+vshow.getU_id()+"/vshow/v/tvshow"
					+"_id"+"_"+vshow.getVid()+"?sfrom=app";
			
			shareDialog.show(titleStr, cotentStr, infoUrlStr, null,"" + type,vshow.getVid(), vshow.getCoverUrl());
			break;
		case typeOther:
			final VideoBean vother = trend1.getDatas().getVother();
			
			titleStr = vother.getVitem();
			cotentStr = vother.getVitem();
			infoUrlStr = "http://m.sharesite.example/p/"+vother.getU_id()+"/vshow/v/tvother"
					+"_id"+"_"+vother.getVid()+"?sfrom=app";
			
			shareDialog.show(titleStr, cotentStr, infoUrlStr, null,"" + type,vother.getVid(), vother.getCoverUrl());
			break;
		case typeVoice:
			final StarAudioBean voice = trend1.getDatas().getVoice();
			
			// Voice shares use the author's name plus fixed invitation text rather than an item
			// title.
			titleStr  = trend1.getAsname() +" 发了一个声音，很有趣，快来听一下吧。 >>";
			cotentStr = trend1.getAsname() + " 发了一个声音，很有趣，快来听一下吧。 >>";
			infoUrlStr = "http://m.sharesite.example/p/"+voice.getU_id()+"/voicedetail/id/"+voice.getPid()+"?sfrom=app";
			
			shareDialog.show(titleStr, cotentStr, infoUrlStr, null,"" + type,voice.getPid(), voice.getImgUrl());
			break;
		case typeText:
			final WeiboBean text = trend1.getDatas().getText();
			
			// The text is shortened by SocialShareHelper.truncateForWeibo for both the title and
			// the content.
			titleStr = SocialShareHelper.truncateForWeibo(text.getTxt());
			cotentStr = SocialShareHelper.truncateForWeibo(text.getTxt());
			infoUrlStr = "http://m.sharesite.example/p/"+text.getU_id()+"/wenbendetail/id/"+text.getPid()+"?sfrom=app";
			
			shareDialog.show(titleStr, cotentStr, infoUrlStr, null,"" + type,text.getPid(), text.getImgUrl());
			break;
		default:
			break;
		}
	}

}
