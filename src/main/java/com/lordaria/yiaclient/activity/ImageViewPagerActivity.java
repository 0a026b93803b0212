/*
 * Full-screen gallery that pages through the URLs in the "ImageList" extra, starting at
 * "position", with a title bar and bottom bar that animate in and out. PhotoViewObservable
 * notifications call update, which toggles the bars; showing them also schedules a
 * SlideshowTimerTask after 3000 ms. PageChangeListener is attached to the pager, and the download
 * button saves the current image under external storage with FinalHttp. The activity registers as
 * an observer in initView and unregisters in onDestroy, and share and delete stay hidden.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.photoview.PhotoView;
import com.lordaria.client.views.photoview.PhotoViewObservable;

import net.tsz.afinal.FinalHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 图片浏览
 *
 */
public class ImageViewPagerActivity extends BaseActivity implements Observer {
    private ViewPager viewPager;
    private List<String> imageUrls;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Index of the current page; downloadImage reads imageUrls.get(position), so it must match the
     * page on screen.
     */
    int position;
    Context appContext;

    private DisplayImageOptions displayOptions;
    ImageLoader imageLoader = ImageLoader.getInstance();
    MyApplication application;
    /**
     * True after the bars are shown, false after they are hidden.
     */
    boolean controlsVisible;
    /**
     * Timer and task are replaced together on each show, so one hide is pending at a time.
     */
    private Timer hideTimer;
    private TimerTask hideTask;
    RelativeLayout titleBar;
    LinearLayout bottomBar;
    TextView currentIndexText;
    private TextView totalText;
    private TextView indexDivider;
    private RelativeLayout shareButton;
    private RelativeLayout downloadButton;
    private RelativeLayout deleteButton;
    ShareDialog shareDialog;

    /**
     * Handler that receives the activity, built once per instance.
     */
    Handler handler = new ImageViewPagerHideControlsHandler(this);

    private RelativeLayout shareLayout;

    @Override
    public void update(Observable arg0, Object arg1) {
        // Each notification from PhotoViewObservable toggles the bars, based on whether the title
        // bar is currently visible.
        if (titleBar.getVisibility() == View.VISIBLE) {
            setControlsVisible(View.GONE);
        } else {
            setControlsVisible(View.VISIBLE);
        }
    }

    /* (non-Javadoc)
	 * @see com.lordaria.yiaclient.activity.BaseActivity#initView()
	 */
    @Override
    public void initView() {
        setContentView(R.layout.activity_tupian_info);

        appContext = getApplicationContext();
        application = (MyApplication) appContext;

        Intent intent = getIntent();
        titleBar = (RelativeLayout) findViewById(R.id.fl_title);
        bottomBar = (LinearLayout) findViewById(R.id.rl_bottom);

        shareButton = (RelativeLayout) findViewById(R.id.iv_fengxiang);
        downloadButton = (RelativeLayout) findViewById(R.id.iv_xiazai);
        currentIndexText = (TextView) findViewById(R.id.tv_title_current);
        totalText = (TextView) findViewById(R.id.tv_total);
        deleteButton = (RelativeLayout) findViewById(R.id.rl_delete);
        indexDivider = (TextView) findViewById(R.id.tv_title_divide);


        // Defaults to 0 when the extra is absent.
        position = intent.getIntExtra("position", 0);
        imageUrls = intent.getStringArrayListExtra("ImageList");

        shareLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
        shareDialog = new ShareDialog(this, getApplication(), shareLayout,
                ImageViewPagerActivity.this, shareService);

        // Zero-based at first; the text is set again below as one-based.
        currentIndexText.setText(String.valueOf(position));
        totalText.setText(String.valueOf(imageUrls.size()));
        // Only download stays available in the bottom bar.
        shareButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        // Fallback image for empty URI and failure, memory and disk caching, exact scaling to the
        // view, full ARGB_8888 colour and a 300 ms fade-in.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.common_tupian)
                .showImageOnFail(R.drawable.common_tupian)
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ImagePagerAdapter(imageUrls);
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter so the pager has pages to jump to.
        viewPager.setCurrentItem(position);
        // Showing the bars here also starts the first auto-hide countdown.
        setControlsVisible(View.VISIBLE);
        int i = position + 1;

        // Example: position 2 in a list of 5 shows "3" and "5".
        if (currentIndexText != null && totalText != null && imageUrls != null) {
            currentIndexText.setText(i + "");
            totalText.setText(imageUrls.size() + "");
        }
        // Paired with deleteObserver in onDestroy; without that the shared observable would keep
        // notifying a destroyed activity.
        PhotoViewObservable.getInstance().addObserver(this);
    }
    

    /* (non-Javadoc)
	 * @see com.lordaria.yiaclient.activity.BaseActivity#initListeners()
	 */
    @Override
    public void initListeners() {
        // All four views route clicks to onClick; page changes go to PageChangeListener.
        viewPager.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new PageChangeListener(ImageViewPagerActivity.this));
    }

    /**
     * Closes the gallery with the same animation as the back key.
     */
    public void back(View v) {
        ActivityStack.getInstance().removeActivity(this);
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    void setControlsVisible(int visibility) {
        // VISIBLE animates the bars in; any other value animates them out.
        switch (visibility) {
            case View.VISIBLE:
                Animation animationTop = AnimationUtils.loadAnimation(this,
                        R.anim.title_in);
                titleBar.startAnimation(animationTop);

                // Each listener gets the activity and the target visibility for its bar.
                animationTop
                        .setAnimationListener(new TitleBarVisibilityAnimListener(
                                this, visibility));

                Animation animationBottom = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_in);
                bottomBar.startAnimation(animationBottom);
                animationBottom
                        .setAnimationListener(new BottomBarVisibilityAnimListener(
                                this, visibility));

                controlsVisible = true;

                // Cancels any earlier timer and task so each show restarts the 3-second countdown
                // instead of adding another.
                if (hideTimer != null || hideTask != null) {
                    hideTimer.cancel();
                    hideTimer = null;
                    hideTask.cancel();
                    hideTask = null;
                }

                // java.util.Timer runs the task on its own thread after 3000 ms.
                hideTimer = new Timer();
                hideTask = new SlideshowTimerTask(this);
                if (hideTimer != null && hideTask != null) {
                    hideTimer.schedule(hideTask, 3000);
                }

                break;
            default:
                Animation animationTop1 = AnimationUtils.loadAnimation(this,
                        R.anim.title_out);
                titleBar.startAnimation(animationTop1);
                animationTop1
                        .setAnimationListener(new QViewVisibilityAnimListener(
                                this, visibility));

                Animation animationBottom1 = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_out);
                bottomBar.startAnimation(animationBottom1);
                animationBottom1
                        .setAnimationListener(new RViewVisibilityAnimListener(
                                this, visibility));

                // Hiding does not cancel a pending hide task.
                controlsVisible = false;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only download is handled here; every click, including this one, then reaches
        // super.onClick.
        switch (v.getId()) {
            case R.id.iv_xiazai:
                downloadImage(imageUrls.get(position));
                break;

        }
        super.onClick(v);
    }

    class ImagePagerAdapter extends PagerAdapter {

        /**
         * The constructor replaces this list with the one passed in, so the adapter and activity
         * share the same list.
         */
        private List<String> imageUrls = new ArrayList<String>();
        private LayoutInflater inflater;

        ImagePagerAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            inflater = getLayoutInflater();
        }

        @Override
        public void startUpdate(View container) {
        }

        /**
         * Drops a page's view when the pager no longer keeps it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        /**
         * Inflates a page, starts an async load with a listener that drives the spinner, adds the
         * page at index 0 and returns the view itself as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image,
                    view, false);
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            imageLoader.displayImage(this.imageUrls.get(position), imageView,
                    displayOptions, new ImageLoadProgressListener(this, spinner));

            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view as its key.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState does nothing.
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before clearing the memory cache and the layout.
        PhotoViewObservable.getInstance().deleteObserver(this);
        ImageLoader.getInstance().clearMemoryCache();
        pagerAdapter = null;
        shareLayout = null;
        // Swaps in an empty layout so the image views are released, then asks the VM to collect.
        setContentView(R.layout.view_null);
        System.gc();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandler = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the share panel is visible, back only hides it and returns false; otherwise
            // the page closes and the key is consumed.
            if (shareLayout != null && shareLayout.getVisibility() == View.VISIBLE) {
                shareDialog.hide();
            } else {
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                isHandler = true;
            }
        }
        return isHandler;
    }

    private void downloadImage(String imageUrl) {
        // Only when createAppDir returns true; otherwise a toast asks the user to check the SD
        // card.
        if (application.createAppDir()) {
            String PHONE_DIR = Environment.getExternalStorageDirectory() + "/1A/images/";
            File dir = new File(PHONE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Keeps the leading slash and strips any query: "img/p/a.jpg?w=1" gives "/a.jpg?w=1",
            // then "/a.jpg".
            String fileName = imageUrl.substring(imageUrl.lastIndexOf("/"));
            if (fileName.contains("?")) {
                fileName = fileName.substring(0, fileName.indexOf("?"));
            }

            Logger.info("test_log", fileName);

            FinalHttp fb = new FinalHttp();
            fb.download(imageUrl, PHONE_DIR + fileName, true, new ImageDownloadCallback(this, dir));


        } else {
            Toast.makeText(getApplicationContext(), "请检查SD卡，下载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
