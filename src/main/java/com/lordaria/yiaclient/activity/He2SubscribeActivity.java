/*
 * Shows a paged list of subscriptions for the user named by the "yuid" extra, in an XListView with
 * pull-to-refresh and load-more. initView builds the views, an invisible header, the adapter over
 * the shared subscribes list and a FollowEngine, then starts the first load at once.
 * LoadSubscribeTask runs each load and gets the activity; pageIndex and pageSize are the paging
 * state that onRefresh resets to 1 and onLoadMore advances before every reload. The adapter draws
 * each Subscribe's avatar with rounded-corner image options and its name.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lordaria.client.bean.Subscribe;
import com.lordaria.client.engine.FollowEngine;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 演员资料-关注列表
 *
 */
public class He2SubscribeActivity extends BaseActivity implements
        XListView.OnLoadListener {
    private TextView emptyText;
    RelativeLayout emptyLayout;
    XListView listView;
    TextView placeholderView;
    String userId;
    /**
     * One-based page number: onRefresh sets it to 1 and onLoadMore adds 1 before loading, so the
     * second load-more asks for page 3.
     */
    int pageIndex = 1;
    int pageSize = 12;
    /**
     * The adapter reads this list directly by position, so its contents alone decide which rows
     * appear.
     */
    List<Subscribe> subscribes;
    /**
     * firstLoad starts true so that the first page is always requested.
     */
    boolean firstLoad = true;

    SubscribeAdapter adapter;
    LinearLayout progressLayout;
    private DisplayImageOptions imageOptions;
    /**
     * Created once in initView from the application context.
     */
    FollowEngine subscribeHelper;
    

    private void initImageOptions() {
        // Default portrait for loading, empty URI and failure; disk caching; RGB_565 uses 2 bytes
        // per pixel instead of 4 for ARGB_8888; corners rounded with radius 5.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.lordaria_defualt_portrait)
                .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
                .showImageOnFail(R.drawable.lordaria_defualt_portrait)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(5)).build();
    }
    

    /* (non-Javadoc)
	 * @see com.lordaria.yiaclient.activity.BaseActivity#initView()
	 */
    @Override
    public void initView() {
        setContentView(R.layout.activity_he2_subscribe);
        initImageOptions();

        setTitleText("关注");

        // Null when the launching Intent has no "yuid" extra.
        userId = this.getIntent().getStringExtra("yuid");

        emptyLayout = (RelativeLayout) this.findViewById(R.id.rl_no_comment);
        emptyText = (TextView) this.findViewById(R.id.tv_nodata);
        // Text for the empty state shown in emptyLayout.
        emptyText.setText("无订阅~");
        progressLayout = (LinearLayout) this.findViewById(R.id.ly_progress);

        listView = (XListView) this.findViewById(R.id.xlv_actor_home);
        // Enables pull-up loading, which reaches onLoadMore through the OnLoadListener set below.
        listView.setPullLoadEnable(true);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(android.graphics.Color.TRANSPARENT);
        listView.setOnLoadListener(this);
		listView.setOnItemClickListener(new SubscribeItemClickListener(this));
        subscribes = new ArrayList<Subscribe>();

        // INVISIBLE rather than GONE, so the header keeps the height of its background at the top
        // of the list while drawing nothing.
        TextView headerView = new TextView(this);
        headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        headerView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(headerView);

        // Full width, 20 pixels tall and invisible.
        placeholderView = new TextView(this);
        AbsListView.LayoutParams placeholderLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 20);
        placeholderView.setLayoutParams(placeholderLayoutParams);
        placeholderView.setVisibility(View.INVISIBLE);

        adapter = new SubscribeAdapter();
        listView.setAdapter(adapter);
        subscribeHelper = new FollowEngine(getApplicationContext());

        // First request runs with pageIndex 1 right after the adapter is attached.
        loadSubscribes();
    }

    /* (non-Javadoc)
	 * @see com.lordaria.yiaclient.activity.BaseActivity#initListeners()
	 */
    @Override
    public void initListeners() {

    }

   

    private void loadSubscribes() {
    	new LoadSubscribeTask(this).executeProxy(this);
    }

   
    /**
     * Holds a row's child views, found once per inflated row and kept in the row's tag.
     */
    static class ViewHolder {
        ImageView avatarView;
        ImageView officialView;
        TextView nameView;

    }

    class SubscribeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return subscribes.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A null convertView means no recycled row, so a new one is inflated and its holder
            // tagged; otherwise the holder is read back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(
                        He2SubscribeActivity.this,
                        R.layout.home_subscribe_listitem, null);
                holder.avatarView = (ImageView) convertView
                        .findViewById(R.id.iv_subscribe_touxiang);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_subscribe_name);
                holder.officialView = (ImageView) convertView
                        .findViewById(R.id.iv_subscribe_guanwang);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Subscribe subscribe = subscribes.get(position);
            // ImageLoader fills the avatar asynchronously using imageOptions, so the default
            // portrait shows until the image arrives.
            ImageLoader.getInstance().displayImage(
                    subscribe.getTouxiangUrl(), holder.avatarView,
                    imageOptions);
            holder.nameView.setText(subscribe.getAsname());
            return convertView;
        }
    }
    

   

	/* (non-Javadoc)
	 * @see com.lordaria.client.views.XListView.OnLoadListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		// Refresh always starts again from the first page.
		pageIndex = 1;
        loadSubscribes();
	}

	/* (non-Javadoc)
	 * @see com.lordaria.client.views.XListView.OnLoadListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		// Incremented before the load so the task sees the next page number.
		pageIndex++;
        loadSubscribes();
		
	}
}
