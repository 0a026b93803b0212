/*
 * Video screen whose radio tabs are made visible according to category ids loaded for the "yuid"
 * extra. initView reads the extra and starts VideoListLoadTask with a fresh VideoEngine. showTabs
 * reveals one tab for each known id present. setupFragments fills the fragment list in a fixed
 * order and hands it, together with the radio group, to FragmentSwitcher. onActivityResult routes
 * results to a fragment by result code and relies on that order.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.adapter.FragmentSwitcher;
import com.lordaria.client.engine.VideoEngine;
import com.lordaria.client.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表页面
 *
 */
public class VideoActivity extends BaseActivity {

    private RadioGroup tabGroup;
    private RadioButton tabVariety;
    private RadioButton tabMovie;
    private RadioButton tabTv;
    private RadioButton tabOther;
    /**
     * Read as a serializable extra and cast to String; it is the only argument passed to the load
     * task.
     */
    public String yuid;
    /**加载进度布局*/
    LinearLayout progressLayout;
    /**
     * Index order is fixed by setupFragments (0 other, 1 variety, 2 movie, 3 TV), and
     * onActivityResult depends on it.
     */
    private List<Fragment> fragments = new ArrayList<>();


    /** 初始化 */
    @Override
    public void initView() {
        setContentView(R.layout.activity_video);
        setTitleBar(BaseActivity.ActionButton.TITLE.withText("视频"));
        tabVariety = (RadioButton) findViewById(R.id.tab_variety);
        tabMovie = (RadioButton) findViewById(R.id.tab_movie);
        tabTv = (RadioButton) findViewById(R.id.tab_tv);
        tabOther = (RadioButton) findViewById(R.id.tab_other);
        tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);

        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        this.yuid = (String) this.getIntent().getSerializableExtra(
                "yuid");
        loadTabs();
    }

    /** 添加监听器 */
    @Override
    public void initListeners() {

    }

    private void loadTabs() {
        // 加载视频列表数据
        VideoEngine videoHelper = new VideoEngine(
                getApplicationContext());
        // Runs asynchronously, so this method returns before any tab is known.
        new VideoListLoadTask(this, videoHelper)
                .execute(new String[]{yuid});
    }

    /**根据该项目关联的视频目录ID展示相对应选项卡*/
    void showTabs(List<String> tabs) {
        // Each id in the list reveals one tab: "14" other, "13" variety, "12" TV, "11" movie;
        // other ids and duplicates change nothing.
        if (tabs.contains("14")) {
            tabOther.setVisibility(View.VISIBLE);
        }
        if (tabs.contains("13")) {
            tabVariety.setVisibility(View.VISIBLE);
        }
        if (tabs.contains("12")) {
            tabTv.setVisibility(View.VISIBLE);
        }
        if (tabs.contains("11")) {
            tabMovie.setVisibility(View.VISIBLE);
        }

    }

    final void setupFragments() {
        fragments.add(new OtherVideoFragment());
        fragments.add(new VarietyVideoFragment());
        fragments.add(new MovieListFragment());
        fragments.add(new TvVideoFragment());

        // The switcher receives the list and the radio group and places fragments in R.id.content;
        // tab changes are reported to VideoRadioCheckListener.
        FragmentSwitcher fragmentSwitcher = new FragmentSwitcher(
                this, fragments, R.id.content, tabGroup);
        fragmentSwitcher
                .setOnTabSelectedListener(new VideoRadioCheckListener(
                        this));
    }

    /** 处理点击事件 */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_back:// 返回按钮
                closeActivity();
                break;

            default:
                break;
        }
    }



    /** 关闭页面 */
    private void closeActivity() {
        ActivityStack.getInstance().removeActivity(this);
        this.overridePendingTransition(R.anim.tran_pre_in,
                R.anim.tran_pre_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode rather than requestCode and substitutes a per-fragment code: 11
        // goes to index 2 as 222, 12 to index 3 as 223, 13 to index 1 as 221, and 14 to index 0 as
        // 220; other codes are dropped.
        switch (resultCode) {
            case 11:
                fragments.get(2).onActivityResult(requestCode, 222, data);
                break;
            case 12:
                fragments.get(3).onActivityResult(requestCode, 223, data);
                break;
            case 13:
                fragments.get(1).onActivityResult(requestCode, 221, data);
                break;
            case 14:
                fragments.get(0).onActivityResult(requestCode, 220, data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared ImageLoader memory cache after the base class has finished its own
        // destruction.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
