/*
 * Shows a user's images in a pull-to-refresh XListView, loading pages of 20 through ImageEngine in
 * an AsyncTask. The intent's "params" array supplies the user id, name, title and one more value,
 * and the first page loads at the end of initView. A refresh, or a deletion reported through
 * onActivityResult, reloads page 1 and replaces the adapter's list, while load-more requests page
 * + 1 and appends. Only one load runs at a time, and page advances only when a load-more page
 * arrives.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.adapter.ImageListAdapter;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.dowarterfall.XListView;
import com.lordaria.client.engine.ImageEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

import java.util.Date;
import java.util.List;

/**
 * 图片列表
 *
 */
public class TupianListActivity1 extends BaseActivity implements XListView.OnTvRefreshListener {
    private XListView listView = null;
    ImageListAdapter adapter = null;
    /**
     * Last page received; reset to 1 on refresh and advanced in showResult after a non-null
     * load-more result.
     */
    private int page = 1;// 加载的页号
    /**
     * Sent to the engine as a string and also parsed to decide whether a page came back short.
     */
    private String pageSize = "20";// 请求的数量
    /**
     * Cleared by the first onPreExecute, so the full progress layout shows only for the first
     * load.
     */
    private boolean firstLoad = true;//是否首次加载列表
    String userId = null;// 用户id
    private String userName = null;// 用户名
    String title = null;// 标题
    private String extra = null;
    UserInfoBean userInfo = null;
    ImageEngine imageHelper;
    boolean isMainFlag;
    private LinearLayout progressLayout;

    /** 初始化 */
    @Override
    public void initView() {
        setContentView(R.layout.activity_tupian_list);
        userInfo = (UserInfoBean) this.getIntent()
                .getSerializableExtra("userInfoBean");

        listView = (XListView) findViewById(R.id.list);
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        TextView mListFooter = new TextView(this);
        // The footer is invisible but still takes up space below the last row.
        mListFooter.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        mListFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mListFooter);

        // Load-more stays off until a replace-mode load succeeds.
        listView.setPullLoadEnable(false);// 禁用加载更多

        listView.setOnTvRefreshListener(this);
        adapter = new ImageListAdapter(this);
        // When the array is present it needs at least four entries; without it the ids and title
        // stay null.
        String[] params = this.getIntent().getStringArrayExtra("params");
        if (params != null) {
            userId = params[0];
            userName = params[1];
            title = params[2];
            extra = params[3];
        }
        isMainFlag = this.getIntent().getBooleanExtra("mainflag", false);
        listView.setListSelector(android.R.color.transparent);
        // 设置标题和适配器
        setTitleText(title);
        listView.setAdapter(adapter);
        // Starts the first page in replace mode.
        loadImages(page, 1);

    }

    /** 添加监听器 */
    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new TupianListItemClickListener(this));
    }



    /**
     * Holds the most recently started load; while it is RUNNING, new loads are not started.
     */
    LoadImagesTask loadTask = new LoadImagesTask(this, 2);

    /**加载图片*/
    private void loadImages(int pageValue, int loadMode) {
        // With no network, the pull header and footer are stopped, a toast is shown and no task
        // starts.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            listView.stopRefresh();
            listView.stopLoadMore();
            DialogHelper.showToast(getApplicationContext(), "网络发生异常");
        } else if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            // A request made while a task is RUNNING is dropped, not queued. The page number is
            // passed as a string, so 2 becomes "2".
            loadTask = new LoadImagesTask(this, loadMode);
            loadTask.execute(pageValue + "");
        }
    }

    /** 异步加载图片列表 */
    private class LoadImagesTask extends AsyncTask<String, Integer, List<Image>> {

        private Context context;
        /**
         * 1 replaces the list and 2 appends; any other value only hides the progress layout.
         */
        private int loadMode = 1;// 更新刷新列表的方式，1--刷新列表

        @Override
        protected void onPostExecute(List<Image> images) {
            showResult(images);
        }

        public LoadImagesTask(Context context, int loadMode) {
            this.context = context;
            this.loadMode = loadMode;
        }

        @Override
        protected void onPreExecute() {
            // 首次加载则显示进度
            if (firstLoad) {
                progressLayout.setVisibility(View.VISIBLE);
                firstLoad = false;
            }
        }

        @Override
        protected List<Image> doInBackground(String... param) {
            return fetchImages(param);
        }

        protected List<Image> fetchImages(String... param) {
            List<Image> items = null;
            try {
                // A fresh engine is made for each load and stored in the shared field, so
                // showResult reads the result and error codes from the engine that made the
                // request.
                imageHelper = new ImageEngine(getApplicationContext());
                items = imageHelper.getImageList(userId, userName, param[0],
                        pageSize);
            } catch (Exception e) {
                // Any exception becomes a null result, which showResult handles as a failed load.
                e.printStackTrace();
            }
            return items;
        }

        protected void showResult(List<Image> items) {
            // The progress layout is hidden for every result.
            progressLayout.setVisibility(View.GONE);
            if (loadMode == 1) {
                if (items != null) {
                    listView.setRefreshTime(new Date().toLocaleString());
                    adapter.replaceImages(items);
                    adapter.notifyDataSetChanged();
                    listView.stopRefresh();
                    listView.setPullLoadEnable(true);
                } else {
                    listView.stopRefresh();
                    listView.setPullLoadEnable(false);
                    // Error details are shown unless resultCode is 4.
                    if (imageHelper.resultCode != 4) {
                        showError(TupianListActivity1.this,
                                imageHelper.resultCode, imageHelper.errorCode,
                                imageHelper.title, imageHelper.message);
                    }
                }
            } else if (loadMode == 2) {
                listView.stopLoadMore();
                if (items == null) {
                    // A null load-more result ends paging.
                    listView.setRefreshTime(new Date().toLocaleString());
                    listView.setPullLoadEnable(false);
                } else {
                    // page advances even when the page is short: with page 1, a successful request
                    // for "2" makes page 2.
                    page++;
                    // A page shorter than 20, for example 7 items, is still appended but disables
                    // further load-more; an error may also be shown when resultCode is not 4.
                    if (items.size() < Integer.valueOf(pageSize)) {
                        listView.setRefreshTime(new Date().toLocaleString());
                        listView.setPullLoadEnable(false);
                        adapter.addImages(items);
                        adapter.notifyDataSetChanged();
                        if (imageHelper.resultCode != 4) {
                            showError(TupianListActivity1.this, imageHelper.resultCode,
                                    imageHelper.errorCode,
                                    imageHelper.title, imageHelper.message);
                        }
                    } else {
                        adapter.addImages(items);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }



    }

    /**返回*/
    public void back(View v){
        ActivityStack.getInstance().removeActivity(this);
        this.overridePendingTransition(R.anim.tran_pre_in,
                R.anim.tran_pre_out);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 刷新列表
        if (data != null) {
            // Only an explicit isDelete flag triggers a reload; other results are ignored.
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if (isDelete) {
                // Reloads from the first page in replace mode.
                page = 1;
                loadImages(page, 1);
            }
        }
    }



    /** 加载更多图片 */
    @Override
    public void onLoadMore() {
        // Requests the next page; the counter advances only when that page arrives.
        loadImages(page + 1, 2);
    }

    /** 刷新图片列表 */
    @Override
    public void onRefresh() {
        // Reset before loading so that the next load-more asks for page 2.
        page = 1;
        loadImages(page, 1);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared ImageLoader memory cache, which every screen using that loader shares.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
