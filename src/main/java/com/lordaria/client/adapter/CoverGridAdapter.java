/*
 * Shows covers two per row in an AbsListView, with each row a CoverRowHolder that inflates one
 * layout holding a left and right image and name. The adapter counts rows, not covers, and getView
 * maps row n to covers 2n and 2n+1, leaving the right slot empty when the last row has one cover.
 * Names are bound at once, but images load only while the list is not flinging. When a fling ends
 * in idle or touch scrolling, every row still in rowHolders loads its images. This needs the
 * adapter registered as the list's scroll listener and its recycler listener.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.Cover;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CoverGridAdapter extends BaseAdapter implements OnScrollListener, RecyclerListener{
	    private Context context;
	    /**
	     * 因为是把两个Cover放在一个BaseAdapter里显示，所以先设置columns=2
	     */
        private int columns=2;
        private List<Cover> covers = new ArrayList<Cover>();
        private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
        /**
         * Rows bound by getView and not yet moved to the scrap heap; loadVisibleImages walks a
         * copy of this list.
         */
        private ArrayList<CoverRowHolder> rowHolders = new ArrayList<CoverRowHolder>();
        /**
         * Shared by every image in the adapter: the same placeholder shows while loading, for an
         * empty URL and on failure, and RGB_565 stores two bytes per pixel instead of four.
         */
        private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder() 
        .showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
        .showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
        .showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
        .cacheOnDisc(true) 
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();

        public CoverGridAdapter(Context context0){
                context = context0;
        }

        public void setCovers(List<Cover> cs) {
                this.covers = cs;
        }

        @Override
        public int getCount() {

                // Rounds up: 5 covers give 5 / 2 = 2 full rows plus 1 for the remainder, so 3
                // rows; 0 covers give 0.
                int c = covers.size() / columns;
                if (covers.size() % columns > 0) c = c + 1;
                return c == 0 ? 0 : c;//填充一行数据
        }

        @Override
        public Object getItem(int position) {
                return covers.get(position);
        }

        @Override
        public long getItemId(int position) {
                return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                CoverRowHolder holder;
                if (convertView == null) {
                   // Row n needs covers 2n and 2n+1; when 2n+1 is past the end only the left one
                   // exists, e.g. with 5 covers row 2 gets index 4 and an empty right side.
                   if(position*2+1>=covers.size()){
	                	holder = new CoverRowHolder(covers.get(position * 2), null);
	                    convertView = holder.getRootLayout();
	                	convertView.setTag(holder);
	                }else{
		                holder = new CoverRowHolder(covers.get(position * 2), covers.get(position * 2 + 1));                           
		                convertView = holder.getRootLayout();
		                convertView.setTag(holder);
	                }
                }else {
                        // A recycled row keeps its views and is rebound to this row's pair, again
                        // passing null when there is no right cover.
                        holder = (CoverRowHolder) convertView.getTag();
                        holder.bind(covers.get(position * 2),
                                        position * 2 + 1 < covers.size() ? covers.get(position * 2 + 1) : null);
                }
                // No image request is made mid-fling; onScrollStateChanged loads this row's images
                // when the fling ends, as long as the row is still in rowHolders.
                if (scrollState != OnScrollListener.SCROLL_STATE_FLING) {
                        holder.loadImages();
                }

                rowHolders.add(holder);
                return convertView;
        }

        public ArrayList<CoverRowHolder> getRowHolders() {
                return new ArrayList<CoverRowHolder>(rowHolders);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a change out of the fling state triggers loading; other transitions leave
                // images as they are.
                int oldState = this.scrollState;
                this.scrollState = scrollState;

                if (OnScrollListener.SCROLL_STATE_FLING == oldState) {
                        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                                        || OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                                this.loadVisibleImages();
                        }
                }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onMovedToScrapHeap(View view) {
                if (view != null) {
                        // The tag was set in getView, so this cast assumes every scrapped view
                        // came from this adapter.
                        CoverRowHolder holder = (CoverRowHolder) view.getTag();
                        rowHolders.remove(holder);
                }
        }

        public void loadVisibleImages() {
                for (CoverRowHolder holder : getRowHolders()) {
                        holder.loadImages();
                }

        }

        /**
         * Holds the views of one two-cover row and the covers bound to it; left must not be null,
         * since bindTexts and loadImages read it without a check.
         */
        class CoverRowHolder implements OnClickListener{
                Cover left, right;
                private LayoutInflater inflater;
                private LinearLayout rootLayout,container;
                private ImageView leftImage, rightImage;
                private TextView leftName, rightName;
                /**
                 * Overwritten in the constructor before initViews reads it.
                 */
                int itemHeight = 308;
                public CoverRowHolder(Cover leftCover,Cover rightCover) {
                		left = leftCover;
                		right = rightCover;
                		// Scales 304 pixels on a 1280-pixel-high screen to the real height,
                		// multiplying first to keep integer precision: 1920 * 304 / 1280 = 456.
                		itemHeight = AppConfig.screenHeight * 304 / 1280;
                        initViews();
                        refresh();
                }

                @Override
                public void onClick(View v) {
                        switch (v.getId()) {
                        default:
                        	break;
                        }
                }

                private void initViews() {
                        inflater = LayoutInflater.from(context);//把xml文件转换成内存中一个视图，可以通过findViewId获取控件
                        rootLayout = (LinearLayout) inflater.inflate(R.layout.channel_music_fragment_item, null);
                        container = (LinearLayout) rootLayout.findViewById(R.id.cannel_music_fragment_item_linearlayout);
                        leftImage = (ImageView) rootLayout.findViewById(R.id.cannel_music_fragment_item_imageview_1);
                        rightImage = (ImageView) rootLayout.findViewById(R.id.cannel_music_fragment_item_imageview_2);
                        leftName = (TextView) rootLayout.findViewById(R.id.cannel_music_fragment_item_textview_1);
                        rightName = (TextView) rootLayout.findViewById(R.id.cannel_music_fragment_item_textview_2);
                        // The container fills the width and takes the computed itemHeight, so row
                        // height follows screen height.
                        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                        container.setLayoutParams(layoutParams);
                        leftImage.setOnClickListener(this);
                        rightImage.setOnClickListener(this);
                }
                public LinearLayout getRootLayout() {
                	return rootLayout;
                }
                /**
                 * When right is null the right name is cleared by bindTexts, and loadImages
                 * clears the right image.
                 */
                public void bind(Cover leftCC, Cover rightCC) {
                		left = leftCC;
                		right = rightCC;
                        refresh();
                }

                /**
                 * Only texts are rebound here; images wait for loadImages, so the scroll-state
                 * check in getView decides when they load.
                 */
                public void refresh() {
                        bindTexts();
                        rootLayout.requestLayout();
                        rootLayout.invalidate();
                }

                public void loadImages() {
                        ImageLoader.getInstance().displayImage(left.getMidUrl(), leftImage, displayOptions);
                        if(right!=null)
                        ImageLoader.getInstance().displayImage(right.getMidUrl(), rightImage, displayOptions);
                        else {
                        // With no right cover, any pending load for the right view is cancelled
                        // before the view is cleared, so an image from the row's previous binding
                        // cannot show there.
                        ImageLoader.getInstance().cancelDisplayTask(rightImage);
                        rightImage.setImageDrawable(null);
                        }
                }

                public void bindTexts() {
                        leftName.setText(left.getAmname());
                        // An empty string, not a stale name, shows when the row has only a left
                        // cover.
                        rightName.setText(right != null ? right.getAmname() : "");

                }
        }

}
