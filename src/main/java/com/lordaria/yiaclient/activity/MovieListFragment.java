/*
 * Shows a paged, pull-to-refresh list of movies and loads each page in the background. initViews
 * and onRefresh request page 1 in mode 1, which replaces the list. onLoadMore advances pageIndex
 * and requests the next page in mode 2, which appends to the list. MovieLoadTask fetches through a
 * VideoEngine off the UI thread, and showResult switches between the list and the empty view. The
 * adapter skips image loading during a fling and loads the images of its live rows once the fling
 * ends, while the listener classes read and write the package-private fields.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.adapter.MovieItemView;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.dowarterfall.XListView;
import com.lordaria.client.engine.VideoEngine;
import com.lordaria.client.api.VideoDataLoader;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MovieListFragment extends BaseFragment implements XListView.OnTvRefreshListener {


    LinearLayout topLayout;
    VideoDataLoader movieService;
    View rootView;
    private XListView listView = null;
    private MovieAdapter adapter = null;
    /**
     * This is the same list object as the adapter's list: getCount reassigns it, and showResult
     * replaces it or appends to it.
     */
    List<VideoBean> videoList;
    /**
     * Set by MovieItemClickListener and read by MovieDetailClickListener.
     */
    VideoBean selectedVideo;
    /**
     * 1-based page number. onLoadMore increments it before loading, and showResult steps it back
     * when a later page returns no data.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    LinearLayout middleLayout;
    ImageView animImage;
    private RelativeLayout outLayout;
    ImageView bigImage;
    private RelativeLayout textLayout;
    private LinearLayout lookingLayout;
    TextView playCountView;
    TextView commentCountView;
    TextView shareCountView;
    /**
     * Screen position of the last tapped item image, with Y measured from below the status bar.
     */
    int itemScreenX = 0;
    int itemScreenY = 0;
    /**
     * Factor applied to the item size for scaledWidth and scaledHeight, and also to the row and
     * column index in the hide animation offsets.
     */
    double animScale = 1.5;
    int itemWidth;
    int itemHeight;
    double scaledWidth;
    double scaledHeight;
    /**
     * Multiplied by animScale and added to the item position in the hide animation offsets, so
     * they add nothing while they are 0.
     */
    int rowIndex;
    int columnIndex;
    String userId;
    private LinearLayout progressLayout;
    private RelativeLayout emptyView;
    private LinearLayout listContainer;
    /**
     * True until a page-1 load succeeds, and set back to true whenever a load returns no data.
     */
    private boolean firstLoad = true;
    private TextView footerView;
    private TextView headerView;
    /**
     * Ensures that only the first task shows the progress layout.
     */
    private boolean showProgress = true;

    /**
     * Arguments reach the task as strings in the order path, user id, page, size and type, and
     * fetchMovies parses type back to an int. For example, page 2 with size 20 becomes {path,
     * userId, "2", "20", "0"}.
     */
    private void loadMovies(String path, int page, int size, int type, int mode) {
        (new MovieLoadTask(this.rootView.getContext(), mode)).startLoad(new String[]{path, this.userId, page + "", size + "", type + ""});
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 in mode 1, so the result replaces the current list.
        this.pageIndex = 1;
        this.listView.setRefreshTime((new Date()).toLocaleString());
        this.loadMovies("/Video/getfilm", this.pageIndex, this.pageSize, 0, 1);
    }

    @Override
    public void onLoadMore() {
        // The page number is incremented first so that the request asks for the next page. Mode 2
        // appends the result, and an empty result steps pageIndex back.
        ++this.pageIndex;
        this.loadMovies("/Video/getfilm", this.pageIndex, this.pageSize, 0, 2);
    }

    /**
     * Must run after initViews, because every listener is attached to a view looked up there.
     */
    public void bindListeners() {
        MovieDetailClickListener detailListener = new MovieDetailClickListener(this);
        this.lookingLayout.setOnClickListener(detailListener);
        MovieTextEmptyClickListener textListener = new MovieTextEmptyClickListener(this);
        this.textLayout.setOnClickListener(textListener);
        HideTopLayoutClickListener topListener = new HideTopLayoutClickListener(this);
        this.topLayout.setOnClickListener(topListener);
        MovieItemClickListener itemListener = new MovieItemClickListener(this);
        this.listView.setOnItemClickListener(itemListener);
    }

    /**
     * progressLayout is found in the host activity's layout, not in rootView. The views
     * MovieLoadTask touches are looked up before loadMovies starts it, because onPreExecute runs
     * inside execute and showResult later uses the list, the empty view and the adapter.
     */
    public void initViews() {
        this.listContainer = (LinearLayout)this.rootView.findViewById(R.id.ll_listview);
        this.emptyView = (RelativeLayout)this.rootView.findViewById(R.id.rl_no_comment);
        this.progressLayout = (LinearLayout)this.getActivity().findViewById(R.id.ly_progress);
        this.listView = (XListView)this.rootView.findViewById(R.id.movie_list);
        this.listView.setPullLoadEnable(true);
        this.listView.setOnTvRefreshListener(this);
        this.adapter = new MovieAdapter(this.rootView.getContext());
        this.listView.setCacheColorHint(17170445);
        this.headerView = new TextView(this.rootView.getContext());
        this.headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        this.headerView.setVisibility(View.INVISIBLE);
        this.listView.addHeaderView(this.headerView);
        this.listView.setRefreshTime((new Date()).toLocaleString());
        this.footerView = new TextView(this.rootView.getContext());
        this.footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        this.footerView.setVisibility(View.INVISIBLE);
        this.listView.setAdapter(this.adapter);
        this.loadMovies("/Video/getfilm", this.pageIndex, this.pageSize, 0, 1);
        if(this.firstLoad) {
            this.listView.removeFooterView(this.footerView);
        }

        this.middleLayout = (LinearLayout)this.rootView.findViewById(R.id.midd_layout);
        this.topLayout = (LinearLayout)this.rootView.findViewById(R.id.top_layout);
        this.animImage = (ImageView)this.rootView.findViewById(R.id.image_animation);
        this.outLayout = (RelativeLayout)this.rootView.findViewById(R.id.rl_out);
        this.bigImage = (ImageView)this.rootView.findViewById(R.id.image_big);
        this.textLayout = (RelativeLayout)this.rootView.findViewById(R.id.lay_text);
        this.lookingLayout = (LinearLayout)this.rootView.findViewById(R.id.ll_movie_looking);
        this.playCountView = (TextView)this.rootView.findViewById(R.id.movie_detail_look);
        this.commentCountView = (TextView)this.rootView.findViewById(R.id.movie_detail_comment);
        this.shareCountView = (TextView)this.rootView.findViewById(R.id.movie_detail_share);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.video_fragment_movie, (ViewGroup)null);
        // The host activity must be a VideoActivity, and its yuid is sent with every load and to
        // the detail screen.
        this.userId = ((VideoActivity)this.getActivity()).yuid;
        this.initViews();
        this.bindListeners();
        return this.rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 222 with data is handled. The del extra is an index into the adapter
        // list, and -1 means nothing was removed.
        if(data != null && resultCode == 222) {
            int deletedPosition = data.getIntExtra("del", -1);
            if(deletedPosition != -1) {
                // videoList points at this same list once getCount has run, so it loses the row
                // too.
                this.adapter.getList().remove(deletedPosition);
                this.adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Reuses row views through MovieItemView holders stored as view tags. It also tracks bound
     * holders in activeHolders so that their images can be loaded after a fling.
     */
    public class MovieAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {
        private List<VideoBean> movies;
        private Context context;

        /**
         * Last scroll state reported, starting at 0 (idle).
         */
        private int scrollState = 0;
        private ArrayList<MovieItemView> activeHolders = new ArrayList();

        public MovieAdapter(Context context) {
            this.context = context;
            this.movies = new LinkedList();
        }

        public List<VideoBean> getList() {
            return this.movies;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MovieItemView holder;

            // A recycled row keeps its holder and is rebound to the new video and position, while
            // a new row builds a holder and stores it as the view's tag.
            VideoBean video = (VideoBean)this.movies.get(position);
            if (convertView == null) {
                holder = new MovieItemView(video,context,position);
                convertView = holder.getRootView();
                convertView.setTag(holder);
            } else {
                holder = (MovieItemView) convertView.getTag();
                holder.setVideo(video,position);

            }

            // Images are not loaded during a fling, and refreshActiveHolders loads them once the
            // fling stops.
            if (this.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                holder.loadImage();
            }
            // Holders leave this list only in onMovedToScrapHeap, so a holder that is rebound
            // several times can appear in it more than once.
            this.activeHolders.add(holder);
            return convertView;
        }

        @Override
        public int getCount() {
            // As a side effect, this points the fragment's videoList at the adapter's list every
            // time the list view asks for the count. Both branches of the conditional return the
            // size.
            MovieListFragment.this.videoList = this.movies;
            return this.movies.size() == 0?0:this.movies.size();
        }

        @Override
        public Object getItem(int position) {
            return this.movies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long)position;
        }

        public void setList(List<VideoBean> movies) {
            this.movies = movies;
        }


        /**
         * Returns a copy, so a loop over it is not disturbed when activeHolders changes.
         */
        public ArrayList<MovieItemView> getActiveHolders() {
            return new ArrayList(this.activeHolders);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int oldState = this.scrollState;
            this.scrollState = scrollState;
            // Images are reloaded only on a change from fling (2) to idle (0) or touch scroll (1),
            // which matches the skip in getView.
            if (2 == oldState && (scrollState == 0 || 1 == scrollState)) {
                this.refreshActiveHolders();
            }

        }

        private void refreshActiveHolders() {
            Iterator iterator = this.getActiveHolders().iterator();

            while(iterator.hasNext()) {
                MovieItemView holder = (MovieItemView) iterator.next();
                holder.loadImage();
            }

        }

        @Override
        public void onMovedToScrapHeap(View view) {
            // Called when a row is recycled. Its holder stops being active, and its image is
            // hidden until the holder is rebound.
            if(view != null) {
                //得到holder
                MovieItemView holder = (MovieItemView)view.getTag();
                //移除
                this.activeHolders.remove(holder);
                //隐藏图片
                holder.hideImage();
            }
        }
    }

    /**
     * Uses a raw AsyncTask: doInBackground casts its parameters to String[], and onPostExecute
     * casts the result to a List of VideoBean. Mode 1 replaces the list and mode 2 appends a page.
     */
    private class MovieLoadTask extends AsyncTask {
        private Context context;
        private int mode = 1;

        public MovieLoadTask(Context context, int mode) {
            this.context = context;
            this.mode = mode;
        }

        public final AsyncTask<String, Integer, List<VideoBean>> startLoad(String ... params) {
            AsyncTask task;
            // When offline, a toast is shown, the task never runs and null is returned. No
            // onPreExecute or showResult follows, so any increment made by onLoadMore stays.
            if (NetworkUtil.isNetworkAvailable(MovieListFragment.this.rootView.getContext())) {
                task = this.execute(params);
            } else {
                DialogHelper.showToast(MovieListFragment.this.getActivity().getApplicationContext(), "网络发生异常");
                task = null;
            }
            return task;
        }

        /**
         * Runs on the background thread. Each call creates a new VideoEngine and stores it in
         * movieService, which showResult later reads for result and error codes. Any exception is
         * printed and yields null, which showResult treats as no data.
         */
        protected List<VideoBean> fetchMovies(String ... params) {
            try {
                movieService = new VideoEngine(getActivity().getApplicationContext());
                return movieService.getVideoList(params[0], params[1], params[2], params[3], Integer.parseInt(params[4]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after each fetch and hides the progress layout first.
         */
        protected void showResult(List<VideoBean> videos) {
            progressLayout.setVisibility(View.GONE);
            if(this.mode == 1) {
                // In mode 1 with data, the list is shown and its contents are replaced with the
                // returned page.
                if(videos != null) {
                    listContainer.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    firstLoad = false;
                    videoList = videos;
                    adapter.setList(videoList);
                    adapter.notifyDataSetChanged();
                    listView.setPullLoadEnable(true);
                } else {
                    // In mode 1 without data, the empty view is shown and pull-up loading is
                    // switched off.
                    listContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setPullLoadEnable(false);

                    firstLoad = true;

                    // Mode 4 skips showError; any other mode reports the engine's result.
                    if (movieService.getResultCode() != 4){
                        ((VideoActivity)getActivity()).showError(getActivity(),movieService.getResultCode(),movieService.getErrorCode(),movieService.getTitle(),movieService.getMessage());
                    }
                }

                // Ends the pull-to-refresh indicator in both mode-1 outcomes.
                listView.stopRefresh();
                listView.setPullLoadEnable(true);
            } else if(this.mode == 2) {
                // Mode 2 first ends the load-more indicator.
                listView.stopLoadMore();
                if(videos == null) {
                    firstLoad = true;

                    // A failed later page undoes the increment from onLoadMore, so the next
                    // pull-up asks for the same page again. On page 1 the empty view is shown
                    // instead.
                    if(pageIndex > 1) {
                        --pageIndex;
                        listView.stopRefresh();
                    } else {
                        listContainer.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    listView.setPullLoadEnable(false);
                } else if(videos.size() <= Integer.valueOf(pageSize).intValue()) {
                    firstLoad = false;
                    listContainer.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    for(int i = 0; i < videos.size(); ++i) {
                        videoList.add(videos.get(i));
                    }

                    adapter.setList(videoList);
                    adapter.notifyDataSetChanged();
                    listView.setPullLoadEnable(true);
                }else {
                    // A page longer than pageSize is not appended, and the engine's result is
                    // reported unless its result code is 4.
                    if (movieService.getResultCode() != 4){
                        ((VideoActivity)getActivity()).showError(getActivity(),movieService.getResultCode(),movieService.getErrorCode(),movieService.getTitle(),movieService.getMessage());
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // The progress layout appears only for the first task this fragment creates.
            if(showProgress) {
                progressLayout.setVisibility(View.VISIBLE);
                showProgress = false;
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String[] stringParams = (String[])params;
            return this.fetchMovies(stringParams);
        }

        @Override
        protected void onPostExecute(Object result) {
            List videos = (List)result;
            this.showResult(videos);
        }
    }
}
