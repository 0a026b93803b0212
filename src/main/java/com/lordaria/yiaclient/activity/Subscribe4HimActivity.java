/*
 * Lists the subscriptions of the user whose yuid comes from the intent, with pull-to-refresh and
 * load-more paging 12 items at a time. initView builds the list, binds SubscribeAdapter to the
 * shared subscribes list and starts the first SubscribeListTask. onRefresh and onLoadMore only
 * change page and then rerun the same kind of task, which is built with this activity. The adapter
 * shows each row's avatar through Universal Image Loader and displayOptions, plus the row's name.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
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

public class Subscribe4HimActivity extends BaseActivity implements XListView.OnLoadListener {
    XListView listView;
    SubscribeAdapter adapter;
    RelativeLayout emptyLayout;
    private TextView emptyText;
    LinearLayout progressLayout;
    FollowEngine subscribeLoader;
    TextView footerView;
    String yuid;
    List<Subscribe> subscribes;
    private DisplayImageOptions displayOptions;
    int page;
    int pageSize;
    boolean hasMore;

    public Subscribe4HimActivity() {
        page = 1;
        // Paging starts at page 1 with 12 items per page.
        pageSize = 12;
        hasMore = true;
    }

    @Override
    public void initView() {
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_he2_subscribe);
        initDisplayOptions();
        setTitleText("粉丝");
        yuid = getIntent().getStringExtra("yuid");
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_comment);
        emptyText = (TextView) findViewById(R.id.tv_nodata);
        emptyText.setText("无订阅~");
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        listView = (XListView) findViewById(R.id.xlv_actor_home);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setOnLoadListener(this);
        // An invisible header fills position 0, so data rows start at position 1.
        TextView textview = new TextView(this);
        textview.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        textview.setVisibility(View.INVISIBLE);
        listView.addHeaderView(textview);
        footerView = new TextView(this);
        android.widget.AbsListView.LayoutParams layoutparams = new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT,
                20);
        footerView.setLayoutParams(layoutparams);
        footerView.setVisibility(View.INVISIBLE);
        // subscribes must exist before the adapter is attached, because getCount reads its size.
        subscribes = new ArrayList<Subscribe>();
        adapter = new SubscribeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new Subscribe4HimItemClickListener(this));
        subscribeLoader = new FollowEngine(getApplicationContext());
        loadSubscribes();
    }

    /**
     * Loading, empty-URI and failed avatars all show the default portrait; images are cached on
     * disc, decoded as RGB_565 and drawn with rounded corners of radius 5.
     */
    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_defualt_portrait)
                .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait).showImageOnFail(R.drawable.lordaria_defualt_portrait)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).build();
    }

    private void loadSubscribes() {
        // The task runs through executeProxy with this activity passed in.
        new SubscribeListTask(this).executeProxy(this, new Void[0]);
    }

    @Override
    public void initListeners() {
    }

    /**
     * The row count comes straight from subscribes; getItem returns null, so a row's position is
     * its only handle, and getItemId echoes it.
     */
    class SubscribeAdapter extends BaseAdapter {
        SubscribeAdapter() {
        }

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Each row view is inflated once and keeps its child views in a ViewHolder tag;
            // recycled rows reuse them.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(Subscribe4HimActivity.this,
                        R.layout.home_subscribe_listitem, null);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_subscribe_touxiang);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_subscribe_name);
                viewHolder.verifiedIcon = (ImageView) convertView
                        .findViewById(R.id.iv_subscribe_guanwang);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Subscribe subscribe = subscribes.get(position);
            ImageLoader.getInstance().displayImage(subscribe.getTouxiangUrl(), viewHolder.avatar, displayOptions);
            viewHolder.nameText.setText(subscribe.getAsname());
            return convertView;
        }
    }

    static class ViewHolder {
        ImageView avatar;
        TextView nameText;
        ImageView verifiedIcon;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 before loading again.
        page = 1;
        loadSubscribes();
    }

    @Override
    public void onLoadMore() {
        // page is increased before the request, so the next page is fetched.
        page++;
        loadSubscribes();
    }

}
