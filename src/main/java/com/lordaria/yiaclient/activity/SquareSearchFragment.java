/*
 * Square search screen. It shows four job-group tiles loaded from YiaQueryApi when the view is
 * created, and replaces them with a star list when a search returns rows. onCreateView inflates
 * the layout; initViews finds the views and starts LoadJobsTask; bindListeners then wires the
 * clicks and the Enter key, which reaches startSearch through SearchKeyListener. Both inner tasks
 * check the network before executing. Each stores a new YiaQueryApi in the shared dataService
 * field in the background, and reads that object's resultCode and error fields on the UI thread
 * when the result is null.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.adapter.StarListAdapter;
import com.lordaria.client.bean.JobBean;
import com.lordaria.client.bean.StarBean;
import com.lordaria.client.engine.YiaQueryApi;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场-搜索（控制）
 */
public class SquareSearchFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Built once in initImageOptions and used for all four tile images: the same drawable is shown
     * while loading, for an empty URI and on failure, with disk caching and RGB_565 bitmaps.
     */
    private DisplayImageOptions imageOptions;
    private View rootView;
    /**
     * Package-private so SearchKeyListener can read the query text and window token.
     */
    EditText searchEdit;
    private Button cancelButton;
    private ListView starsListView;
    private LinearLayout starsLayout;
    private RelativeLayout editLayout;
    /**
     * Hidden in initViews; clicking it clears the search text.
     */
    RelativeLayout itemDelLayout;
    private ImageView jobImage1, jobImage2, jobImage3, jobImage4;
    private TextView jobText1, jobText2, jobText3, jobText4;
    private StarListAdapter starsAdapter;
    /**
     * Hold the first four entries of the jobs list, one per tile, after a successful load.
     */
    private JobBean job1, job2, job3, job4;
    /**
     * Replaced by each non-null search result.
     */
    private List<StarBean> stars;
    /**
     * Each task run replaces this field. The error fields read in onPostExecute therefore belong
     * to whichever query assigned it last, and a job load and a search that overlap share it.
     */
    YiaQueryApi dataService;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_square_search, null);
        // Must run before bindListeners, which attaches listeners to the fields assigned here.
        initViews();
        bindListeners();
        return rootView;
    }

    private void initViews() {
        searchEdit = (EditText) rootView.findViewById(R.id.edit_search);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        editLayout = (RelativeLayout) rootView.findViewById(R.id.rl_edit);
        starsLayout = (LinearLayout) rootView.findViewById(R.id.ll_stars);
        starsListView = (ListView) rootView.findViewById(R.id.stars_listview);

        itemDelLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_search_item_del);
        itemDelLayout.setVisibility(LinearLayout.GONE);

        jobImage1 = (ImageView) rootView.findViewById(R.id.image1);
        jobImage2 = (ImageView) rootView.findViewById(R.id.image2);
        jobImage3 = (ImageView) rootView.findViewById(R.id.image3);
        jobImage4 = (ImageView) rootView.findViewById(R.id.image4);
        jobText1 = (TextView) rootView.findViewById(R.id.text1);
        jobText2 = (TextView) rootView.findViewById(R.id.text2);
        jobText3 = (TextView) rootView.findViewById(R.id.text3);
        jobText4 = (TextView) rootView.findViewById(R.id.text4);
        starsAdapter = new StarListAdapter(getActivity());
        stars = new ArrayList<StarBean>();
        // An invisible TextView still takes layout space, so this footer adds blank room, sized by
        // its background drawable, below the last star. It is added before showStars sets any
        // adapter.
        TextView footer = new TextView(rootView.getContext());
        footer.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        footer.setVisibility(View.INVISIBLE);
        starsListView.addFooterView(footer);

        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        initImageOptions();

        // The job load starts during onCreateView, so the no-network dialog can appear as soon as
        // the view is built.
        loadJobs();
    }

    private void bindListeners() {
        jobImage1.setOnClickListener(this);
        jobImage2.setOnClickListener(this);
        jobImage3.setOnClickListener(this);
        jobImage4.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        itemDelLayout.setOnClickListener(this);
        // All three callbacks are empty, so typing alone starts no search; only Enter does.
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
    }

    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(com.lordaria.yiaclient.activity.R.drawable.white_bottom_pic)
                .showImageForEmptyUri(com.lordaria.yiaclient.activity.R.drawable.white_bottom_pic)
                .showImageOnFail(com.lordaria.yiaclient.activity.R.drawable.white_bottom_pic)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 获取职业群组
     */
    private void loadJobs() {
        // A new task object is created on each call because an AsyncTask instance can be executed
        // only once.
        new LoadJobsTask().start();
    }

    final void startSearch() {
        // The text is read when Enter is pressed; an empty box still sends an empty query.
        new SearchStarsTask().start(searchEdit.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                searchEdit.setText("");
                searchEdit.setHint("搜索");
                // Cancel brings the job tiles back and hides the result list, undoing what
                // showStars does.
                starsLayout.setVisibility(View.VISIBLE);
                starsListView.setVisibility(View.GONE);
                if (getActivity().getWindow().peekDecorView() != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(
                            searchEdit.getWindowToken(), 0);
                }
                break;
            case R.id.rl_edit:
                searchEdit.requestFocus();
                if (getActivity().getWindow().peekDecorView() != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput shows the keyboard if it is hidden and hides it if it is
                    // showing.
                    inputmanger.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.rl_search_item_del:
                searchEdit.setText("");
                searchEdit.setHint("搜索");
                break;
            // The tiles pass "1", "3", "4" and "2" under key "yitype" for image1 to image4 in that
            // order, so moving tiles in the layout requires keeping this mapping.
            case R.id.image1:
                AppUtils.startActivityWithSerializable(getActivity(),
                        ShowAllSearchActivity.class, "1", "yitype");
                getActivity().overridePendingTransition(
                        com.lordaria.yiaclient.activity.R.anim.slide_left_in,
                        com.lordaria.yiaclient.activity.R.anim.slide_left_out);
                break;
            case R.id.image2:
                AppUtils.startActivityWithSerializable(getActivity(),
                        ShowAllSearchActivity.class, "3", "yitype");
                getActivity().overridePendingTransition(
                        com.lordaria.yiaclient.activity.R.anim.slide_left_in,
                        com.lordaria.yiaclient.activity.R.anim.slide_left_out);
                break;
            case R.id.image3:
                AppUtils.startActivityWithSerializable(getActivity(),
                        ShowAllSearchActivity.class, "4", "yitype");
                getActivity().overridePendingTransition(
                        com.lordaria.yiaclient.activity.R.anim.slide_left_in,
                        com.lordaria.yiaclient.activity.R.anim.slide_left_out);
                break;
            case R.id.image4:
                AppUtils.startActivityWithSerializable(getActivity(),
                        ShowAllSearchActivity.class, "2", "yitype");
                getActivity().overridePendingTransition(
                        com.lordaria.yiaclient.activity.R.anim.slide_left_in,
                        com.lordaria.yiaclient.activity.R.anim.slide_left_out);
            // The image4 case has no break and falls into default, which only breaks, so nothing
            // extra runs.
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The keyboard is hidden whenever the fragment stops; getActivity is used without a null
        // check here.
        InputMethodManager inputmanger = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

    }

    class LoadJobsTask extends AsyncTask<Void, Void, List<JobBean>> {

        @Override
        protected List<JobBean> doInBackground(Void... params) {
            return queryJobs(params);
        }

        @Override
        protected void onPostExecute(List<JobBean> result) {
            showJobs(result);
        }

        /**
         * Without a network it shows the message dialog and returns null without executing; the
         * caller ignores the return value.
         */
        public final AsyncTask<Void, Void, List<JobBean>> start() {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                return execute();
            } else {
                DialogHelper.showMessage(getActivity(), "网络发生异常");
                return null;
            }
        }

        /**
         * 查找职业群组
         */
        protected List<JobBean> queryJobs(Void[] params) {
            // Runs on the worker thread and uses getActivity to build the service.
            dataService = new YiaQueryApi(getActivity().getApplicationContext());
            return dataService.getJobs();
        }

        /**
         * 显示职业群组
         */
        protected void showJobs(List<JobBean> result) {
            // A non-null list with fewer than four items is ignored, because get(3) is called on
            // every list that is shown.
            if (result != null && result.size() < 4) return;
            // After the guard above, a non-null list has at least four items; items beyond the
            // fourth are ignored. Each image URL is the base plus img plus imgext, so img "a1"
            // with imgext ".jpg" ends in "a1.jpg".
            if (result != null) {
                job1 = result.get(0);
                job2 = result.get(1);
                job3 = result.get(2);
                job4 = result.get(3);
                jobText1.setText(job1.getJobname());
                jobText2.setText(job2.getJobname());
                jobText3.setText(job3.getJobname());
                jobText4.setText(job4.getJobname());
                String url1 = "http://img.fanclub.example/" + job1.getImg() + job1.getImgext();
                String url2 = "http://img.fanclub.example/" + job2.getImg() + job2.getImgext();
                String url3 = "http://img.fanclub.example/" + job3.getImg() + job3.getImgext();
                String url4 = "http://img.fanclub.example/" + job4.getImg() + job4.getImgext();
                ImageLoader.getInstance().displayImage(url1, jobImage1, imageOptions);
                ImageLoader.getInstance().displayImage(url2, jobImage2, imageOptions);
                ImageLoader.getInstance().displayImage(url3, jobImage3, imageOptions);
                ImageLoader.getInstance().displayImage(url4, jobImage4, imageOptions);
            } else {
                // A null result shows the service's error unless resultCode is 4; the cast
                // requires the host activity to be a ClientHomeActivity.
                if (dataService.resultCode != 4) {
                    ((ClientHomeActivity) getActivity()).showError(getActivity(),
                            dataService.resultCode, dataService.errorCode, dataService.title,
                            dataService.message);
                }
            }
        }
    }

    class SearchStarsTask extends
            AsyncTask<String, Void, List<StarBean>> {

        @Override
        protected List<StarBean> doInBackground(String... params) {
            return queryStars(params);
        }

        @Override
        protected void onPostExecute(List<StarBean> result) {
            showStars(result);
        }

        public final AsyncTask<String, Void, List<StarBean>> start(
                String... params) {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                // params[0] is the query text that queryStars sends to searchStars.
                return execute(params);
            } else {
                DialogHelper.showMessage(getActivity(), "网络发生异常");
                return null;
            }
        }

        /**
         * 搜索明星
         */
        protected List<StarBean> queryStars(String[] params) {
            dataService = new YiaQueryApi(getActivity().getApplicationContext());
            return dataService.searchStars(params[0]);
        }

        /**
         * 显示搜索结果
         */
        protected void showStars(List<StarBean> result) {
            // Returns early if the fragment has been detached by the time the search finishes.
            if (getActivity() == null) return;
            if (result != null) {
                // The adapter is set for every non-null result, but visibility changes only when
                // the result has rows. An empty result therefore leaves whichever of the tiles or
                // the list was showing.
                starsListView.setAdapter(starsAdapter);
                starsAdapter.setStars(result);
                stars = result;
                // 有查询到明星，将原本的图形布局隐藏，明星列表打开
                if (result.size() > 0) {
                    starsLayout.setVisibility(View.GONE);
                    starsListView.setVisibility(View.VISIBLE);
                }
            } else {
                // A null result shows the not-found message first, then the service error unless
                // resultCode is 4.
                DialogHelper.showMessage(getActivity(), "未找到相关明星，请尝试搜索其他");
                if (dataService.resultCode != 4) {
                    ((ClientHomeActivity) getActivity()).showError(getActivity(),
                            dataService.resultCode, dataService.errorCode, dataService.title,
                            dataService.message);
                }
            }
        }
    }
}
