/*
 * Binds YiAHomeActorAndCompanyBean items to an AbsListView through HomeActorCard views, and holds
 * back image loading while the list flings. getView reuses the card kept in a recycled view's tag,
 * rebinds it and records it in holders. onMovedToScrapHeap takes a card out of holders and
 * recycles it. When scrolling leaves the fling state for idle or touch scrolling, every card still
 * in holders loads its image. This relies on the adapter being registered as both the list's
 * scroll listener and its recycler listener.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.YiAHomeActorAndCompanyBean;

import java.util.ArrayList;
import java.util.List;

public class ActorCompanyAdapter extends BaseAdapter implements OnScrollListener,RecyclerListener {


	private Context context;
    private List<YiAHomeActorAndCompanyBean> actors = new ArrayList<YiAHomeActorAndCompanyBean>();
    /**
     * Starts idle, so images load at once until a fling is reported.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private ArrayList<HomeActorCard> holders = new ArrayList<HomeActorCard>();

    public ActorCompanyAdapter(Context context0){
		this.context = context0;
	}
    
    public void setActors(List<YiAHomeActorAndCompanyBean> actors) {
            this.actors = actors;
    }

    @Override
    public int getCount() {

            // A null list counts as empty.
            return actors==null?0:actors.size();
    }

    @Override
    public Object getItem(int position) {
	           return actors.get(position);
    }

    @Override
    public long getItemId(int position) {
	           return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            YiAHomeActorAndCompanyBean actor = actors.get(position);
            HomeActorCard holder ;
            if(convertView==null){
    			holder = new HomeActorCard(actor,context);
    			convertView = holder.getItemView();
    			convertView.setTag(holder);
    		}else{
    			holder = (HomeActorCard) convertView.getTag();
    			holder.setBean(actor);
    		}
            // During a fling the card is bound without its image; onScrollStateChanged loads it
            // once the fling ends.
            if(scrollState != OnScrollListener.SCROLL_STATE_FLING){
    			holder.loadImage();
    		}
    		holders.add(holder);
    		return convertView;
    }
    public ArrayList<HomeActorCard> getHolders() {
   	 		// Returns a copy, so a caller can loop over it while getView and onMovedToScrapHeap
   	 		// change the live list.
   	 		return new ArrayList<HomeActorCard>(holders);
    }

	@Override
	public void onMovedToScrapHeap(View view) {
		if(view!=null){
			// The tag was set in getView, so this cast assumes every scrapped view came from this
			// adapter.
			HomeActorCard holder = (HomeActorCard) view.getTag();
			holders.remove(holder);
			holder.recycle();
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
			int oldState = this.scrollState;
			this.scrollState = scrollState;
			// Only a change out of the fling state triggers loading.
			if (OnScrollListener.SCROLL_STATE_FLING == oldState) {
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						|| OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
					this.refreshVisibleHolders();
				}
			}
	}
    private void refreshVisibleHolders() {
		for (HomeActorCard holder : getHolders()) {
			holder.loadImage();
		}
		
	}
}
