/*
 * Shows a pull-to-refresh list of messages, each row with a rounded avatar, a name, the message
 * text and a formatted time. initView builds the views, image options, adapter and a
 * MessageEngine, then starts a SixinLoadTask. onRefresh resets pageIndex to 1 and onLoadMore
 * raises it, and each then starts another task. SixinAdapter draws its rows from sixinList, which
 * starts empty here.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.engine.MessageEngine;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 私信
 * 
 */
public class ActorCentreSixinActivity extends BaseActivity implements
		XListView.OnLoadListener {

	XListView listView;
	ProgressHelper loadingController;
	private LinearLayout progressLayout;
	TextView noDataView;
	List<SixinBean> sixinList;
	SixinAdapter adapter;
	private DisplayImageOptions imageOptions;
	MessageEngine sixinStore;

	/**
	 * Page number for loading; 1 is the first page.
	 */
	int pageIndex = 1;
	int pageSize = 20;
	boolean firstLoad = true;

	@Override
	public void initView() {
		setContentView(R.layout.activity_actor_centre_sixin);
		setTitleText("私信");
		initImageOptions();
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		loadingController = new ProgressHelper(ActorCentreSixinActivity.this,
				progressLayout);
		noDataView = (TextView) findViewById(R.id.tv_nodata);
		listView = (XListView) findViewById(R.id.xlv_centre_sixin);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		listView.setClickable(false);
		// A zero cache color hint is transparent, so the list's own background shows while it
		// scrolls.
		listView.setCacheColorHint(0);
		// An invisible view keeps its layout space, sized here by its background drawable, so this
		// header leaves a gap above the first row and counts toward the positions that item clicks
		// report.
		TextView tv = new TextView(this);
		tv.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		tv.setVisibility(View.INVISIBLE);
		listView.addHeaderView(tv);
		sixinList = new ArrayList<SixinBean>();
		adapter = new SixinAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ActorListItemClickListener(this));
		sixinStore = new MessageEngine(this.getApplicationContext());
		loadSixinList();
	}

	private void initImageOptions() {

		// A missing, empty or failed avatar URL shows the default portrait. RGB_565 uses two bytes
		// per pixel with no alpha, and corners are rounded with a 5-pixel radius.
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.lordaria_defualt_portrait)
				.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
				.showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).build();

	}

	private void loadSixinList() {
		SixinLoadTask task = new SixinLoadTask(this);
		// A new task is made on every call: the first load, each refresh and each load-more.
		task.executeProxy(this, new Void[0]);

	}

	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
	}

	class SixinAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sixinList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are inflated only when the list has none to recycle; the ViewHolder stored as
			// the tag lets recycled rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(ActorCentreSixinActivity.this,
						R.layout.centre_sixin_listitem, null);
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.iv_centreitem_icon_left);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.centre_listitem_name);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.centre_listitem_time);
				viewHolder.text = (TextView) convertView
						.findViewById(R.id.centre_listitem_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			SixinBean news = sixinList.get(position);
			ImageLoader.getInstance().displayImage(news.getImgUrl(), viewHolder.icon, imageOptions);
			viewHolder.name.setText(news.getAsname());
			String fmtMinites = news.getMsg();
			viewHolder.text.setText(fmtMinites);
			// Appending three zeros turns seconds into milliseconds, so 1500000000 becomes
			// 1500000000000. A value that isn't all digits makes parseLong throw
			// NumberFormatException.
			long timeMils = Long.parseLong(news.getCctimes() + "000");
			String time = AppUtils.formatDate(new Date(timeMils), 8);
			viewHolder.time.setText(time);
			return convertView;
		}
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView time;
		TextView text;
	}

	@Override
	public void onRefresh() {
		// Refresh always starts again from the first page.
		pageIndex = 1;
		loadSixinList();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before loading, so the first load-more after a load from page 1 sets
		// it to 2.
		pageIndex++;
		loadSixinList();
	}

}
