/*
 * Drives a share panel inside an existing layout: show stores the content and slides the panel in,
 * touches on its icons choose a target, and hide clears the content and slides the panel out.
 * WeChat targets send the bitmap at once, or fetch imageUrl through ShareImageLoadListener and
 * share when it arrives, or fall back to the launcher icon. The QQ target writes an image to a
 * per-user file and shares its path or the URL. Codes 1 and 2 hand off to MyShareActivity. The
 * package's listener classes read and reset this object's fields directly.
 */
package com.lordaria.client.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.ShareApi;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.SocialShareHelper;
import com.lordaria.client.util.SocialShareHelper.ShareResultListener;
import com.lordaria.yiaclient.activity.MyShareActivity;
import com.lordaria.yiaclient.activity.R;

import java.io.File;

public class ShareDialog implements OnTouchListener,ShareResultListener {

	/**
	 * Set from the baseContext argument, not the second one. It supplies the resources and the
	 * Intent, and startShareActivity casts it to Activity, so it must be one there.
	 */
	Context context;
	int mode;
	Bitmap bitmap;
	private Button cancelButton;
	LinearLayout container;
	ImageView friendCircleImage;
	ImageView weixinImage;
	ImageView qqImage;
	ImageView sinaImage;
	ImageView tengxunImage;
	ImageView backImage;
	String title;
	String text;
	String targetUrl;
	String mediaKey;
	String itemId;
	String imageUrl;
	Resources resources;
	MyApplication app;

	SocialShareHelper shareHelper;
	ShareApi helper;
	// 0: 微信好友, 1: 朋友圈
	int shareTarget = -1;
	IUiListener qqListener;
	Tencent tencent;
	IWXAPI wxApi;

	RelativeLayout rootLayout;

	/**
	 * The second context is cast to MyApplication, so it must be that instance. The first becomes
	 * the context field used by the views and the share helpers.
	 */
	public ShareDialog(Context baseContext, Context context,
			RelativeLayout rootLayout,IUiListener listener_,IWXAPI wxApi) {
		this.context = baseContext;
		this.rootLayout = rootLayout;
		this.qqListener=listener_;
		this.wxApi=wxApi;
		if(wxApi==null){
			Logger.error("WX_API == ", "null");
		}
		initViews();
		helper = new ShareApi(this.context);
		tencent=Tencent.createInstance("YOUR_QQ_APP_ID", this.context.getApplicationContext());
		app = (MyApplication) context;
		// Only when createParentDirs returns true is imageFile set to the per-user path under
		// external storage and passed to clearFile; otherwise imageFile stays null.
		if(app.createParentDirs("/1A/sendphoto/"+AppConfig.currentUserId+"_1A.jpg")){
			 imageFile= new File(Environment.getExternalStorageDirectory(),"/1A/sendphoto/"+AppConfig.currentUserId+"_1A.jpg");
		     app.clearFile(imageFile);
		}
	}

	/**
	 * Looks up the panel's views inside rootLayout and registers this object as the touch listener
	 * on the root and on each button and icon, so every tap is routed through onTouch by view id.
	 */
	private void initViews() {
		backImage = (ImageView) rootLayout
				.findViewById(R.id.my_share_dialog_img_back);
		container = (LinearLayout) rootLayout
				.findViewById(R.id.my_share_dialog_linearlayout);
		cancelButton = (Button) rootLayout
				.findViewById(R.id.my_share_dialog_button_cancel);
		friendCircleImage = (ImageView) rootLayout
				.findViewById(R.id.my_share_dialog_imageview_pengyouquan);
		weixinImage = (ImageView) rootLayout
				.findViewById(R.id.my_share_dialog_imageview_weixin);
		sinaImage = (ImageView) rootLayout
				.findViewById(R.id.my_share_dialog_imageview_sina);
        tengxunImage = (ImageView) rootLayout
				.findViewById(R.id.my_share_dialog_imageview_tengxun);
		qqImage = (ImageView) rootLayout.findViewById(R.id.my_share_dialog_imageview_qq);
		rootLayout.setOnTouchListener(this);
		cancelButton.setOnTouchListener(this);
		friendCircleImage.setOnTouchListener(this);
		weixinImage.setOnTouchListener(this);
		sinaImage.setOnTouchListener(this);
		tengxunImage.setOnTouchListener(this);
		qqImage.setOnTouchListener(this);
		shareHelper=new SocialShareHelper(context,null,qqListener, helper,tencent);
	}

	/**
	 * Press and slide-off only recolor the cancel button; all share work happens on ACTION_UP.
	 * Every case returns false, so the views' own touch handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent arg1) {
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.my_share_dialog_button_cancel:
				cancelButton.setBackgroundColor(0xffefefef);
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			case R.id.my_share_dialog_relativelayout_share:
				hide();
				break;
			case R.id.my_share_dialog_imageview_pengyouquan:
				// Scene 1 makes a three-way choice: an existing bitmap is compressed and sent at
				// once; a non-empty imageUrl starts an asynchronous load; otherwise the launcher
				// icon is sent.
				shareTarget=1;
				 String friendCircleTitle=title;
				// When AppUtils.getByteLength reports more than 30 for the title, it is cut to its
				// first 27 chars plus "...", 30 chars in all.
				if(title!=null&&AppUtils.getByteLength(title)>30){
					 friendCircleTitle=String.valueOf(title.toCharArray(), 0, 27)+"...";
				}
				if(bitmap!=null){
					 bitmap=ImageUtil.compressBitmap(bitmap);
					 shareHelper.shareWebpageToWeChat(wxApi, 1, friendCircleTitle, text,targetUrl, bitmap);
					 hide();
				}else if(imageUrl!=null&&!imageUrl.equals("")){
					// No hide here. The panel stays up and keeps title, text and targetUrl until
					// ShareImageLoadListener reads them and then calls hide itself.
					loadImage(imageUrl);
				}else{
					if(app.createParentDirs("/1A/sendphoto/"+AppConfig.currentUserId+"_1A.jpg")){
						 imageFile= new File(Environment.getExternalStorageDirectory(),"/1A/sendphoto/"+AppConfig.currentUserId+"_1A.jpg");
					     app.clearFile(imageFile);
					}
					Bitmap bf= BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher);
					 shareHelper.shareWebpageToWeChat(wxApi, 1, friendCircleTitle, text,targetUrl, bf);
					 hide();
				}
				break;
			case R.id.my_share_dialog_imageview_weixin:
				// Scene 0 follows the same title cut and the same bitmap, URL or icon choice as
				// the scene 1 branch above.
				shareTarget=0;
				String weiXinTitle=title;
				if(title!=null&&AppUtils.getByteLength(title)>30){
					weiXinTitle=String.valueOf(title.toCharArray(), 0, 27)+"...";
				}
				if(bitmap!=null){
					bitmap=ImageUtil.compressBitmap(bitmap);
					shareHelper.shareWebpageToWeChat(wxApi, 0, weiXinTitle, text,targetUrl, bitmap);
					hide();
				}else if(imageUrl!=null&&!imageUrl.equals("")){
					loadImage(imageUrl);
				}else{
					   if(app.createParentDirs("/1A/sendphoto/"+AppConfig.currentUserId+"_1A.jpg")){
						   imageFile= new File(Environment.getExternalStorageDirectory(),"/1A/sendphoto/"+AppConfig.currentUserId+"_1A.jpg");
						   app.clearFile(imageFile);
					   }
					   Bitmap bf= BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher);
					   shareHelper.shareWebpageToWeChat(wxApi, 0, weiXinTitle, text,targetUrl, bf);
					   hide();
				}
				
				
				break;
			case R.id.my_share_dialog_imageview_sina:
				startShareActivity(1);// 新浪
				break;
            case R.id.my_share_dialog_imageview_tengxun:
            	startShareActivity(2);// 腾讯
				break;
			case R.id.my_share_dialog_imageview_qq:
				String qqZoneTitle=title;
				if(title!=null&&AppUtils.getByteLength(title)>30){
					qqZoneTitle=String.valueOf(title.toCharArray(), 0, 27)+"...";
				}
				// The QQ share always carries an image. The dialog's bitmap, or else the launcher
				// icon, is saved into imageFile by ImageUtil.saveBitmap, and the returned file's
				// path is shared with the flag true. When there is no bitmap and imageUrl is
				// non-empty, that URL is shared with false instead.
				if(bitmap!=null){
					   if(app.createParentDirs("/1A/sendphoto/"+AppConfig.currentUserId+"_1A.jpg")){
						 imageFile= new File(Environment.getExternalStorageDirectory(),"/1A/sendphoto/"+AppConfig.currentUserId+"_1A.jpg");
					     app.clearFile(imageFile);
					   }
					   imageFile= ImageUtil.saveBitmap(bitmap, imageFile);
					   shareHelper.shareToQQ(tencent,qqZoneTitle,qqZoneTitle,targetUrl, imageFile.getAbsolutePath(), true);
					
				}else{
					   if(app.createParentDirs("/1A/sendphoto/"+AppConfig.currentUserId+"_1A.jpg")){
						  imageFile= new File(Environment.getExternalStorageDirectory(),"/1A/sendphoto/"+AppConfig.currentUserId+"_1A.jpg");
					      app.clearFile(imageFile);
					   }
					   Bitmap b = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher);
					   imageFile= ImageUtil.saveBitmap(b, imageFile);
					   if(imageUrl!=null&&!imageUrl.equals("")){
						   shareHelper.shareToQQ(tencent,qqZoneTitle,qqZoneTitle,targetUrl,imageUrl,false);
					   }else{
						   shareHelper.shareToQQ(tencent,qqZoneTitle,qqZoneTitle,targetUrl, imageFile.getAbsolutePath(), true);
					   }
					   
				}
				// The QQ branch hides right after the share call, unlike the WeChat path that
				// waits for an image.
				hide();
				break;
			case R.id.my_share_dialog_button_cancel:
				// Undoes the press color; 0 is fully transparent.
				cancelButton.setBackgroundColor(0);
				hide();
				break;
			}
			break;
		case MotionEvent.ACTION_CANCEL:// 滑出布局后
			switch (v.getId()) {
			case R.id.my_share_dialog_button_cancel:
				cancelButton.setBackgroundColor(0);
			    break;
			}
			break;
		}

		return false;
	}

	/**
	 * Clears title, text, targetUrl, bitmap and mode, while imageUrl, mediaKey, itemId and
	 * shareTarget keep their values. Over 200 ms it fades the backdrop out and slides the
	 * container down by its own height. rootLayout stays visible until HideAnimationListener sets
	 * it GONE at the end of the slide.
	 */
	public void hide() {
		resources = null;
		title = null;
		text = null;
		targetUrl = null;
		mode = -1;
		bitmap = null;
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(200);
		backImage.startAnimation(alphaAnimation);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new HideAnimationListener(this));
		container.startAnimation(translateAnimation);
	}

	/**
	 * A null or empty title is replaced by a fixed default; every other argument, null included,
	 * is stored as given. The root is made visible before the 200 ms slide, which starts the
	 * container one own-height below its place while the backdrop fades in.
	 */
	public void show(String title, String text, String targetUrl,Bitmap bitmap,String mediaKey,String itemId,String imageUrl) {
		Logger.error("分享内容", title+"\n"+text+"\n"+targetUrl+"\n"+mediaKey+"\n"+itemId+"\n"+imageUrl);
		if (title != null && !title.equals(""))
			this.title = title;
		else{
			this.title = "1A";
		}
		this.text = text;
		this.targetUrl=targetUrl;
		this.bitmap = bitmap;
		this.mediaKey = mediaKey;
		this.itemId = itemId;
		this.imageUrl = imageUrl;
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(200);
		backImage.startAnimation(alphaAnimation);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new ShowAnimationListener(this));
		rootLayout.setVisibility(View.VISIBLE);
		container.startAnimation(translateAnimation);
	}
    /**
     * Per-user image file under external storage, prepared again by each branch that uses it; it
     * stays null while createParentDirs has never returned true.
     */
    File imageFile;

	@Override
	public void onShareFailure(int requsetCode) {

	}

	@Override
	public void onShareSuccess(int requestCode) {

	}

	/**
	 * Passes the item id, media key, image URL, bitmap and the share code (1 or 2) to
	 * MyShareActivity. The text extra is the message with targetUrl appended directly, after the
	 * text is cut to its first 100 chars when AppUtils.getByteLength reports more than 100. The
	 * panel is then set GONE at once, without hide's animation and without clearing any fields.
	 */
	private void startShareActivity(int sinaOrtengxun){
		Intent intent = new Intent(context,MyShareActivity.class);
		intent.putExtra("pid", itemId);
		intent.putExtra("md", mediaKey);
		String temp=text;
		if(text!=null&&AppUtils.getByteLength(text)>100){
			temp=String.valueOf(text.toCharArray(), 0, 100);
		}
		intent.putExtra("text",temp+targetUrl);
		intent.putExtra("url", imageUrl);
		intent.putExtra("bitmap", bitmap);
		intent.putExtra("SHARE_TYPE", sinaOrtengxun);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		if (rootLayout.getVisibility() == View.VISIBLE) {
			rootLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Starts an asynchronous load through the global ImageLoader; the result goes to
	 * ShareImageLoadListener, which shares using this dialog's shareTarget.
	 */
	public void loadImage(String imagePath){
		ImageLoader.getInstance().loadImage(imagePath,new ShareImageLoadListener(this));
	}
}
