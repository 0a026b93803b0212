/*
 * Shows a company home screen: a full-screen looping welcome video, an optional background image
 * and a list of module rows sized to the screen. onActivityCreated takes uid and userInfo from the
 * HomePageActivity host and builds the image options and views. It then starts HomeDataTask for
 * the modules and BackgroundImageTask for the background. Those tasks, the click listener and the
 * video listener all write back into this fragment's package-private fields. Sizes are scaled from
 * a 640 by 1134 reference screen using AppConfig's screen width and height.
 */
package com.lordaria.yiaclient.activity.company;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.CommonConstants;
import com.lordaria.client.views.MyVideoView;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.BaseFragment;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomeFragment extends BaseFragment {
	
	View rootView;
	/**
	 * Starts hidden in initViews and is made visible by BackgroundImageTask only when an image
	 * name arrives.
	 */
	ImageView backgroundImageFirst;
	private ImageView backgroundImageSecond;
	private ListView moduleList;
	/**
	 * BackgroundImageTask sets this to null once a background image replaces the video, so every
	 * use must check for null.
	 */
	MyVideoView videoView;
	
	/**
	 * Reference row widths for a 640-wide screen, cycled by position modulo 5 in getView.
	 */
	private int[] moduleWidths = new int[]{400,468,504,436,380};   //列表图片的宽度
	Context context;
	CompanyHomeAdapter adapter;
	public String uid;
	public UserInfoBean userInfo;
	
	/**
	 * Created in initViews; HomeDataTask reads both its data and its resultCode, errorCode, title
	 * and message fields.
	 */
	com.lordaria.client.engine.ActorService homeDataManager;
	
	/**
	 * Created in loadBackground, which runs after initViews and initImageOptions.
	 */
	com.lordaria.client.engine.HomeImageApi backgroundDataManager;
	DisplayImageOptions imageOptions;
	/**
	 * Stays null until HomeDataTask delivers data; the click listener indexes its module list by
	 * row position.
	 */
	public ActorMainBean actorMain = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the XML root's layout_ attributes are not applied.
		rootView = inflater.inflate(R.layout.fragment_company_homepage, null);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		uid = ((HomePageActivity)getHostActivity()).userId;    //从HomePageActivity 获取uid
		userInfo = ((HomePageActivity)getHostActivity()).userInfo;
		context = getHostActivity();
		// Order matters here: imageOptions is needed by BackgroundImageTask, and the views and
		// adapter must exist before either task posts its result.
		initImageOptions();
		initViews();
		loadHomeData();
		loadBackground();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Restarts the bundled welcome video from the beginning on each resume, unless a
		// background image has replaced it.
		if(videoView != null) {
			videoView.setVisibility(View.VISIBLE);
			MediaController mediaController = new MediaController(getHostActivity());
			// A controller is attached but kept invisible, so no playback controls show.
			mediaController.setVisibility(View.INVISIBLE);
			videoView.setMediaController(mediaController);
			Uri uri = Uri.parse("android.resource://"+getHostActivity().getPackageName()+"/"+R.raw.lordaria_welcome);
			videoView.setVideoURI(uri);
			videoView.requestFocus();
			videoView.start();
		}
	}
	
	
	/**
	 * Shows at most six and a half rows of 80 reference pixels each. For example, with
	 * screenHeight 1920, one row is 80*1920/1134 = 135 in integer math. Three modules then give
	 * 405, and ten give 6*135+67 = 877. A count of 0 gives height 0.
	 */
	void setListHeight(int count){
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) moduleList.getLayoutParams();
		layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
		// Multiplying before dividing keeps integer precision.
		int height = 80*AppConfig.screenHeight/1134;
		// at most six and a half rows are shown
		if(count <= 6){
			layoutParams.height = height * count;
		}else {
			layoutParams.height = height * 6 + height/2;
		}
		moduleList.setLayoutParams(layoutParams);
	}
	
	
	private void initViews() {
		homeDataManager = new com.lordaria.client.engine.ActorService(getHostActivity());
		backgroundImageFirst	=(ImageView) rootView.findViewById(R.id.iv_background_1);
		
		backgroundImageFirst.setVisibility(View.GONE);
		
		backgroundImageSecond	=(ImageView) rootView.findViewById(R.id.iv_background_2);
		moduleList				=(ListView) rootView.findViewById(R.id.listview);
		// Starts at six rows until HomeDataTask resizes the list to the real module count.
		setListHeight(6);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImageSecond.getLayoutParams();
		// On a 720x1280 screen this gives 720*449/640 = 505 wide and 1280*456/1134 = 514 high.
		layoutParams.width = AppConfig.screenWidth*449/640;
		layoutParams.height = AppConfig.screenHeight*456/1134;
		backgroundImageSecond.setLayoutParams(layoutParams);
		adapter = new CompanyHomeAdapter(getHostActivity());
		moduleList.setAdapter(adapter);
		moduleList.setOnItemClickListener(new HomeItemClickListener(this));
		videoView = (MyVideoView) rootView.findViewById(R.id.videoview);
		FrameLayout.LayoutParams layoutParamsVideo = (FrameLayout.LayoutParams) videoView.getLayoutParams();
		// The video view is stretched to the full screen size.
		layoutParamsVideo.height = AppConfig.screenHeight;
		layoutParamsVideo.width = AppConfig.screenWidth;
		videoView.setLayoutParams(layoutParamsVideo);
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
	}
	
    /**
     * Passes the uid as the task's only argument; HomeDataTask reads it as element 0.
     */
    public void loadHomeData() { new HomeDataTask(this).executeProxy(getHostActivity(), new String[]{uid}); }
	
	// removes type "1" modules whose id is not listed in CommonConstants.MODULE_IDS
	public void filterModules() {
		if(actorMain.getModules() != null) {
			// The length is taken before the loop, so i walks the original positions. Each removal
			// shifts later items left, so i - delCount is their current index. Example: [A(type 1,
			// unlisted), B]. At i=0, A is removed and delCount becomes 1; at i=1 the code reads
			// index 0, which is B.
			int length = actorMain.getModules().size();
			int delCount = 0;
			for(int i=0;i<length;i++) {
				// A module with a null type or id throws NullPointerException here.
				if(actorMain.getModules().get(i - delCount).getType().equals("1")){
					boolean needdel = false;
					for(int j=0;j<CommonConstants.MODULE_IDS.length;j++){
						// Ids are compared as strings, with each MODULE_IDS entry turned into a
						// string by concatenation.
						if(actorMain.getModules().get(i - delCount).getId().equals(""+CommonConstants.MODULE_IDS[j])){
							needdel = true;
							break;
						}
					}
					if(!needdel){
					actorMain.getModules().remove(i - delCount);
					delCount++;
					}
				}
			}
		}
	}
	
	/**
	 * Row source for the module list; setModules keeps the given list reference, so the adapter
	 * and actorMain share one list.
	 */
	class CompanyHomeAdapter extends BaseAdapter{
		
		Context context;
		
		List<ModuleBean> modules = new ArrayList<ModuleBean>();
		public CompanyHomeAdapter(Context context) {
			this.context = context;
		}
		public void setModules(List<ModuleBean> modules) {
			this.modules = modules;
		}
		
		@Override
		public int getCount() {
			return modules.size() == 0 ? 0 : modules.size();
		}

		@Override
		public Object getItem(int position) { return modules.get(position); }

		@Override
		public long getItemId(int position) { return position; }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused, so each call inflates a new row.
			View view = ((Activity)context).getLayoutInflater().inflate(R.layout.company_homepage_item, null);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.company_homepage_item);

			TextView textView = (TextView) view.findViewById(R.id.company_homepage_item_textview);
			ImageView icon	 = (ImageView) view.findViewById(R.id.company_home_item_icon);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
			// Widths step through the five reference values. For example, position 7 uses
			// moduleWidths[2]=504, which on a 720-wide screen is 504*720/640 = 567.
			layoutParams.width =  moduleWidths[position%5] *AppConfig.screenWidth/640;
			// Same row height formula as setListHeight, so the list height fits whole rows.
			layoutParams.height = 80*AppConfig.screenHeight/1134;
			layoutParams.gravity=Gravity.CENTER_VERTICAL;
			layout.setLayoutParams(layoutParams);
			
			textView.setText(modules.get(position).getName());
			setIconBackground(icon,position);
			return view;
		}

		/**
		 * Picks the icon by numeric module id; an unmatched id hides the icon, and a non-numeric
		 * id makes parseInt throw NumberFormatException.
		 */
		private void setIconBackground(ImageView icon, int position) {
			switch (Integer.parseInt(modules.get(position).getId())) {
			case 1:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_wenben);
				break;

			case 7:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_xingcheng);
				break;

			case 5:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_shipin);
				break;

			case 20:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_tieba);
				break;

			case 21:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_xinlang);
				break;

			case 22:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_weishi);
				break;

			case 23:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_miaopai);
				break;
				
			case 3:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_tupian);
				break;

			case 13:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_jianjie);
				break;
				
			case 8:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_fensi);
				break;
				
			case 6:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_liaoba);
				break;
				
			case 2:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_shengyin);
				break;
			case 12:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_shangcheng);
				break;
				
			case 9:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_lvli);
				break;
				
			case 4:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_yinyue);
				break;
				
			case 10:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_xiangmu);
				break;
				
			case 11:
				icon.setBackgroundResource(R.drawable.lordaria_company_homepage_yiren);
				break;
			default:
				icon.setVisibility(View.GONE);
				break;
			}
		}
	}
    
	private void loadBackground() {
		// Uses the application context rather than the host activity.
		backgroundDataManager = new com.lordaria.client.engine.HomeImageApi(getHostActivity().getApplicationContext());
		new BackgroundImageTask(this).execute();
	}
	
	/**
	 * One drawable serves for loading, empty URI and failure; RGB_565 uses two bytes per pixel,
	 * and decoded images are cached in memory.
	 */
	private void initImageOptions() {
		imageOptions 		= new DisplayImageOptions.Builder()
							  .showStubImage(R.drawable.lordaria_home_page) 
							  .showImageForEmptyUri(R.drawable.lordaria_home_page)
							  .showImageOnFail(R.drawable.lordaria_home_page)
							  .cacheInMemory(true)
							  .bitmapConfig(Bitmap.Config.RGB_565)
							  .build();
	}


}
