/*
 * Builds and fills one row view for an audio entry, together with the poster's name and avatar.
 * The constructor inflates the layout and binds the data, and setData later rebinds the same views
 * to another entry. Images load only when loadAvatar or loadPic is called, and hideImages blanks
 * them. Clicks on the row or the avatar, and touches on the comment or share areas, open other
 * screens or pass the audio to the share listener, so the context must be a FragmentActivity.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.StarAudioDetailActivity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 听星表音频内容条目视图
 */
public class StarAudioViewHolder implements View.OnClickListener, View.OnTouchListener{
	/**
	 * All view fields are set in initViews and stay null when the constructor skips building
	 * views.
	 */
	private LinearLayout itemRoot;
	private LinearLayout contentLayout;
	private LinearLayout shareLayout;
	private LinearLayout picLayout;
	private LinearLayout lookCountLayout;
	
	/**
	 * The player view that the click listener looks up by this id inside a clicked row, and the
	 * one shown when the entry has a picture.
	 */
	public PlayerView newPlayerView;
	
	public PlayerView playerView;
	private RelativeLayout imageContainer;

	/**
	 * Receives the audio when a touch on the share area ends.
	 */
	private ShareListener actionHandler;
	
	private LinearLayout playLayout;
	private LinearLayout playLayoutNew;
	private Context context;
	private LayoutInflater inflater;
	private StarAudioBean audio;
	private UserInfoBean userInfo;
	private int position;
	private ImageView avatarView;
	private ImageView picView;
	private TextView nameView;
	private TextView lookCountView;
	private TextView timeView;
	private TextView commentView;
	private TextView shareView;
	
	private LinearLayout commentLayout;
	private LinearLayout placeholderLayout;
	
	private String userId;
	/**
	 * One listener instance per holder, but the URLs it records go into a list shared by every
	 * holder.
	 */
	private com.nostra13.universalimageloader.core.assist.ImageLoadingListener displayListener = new LoadedUrlRecorder();
	/**
	 * Uses the same placeholder for loading, empty and failed images, caches on disk and decodes
	 * to RGB_565, which has no alpha channel and takes less memory than ARGB_8888.
	 */
	private DisplayImageOptions picOptions = new DisplayImageOptions.Builder()
 			.showStubImage(R.drawable.common_tupian)
 			.showImageForEmptyUri(R.drawable.common_tupian)
 			.showImageOnFail(R.drawable.common_tupian)
 			.cacheOnDisc(true)
 			.bitmapConfig(Bitmap.Config.RGB_565)
 			.build();
	
	/**
	 * Same as the picture options but with the avatar placeholder and corners rounded by 5 pixels.
	 */
	private DisplayImageOptions 
	avatarOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.lordaria_defualt_portrait)
		.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
		.showImageOnFail(R.drawable.lordaria_defualt_portrait)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
    /**
     * The default is replaced in the constructor before initViews reads it.
     */
    int imageWidth = 300;
	/**
	 * The field values must be stored before initViews and bindData run, because both read them.
	 */
	public StarAudioViewHolder(StarAudioBean audio, Context context, 
			UserInfoBean userInfo, int position, String userId, ShareListener commentListener) {
		Logger.error("New 新 ViewHolder","New 新 ViewHolder");
		this.audio = audio;
		this.context = context;
		this.position = position;
		this.userInfo = userInfo;
		this.userId = userId;
		this.actionHandler = commentListener;
		// The picture is as wide as the screen less 7 dp converted to pixels; for example a 1080
		// px screen at density 3 gives 1080 minus 21, which is 1059.
		imageWidth = (AppConfig.screenWidth - DensityUtil.dip2px(context, 7.0F));

		
		inflater = LayoutInflater.from(context);
		// Views are built and filled only when both the audio and the context are present, so
		// otherwise getItemView returns null.
		if(audio!= null && context != null)
		{
			initViews();
			bindData();
		}
	}
	
	/**
	 * Exposes the play layout shown for entries without a picture.
	 */
	public LinearLayout getPlayLayout()
	{
		return playLayout;
	}
	
	/**
	 * Exposes the play layout shown for entries with a picture.
	 */
	public LinearLayout getPlayLayoutNew()
	{
		return playLayoutNew;
	}
	
	private void initViews(){
		
		// Inflates without a parent, so the caller must add the returned root to a container
		// itself.
		itemRoot = (LinearLayout)inflater.inflate(R.layout.staraudio_item_new, null);
		contentLayout = (LinearLayout)itemRoot.findViewById(R.id.staraudio_item_linearlayout);
		avatarView = (ImageView)itemRoot.findViewById(R.id.staraudio_item_imageview_touxiang);
		picView = (ImageView)itemRoot.findViewById(R.id.staraudio_item_imageview_tupian);
		
		// Makes the picture square, using imageWidth for both sides.
		android.widget.LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) picView.getLayoutParams();
		param.width = imageWidth;
		param.height = imageWidth;
		picView.setLayoutParams(param);
		
		picLayout = (LinearLayout)itemRoot.findViewById(R.id.staraudio_item_linearlayout_tupian);
		nameView = (TextView)itemRoot.findViewById(R.id.staraudio_item_textview_name);
		timeView = (TextView)itemRoot.findViewById(R.id.staraudio_item_textview_time);
		lookCountView = (TextView)itemRoot.findViewById(R.id.staraudio_item_textview_lookcount);
		commentView = (TextView)itemRoot.findViewById(R.id.staraudio_item_textview_comment);
		shareView = (TextView)itemRoot.findViewById(R.id.staraudio_item_textview_share);
		commentLayout = (LinearLayout)itemRoot.findViewById(R.id.staraudio_item_linearlayout_comment);
		shareLayout = (LinearLayout)itemRoot.findViewById(R.id.staraudio_item_linearlayout_share);
		playLayout = (LinearLayout)itemRoot.findViewById(R.id.staraudio_item_linearlayout_play);
		playLayoutNew = (LinearLayout)itemRoot.findViewById(R.id.staraudio_item_linearlayout_play_new);
		playerView = (PlayerView)itemRoot.findViewById(R.id.staraudio_item_playerview);
		newPlayerView = (PlayerView)itemRoot.findViewById(R.id.staraudio_item_playerview_new);
		placeholderLayout = (LinearLayout)itemRoot.findViewById(R.id.staraudio_item_linearlayout_zhanwei);
		lookCountLayout = (LinearLayout)itemRoot.findViewById(R.id.staraudio_item_linearlayout_lookcount);
		imageContainer = (RelativeLayout)itemRoot.findViewById(R.id.rl_img);
		
		// Taps go to onClick and touches on the comment and share areas go to onTouch; clicks on
		// the play layouts reach onClick's default case and do nothing here.
		avatarView.setOnClickListener(this);
		commentLayout.setOnTouchListener(this);
		shareLayout.setOnTouchListener(this);
		contentLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        playLayoutNew.setOnClickListener(this);
	}
	
	/**
	 * Asks for a new layout pass and redraw after the visibility changes in fillViews.
	 */
	private void bindData(){
		fillViews();
		itemRoot.requestLayout();
		itemRoot.invalidate();
	}
	
	
	private void fillViews(){
		
		nameView.setText(userInfo.getAsname());
		timeView.setText(AppUtils.formatRelativeTime(audio.getCctimes()));
		
        // A count above zero is shown as a number and anything else as a fixed label; for example
        // "12" shows 12 and "0" shows the label, while a null or non-numeric count makes parseInt
        // throw NumberFormatException.
        if(Integer.parseInt(audio.getCmnums()) > 0){
        	commentView.setText(audio.getCmnums());
        }else{
        	commentView.setText("评论");
        }
        
        if(Integer.parseInt(audio.getShnums()) > 0){
        	shareView.setText(audio.getShnums());
        }else{
        	shareView.setText("分享");
        }
		
        if(audio.getPlaynums() != null && !audio.getPlaynums().equals("") && !audio.getPlaynums().equals("null") && !audio.getPlaynums().equals("0")){
        	lookCountLayout.setVisibility(View.VISIBLE);
        	lookCountView.setText(audio.getPlaynums());
		}else{
			lookCountLayout.setVisibility(View.GONE);
		}
        
        lookCountLayout.setVisibility(View.GONE);
        
		// An image path counts as present unless it is null, empty or the text "null"; with one,
		// the picture and the new play layout are shown, otherwise only the plain play layout.
		if(audio.getImgpath() != null && !audio.getImgpath().equals("") && !audio.getImgpath().equals("null"))
		{
			// Looks the picture view up again and applies the same square size when the field is
			// null.
			if(picView == null)
			{
				picView = (ImageView)itemRoot.findViewById(R.id.staraudio_item_imageview_tupian);
				android.widget.LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) picView.getLayoutParams();
				param.width = imageWidth;
				param.height = imageWidth;
				picView.setLayoutParams(param);
			}
			imageContainer.setVisibility(View.VISIBLE);
			playLayoutNew.setVisibility(View.VISIBLE);
			playLayout.setVisibility(View.GONE);
			
			picLayout.setVisibility(View.VISIBLE);
			picView.setVisibility(View.VISIBLE);
			placeholderLayout.setVisibility(View.VISIBLE);
		}else{
			imageContainer.setVisibility(View.GONE);
			playLayoutNew.setVisibility(View.GONE);
			playLayout.setVisibility(View.VISIBLE);
			picView.setVisibility(View.GONE);
			placeholderLayout.setVisibility(View.GONE);
			picLayout.setVisibility(View.GONE);
		}
		
		// Both player views get the duration text, such as 12", so whichever layout is visible
		// shows it.
		playerView.getTimeView().setText(audio.getMctimes()+"\"");
		newPlayerView.getTimeView().setText(audio.getMctimes()+"\"");
	}
	
	/**
	 * The avatar address is a fixed base followed by the user's image name and extension.
	 */
	public void loadAvatar()
	{
		avatarView.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage("http://dtimgs.media-host.example/" + userInfo.getImg() + userInfo.getImgext(), avatarView, avatarOptions, displayListener);
	}
	
	/**
	 * Makes the picture visible again before loading, undoing hideImages.
	 */
	public void loadPic()
	{
		picView.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(audio.getImgUrl(), picView, picOptions, displayListener);
	}
	
	
	/**
	 * A null audio keeps the current entry, while the position is always replaced before the views
	 * are rebound.
	 */
	public void setData(StarAudioBean audio, int position){
		
		if(audio != null){
			this.audio = audio;
		}
		
		this.position = position;
		bindData();
	}
	
	/**
	 * INVISIBLE keeps the space the images take, so the row keeps its size until they load again.
	 */
	public void hideImages()
	{
		avatarView.setVisibility(View.INVISIBLE);
		picView.setVisibility(View.INVISIBLE);
	}
	
	
	public LinearLayout getItemView(){
		return itemRoot;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (v.getId()) {
		case R.id.staraudio_item_linearlayout_comment:
			handleCommentTouch(event);
			break;
		case R.id.staraudio_item_linearlayout_share:
			handleShareTouch(event);
			break;

		default:
			break; 
		}
		
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.staraudio_item_linearlayout:
			openAudioDetail();
			break;
		case R.id.staraudio_item_imageview_touxiang:
			openUserProfile();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Opens the user's home page only when the viewer id differs from both the signed-in user and
	 * the entry's user.
	 */
	private void openUserProfile(){
		if(!userId.equals(AppConfig.currentUserId)&&!userId.equals(userInfo.getU_id()))
		{
			Intent intent = new Intent(context,HomePageActivity.class);
			intent.putExtra("yuid", userInfo.getU_id());
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}
	
	/**
	 * On press the area gets a pressed background; on release it is cleared and the detail screen
	 * opens; on cancel it is only cleared, so a drag off the area opens nothing.
	 */
	private void handleCommentTouch(MotionEvent rawEvent){
		switch (rawEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			commentLayout.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
			
		case MotionEvent.ACTION_UP:
			commentLayout.setBackgroundColor(Color.TRANSPARENT);
			Bundle b = new Bundle();
			// Differs from openAudioDetail only in the SHOW_VIEW_TYPE value; both use request code
			// 12.
			b.putInt("SHOW_VIEW_TYPE", 102);
			b.putSerializable("STARAUDIOBEAN", audio);
			b.putSerializable("USERINFOBEAN", userInfo);
			b.putString("pid", audio.getVid());
			b.putString("yuid", userId);
			Intent intent = new Intent(context, StarAudioDetailActivity.class);
			intent.putExtra("BUNDLE", b);
			((FragmentActivity) context).startActivityForResult(intent, 12);
			((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case MotionEvent.ACTION_CANCEL:
			commentLayout.setBackgroundColor(Color.TRANSPARENT);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Follows the same press, release and cancel rule as the comment area, but on release the
	 * audio goes to the share listener.
	 */
	private void handleShareTouch(MotionEvent rawEvent){
		switch (rawEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			shareLayout.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
			
		case MotionEvent.ACTION_UP:
			shareLayout.setBackgroundColor(Color.TRANSPARENT);
			actionHandler.onShare(audio);
			break;
		case MotionEvent.ACTION_CANCEL:
			shareLayout.setBackgroundColor(Color.TRANSPARENT);
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Sends both beans and the ids in one bundle under the key BUNDLE, and the result returns to
	 * the hosting activity under request code 12.
	 */
	private void openAudioDetail(){
		Bundle b = new Bundle();
		b.putInt("SHOW_VIEW_TYPE", 101);
		b.putSerializable("STARAUDIOBEAN", audio);
		b.putSerializable("USERINFOBEAN", userInfo);
		b.putString("pid", audio.getVid());
		b.putString("yuid", userId);
		Intent intent = new Intent(context, StarAudioDetailActivity.class);
		intent.putExtra("BUNDLE", b);
		((FragmentActivity) context).startActivityForResult(intent, 12);
		((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/**
	 * 图片加载完成后淡入显示，并记录已加载的地址
	 */
	private static class LoadedUrlRecorder extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener{
		/**
		 * Shared by every holder and wrapped as a synchronized list, so it grows by one entry for
		 * each completed load, including repeated addresses.
		 */
		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList());
		@Override
		public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
			 // A failed load gives a null bitmap and is neither animated nor recorded.
			 if (loadedImage != null) {
	                // The cast holds because both load methods pass an ImageView.
	                ImageView imageView = (ImageView) view;
	                // Fades the loaded image in over 500 milliseconds.
	                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
	                loadedUrls.add(uri);
	            }
		}
 		
 	}
}
