/*
 * Completes a WeChat share that had to wait for the image at imageUrl. On success it shrinks a
 * large image, and on failure it uses the launcher icon; in both cases it shares with the dialog's
 * stored title, text and link and then hides the dialog. It reads and writes ShareDialog fields
 * directly, so it depends on hide not having run while the load was in progress.
 */
package com.lordaria.client.views;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

import java.io.File;

class ShareImageLoadListener implements ImageLoadingListener {
    final ShareDialog shareDialog;
    
    ShareImageLoadListener(ShareDialog shareDialog){
    	this.shareDialog=shareDialog;
    }
	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}

	@SuppressLint("NewApi")
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// 32KB 及以上的图片先缩放再压缩
		if(bitmap.getByteCount()>=32768){
			// getByteCount measures pixel memory. A 200x200 ARGB_8888 image, for example, is
			// 160000 bytes, so it goes through extractThumbnail at 100x100 and then
			// compressBitmap; smaller images are stored unchanged.
			Bitmap temp=com.lordaria.client.util.BitmapUtils.extractThumbnail(bitmap, 100, 100);
			shareDialog.bitmap=ImageUtil.compressBitmap(temp);
		}else{
			shareDialog.bitmap=bitmap;
		}
		// Same cut as in ShareDialog: a title reported as over 30 bytes keeps its first 27 chars
		// plus "...".
		String temp=shareDialog.title;
		if(shareDialog.title!=null&&AppUtils.getByteLength(shareDialog.title)>30){
			temp=String.valueOf(shareDialog.title.toCharArray(), 0, 27)+"...";
		}
		Logger.error("图片压缩", "="+shareDialog.bitmap.getByteCount()+";temp="+temp);
		// Only scenes 0 and 1 share and hide; any other shareTarget leaves the panel open with the
		// new bitmap stored.
		if(shareDialog.shareTarget==1){// 朋友圈
			shareDialog.shareHelper.shareWebpageToWeChat(shareDialog.wxApi, 1,temp, shareDialog.text,shareDialog.targetUrl, shareDialog.bitmap);
			shareDialog.hide();
		}else if(shareDialog.shareTarget==0){// 微信好友
			shareDialog.shareHelper.shareWebpageToWeChat(shareDialog.wxApi, 0,temp, shareDialog.text,shareDialog.targetUrl, shareDialog.bitmap);
			shareDialog.hide();
		}
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	  // On failure the launcher icon is sent to the chosen scene, with the title cut as above.
	  if(shareDialog.app.createParentDirs("/1A/sendphoto/"+AppConfig.currentUserId+"_1A.jpg")){
		   // Only imageFile is reset here; the WeChat share below sends the decoded icon bitmap,
		   // not the file.
		   shareDialog.imageFile= new File(Environment.getExternalStorageDirectory(),"/1A/sendphoto/"+AppConfig.currentUserId+"_1A.jpg");
			shareDialog.app.clearFile(shareDialog.imageFile);
	   }
	   Bitmap bf= BitmapFactory.decodeResource(shareDialog.context.getResources(),R.drawable.ic_launcher);
	   String temp=shareDialog.title;
	   if(shareDialog.title!=null&&AppUtils.getByteLength(shareDialog.title)>30){
		   temp=String.valueOf(shareDialog.title.toCharArray(), 0, 27)+"...";
	   }
	   shareDialog.shareHelper.shareWebpageToWeChat(shareDialog.wxApi, shareDialog.shareTarget, temp, shareDialog.text,shareDialog.targetUrl, bf);
	   shareDialog.hide();
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}
}
