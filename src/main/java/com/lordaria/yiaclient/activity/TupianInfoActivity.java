/*
 * Shows one or several images full screen in a ViewPager, driven by the intent: an "image" extra
 * gives single-image mode without page counters, and an "images" list gives paged mode whose urls
 * are copied into imageUrls in the same order. initView reads the extras and decides from the
 * owner id whether deletion is offered. It then builds the adapter and shows the title and bottom
 * bars. The field position indexes images and imageUrls for the download, share and delete
 * buttons. Notifications from the shared PhotoViewObservable toggle the bars, and each show
 * restarts a 3-second timer task. The observer registration made in initView is removed again in
 * onDestroy.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.Image;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.engine.ImageEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.photoview.PhotoView;
import com.lordaria.client.views.photoview.PhotoViewObservable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片信息
 *
 */
public class TupianInfoActivity extends BaseActivity implements Observer {
    /**
     * True after the show branch of setBarsVisible and false after the hide branch; it records the
     * last request, not whether an animation has finished.
     */
    boolean barsVisible;
    RelativeLayout titleBar;
    LinearLayout bottomBar;
    ImagePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private DisplayImageOptions displayOptions;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Written from the default display in every initView; being public and static, the last values
     * stay readable after this activity is gone.
     */
    public static int screenWidth = 0;//屏幕宽度
    public static int screenHeight = 0;//屏幕高度
    Context appContext;
    MyApplication app;
    List<String> imageUrls;
    private ExecutorService executor;
    List<Image> images;
    Handler handler = new HideControlsHandler(this);
    /**
     * Non-null only when the "image" extra is present; it switches both the adapter and the page
     * counters to single-image mode.
     */
    Image singleImage;//传入的单个Image

    private RelativeLayout shareButton;
    TextView currentText;
    private RelativeLayout shareDialogLayout;// 分享对话框的父布局
    private RelativeLayout downloadButton;
    private TextView totalText;
    CommentEngine commentEngine;
    /**
     * Index into images and imageUrls used by every button handler; it starts from the "position"
     * extra.
     */
    int position;
    ShareDialog shareDialog;
    ImageEngine imageHelper;
    private String userId;
    private RelativeLayout deleteLayout;
    private TextView divideText;

    /**
     * Timer and task are replaced together each time the bars are shown, so only the latest
     * 3-second countdown stays scheduled.
     */
    private Timer timer;//计时器
    private TimerTask hideTask;
    /**
     * 执行任务
     *
     * @param url
     * @param filepath
     */
    void runTask(String url, String filepath) {
        // 如果没有ExecutorService则创建线程池
        if (executor == null) {
            // The pool is created lazily on the first call and reused by later calls; each call
            // submits one new TupianInfoViewCountTask for the given url and file path.
            executor = Executors.newCachedThreadPool();
        }

        // 添加新的任务到执行器，然后会启动新的线程执行
        executor.execute(new TupianInfoViewCountTask(this, url, filepath));
    }

    /** 初始化 */
    @Override
    public void initView() {
        setContentView(R.layout.activity_tupian_info);
        appContext = getApplicationContext();
        app = (MyApplication) appContext;
        // Display size in pixels, taken from the window's default display.
        screenWidth = getWindow().getWindowManager().getDefaultDisplay()
                .getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay()
                .getHeight();

        Intent intent = this.getIntent();

        titleBar = (RelativeLayout) findViewById(R.id.fl_title);
        bottomBar = (LinearLayout) findViewById(R.id.rl_bottom);
        progressBar = (ProgressBar) findViewById(R.id.pb_load);

        shareButton = (RelativeLayout) findViewById(R.id.iv_fengxiang);
        shareButton.setVisibility(View.GONE);
        downloadButton = (RelativeLayout) findViewById(R.id.iv_xiazai);
        currentText = (TextView) findViewById(R.id.tv_title_current);
        totalText = (TextView) findViewById(R.id.tv_total);

        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);
        divideText = (TextView) findViewById(R.id.tv_title_divide);

        // Defaults to 0 when the caller passes no position.
        position = intent.getIntExtra("position", 0);

        // Either extra may be absent; the two branches below handle each mode.
        singleImage = (Image) intent.getSerializableExtra("image");
        images = (List<Image>) intent.getSerializableExtra("images");

        // Single-image mode hides the current/total counter views because there is only one page.
        if (singleImage != null) {
            userId = singleImage.getU_id();
            currentText.setVisibility(View.GONE);
            totalText.setVisibility(View.GONE);
            divideText.setVisibility(View.GONE);
        } else {
            currentText.setVisibility(View.VISIBLE);
            totalText.setVisibility(View.VISIBLE);
            divideText.setVisibility(View.VISIBLE);
        }
        if (images != null) {
            // In list mode the owner id comes from the image at the starting position and
            // overrides any id from the single image.
            userId = images.get(position).getU_id();
            imageUrls = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                imageUrls.add(images.get(i).getUrl());
                Logger.error("大图图片", images.get(i).getUrl());
            }
        }

        // The delete entry only appears when the owner id equals AppConfig.currentUserId, and only
        // then is imageHelper created.
        if (AppConfig.currentUserId.equals(userId)) {
            deleteLayout.setVisibility(View.VISIBLE);
            imageHelper = new ImageEngine(getApplicationContext());
        } else {
            deleteLayout.setVisibility(View.GONE);
        }

        // Empty or failed loads show the placeholder drawable. Bitmaps are cached in memory and on
        // disk, scaled exactly, decoded as ARGB_8888 and faded in over 300 ms. The options are
        // built before the adapter, whose pages use them.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.common_tupian)
                .showImageOnFail(R.drawable.common_tupian)
                .cacheInMemory().cacheOnDisc().imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter ignores this list when singleImage is set, so imageUrls may still be null
        // here in single-image mode.
        pagerAdapter = new ImagePagerAdapter(imageUrls);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // The bars start visible, which also starts the auto-hide countdown.
        setBarsVisible(View.VISIBLE);
        // The counter is 1-based: position 0 shows "1" over the list size.
        int current = position + 1;//当前图片的页数
        if (currentText != null && totalText != null && imageUrls != null) {
            currentText.setText("" + current);
            totalText.setText("" + imageUrls.size());
        }

        // Registered so update() receives PhotoViewObservable notifications; the shared observable
        // keeps this activity as an observer until onDestroy removes it.
        PhotoViewObservable.getInstance().addObserver(this);//添加观察者

        shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
        // shareDialogLayout must be found first, because onKeyDown checks its visibility to decide
        // whether Back only closes the dialog.
        shareDialog = new ShareDialog(this, this.getApplication(),
                shareDialogLayout, this, shareService);
        commentEngine = new CommentEngine(getApplicationContext());
    }

    /** 添加监听器 */
    @Override
    public void initListeners() {
        // Every listener is this activity, so onClick dispatches by view id.
        viewPager.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        // 设置viewPager页面滑动时回调接口
        viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
    }

    /**返回按钮*/
    public void back(View v) {
        // Removes this activity through ActivityStack, then sets the reverse transition animation.
        ActivityStack.getInstance().removeActivity(this);
        this.overridePendingTransition(R.anim.tran_pre_in,
                R.anim.tran_pre_out);
    }

    /**设置标题栏和底部栏的显示*/
    void setBarsVisible(int visibility) {

        // Any value other than View.VISIBLE takes the hide branch, so GONE and INVISIBLE behave
        // the same.
        switch (visibility) {
            case View.VISIBLE: {
                Animation titleIn = AnimationUtils.loadAnimation(this,
                        R.anim.title_in);
                titleBar.startAnimation(titleIn);

                // This method never sets the bars' visibility itself; it passes the requested
                // value on to the animation listeners.
                titleIn.setAnimationListener(new TopBarAnimationListener(this,
                        visibility));

                Animation bottomIn = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_in);
                bottomBar.startAnimation(bottomIn);
                bottomIn.setAnimationListener(new BottomBarAnimationListener(
                        this, visibility));
                barsVisible = true;
                // Cancels the countdown from an earlier show so that repeated shows do not stack
                // timers.
                if(timer != null || hideTask != null){
                    timer.cancel();
                    timer = null;
                    hideTask.cancel();
                    hideTask = null;
                }
                timer = new Timer();
                hideTask = new HideControlsTimerTask(this);
                if(timer != null && hideTask != null){
                    // Runs the task once, 3000 ms from now, on the Timer's own background thread
                    // rather than the UI thread.
                    timer.schedule(hideTask, 3000);
                }
                break;
            }
            default: {
                Animation titleOut = AnimationUtils.loadAnimation(this,
                        R.anim.title_out);
                titleBar.startAnimation(titleOut);

                titleOut.setAnimationListener(new TopBarOutAnimationListener(
                        TupianInfoActivity.this, visibility));

                Animation bottomOut = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_out);
                bottomBar.startAnimation(bottomOut);
                bottomOut.setAnimationListener(new BottomBarOutAnimationListener(
                        this, visibility));
                // The hide branch does not touch the timer, so a countdown still pending from the
                // last show keeps running.
                barsVisible = false;
            }
        }

    }

    /**大图浏览适配器*/
    class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {

        /**
         * Starts as an empty list so the single-image branch has a list to add to.
         */
        private List<String> imageUrls = new ArrayList<String>();
        private LayoutInflater inflater;

        ImagePagerAdapter(List<String> imageUrls) {
            // Reads the activity's singleImage, so that field must be set before construction; in
            // that mode the passed list is ignored and the pager has exactly one page.
            if (singleImage != null) {
                this.imageUrls.add(singleImage.getUrl());
            } else {
                this.imageUrls = imageUrls;
            }
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The layout is inflated without attaching it, then added to the pager below; the
            // layout view itself is returned as the page key.
            View imageLayout = inflater.inflate(R.layout.item_pager_image,
                    view, false);
            PhotoView imageView = (PhotoView) imageLayout
                    .findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout
                    .findViewById(R.id.loading);

            // Loads asynchronously with the shared display options; the listener receives this
            // page's spinner.
            imageLoader.displayImage(imageUrls.get(position), imageView,
                    displayOptions,
                    new TupianInfoLoadProgressListener(this, spinner));

            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Matches because instantiateItem returns the view itself as its key.
            return arg0.equals(arg1);
        }

        @Override
        public void startUpdate(View container) {
        }

        /**
         * The object handed back is the layout returned by instantiateItem, so it can be removed
         * as a view.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved or restored.
            return null;
        }

    }

    @Override
    public void onClick(View v) {
        // Handles this screen's buttons first, then always passes the click on to the base class.
        switch (v.getId()) {

            case R.id.iv_xiazai:

                // imageUrls is null in single-image mode, so the single image's url is saved then.
                saveImage(imageUrls != null ? imageUrls.get(position) : singleImage.getUrl());

                break;

            case R.id.iv_fengxiang:
                // Uses the image at position in list mode, otherwise the single image.
                Image shared = images != null ? images.get(position) : singleImage;
                String name = shared.getXcename();
                // Falls back to getAsname when getXcename is null or empty.
                if (name == null || name.equals(""))
                    name = shared.getAsname();
                // Without a pid, the link and the share id use the image id; otherwise both use
                // the pid. The same name serves as both title and text.
                if (shared.getPid() == null) {
                    Logger.error("大图图片", shared.getUrl());
                    shareDialog.show(name, name, "http://m.photos.example/p/"
                                    + shared.getU_id() + "/photo/id/"
                                    + shared.getImgid() + "?sfrom=app",
                            null, shared.getMd(), shared.getImgid(), shared
                                    .getUrl());// 设置分享内容
                    break;
                }
                Logger.error("大图图片", shared.getUrl());
                shareDialog.show(name, name,
                        "http://m.photos.example/p/" + shared.getU_id()
                                + "/photo/id/" + shared.getPid() + "?sfrom=app",
                        null, shared.getMd(), shared.getPid(), shared.getUrl());// 设置分享内容
                break;

            case R.id.rl_delete:
                // The type id picks the warning. A positive id selects one of four texts, with
                // separate wording for "1", "2", "3" and any other value, while zero or less
                // selects the plain question; for example "2" gives the second text and "0" the
                // last.
                final String typeId = images != null ? images.get(position).getXcetype() : singleImage.getXcetype();
                String message;

                int id = Integer.parseInt(typeId);
                if (id > 0) {
                    if ("1".equals(typeId)) {
                        message = "删除声音配图将同时删除该条声音以及它包含的所有图片！是否删除？";
                    } else if ("2".equals(typeId)) {
                        message = "删除文本配图将同时删除该条文本以及它包含的所有图片！是否删除？";
                    } else if ("3".equals(typeId)) {
                        message = "删除项目配图将同时删除该项目以及它包含的所有图片！是否删除？";
                    } else {
                        message = "删除其他内容配图将同时删除该条内容以及它所包含的所有图片!是否删除？";
                    }
                } else {
                    message = "您确定要删除该图片吗？";
                }

                // DeleteImageDialogListener is passed with the "是" button, and null is passed for
                // the other button.
                DialogHelper.showConfirmDialog(this, message,
                        "是", "否", new DeleteImageDialogListener(this), null);
                break;

            default:
                break;
        }
        super.onClick(v);
    }

    private void saveImage(final String url) {
        // createAppDir must succeed; otherwise a toast is shown and nothing is downloaded.
        if (!app.createAppDir()) {
            Toast.makeText(getApplicationContext(), "请检查SD卡，下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Saves into an images folder under external storage, creating the folder if it is absent.
        String path = Environment.getExternalStorageDirectory()
                + "/1A/images/";
        final File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Takes the segment from the last "/", slash included, then cuts off any query:
        // ".../p/a.jpg?w=1" gives "/a.jpg".
        String fileName = url.substring(url.lastIndexOf("/"));
        if (fileName.contains("?")) {
            fileName = fileName.substring(0, fileName.indexOf("?"));
        }
        Logger.info("test_log", fileName);
        // The download runs asynchronously through FinalHttp, and ImageSaveCallback receives the
        // target directory.
        new net.tsz.afinal.FinalHttp().download(url, path + fileName, true,
                new ImageSaveCallback(this, file));
    }

    @Override
    public void update(Observable observable, Object data) {
        // Toggles on the title bar's current visibility, not on barsVisible.
        if (titleBar.getVisibility() == View.VISIBLE) {
            setBarsVisible(View.GONE);
        } else {
            setBarsVisible(View.VISIBLE);
        }
    }


    // 点击返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            // Only Back is handled; other keys return false without reaching the base class.
            case KeyEvent.KEYCODE_BACK:
                // 判断对话框是否显示
                if (shareDialogLayout != null
                        && shareDialogLayout.getVisibility() == View.VISIBLE) {
                    // Back first only hides an open share dialog, and flag stays false in this
                    // branch.
                    shareDialog.hide();
                } else {

                    ActivityStack.getInstance().removeActivity(this);
                    this.overridePendingTransition(R.anim.tran_pre_in,
                            R.anim.tran_pre_out);
                    // Returning true marks the key as consumed once this activity has been
                    // removed.
                    flag = true;

                }
        }
        return flag;
    }


    @Override
    protected void onDestroy() {
        PhotoViewObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to tencent without handling it here.
        tencent.onActivityResult(requestCode, resultCode, data);
    }

}
