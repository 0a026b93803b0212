/*
 * Shows a paged list of stars of one type, read from the "yitype" extra, in a pull-to-refresh
 * XListView. Each request runs StarSearchTask, which calls YiaQueryApi.getStarsByType with type,
 * page and page size off the main thread. By its request type, the task then replaces the list (1,
 * refresh) or appends to it (2, load more). The page counter is shared: onRefresh resets it to 1,
 * and onLoadMore advances it and rolls it back when a request fails or cannot start. The adapter
 * keeps the item views it has bound so it can show their content once a fling ends.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.adapter.StarWaterfallItemView;
import com.lordaria.client.bean.StarBean;
import com.lordaria.client.dowarterfall.PLA_AbsListView;
import com.lordaria.client.dowarterfall.XListView;
import com.lordaria.client.engine.YiaQueryApi;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ShowAllSearchActivity extends BaseActivity implements XListView.OnTvRefreshListener{
	private XListView listView;

	private LinearLayout progressLayout;
	private RelativeLayout backLayout;
	YiaQueryApi starSearcher;
	private TextView typeText;
	private StarListAdapter adapter;
	LinkedList<StarBean> stars;
	private String type;
	
	/**
	 * Starts at 1 and is sent as a string, together with pageSize, to the query.
	 */
	private int page = 1;
	
	private int pageSize = 30;
	/**
	 * Makes the progress layout appear only for the first request of this screen.
	 */
	private boolean firstLoad = true;
	private boolean hasMore = true;

	@Override
	public void initView() {
		
		setContentView(R.layout.activity_show_stars);
		type = getIntent().getStringExtra("yitype");
		
		listView = (XListView) findViewById(R.id.stars_list);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		backLayout = (RelativeLayout) findViewById(R.id.rl_star_back);
		typeText = (TextView) findViewById(R.id.star_type);
		String texts="";
		// Types "1" to "4" get a title; any other value leaves the title empty.
		if ("1".equals(type)) {
			texts="歌手";
		}
		if ("2".equals(type)) {
			texts="主持人";
		}
		if ("3".equals(type)) {
			texts="演员";
		}
		if ("4".equals(type)) {
			texts="模特";
		}
		typeText.setText(texts);
		
		adapter = new StarListAdapter(this);

		listView.setListSelector(android.R.color.transparent);
		listView.setPullLoadEnable(true);
		listView.setOnTvRefreshListener(this);
		
		TextView head = new TextView(this);
		head.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		head.setVisibility(View.INVISIBLE);
		listView.addHeaderView(head);	
		listView.setRefreshTime(new Date().toLocaleString());
		listView.setAdapter(adapter);
		TextView foot = new TextView(this);
		foot.setLayoutParams(new PLA_AbsListView.LayoutParams(
				PLA_AbsListView.LayoutParams.FILL_PARENT, 20));
		foot.setVisibility(View.INVISIBLE);
		requestStars(type, page, pageSize, 1);
		// The search runs asynchronously, so its result has not arrived yet and hasMore still
		// holds its initial true here.
		if(hasMore){
			listView.addFooterView(foot);
		}
	}

	
	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new SearchResultClickListener(this));
		backLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_star_back:
			ShowAllSearchActivity.this.finish();
			this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		}
	}
	public class StarListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener{
		private Context context;
		private int scrollState = SCROLL_STATE_IDLE;
		/** list item collections */
		private LinkedList<StarBean> items;
		private ArrayList<StarWaterfallItemView> visibleItems = new ArrayList<StarWaterfallItemView>();
		public StarListAdapter(Context context) {
			this.context = context;
			items = new LinkedList<StarBean>();

		}
		@Override
		public int getCount() {
			// Each size query also points the activity's stars field at the adapter's list.
			stars = items;
			return items.size()==0?0:items.size();
		}
		@Override
		public Object getItem(final int position) {
			return items.get(position);
		}
		@Override
		public long getItemId(final int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			StarBean star = items.get(position);
			StarWaterfallItemView starItemView;
			if (convertView == null) {
				starItemView = new StarWaterfallItemView(star,context,position);
				convertView = starItemView.getView();

				convertView.setTag(starItemView);
			} else {
				starItemView = (StarWaterfallItemView)convertView.getTag();
				starItemView.update(star,position);
			}
			// During a fling the item is bound but not shown; refreshVisibleItems shows it once
			// the fling stops.
			if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				starItemView.show();
			}
			// Every bound view is recorded so it can be shown later; onMovedToScrapHeap removes it
			// when the list recycles the view.
			visibleItems.add(starItemView);
			return convertView;
		}

		/**
		 * Append more items to this adapter.
		 */
		public void addItems(final List<StarBean> newItems) {
			items.addAll(newItems);
		}
	
		public ArrayList<StarWaterfallItemView> getVisibleHolders() {
			// A copy is returned, so iterating it is not affected by changes to visibleItems.
			return new ArrayList<StarWaterfallItemView>(visibleItems);
		}
	
		@Override
		public void onScrollStateChanged(final AbsListView view, final int scrollState) {
			
			int oldScrollState = this.scrollState;
			this.scrollState = scrollState;
			// Only the end of a fling, into idle or touch scrolling, shows the views that were
			// skipped.
			if (SCROLL_STATE_FLING == oldScrollState && 
					(SCROLL_STATE_IDLE == scrollState|| SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
				refreshVisibleItems();
			}
		}
		@Override
		public void onScroll(final AbsListView view, final int firstVisibleItem,
				final int visibleItemCount, final int totalItemCount) {
	
			 
		}
		private void refreshVisibleItems() {
			Iterator<StarWaterfallItemView> iter = getVisibleHolders().iterator();
			// iterate
			while (iter.hasNext()) {
				StarWaterfallItemView starItemView = iter.next();
				starItemView.show();
			}
		}
	
		
		/**
		 * Only remove from visible collection when each item move to recycle
		 * bin.
		 */
		@Override
		public void onMovedToScrapHeap(final View view) {
			if (view != null) {
				StarWaterfallItemView starItem = (StarWaterfallItemView) view.getTag();
				visibleItems.remove(starItem); // remove
				starItem.hide();
			}
		}
		
	}
	
	private class StarSearchTask extends AsyncTask<String, Void, List<StarBean>> {

		public StarSearchTask(int type) {
			requestType = type;
		}
		public final AsyncTask<String, Void, List<StarBean>> startSearch(
				final String... params) {
			// Returns null after a toast when offline; onLoadMore treats null as the request not
			// having started.
			AsyncTask<String, Void, List<StarBean>> task = null;
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				task = execute(params);
			} else {
				DialogHelper.showToast(getApplicationContext(), "网络发生异常");
			}
			return task;
		}
	
		private int requestType = 1; // 1->refresh
	
		protected void onPreExecute() {
			if(firstLoad){
				progressLayout.setVisibility(View.VISIBLE);
				firstLoad = false;
			}
		
		}
	
		@Override
		protected List<StarBean> doInBackground(String... textValue) {
			return queryStars(textValue);
		}
	
		@Override
		protected void onPostExecute(List<StarBean> list) {
				showResult(list);
		}
	
		/**
		 * Each call builds a new YiaQueryApi and keeps it in starSearcher, so showResult can read
		 * its resultCode, errorCode, title and message.
		 */
		protected List<StarBean> queryStars(String... textValue) {
			starSearcher = new YiaQueryApi(getApplicationContext());
			return starSearcher.getStarsByType(textValue[0],textValue[1],textValue[2]);

		}
		
	
		protected void showResult(List<StarBean> list) {
			progressLayout.setVisibility(View.GONE);
			// A refresh replaces the existing items with the first page.
			if(requestType==1){
				// A null list stands for a failed request; resultCode 4 suppresses the error
				// dialog.
				if (null != list) {
					hasMore = false;
					adapter.items.clear();
					adapter.addItems(list);
					adapter.notifyDataSetChanged();
				} else {
					hasMore = true;
					if(starSearcher.resultCode!=4){
						showError(ShowAllSearchActivity.this, starSearcher.resultCode,
								starSearcher.errorCode, starSearcher.title,
								starSearcher.message);
					}
				}
				listView.stopRefresh();
				// Load more is enabled again after every refresh, including one that failed.
				listView.setPullLoadEnable(true);
			}else if (requestType == 2){ // triggerByLoadMore
				listView.stopLoadMore();
				if (null == list) {
					// The failed page number is given back, so the next load more asks for the
					// same page again.
					page--;
					hasMore = true;
					listView.setPullLoadEnable(false);
					if(starSearcher.resultCode!=4){
						showError(ShowAllSearchActivity.this, starSearcher.resultCode,
								starSearcher.errorCode, starSearcher.title,
								starSearcher.message);
					}
				} else {
					// A short page is taken as the last one. For example, with pageSize 30, a page
					// of 12 items is appended and load more is switched off.
					if (list.size() < Integer.valueOf(pageSize)) {
						hasMore = false;
						listView.setPullLoadEnable(false);
						adapter.addItems(list);
						adapter.notifyDataSetChanged();
					} else {
						adapter.addItems(list);
						adapter.notifyDataSetChanged();
						if(starSearcher.resultCode!=4){
							showError(ShowAllSearchActivity.this, starSearcher.resultCode,
									starSearcher.errorCode, starSearcher.title,
									starSearcher.message);
						}
					}
				}
			}
		}
	}
	/**
	 * Sends the page and page size as strings; requestType picks replace (1) or append (2) in
	 * showResult.
	 */
	private void requestStars(String type,int page, int pageSize, int requestType){
		new StarSearchTask(requestType).startSearch(type,
				String.valueOf(page), String.valueOf(pageSize));
	} 


	@Override
	public void onRefresh() {
		// Resets paging to the first page; the results then replace the items in showResult.
		page = 1;
		listView.setRefreshTime(new Date().toLocaleString());
		requestStars(type, page, pageSize,1);
	}


	@Override
	public void onLoadMore() {
		// The page number is advanced before the request and rolled back when the request
		// fails or is not started.
		page++;
		if (new StarSearchTask(2).startSearch(type,
				String.valueOf(page), String.valueOf(pageSize)) == null) {
			page--;
			// No task will reach showResult to stop the load, so it is stopped here.
			listView.stopLoadMore();
		}
	}
}
