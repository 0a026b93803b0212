/*
 * Feeds StarItemView rows to an AbsListView and defers icon loading while the list flings. getView
 * reuses the StarItemView stored in a recycled view's tag and records it in visibleItems; the
 * recycler callback removes it and hides its icon. When a fling ends, every recorded item loads
 * its icon. The adapter must be registered as both scroll listener and recycler listener for these
 * callbacks to arrive.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.StarBean;

import java.util.ArrayList;
import java.util.List;

public class StarListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {
    private Context context;
    private List<StarBean> stars = new ArrayList<StarBean>();

    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private ArrayList<StarItemView> visibleItems = new ArrayList<StarItemView>();

    public StarListAdapter(Context context) {
        this.context = context;
    }

    public void setStars(List<StarBean> stars) {
        this.stars = stars;
    }

    @Override
    public int getCount() {
        return stars.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StarBean star = stars.get(position);
        StarItemView starView;
        if (convertView == null) {
            starView = new StarItemView(context, star);
            convertView = starView.getRootView();
            convertView.setTag(starView);
        } else {
            starView = (StarItemView) convertView.getTag();
            starView.setStar(star);
        }

        // During a fling the icon is skipped; loadVisibleImages loads it once the fling ends.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING)
            starView.loadIcon();

        // Recorded so the icon can be loaded after a fling even if it was skipped above.
        visibleItems.add(starView);
        return convertView;
    }

    public ArrayList<StarItemView> getVisibleItems() {
        // Returns a copy, so looping over it is unaffected by later adds or removals.
        return new ArrayList<StarItemView>(visibleItems);
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            StarItemView starView = (StarItemView) view.getTag();
            // ArrayList.remove takes out one occurrence of the item.
            visibleItems.remove(starView);
            starView.hideIcon();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        int oldState = this.scrollState;
        this.scrollState = scrollState;

        // Loading fires only when leaving a fling: FLING to IDLE or FLING to TOUCH_SCROLL triggers
        // it, while IDLE to TOUCH_SCROLL does not.
        if (AbsListView.OnScrollListener.SCROLL_STATE_FLING == oldState
                &&
                (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
            loadVisibleImages();
        }
    }

    private void loadVisibleImages() {
        for (StarItemView item : this.getVisibleItems()) {
            item.loadIcon();
        }
    }

}
