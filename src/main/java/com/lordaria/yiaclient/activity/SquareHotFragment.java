/*
 * Shows a paged, pull-to-refresh list of square items in an XListView. onRefresh reloads page 1
 * and onLoadMore requests the next page, both through RecommendLoadTask. That task fetches on a
 * background thread with SquareEngine, then replaces or appends adapter data and turns load-more
 * on or off. squareApi is created in onActivityCreated and must exist before any load runs.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordaria.client.adapter.SquareRecommendAdapter;
import com.lordaria.client.bean.SquareRecommendBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dowarterfall.XListView;
import com.lordaria.client.engine.SquareEngine;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SquareHotFragment extends BaseFragment implements XListView.OnTvRefreshListener {
    View rootView;
    /**
     * Item size passed to the adapter: the width is half of the screen width less 20 dp, and the
     * height is a fixed 100.
     */
    float itemWidth;
    float itemHeight;

    SquareEngine squareApi;

    /**
     * Page number of the last request; reset to 1 on refresh and increased before each load-more.
     */
    private int page = 1;
    /**
     * Kept as a string for the request and parsed back to an int to detect a short, final page.
     */
    private String pageSize = "20";
    private boolean firstLoad = true;
    List<SquareRecommendBean> recommends = new ArrayList<SquareRecommendBean>();

    private XListView listView = null;
    SquareRecommendAdapter adapter = null;
    RecommendLoadTask loadTask = new RecommendLoadTask(getActivity(), 2);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_square_hot, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        squareApi = new SquareEngine(getActivity().getApplicationContext());

        computeItemSize();
        initListView();
        setListListener();
    }

    private void initListView() {
        listView = (XListView) rootView.findViewById(R.id.list);
        // This invisible header takes up the space of the navigation bar background at the top of
        // the list while showing nothing.
        TextView header = new TextView(getActivity());
        header.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        header.setVisibility(View.INVISIBLE);
        listView.addHeaderView(header);
        // Load-more stays off until a refresh returns data.
        listView.setPullLoadEnable(false);
        listView.setOnTvRefreshListener(this);
        adapter = new SquareRecommendAdapter(getActivity(), itemWidth, itemHeight);
        listView.setCacheColorHint(android.R.color.transparent);
        listView.setAdapter(adapter);
    }

    private void setListListener() {
        listView.setOnItemClickListener(new SquareRecommendClickListener(this));
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        page = 1;
        loadPage(page, 1);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        page++;
        // Type 2 makes the task append to the list rather than replace it.
        loadPage(page, 2);
    }

    private void loadPage(int page, int type) {
        // Without a network both list indicators are stopped, so the pull or load animation does
        // not keep running.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            listView.stopRefresh();
            listView.stopLoadMore();
            DialogHelper.showToast(getActivity(), "网络发生异常");
            return;
        }
        if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            new RecommendLoadTask(getActivity(), type).execute("" + page);
        }
    }

    private class RecommendLoadTask extends AsyncTask<String, Void, List<SquareRecommendBean>> {
        private Context context;
        // 1：刷新，2：加载更多
        private int loadType = 1;

        public RecommendLoadTask(Context context, int type) {
            this.context = context;
            this.loadType = type;
        }

        @Override
        protected void onPreExecute() {
            if (firstLoad) {
                firstLoad = false;
            }
        }

        @Override
        protected void onPostExecute(List<SquareRecommendBean> result) {
            // On refresh, data replaces the adapter contents and enables load-more. A null result
            // stops the refresh, disables load-more and shows the engine's error unless its
            // resultCode is 4.
            if (loadType == 1) {
                if (result != null) {
                    listView.setRefreshTime(new Date().toLocaleString());
                    adapter.replaceRecommends(result);
                    adapter.notifyDataSetChanged();

                    listView.stopRefresh();
                    listView.setPullLoadEnable(true);
                } else {
                    listView.stopRefresh();
                    listView.setPullLoadEnable(false);
                    if (squareApi.resultCode != 4) {
                        ((ClientHomeActivity) SquareHotFragment.this.getActivity())
                                .showError(getActivity(), squareApi.resultCode, squareApi.errorCode, squareApi.title,
                                        squareApi.message);
                    }
                }

            } else if (loadType == 2) {
                // On load-more, a null result or a page shorter than pageSize ends paging by
                // disabling load-more, and a short page is still appended. Example: with pageSize
                // 20, a page of 7 items is added and load-more turns off, while a page of 20 items
                // keeps it on.
                listView.stopLoadMore();
                if (result == null) {
                    listView.setRefreshTime(new Date().toLocaleString());
                    listView.setPullLoadEnable(false);
                } else if (result.size() < Integer.valueOf(pageSize)) {
                    listView.setRefreshTime(new Date().toLocaleString());
                    listView.setPullLoadEnable(false);
                    adapter.addRecommends(result);
                    adapter.notifyDataSetChanged();
                    if (squareApi.resultCode != 4) {
                        ((ClientHomeActivity) SquareHotFragment.this.getActivity())
                                .showError(getActivity(), squareApi.resultCode, squareApi.errorCode, squareApi.title,
                                        squareApi.message);
                    }
                } else {
                    adapter.addRecommends(result);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        protected List<SquareRecommendBean> doInBackground(String... params) {
            // Any exception from the engine is printed and becomes a null result, which
            // onPostExecute treats as failure.
            List<SquareRecommendBean> result = null;
            try {
                result = squareApi.getRecommendList(22, params[0], pageSize);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    private void computeItemSize() {
        // Example: on a 720 px wide screen where 20 dp is 40 px, each item is (720 - 40) / 2 = 340
        // px wide.
        itemWidth = (AppConfig.screenWidth - DensityUtil.dip2px(getActivity(), 20)) / 2;
        itemHeight = 100;
    }
}
