package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.VideoDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Lays out videos two per row, building fresh views for every row; a click opens
 * VideoDetailActivity for the tapped video.
 */
public class ChannelVideoGridAdapter extends BaseAdapter implements View.OnClickListener{

        private Context context;
        private Activity activity;
        private List<VideoBean> videos = new ArrayList<VideoBean>();
        private int columns=2;
        private int itemWidth,itemHeight;
        private String sourceTag;
        int rowCount=0;
		private com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageListener = new ImageLoadListener();
        private DisplayImageOptions options;

        public ChannelVideoGridAdapter(Context context0,Activity activity0,String source) {
        	options = new DisplayImageOptions.Builder()
    		.showStubImage(R.drawable.common_tupian)
    	    .showImageForEmptyUri(R.drawable.common_tupian)
    	    .showImageOnFail(R.drawable.common_tupian)
    	    .cacheOnDisc(true)
    	    .bitmapConfig(Bitmap.Config.RGB_565)
    		.build();
        			
                context = context0;
                activity = activity0;
                sourceTag = source;
        }
        public void setItemSize(int width,int height){
        	itemWidth=width;
        	itemHeight=height;
        }

        public void setVideos(List<VideoBean> vs) {
                this.videos = vs;
        }
        
        public List<VideoBean> getVideos(){
        	return videos;
        }
        @Override
        public int getCount() {

                // Ceiling of videos/columns, e.g. 7 videos give 3 + 1 = 4 rows. rowCount is kept
                // as a side effect.
                int c = videos.size() / columns;
                if (videos.size() % columns > 0){ c = c + 1;
                rowCount = c;
                }else rowCount=c;
                return rowCount == 0 ? 0 : rowCount;//填充一行数据
        }

        @Override
        public Object getItem(int position) {
               return null;
        }

        @Override
        public long getItemId(int position) {
	           return position==0?0:position-1;
        }


        @Override
        public int getViewTypeCount() {
                return 2;
        }

        @Override
        public int getItemViewType(int position) {
        	return position>0?0:1;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        		// convertView is never reused; every call builds a new row.
        		convertView = new LinearLayout(context);
        		((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
        		LinearLayout itemL = new LinearLayout(context);
        		itemL.setOrientation(LinearLayout.HORIZONTAL);
                itemL.setGravity(Gravity.CENTER_HORIZONTAL);
        		Logger.info("otherP", position);
                for (int i = 0; i < columns; i++) {
                        // Index of this cell is columns*position + i, e.g. row 2 column 1 is 5.
                        if (columns*position + i < videos.size()) {
                  
                                VideoBean video1 = videos.get(columns*position + i);
                                video1.setPosition(columns*position + i);
                                itemL.addView(createItemView(video1,context,convertView,position,columns*position + i));
                                // On the last row of an odd list, the single video is added a
                                // second time with index videos.size(). createItemView hides that
                                // copy so the row keeps two equal-width cells.
                                if(position==getCount()-1&&videos.size()%2==1){
                                	VideoBean video2 = videos.get(columns*position + i);
                                    video2.setPosition(columns*position + i);
                             		itemL.addView(createItemView(video2,context,convertView,position,columns*position + i+1));
                                }
                        }
                }
                ((LinearLayout) convertView).addView(itemL);
                return convertView;
        }
        
		private LinearLayout createItemView(VideoBean video,Context context,View convertView, int position,int positionV) {
			LinearLayout branch = (LinearLayout) View.inflate(context, R.layout.channel_video_item, null);
                    ImageView bg = (ImageView) branch.findViewById(R.id.channel_video_img);
                    bg.setOnClickListener(this);
                    bg.setTag(video);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bg.getLayoutParams();
			layoutParams.width=itemWidth;
			layoutParams.height=itemHeight;
			bg.setLayoutParams(layoutParams);  
                    TextView text = (TextView) branch.findViewById(R.id.channel_video_img_text);
                    /**  每次得到一个视频信息 需加载此视频的图片*/
                    String imgUrl = "http://img.example/"+video.getVimg()+video.getVimgext();
                    Logger.info("imgUrl", video==null);
					ImageLoader.getInstance().displayImage(imgUrl, bg, options,imageListener);
               
                                 //标题
                         text.setText(video.getVitem());
                         // Hides only the padding copy added for the odd last row, which carries
                         // positionV == videos.size().
                         if(position==getCount()-1&&videos.size()%2==1&&positionV==videos.size()){
                        	 branch.setVisibility(View.INVISIBLE);
                         }
                         return branch;
              }
        private static class ImageLoadListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

    		static final List<String> loadedUris = Collections
    				.synchronizedList(new LinkedList<String>());


    		@Override
    		public void onLoadingComplete(String imageUri, View view,
    				Bitmap loadedImage) {
    			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// On a successful load, the view gets a 500 ms display effect and the URI is
				// recorded in a list shared by all instances.
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView)imageView, 500);
				loadedUris.add(imageUri);
    			}
    		}
    	}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.channel_video_img:
				VideoBean video = (VideoBean) ((ImageView)v.findViewById(R.id.channel_video_img)).getTag();
				// md is overwritten from tvtype before the bean is passed to the detail screen.
				video.setMd(video.getTvtype());
				Logger.info("url", video.getUrl());
				
				Bundle bundle1 = new Bundle();
	    		bundle1.putString("yuid", video.getU_id());
	    		bundle1.putSerializable("VIDEOBEAN", video);
	    		Intent intent = new Intent(context,VideoDetailActivity.class);
	    		intent.putExtra("VIDEO_BUNDLE", bundle1);
		 		// Result request code 22 is what the activity will see in onActivityResult.
		 		activity.startActivityForResult(intent,22);
		 		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;

			default:
				break;
			}
		}
}
