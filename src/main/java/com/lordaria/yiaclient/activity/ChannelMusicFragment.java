/*
 * Shows a music channel screen with two switchable lists: a home list of covers under a header,
 * and a rank list of songs whose rows open extra action buttons. The header has one large image
 * and three recommended items. onCreateView builds the views and then fetches the header data;
 * when that succeeds, ChannelMusicLoadTask fills the header and starts the first cover page.
 * Background tasks fetch cover and rank pages and write the results back into this fragment's
 * package-visible fields (lists, page counters, adapters). Each list keeps its own page counter
 * starting at 1: load-more advances it and refresh resets it.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.bean.ChannelMusicFMBean;
import com.lordaria.client.bean.Cover;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the cover list's load listener, which is why onRefresh and onLoadMore
 * here page covers. The rank list gets its own RankLoadListener instead.
 */
public class ChannelMusicFragment extends BaseFragment
		implements View.OnClickListener, XListView.OnLoadListener {
	private View rootView;

	private EditText searchEdit;
	private ImageView clearImage;
	private Button cancelButton;
	private LinearLayout titleLayout;

	private TextView homeTab;
	private TextView rankTab;

	ImageLoader imageLoader;

	XListView coverListView;
	com.lordaria.client.adapter.CoverGridAdapter coverAdapter;
	/**
	 * Stays null until the first cover page succeeds. CoverLoadTask replaces it on page 1 and
	 * appends to it on later pages.
	 */
	List<Cover> coverList;

	ActionSlideExpandableListView rankListView;
	com.lordaria.client.adapter.MusicListAdapter rankAdapter;
	/**
	 * Starts as an empty list, not null, because RankLoadListener.onLoadMore calls size() on it
	 * without a null check.
	 */
	List<AllMusic> rankMusicList = new ArrayList<AllMusic>();
	/**
	 * Page counters start at 1. The tasks read them after a fetch to choose between replacing and
	 * appending, and they step back one on a failed load-more.
	 */
	int coverPage = 1;
	int coverPageSize = 20;
	int rankPage = 1;
	int rankPageSize = 20;

	/**
	 * Shared by the load methods and CoverLoadTask to end the cover list's pull indicators. The
	 * no-argument Handler constructor binds to the looper of the thread that creates the fragment.
	 */
	Handler handler = new ListRefreshHandler(this);

	private View headerView;
	private ImageView mvImage;
	private ImageView recommendImage1;
	private ImageView recommendImage2;
	private ImageView recommendImage3;
	private TextView recommendText1;
	private TextView recommendText2;
	private TextView recommendText3;

	/**
	 * One instance serves every task. After a null result, the tasks read its resultCode,
	 * errorCode, title and message to build the error shown to the user.
	 */
	com.lordaria.client.engine.MusicApi dataSource;

	/**
	 * Header items returned by ChannelMusicLoadTask; bindChannelMusicItems maps them onto the
	 * header views.
	 */
	List<ChannelMusicFMBean> channelMusicList;

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_channel_music, null);

		// Must be set before initListViews, which hands it to the cover list's
		// PauseOnScrollListener.
		imageLoader = ImageLoader.getInstance();

		// Order matters. initHeaderView attaches to coverListView, which initListViews creates,
		// and bindListeners registers on views from both. dataSource must exist before
		// loadChannelMusic because the tasks read it.
		initListViews();

		initHeaderView();

		bindListeners();

		dataSource = new com.lordaria.client.engine.MusicApi(getActivity());

		loadChannelMusic();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The clear and cancel actions do the same thing: they empty the search text and hide the
		// soft keyboard.
		case R.id.fragment_channel_music_imageview_clear:
			searchEdit.setText("");
			
			// Hides the keyboard only when the window's decor view has already been created.
			if (getActivity().getWindow().peekDecorView() != null) {
		        InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(
		            getActivity().INPUT_METHOD_SERVICE);
		        
		        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		    }
			
			break;

		case R.id.fragment_channel_music_btn_cancel:
			searchEdit.setText("");
			
			if (getActivity().getWindow().peekDecorView() != null) {
		        InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(
		            getActivity().INPUT_METHOD_SERVICE);
		        
		        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		    }
			
			break;

		// Shows the cover list and hides the rank list. This also makes the cover list visible
		// again after CoverLoadTask has hidden an empty list.
		case R.id.fragment_channel_music_textview_shouye:
			homeTab.setSelected(true);
			rankTab.setSelected(false);

			coverListView.setVisibility(View.VISIBLE);
			rankListView.setVisibility(View.GONE);
			break;

		case R.id.fragment_channel_music_textview_bangdan:
			homeTab.setSelected(false);
			rankTab.setSelected(true);
			
			coverListView.setVisibility(View.GONE);
			rankListView.setVisibility(View.VISIBLE);
			
			// Each click on this tab fetches whatever page rankPage currently holds. At 1 the
			// result replaces the rank list; above 1 RankMusicLoadTask appends it.
			loadRankMusic(rankPage, rankPageSize);

			break;

		default:
			break;
		}
	}

	private void initListViews() {
		coverListView = (XListView) rootView.findViewById(R.id.xlv);
		coverListView.setDividerHeight(0);
		coverListView.setCacheColorHint(0);
		coverListView.setItemsCanFocus(false);
		coverListView.setClickable(false);
		// Load-more starts enabled for covers but disabled for the rank list (below). From then
		// on, each task turns it on only after a full page arrives.
		coverListView.setPullLoadEnable(true);
		
		TextView footer = new TextView(getActivity());
		// An invisible footer that reserves 44dp of blank space at the end of the list.
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 44f)));
		footer.setVisibility(View.INVISIBLE);
		
		coverListView.addFooterView(footer);

		coverAdapter = new com.lordaria.client.adapter.CoverGridAdapter(getActivity());
		coverListView.setAdapter(coverAdapter);
		
		// Pauses image loading while the user drags the list, but keeps it running during a fling.
		coverListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));

		rankListView = (ActionSlideExpandableListView) rootView.findViewById(R.id.xlv_2);
		rankListView.setPullLoadEnable(false);
		rankListView.setPullRefreshEnable(true);
		rankListView.setSelector(R.drawable.login_register_btn_green_selecter);
		
		TextView footer2 = new TextView(getActivity());
		footer2.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 44f)));
		footer2.setVisibility(View.INVISIBLE);
		
		rankListView.addFooterView(footer2);
		
		rankAdapter = new com.lordaria.client.adapter.MusicListAdapter(getActivity());
		rankListView.setAdapter(rankAdapter);

		searchEdit = (EditText) rootView.findViewById(R.id.fragment_channel_music_edit_search);
		clearImage = (ImageView) rootView.findViewById(R.id.fragment_channel_music_imageview_clear);
		cancelButton = (Button) rootView.findViewById(R.id.fragment_channel_music_btn_cancel);
		titleLayout = (LinearLayout) rootView.findViewById(R.id.fragment_channel_music_linearlayout_title);

		homeTab = (TextView) rootView.findViewById(R.id.fragment_channel_music_textview_shouye);
		rankTab = (TextView) rootView.findViewById(R.id.fragment_channel_music_textview_bangdan);
		// Starts with the home tab selected, matching the cover list that is shown first.
		homeTab.setSelected(true);
		rankTab.setSelected(false);
	}

	private void bindListeners() {
		coverListView.setOnLoadListener(this);
		
		clearImage.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		homeTab.setOnClickListener(this);
		rankTab.setOnClickListener(this);

		rankListView.setOnLoadListener(new RankLoadListener(this));
		
		// Routes taps on the three action views inside an expanded rank row to ItemActionListener.
		rankListView.setItemActionListener(new ItemActionListener(this),
				R.id.iv_hide_comment, R.id.iv_hide_share, R.id.iv_hide_info);
	}

	private void loadChannelMusic() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			new ChannelMusicLoadTask(this).execute();
		} else {
			// Offline, these two codes make ListRefreshHandler stop the cover list's load-more and
			// refresh indicators so they don't spin forever.
			handler.sendEmptyMessage(100001);
			handler.sendEmptyMessage(100003);

			Toast.makeText(getActivity(), R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}

	void loadCovers(int pageIdx, int pageSize) {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			// The page index and size travel as strings because the task's parameter type is
			// String.
			new CoverLoadTask(this)
					.execute(String.valueOf(pageIdx), String.valueOf(pageSize));
		} else {
			handler.sendEmptyMessage(100001);
			handler.sendEmptyMessage(100003);

			Toast.makeText(getActivity(), R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	void loadRankMusic(int pageIdx, int pageSize) {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			new RankMusicLoadTask(this)
			.execute(String.valueOf(pageIdx), String.valueOf(pageSize));
		} else {
			// These codes act on coverListView, as ListRefreshHandler shows, not on the rank list.
			handler.sendEmptyMessage(100001);
			handler.sendEmptyMessage(100003);
			
			Toast.makeText(getActivity(), R.string.net_exception, Toast.LENGTH_SHORT)
			.show();
		}
	}

	private void initHeaderView() {
		// If a header was built earlier, it is removed first, so only one header stays attached to
		// the cover list.
		if (headerView != null)
			coverListView.removeHeaderView(headerView);

		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_channel_music_shouye_head, null);
		
		mvImage = (ImageView) headerView.findViewById(R.id.include_channel_music_tujian_top_imageview_mv);
		recommendImage1 = (ImageView) headerView.findViewById(R.id.include_channel_music_tujian_top_imageview_tuijian1);
		recommendImage2 = (ImageView) headerView.findViewById(R.id.include_channel_music_tujian_top_imageview_tuijian2);
		recommendImage3 = (ImageView) headerView.findViewById(R.id.include_channel_music_tujian_top_imageview_tuijian3);
		
		recommendText1 = (TextView) headerView.findViewById(R.id.include_channel_music_tujian_top_textview_1);
		recommendText2 = (TextView) headerView.findViewById(R.id.include_channel_music_tujian_top_textview_2);
		recommendText3 = (TextView) headerView.findViewById(R.id.include_channel_music_tujian_top_textview_3);
		
		// Multiplying before dividing keeps integer precision. For a 1080x1920 screen: mvHeight =
		// 348*1920/1280 = 522, and tuijianLength = 200*1080/640 = 337. If 5dp converts to 15px,
		// tuijianMargin = (1080-1011-15)/2 = 27.
		int mvHeight = 348 * AppConfig.screenHeight / 1280;
		int tuijianLength = 200 * AppConfig.screenWidth / 640;
		int tuijianMargin = (AppConfig.screenWidth - tuijianLength * 3 - DensityUtil.dip2px(getActivity(), 5f)) / 2;
		
		FrameLayout.LayoutParams paramMv = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mvHeight);
		mvImage.setLayoutParams(paramMv);
		
		FrameLayout.LayoutParams paramTuijian = new FrameLayout.LayoutParams(tuijianLength, tuijianLength);
		recommendImage1.setLayoutParams(paramTuijian);
		
		// Each image gets its own LayoutParams object. Only the middle image carries left and
		// right margins, which space the three squares across the width.
		paramTuijian = new FrameLayout.LayoutParams(tuijianLength, tuijianLength);
		paramTuijian.leftMargin = tuijianMargin;
		paramTuijian.rightMargin = tuijianMargin;
		recommendImage2.setLayoutParams(paramTuijian);
		
		paramTuijian = new FrameLayout.LayoutParams(tuijianLength, tuijianLength);
		recommendImage3.setLayoutParams(paramTuijian);

		coverListView.addHeaderView(headerView);
	}
	
	/**
	 * Maps each item's numeric type to a header slot: 30 fills the large image, and 11, 12 and 13
	 * fill recommendations 1 to 3 with name and image. Other codes are ignored. If two items share
	 * a code, the later one wins. A null list leaves the header untouched.
	 */
	final void bindChannelMusicItems() {
		if (channelMusicList != null) {
			for (int i = 0; i < channelMusicList.size(); i++) {
				int type = Integer.parseInt(channelMusicList.get(i).getType());
				switch (type) {
				case 30:
					ImageLoader.getInstance().displayImage(channelMusicList.get(i).getImgUrl(), mvImage);
					break;
					
				case 11:
					recommendText1.setText(channelMusicList.get(i).getName());
					ImageLoader.getInstance().displayImage(channelMusicList.get(i).getImgUrl(), recommendImage1);
					break;
					
				case 12:
					recommendText2.setText(channelMusicList.get(i).getName());
					ImageLoader.getInstance().displayImage(channelMusicList.get(i).getImgUrl(), recommendImage2);
					break;
					
				case 13:
					recommendText3.setText(channelMusicList.get(i).getName());
					ImageLoader.getInstance().displayImage(channelMusicList.get(i).getImgUrl(), recommendImage3);
					break;
					
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes CoverLoadTask replace coverList rather than append to it.
		coverPage = 1;
		loadCovers(coverPage, coverPageSize);
	}

	@Override
	public void onLoadMore() {
		// If page 1 never loaded anything, it retries page 1 instead of advancing. Otherwise it
		// pre-increments: after a full first page, coverPage becomes 2 and the result is appended.
		// A failure steps it back to 1.
		if (coverPage == 1 && (coverList == null || coverList.size() == 0)) {
			loadCovers(coverPage, coverPageSize);
		} else {
			loadCovers(++coverPage, coverPageSize);
		}
	}
}
