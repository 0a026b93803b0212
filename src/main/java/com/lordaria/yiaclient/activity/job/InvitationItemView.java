/*
 * Builds and fills one row of the received-invitation list. The constructor inflates the row and
 * binds the letter only when both letter and context are non-null, and refresh and update later
 * rebind the same views to new data. The avatar is not fetched during binding; loadImage is a
 * separate call that hands the URL to ImageLoader. The click listener reads context and letter
 * from this object when tapped, which keeps a recycled row pointing at its latest letter.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.views.HomeImage;
import com.lordaria.yiaclient.activity.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class InvitationItemView {

    /**
     * 头像加载完成后淡入显示，并记录已加载的地址
     */
    private static class FadeInImageListener extends SimpleImageLoadingListener {

        /**
         * Static, so all rows share one list. Each completed load with a bitmap appends its URI,
         * repeats included, and the synchronized wrapper guards against concurrent adds.
         */
        static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedBitmap) {
            // A null bitmap skips both the 500 ms fade and the URI record.
            if (loadedBitmap != null) {
                FadeInBitmapDisplayer.animate((ImageView) view, 500);
                loadedUris.add(imageUri);
            }
        }
    }

    /**
     * 上下文
     */
    Context context;

    /**
     * 信件实体
     */
    InvitationLetterListBean letter;

    /**
     * 当前时间（秒）
     */
    String currentTime;

    /**
     * 显示信件的父布局
     */
    private LinearLayout rootLayout;

    /**
     * 显示头像的ImageView
     */
    private HomeImage icon;

    /**
     * 显示名称的TextView
     */
    private TextView nameView;

    /**
     * 显示发布时间的TextView
     */
    private TextView timeView;

    /**
     * 显示状态的TextView
     */
    private TextView stateView;

    /**
     * 头像显示方式配置
     */
    private DisplayImageOptions displayOptions;

    /**
     * 头像加载监听器
     */
    private ImageLoadingListener imageListener;

    /**
     * 布局生成器
     */
    private LayoutInflater inflater;


    /**
     * 构造函数
     */
    public InvitationItemView(Context context, InvitationLetterListBean letter,
                              String currentTime) {
        // The same round default portrait is the placeholder, the empty-URI image and the failure
        // image; RGB_565 stores two bytes per pixel and drops alpha.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.lordaria_defualt_portrait_round).showImageForEmptyUri(R.drawable.lordaria_defualt_portrait_round)
                .showImageOnFail(R.drawable.lordaria_defualt_portrait_round).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        imageListener = new FadeInImageListener();
        this.context = context;
        this.letter = letter;
        this.currentTime = currentTime;
        // refresh, loadImage and getRootLayout all depend on the views made in initViews, so they
        // need a non-null letter and context at construction.
        if (letter != null && this.context != null) {
            initViews();
            refresh();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the list supplies the row's layout params when it attaches
        // the row.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.get_invitation_letter_item, null);

        // 获取实例
        icon = (HomeImage) rootLayout.findViewById(R.id.get_invitation_letter_item_homeimage_icon);
        nameView = (TextView) rootLayout.findViewById(R.id.get_invitation_letter_item_textview_name);
        timeView = (TextView) rootLayout.findViewById(R.id.get_invitation_letter_item_textview_time);
        stateView = (TextView) rootLayout.findViewById(R.id.get_invitation_letter_item_textview_state);

        // 初始化事件监听器
        rootLayout.setOnClickListener(new InvitationItemClickListener(this));
    }

    /**
     * 刷新显示数据
     */
    public void refresh() {
        bindData();

        // Text lengths change on rebinding, so the row is re-measured and then redrawn.
        rootLayout.requestLayout();
        rootLayout.invalidate();
    }

    /**
     * 初始化显示数据
     */
    private void bindData() {
        nameView.setText(letter.getAsname());

        Calendar cal = Calendar.getInstance();
        // yq_times holds seconds; appending "000" to its text multiplies it by 1000 to get
        // milliseconds, e.g. "1500000000" becomes 1500000000000.
        cal.setTimeInMillis(Long.parseLong(letter.getYq_times() + "000"));
        timeView.setText(AppUtils.formatDate(cal.getTime(), 8));
        // isfinish "1" shows rated or awaiting rating depending on whether pjy_times is above
        // zero, "2" shows cancelled, and any other value falls through to the yaosts codes.
        if (letter.getIsfinish().equals("1")) {
            if (Integer.parseInt(letter.getPjy_times()) > 0) {
                stateView.setTextColor(0xff999999);
                stateView.setText("已评价");
            } else {
                stateView.setTextColor(0xff007aff);
                stateView.setText("待评价");
            }
        } else if (letter.getIsfinish().equals("2")) {
            stateView.setTextColor(0xff999999);
            stateView.setText("已取消");
        } else {
            // A yaosts value other than "1", "2" or "3" sets nothing, so a recycled row keeps the
            // status text and colour it had before.
            if (letter.getYaosts().equals("1")) {
                stateView.setTextColor(0xff007aff);
                stateView.setText("待演出");
            } else if (letter.getYaosts().equals("2")) {
                stateView.setTextColor(0xff999999);
                stateView.setText("已拒绝");
            } else if (letter.getYaosts().equals("3")) {
                // Expired when now passes yq_times plus yq_tout days of 86400 seconds; e.g.
                // yq_times 1000000, yq_tout 2 and now 1172801 give 1172801 > 1172800, so the row
                // reads expired.
                if (Integer.parseInt(currentTime) > (Integer.parseInt(letter.getYq_times()
                        + "") + Integer.parseInt(letter.getYq_tout()) * ((60 * 60) * 24))) {
                    stateView.setTextColor(0xff999999);
                    stateView.setText("已过期");
                } else {
                    stateView.setTextColor(0xff007aff);
                    stateView.setText("待回复");
                }
            }
        }
    }

    /**
     * 加载头像
     */
    public void loadImage() {
        // The URL joins a fixed base, img, the literal "big" and imgext; InvitationListAdapter
        // calls this after every bind unless its mode is 2.
        String iconImageUrl = "http://images.example/" + letter.getImg() + "big" + letter.getImgext();
        ImageLoader.getInstance().displayImage(iconImageUrl, icon,
                displayOptions, imageListener);
    }

    /**
     * 更新数据
     */
    public void update(InvitationLetterListBean letter, String currentTime) {
        // A null letter keeps the previous one, but currentTime is replaced every time, null
        // included.
        if (letter != null) {
            this.letter = letter;
        }
        this.currentTime = currentTime;

        refresh();
    }

    /**
     * 获取最上层父布局
     */
    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
