/*
 * List adapter for post rows. Each row view carries its WeiboItemView as a tag, which is reused
 * when the list recycles the view. While the list flings, getView binds text only and skips avatar
 * and picture loads. When the fling ends, every row still in activeViews loads its images. The
 * recycler callback drops scrapped rows from that tracking and hides their images.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博列表适配器
 */
public class WeiboListAdapter extends BaseAdapter implements OnScrollListener,
        AbsListView.RecyclerListener {

    private WeiboBean selectedWeibo;
    private List<WeiboBean> weibos = new ArrayList<WeiboBean>();
    private UserInfoBean userInfo = new UserInfoBean();
    private Context context;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private String userId;
    private ShareListener actionListener;

    public WeiboListAdapter(Context context, String userId) {

        this.context = context;
        this.userId = userId;

    }

    /**
     * Only swaps references and does not notify the list. weibos must not be null, because
     * getCount calls size on it.
     */
    public void setData(List<WeiboBean> weibos, UserInfoBean userInfo) {
        this.weibos = weibos;
        this.userInfo = userInfo;
    }

    public void setActionListener(ShareListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return weibos.size() == 0 ? 0 : weibos.size();
    }

    @Override
    public Object getItem(int position) {
        return weibos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled convertView carries the WeiboItemView set as its tag below, so it is rebound with
     * setWeibo instead of inflating a new row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeiboItemView itemView;
        WeiboBean weibo = weibos.get(position);

        if (convertView == null) {
            itemView = new WeiboItemView(weibo, context, userInfo, userId,
                    actionListener);

            convertView = itemView.getRootLayout();
            convertView.setTag(itemView);

        } else {
            itemView = (WeiboItemView) convertView.getTag();
            itemView.setWeibo(weibo);
        }

        // Rows that scroll past during a fling start no image requests; refreshVisibleItems loads
        // them once the fling ends.
        if (scrollState != OnScrollListener.SCROLL_STATE_FLING) {
            itemView.loadAvatar();
            itemView.updatePictures();
        }

        // 添加已创建的item
        activeViews.add(itemView);
        return convertView;
    }

    private ArrayList<WeiboItemView> activeViews = new ArrayList<WeiboItemView>();

    // 获取所有活动布局
    public ArrayList<WeiboItemView> getActiveViews() {
        // Returns a copy, so callers can iterate while getView or onMovedToScrapHeap change the
        // tracked list.
        return new ArrayList<WeiboItemView>(activeViews);
    }

    int firstVisibleItem;
    int lastVisibleItem;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // Example: first 10, 5 visible and 12 in total gives 15, which is clamped to 11, the last
        // valid index.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (lastVisibleItem >= totalItemCount) {
            lastVisibleItem = totalItemCount - 1;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int oldState = this.scrollState;
        this.scrollState = scrollState;
        // 更新列表图像
        if (OnScrollListener.SCROLL_STATE_FLING == oldState
                && (scrollState == OnScrollListener.SCROLL_STATE_IDLE || OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
            refreshVisibleItems();
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // The tag is the WeiboItemView set in getView. Its images are hidden while the row waits
        // for reuse.
        if (view != null) {
            WeiboItemView itemView = (WeiboItemView) view.getTag();
            activeViews.remove(itemView);
            itemView.hideImages();
        }
    }

    // 联网绑定图片
    public void refreshVisibleItems() {
        List<WeiboItemView> items = getActiveViews();
        Logger.error("size", items.size());
        for (WeiboItemView itemView : items) {
            itemView.loadAvatar();
            itemView.updatePictures();
        }
    }

}
