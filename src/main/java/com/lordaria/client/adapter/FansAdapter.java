/*
 * Lays out fans as a grid inside a plain list: each list row is a horizontal LinearLayout of up to
 * four fan cells, built fresh on every getView call. setFans, setItemWidth and setLocation supply
 * the state the row builder reads. The list must be set before the widget asks for a count, and
 * the width before rows are drawn. Each cell shows a portrait, name, rank, score and an online
 * dot, and carries its FansInfoBean as a tag for FansItemClickListener.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.FansInfoBean;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

import java.util.List;

public class FansAdapter extends BaseAdapter {
    int itemWidth;
    int columns = 4;
    private Context context;
    private List<FansInfoBean> fans;
    private int itemsInRow = 0;
    private double latitude;
    private double longitude;
    private DisplayImageOptions portraitOptions;

    public FansAdapter(Context context) {
        this.context = context;
        initPortraitOptions();
    }

    private void initPortraitOptions() {
        // Stub, empty-URI and failed loads all fall back to the default portrait. RGB_565 stores
        // two bytes per pixel instead of four, which halves bitmap memory.
        portraitOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.lordaria_defualt_portrait)
                .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
                .showImageOnFail(R.drawable.lordaria_defualt_portrait)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setFans(List<FansInfoBean> list) {
        this.fans = list;
    }

    public void setItemWidth(int i) {
        this.itemWidth = i;
    }

    public void setLocation(double d, double d2) {
        this.latitude = d;
        this.longitude = d2;
    }

    @Override
    public int getCount() {
        // The row count is the ceiling of fans / columns: 9 fans in 4 columns gives 2 full rows
        // plus 1 partial row, so 3. An empty list gives 0.
        int i = fans.size() / columns;
        int i2;
        if (fans.size() % columns > 0) {
            i2 = i + 1;
        } else {
            i2 = i;
        }
        if (i2 == 0) {
            return 0;
        }
        return i2;
    }

    @Override
    public Object getItem(int i) {
        // Items are rows, not fans, so the row index itself is returned as the item.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Row i covers fan indices columns*i up to columns*i+3 and stops early at the end of the
        // list. The convertView passed in is not reused.
        itemsInRow = 0;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        int i2 = 0;
        while (i2 < columns && (columns * i) + i2 < fans.size()) {
            linearLayout.addView(createFanItemView(context, fans.get((columns * i) + i2), (columns * i) + i2));
            itemsInRow++;
            i2++;
        }
        // With 9 fans, row 2 gets one real cell and three placeholders. The placeholders are
        // invisible but still take space, so the last row's cells line up with the rows above.
        if (itemsInRow == 4) {
            itemsInRow = 0;
        } else {
            // fill the row up with empty placeholders
            for (i2 = 0; i2 < 4 - itemsInRow; i2++) {
                linearLayout.addView(createFanItemView(context, null, (columns * i) + itemsInRow));
            }
        }
        return linearLayout;
    }

    private LinearLayout createFanItemView(Context context, FansInfoBean fansInfoBean, int i) {
        LinearLayout linearLayout = (LinearLayout) View.inflate(context, R.layout.fans_fans_item, null);
        linearLayout.setTag(fansInfoBean);
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.fans_fans_item_imageview_touxiang);
        ImageView imageView2 = (ImageView) linearLayout.findViewById(R.id.fans_fans_item_imageview_denglu);
        TextView textView = (TextView) linearLayout.findViewById(R.id.fans_fans_item_textview_name);
        TextView textView2 = (TextView) linearLayout.findViewById(R.id.fans_fans_item_textview_paiming);
        TextView textView3 = (TextView) linearLayout.findViewById(R.id.fans_fans_item_textview_jifen);
        // The portrait is forced square at itemWidth, so setItemWidth must have run first; at 0
        // the portrait collapses.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        imageView.setLayoutParams(layoutParams);
        if (fansInfoBean != null) {
            // A null or empty image name shows the local portrait. Otherwise the URL is built from
            // the image name plus its extension and loaded through the shared ImageLoader.
            if (fansInfoBean.getImg() == null || fansInfoBean.getImg().equals("")) {
                imageView.setBackgroundResource(R.drawable.user_portrait);
            } else {
                ImageLoader.getInstance().displayImage("http://images.example/" + fansInfoBean.getImg() + fansInfoBean.getImgext(), imageView, portraitOptions);
            }
            if (!(fansInfoBean.getTime_lg() == null || fansInfoBean.getTime_lg().equals("0"))) {
                long currentTimeMillis;
                // Millisecond time has 13 digits, so keeping the first 10 gives whole seconds, the
                // unit time_lg is compared in. A fan whose time_lg is less than 600 seconds (ten
                // minutes) old gets the online dot.
                if (("" + System.currentTimeMillis()).length() > 10) {
                    currentTimeMillis = Long.parseLong(("" + System.currentTimeMillis()).substring(0, 10));
                } else {
                    currentTimeMillis = System.currentTimeMillis();
                }
                Logger.error("计算在线时间：", currentTimeMillis + "-" + Long.parseLong(fansInfoBean.getTime_lg()));
                if (currentTimeMillis - Long.parseLong(fansInfoBean.getTime_lg()) < 600) {
                    imageView2.setBackgroundResource(R.drawable.lordaria_point_online);
                }
            }
            // The location is only logged here; no distance is computed or shown.
            Logger.error("计算距离", "定位：" + latitude + "," + longitude + ";粉丝位置：" + fansInfoBean.getLatitude() + "," + fansInfoBean.getLongitude());
            textView.setText(fansInfoBean.getAsname());
            // The rank is the list position plus one, so index 0 shows 第1名.
            textView2.setText("第" + (i + 1) + "名");
            textView3.setText("积分：" + fansInfoBean.getExp());
            linearLayout.setOnClickListener(new FansItemClickListener(this, context));
        } else {
            // Placeholder cells get no tag and no click listener, so FansItemClickListener is not
            // attached to them.
            imageView.setVisibility(View.INVISIBLE);
            ((LinearLayout) linearLayout.findViewById(R.id.fans_fans_item_linearlayout_bg)).setVisibility(View.INVISIBLE);
        }
        return linearLayout;
    }
}
