package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.Image;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One image per list row; like CoverGridAdapter, loading is held back during a fling and caught up
 * when it ends.
 */
public class RecommendImageListAdapter extends BaseAdapter implements OnScrollListener, RecyclerListener{
	 Context context;
	 String pageTitle;
	 String sourceId;
     private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder() 
     .showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
     .showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
     .showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
     .cacheOnDisc(true) 
     .bitmapConfig(Bitmap.Config.RGB_565)
     .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
     .build();
     public RecommendImageListAdapter(Context context0,String sourceId0) {
    	 context = context0;
    	 sourceId = sourceId0;
	}
     
     private List<Image> images = new ArrayList<Image>();
     
     public void setData(List<Image> images0,String pageTitle0) {
    	 images = images0;
    	 pageTitle = pageTitle0;
	}
     private ArrayList<ImageItemHolder> holders = new ArrayList<ImageItemHolder>();
     private int initialState = OnScrollListener.SCROLL_STATE_IDLE;
     private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
     
     public ArrayList<ImageItemHolder> getHolders() {
    	 return new ArrayList<ImageItemHolder>(holders);
     }
     
	@Override
	public int getCount() {
		// Same as images.size().
		return images.size()==0?0:images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The image is fetched before the null check because both the new-holder and rebind paths
		// need it.
		Image image = images.get(position);
		ImageItemHolder holder ;
		if(convertView==null){
			holder = new ImageItemHolder(image,context);
			convertView = holder.getRoot();
			convertView.setTag(holder);
		}else{
			holder = (ImageItemHolder) convertView.getTag();
			holder.bind(image);
		}
		// Images are skipped while flinging; refreshVisibleHolders loads them when the fling ends.
		if(scrollState != OnScrollListener.SCROLL_STATE_FLING){
			holder.loadImage();
		}
		// Added on every call, so the same holder can appear more than once in the list.
		holders.add(holder);
		return convertView;
	}
	
	class ImageItemHolder{
		// the enclosing adapter, read by ImageItemClickListener
		final RecommendImageListAdapter adapter = RecommendImageListAdapter.this;

		Image image;
		
		ImageView imageView;
		
		private LayoutInflater inflater;
		
		private LinearLayout root;
		
		public ImageItemHolder(Image image,Context context){
			this.image = image;
			inflater = LayoutInflater.from(context);
			initViews();
		}

		private void initViews() {
			root = (LinearLayout) inflater.inflate(R.layout.channel_userrecommend_picture_activity_item,null);
			imageView = (ImageView) root.findViewById(R.id.imageview);
			imageView.setOnClickListener(new ImageItemClickListener(this));
		}

		
		private void relayout() {
			root.requestLayout();
			root.invalidate();
		}
		public void loadImage() {
			// Sets the view visible before the load is requested.
			imageView.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(image.getUrl(),imageView, displayOptions);
		}
		
		public void bind(Image image) {
             // A null image leaves the holder on its previous image.
             if(image!=null){
            	this.image = image;
             }
                relayout();
		}
		public LinearLayout getRoot(){
			return root;
		}

		public void recycle() {
			imageView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int oldState = this.scrollState;
		this.scrollState = scrollState;
		if (OnScrollListener.SCROLL_STATE_FLING == oldState) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					|| OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
				this.refreshVisibleHolders();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if(view!=null){
			ImageItemHolder holder = (ImageItemHolder) view.getTag();
			holders.remove(holder);
			holder.recycle();
		}
	}
	private void refreshVisibleHolders() {
		// Iterates over a copy of the list.
		for (ImageItemHolder holder : getHolders()) {
			holder.loadImage();
		}
		
	}


	
}
