/*
 * Lets the user pick a cover image for a recruiting post from a list loaded over the network.
 * initView reads the current choice from the intent, builds the XListView with spacer header and
 * footer, then starts FengmianLoadTask when the network is up. FengmianAdapter draws the rows and
 * shades the one whose bean id equals selectId; taps go to FengmianItemClickListener, set in
 * initListeners. The back key returns result code 1 with isRefresh false and leaves through
 * ActivityStack.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.bean.RecruitingFengmianImgBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SendRecruitingSelectFengmianActivity extends BaseActivity {
	
	List<RecruitingFengmianImgBean> fengmianList;
	/**加载网络请求接口*/
	JobNetworkApi loader;
	/**pull to refresh list view*/
	XListView listView;
	/**listview的footer*/
	TextView footerView;
	/**进度条*/
	LinearLayout progressLayout;
	/**封面列表的adapter*/
	FengmianAdapter adapter;
	/**显示加载进度*/
	ProgressHelper progressHelper;
	
	/**imageloader的图片显示配置*/
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg) 
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg) 
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg) 
			.cacheOnDisc(true) 
			.bitmapConfig(Bitmap.Config.RGB_565)   
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) 
			.build();
	
	/**当前选择的封面id*/
	String selectId = "-1";

	@Override
	public void initView() {
		setContentView(R.layout.activity_public_list);
		
		this.setTitleText("选择封面图");
		
		// Replaces the "-1" default with the caller's current cover id, which getView matches
		// against each bean id to shade the chosen row.
		selectId = this.getIntent().getStringExtra("select_id");
		
		loader = new JobNetworkApi(this);
		
		// initViews has to run first: when offline, loadFengmianList calls stopRefresh and
		// stopLoadMore on listView, which must already be looked up.
		initViews();
		loadFengmianList();
	}
	
	@Override
	public boolean onKeyDown(int currKeyCode, KeyEvent event) {
		if(currKeyCode == KeyEvent.KEYCODE_BACK){
			Intent i = new Intent();
			i.putExtra("isRefresh", false);
			
			// Result code 1 with isRefresh set to false; true is returned so the system's own back
			// handling does not also run, while other keys return false and pass on.
			SendRecruitingSelectFengmianActivity.this.setResult(1, i);
			ActivityStack.getInstance().removeActivity(SendRecruitingSelectFengmianActivity.this);
			SendRecruitingSelectFengmianActivity.this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		}
		return false;
	}
	
	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new FengmianItemClickListener(SendRecruitingSelectFengmianActivity.this));
	}

	private void initViews() {

		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		progressHelper = new ProgressHelper(SendRecruitingSelectFengmianActivity.this, progressLayout);
		
		listView = (XListView)findViewById(R.id.xlv);

		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		
		// An invisible 44dp-tall header keeps space at the top of the list; INVISIBLE rather than
		// GONE so it still takes up its height.
		TextView headerView = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(100, DensityUtil.dip2px(SendRecruitingSelectFengmianActivity.this, 44.0F));
		headerView.setLayoutParams(params);
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);

		adapter = new FengmianAdapter(SendRecruitingSelectFengmianActivity.this);
		listView.setAdapter(adapter);
		
		// Image loading pauses while the user drags the list (second argument) but carries on
		// during a fling (third argument).
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true,false));
	}
	private void loadFengmianList() {
		if(!NetworkUtil.isNetworkAvailable(this)){
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(SendRecruitingSelectFengmianActivity.this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			FengmianLoadTask task = new FengmianLoadTask(SendRecruitingSelectFengmianActivity.this);
			task.execute();
		}
	}
	
	class FengmianItemHolder{
		LinearLayout rootView;
		ImageView image;
		ImageView overlayImage;
		
		public FengmianItemHolder(Context context){
			rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.send_recruiting_select_fengmian_item, null);
			image = (ImageView) rootView.findViewById(R.id.imageview);
			// Sizes the cover to fixed shares of the screen, 580/640 of the width and 418/1136 of
			// the height; multiplying before dividing keeps integer precision, so a 720 by 1280
			// screen gives 720*580/640 = 652 and 1280*418/1136 = 470.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
			params.width = AppConfig.screenWidth*580/640;
			params.height = AppConfig.screenHeight*418/1136;
			image.setLayoutParams(params);
			overlayImage = (ImageView) rootView.findViewById(R.id.imageview2);
			// The overlay gets the very same LayoutParams object as the image, so it covers the
			// same area and a later change to one affects both.
			overlayImage.setLayoutParams(params);
		}
		public LinearLayout getRootView(){return rootView;}
	}

	class FengmianAdapter extends BaseAdapter{
		

		private List<RecruitingFengmianImgBean> images = new ArrayList<RecruitingFengmianImgBean>();
		private Context context;

		public FengmianAdapter(Context context){
			this.context = context; 
		}

		/**
		 * Keeps the caller's list itself rather than a copy and does not call
		 * notifyDataSetChanged, so a redraw has to be requested separately.
		 */
		public void setImages(List<RecruitingFengmianImgBean> beans){
			images = beans;
		}

		@Override
		public int getCount() {
			// 没有数据时显示一条空提示
			return images.size() == 0 ? 1 :images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			TextView emptyTx;
			// With no data, the single row from getCount inflates a fresh no-data view each time,
			// ignoring convertView; that view gets no tag.
			if(images.size() == 0){
				convertView = inflater.inflate(R.layout.include_nodata, null);
				emptyTx = (TextView) convertView.findViewById(R.id.tv_nodata);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyTx.getLayoutParams();
				params.width = RelativeLayout.LayoutParams.FILL_PARENT;
				// Height equals the screen width, e.g. 720 px tall on a 720 px wide screen.
				params.height = AppConfig.screenWidth;
				emptyTx.setLayoutParams(params);
				emptyTx.setText("暂无封面");
			}else{
				FengmianItemHolder holder;
				RecruitingFengmianImgBean bean = images.get(position);
				if(convertView == null){
					holder = new FengmianItemHolder(context);
					convertView = holder.getRootView();
					convertView.setTag(holder);
				} else {
					holder = (FengmianItemHolder) convertView.getTag();
					// A recycled view can be the no-data view, whose tag is null; then a new
					// holder and view are built instead of reusing it.
					if(holder == null){
						holder = new FengmianItemHolder(context);
						convertView = holder.getRootView();
						convertView.setTag(holder);
					}
				}
				// The position is set again on every bind because a recycled view may have held
				// another row.
				holder.image.setTag(Integer.valueOf(position));
				// The chosen cover gets a half-transparent white wash (alpha 0x80); other rows get
				// 0xFFFFFF, whose alpha byte is 0, so the overlay is fully transparent. Both
				// branches are needed since recycled rows keep their old colour.
				if(selectId.equals(images.get(position).getId())){
					holder.overlayImage.setBackgroundColor(0x80FFFFFF);
				}else{
					holder.overlayImage.setBackgroundColor(0xFFFFFF);
				}
				// Loads the "/mp710/" variant of the bean's URL; while loading, or when the URL is
				// empty or fails, the shared placeholder drawable from displayOptions shows.
				ImageLoader.getInstance().displayImage(bean.getImgUrlOfSize(bean.getUrl(), "/mp710/"), holder.image, displayOptions);
			}
			return convertView;
		}
	}
}
