package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.adapter.VideoListAdapter;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.engine.VideoEngine;
import com.lordaria.client.api.VideoDataLoader;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Paged video list with pull-to-refresh and load-more. Page 1 replaces the list and later pages
 * append to it.
 */
public class VarietyVideoFragment extends BaseFragment
  implements XListView.OnLoadListener
{

    private VideoListAdapter adapter;
    private TextView footerView;
    private boolean hasMore = true;
    private boolean firstLoad = true;
    private ImageLoader imageLoader;
    private int page = 1;
    private int pageSize = 20;
    String userId;
    private XListView listView;
    List<VideoBean> videos;
    VideoDataLoader videoLoader;
    private View rootView;
    private RelativeLayout noCommentLayout;
    private LinearLayout progressLayout;

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = layoutinflater.inflate(com.lordaria.yiaclient.activity.R.layout.video_fragment_variety, null);
        // Casts the host to VideoActivity, so this fragment only works inside that activity.
        userId = ((VideoActivity)getActivity()).yuid;
        initViews();
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(new VideoListClickListener(this));
        return rootView;
    }

    private void initViews()
    {
        imageLoader = ImageLoader.getInstance();
        noCommentLayout = (RelativeLayout)rootView.findViewById(com.lordaria.yiaclient.activity.R.id.rl_no_comment);
        // The progress view is looked up in the activity's layout, not in the fragment's own view.
        progressLayout = (LinearLayout)getActivity().findViewById(com.lordaria.yiaclient.activity.R.id.ly_progress);
        listView = (XListView)rootView.findViewById(com.lordaria.yiaclient.activity.R.id.xlv_video_variety);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        listView.setPullLoadEnable(true);
        TextView textview = new TextView(rootView.getContext());
        textview.setBackgroundResource(com.lordaria.yiaclient.activity.R.drawable.lordaria_person_main_navigation_top);
        // The header keeps its height but shows nothing.
        textview.setVisibility(View.INVISIBLE);
        // This invisible header shifts every adapter position by one, which VideoListClickListener
        // has to account for.
        listView.addHeaderView(textview);
        footerView = new TextView(rootView.getContext());
        footerView.setBackgroundResource(com.lordaria.yiaclient.activity.R.drawable.lordaria_person_main_navigation_top);
        footerView.setVisibility(View.INVISIBLE);
        videos = new ArrayList();
        adapter = new VideoListAdapter(rootView.getContext());
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
        // The call is asynchronous, so hasMore still holds its initial true when it is tested just
        // below.
        requestVideos("/Video/getshow", page, pageSize, 0);
        if (hasMore)
            listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    /**
     * Packs the path, user id, page, page size and flag into strings for the task. The flag is
     * parsed back to an int in the background.
     */
    private void requestVideos(String s, int i, int j, int k)
    {
        VideoListTask videolisttask = new VideoListTask();
        String as[] = new String[5];
        as[0] = s;
        as[1] = userId;
        as[2] = "" + i;
        as[3] = "" + j;
        as[4] = "" + k;
        videolisttask.loadVideos(as);
    }

    @Override
    public void onRefresh()
    {
        page = 1;
        requestVideos("/Video/getshow", page, pageSize, 0);
    }

    @Override
    public void onLoadMore()
    {
        // The page is bumped before the request is made, and a failed load rolls it back in
        // showVideos.
        page = 1 + page;
        requestVideos("/Video/getshow", page, pageSize, 0);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Result code 221 with a "del" index removes that row from the adapter's own list without
        // reloading.
        if (intent != null && j == 221)
        {
            int index = intent.getIntExtra("del", -1);
            if (index != -1)
            {
                adapter.getVideos().remove(index);
                adapter.notifyDataSetChanged();
            }
        }
    }

    class VideoListTask extends AsyncTask<String, Void, List<VideoBean>>
    {

        protected List<VideoBean> fetchVideos(String... as)
        {
            // The loader is kept on the fragment so that showVideos can read its error mode after
            // a failure.
            videoLoader = new VideoEngine(getActivity().getApplicationContext());
            return videoLoader.getVideoList(as[0], as[1], as[2], as[3], Integer.parseInt(as[4]));
        }

        @Override
        protected List<VideoBean> doInBackground(String... as)
        {
            return fetchVideos(as);
        }

        @Override
        protected void onPostExecute(List<VideoBean> list)
        {
            showVideos(list);
        }

        @Override
        protected void onPreExecute()
        {
            if(VarietyVideoFragment.this.firstLoad)
            {
                progressLayout.setVisibility(View.VISIBLE);
                VarietyVideoFragment.this.firstLoad = false;
            }
        }

        /**
         * A null list means the request failed; an empty list counts as a success.
         */
        protected void showVideos(List<VideoBean> list)
        {
            progressLayout.setVisibility(View.GONE);
            if (list != null)
            {
                listView.setVisibility(View.VISIBLE);
                noCommentLayout.setVisibility(View.GONE);
                VarietyVideoFragment.this.hasMore = false;
                if (page > 1)
                {
                    listView.stopLoadMore();
                    for (int i = 0; i < list.size(); i++)
                        videos.add(list.get(i));
                } else
                {
                    listView.stopRefresh();
                    // On page 1 the response list itself becomes the backing list, so later pages
                    // are appended to it.
                    videos = list;
                    listView.setRefreshTime((new Date()).toLocaleString());
                }
                adapter.setVideos(videos);
                adapter.notifyDataSetChanged();
                // Load-more stays enabled only while the last page reaches pageSize.
                if (list.size() < pageSize)
                    listView.setPullLoadEnable(false);
                else
                    listView.setPullLoadEnable(true);
            } else
            {
                if ((videos == null || videos.size() == 0))
                {
                    listView.setVisibility(View.GONE);
                    noCommentLayout.setVisibility(View.VISIBLE);
                }
                VarietyVideoFragment.this.hasMore = true;
                if (page > 1)
                {
                    // A failed load-more undoes the page increment, so the next attempt asks for
                    // the same page again.
                    VarietyVideoFragment.this.page = page - 1;
                    listView.stopRefresh();
                    listView.setPullLoadEnable(false);
                }
                // Mode 4 is skipped, and any other mode is passed to the activity's error handler.
                if(videoLoader.getResultCode() != 4)
                    ((VideoActivity)getActivity()).showError(getActivity(), videoLoader.getResultCode(), videoLoader.getErrorCode(), videoLoader.getMessage(), videoLoader.getTitle());
            }
        }

        /**
         * Without a network connection the task is never executed, so onPreExecute and showVideos
         * never run; the refresh or load-more indicator is stopped and the page increment undone here.
         */
        public final AsyncTask<String, Void, List<VideoBean>> loadVideos(String... as)
        { 
            if(NetworkUtil.isNetworkAvailable(rootView.getContext()))
            {
                return execute(as);
            } else
            {
                DialogHelper.showToast(getActivity().getApplicationContext(), "\u7F51\u7EDC\u53D1\u751F\u5F02\u5E38");
                if (page > 1)
                {
                    VarietyVideoFragment.this.page = page - 1;
                    listView.stopLoadMore();
                } else
                    listView.stopRefresh();
                return null;
            }
        }
    }
}
