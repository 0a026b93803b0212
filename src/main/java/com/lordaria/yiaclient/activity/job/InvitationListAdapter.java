/*
 * Supplies rows for the received-invitation list. setData swaps in the letter list and the server
 * time used for expiry checks. getView reuses the InvitationItemView stored in a recycled view's
 * tag and rebinds it to the position's letter, or builds a new row, then loads the avatar unless
 * mode is 2.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class InvitationListAdapter extends BaseAdapter {

    /**
     * 已创建的列表项视图的临时保留列表
     */
    private ArrayList<InvitationItemView> holders;

    /**
     * 显示模式
     */
    private int mode;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 信件列表数据
     */
    private List<InvitationLetterListBean> items = new ArrayList<>();

    /**
     * 当前时间（秒），用于判断信件是否过期
     */
    private String currentTime;

    /**
     * 构造方法
     */
    public InvitationListAdapter(Context context) {
        this.context = context;
        holders = new ArrayList<>();
        mode = 0;
    }

    /**
     * The list reference is stored as given, so later appends by the caller appear after
     * notifyDataSetChanged; the second parameter becomes currentTime, and InvitationListLoadTask
     * passes dataLoader.serverTime there.
     */
    public void setData(List<InvitationLetterListBean> items, String keyword) {
        this.items = items;
        this.currentTime = keyword;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (items.size() == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.include_nodata, null);
            TextView tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_nodata.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.FILL_PARENT;
            // The no-data text fills the width and is given a height equal to
            // AppConfig.screenWidth.
            params.height = AppConfig.screenWidth;
            tv_nodata.setLayoutParams(params);
            tv_nodata.setText("暂无内容");
        } else {
            InvitationLetterListBean letter = items.get(position);
            Logger.error("查看", position + " = " + letter.getJoinid());
            InvitationItemView item;
            // A new row is stored as the view's tag so the next recycle of this view can find it.
            if (view == null) {
                item = new InvitationItemView(context, letter, currentTime);
                view = item.getRootLayout();
                view.setTag(item);
            } else {
                item = (InvitationItemView) view.getTag();
                // A recycled view with no InvitationItemView tag gets a fresh row, which update
                // then binds again with the same letter.
                if (item == null) {
                    item = new InvitationItemView(context, letter, currentTime);
                    view = item.getRootLayout();
                    view.setTag(item);
                }
                item.update(letter, currentTime);
            }
            // 模式为2时不加载头像
            if (mode != 2) {
                item.loadImage();
            }
            holders.add(item);
        }
        return view;
    }
}
