/*
 * Edits the detail text and photos of a recruiting post and hands them back to the calling screen.
 * The text arrives in the "text" extra, is shown with a character count, and on save is returned
 * with result code 1 together with the number of selected photos. Photos live in the static
 * SelectionState shared with other screens: PhotoGridAdapter shows its bitmaps plus an add tile,
 * captures go through takePhoto and onActivityResult, and PhotoPopupWindow offers camera, album or
 * cancel. The title bar back button returns result code 15; the back key just finishes.
 */
package com.lordaria.yiaclient.activity.job;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.BitmapUtils;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.io.File;

/**
 * 发招聘中填写详情文字和图片的Activity
 */
public class SendRecruitingWorkDetailActivity extends BaseActivity {
	
	EditText contentEdit;
	TextView countText;
	String text;

	@Override
	public void initView() {
		setContentView(R.layout.activity_send_recruiting_work_detail);
		this.setTitleBar(ActionButton.CONFIRM.withText("保存"),ActionButton.TITLE.withText("详情"));
		text = this.getIntent().getStringExtra("text");
		appContext = this.getApplicationContext();
		// Casts the application context, so the app must run under MyApplication; app is used
		// below for the photo folder and for clearing files.
		app = (MyApplication) appContext;
		
		initViews();
	}

	@Override
	public void initListeners() {
		contentEdit.addTextChangedListener(new PriceTextWatcher(SendRecruitingWorkDetailActivity.this));//给输入框添加监听器
	}
	
	public void initViews(){
		contentEdit = (EditText) this.findViewById(R.id.edittext);
		contentEdit.setOnClickListener(this);
		
		if(text != null && !text.equals("")){
			contentEdit.setText(text);
		}
		
		countText = (TextView) this.findViewById(R.id.textview_textcount);
		if(text != null && !text.equals("")){
			// getByteLength yields a double; a half is rounded up and a whole value shown as is,
			// e.g. 3.5 becomes "3" after dropping ".5" and then 4, while 4.0 becomes "4".
			double count = AppUtils.getByteLength(""+text);
			double count2 = AppUtils.getByteLength(""+text);
			String count3 = count2 + "";
			if(count3.indexOf(".5") != -1){
				int tt = Integer.parseInt((""+count).replace(".5", "")) + 1;
				
				countText.setText(""+tt);
			}else{
				countText.setText(""+Integer.parseInt((""+count).replace(".0", "")));
			}
		}
		
		
		

		// The default capture file is set up only when createParentDirs returns true; otherwise
		// photoFile stays null until takePhoto assigns one.
		if(app.createParentDirs("/1A/sendphoto/"+AppConfig.currentUserId+"_image.jpg")){
			photoFile = new File(Environment.getExternalStorageDirectory(),"/1A/sendphoto/"+AppConfig.currentUserId+"_image.jpg");
			
			app.clearFile(photoFile);
		}
		photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		photoGrid.setVisibility(View.VISIBLE);
		// A transparent selector hides the grid's press highlight on thumbnails.
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoGridAdapter(SendRecruitingWorkDetailActivity.this);
		// refresh starts the background load of the selected photos before the adapter is
		// attached.
		photoAdapter.refresh();
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(SendRecruitingWorkDetailActivity.this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns result code 15 with isRefresh false, dropping the edited text.
		case R.id.rl_back:
			Intent intent = new Intent();
			intent.putExtra("isRefresh", false);
			SendRecruitingWorkDetailActivity.this.setResult(15, intent);
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		// Save returns result code 1 with type "detail", the typed text and the count of selected
		// paths; the screen leaves through ActivityStack rather than finish.
		case R.id.activity_fans_city_bt_add:
			Intent intent2 = new Intent(SendRecruitingWorkDetailActivity.this,SendRecruitingActivity.class);
			intent2.putExtra("isRefresh", true);
			intent2.putExtra("type", "detail");
			intent2.putExtra("text", contentEdit.getText().toString());
			intent2.putExtra("count", SelectionState.selectedPaths.size());
			SendRecruitingWorkDetailActivity.this.setResult(1, intent2);
			ActivityStack.getInstance().removeActivity(SendRecruitingWorkDetailActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		}
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) { 
		case 0: //照相的请求码
			if (resultCode == RESULT_OK){
				// The camera wrote its image to photoFile through EXTRA_OUTPUT, so that file, not
				// the returned intent, is read. A positive degree is applied by saving the decoded
				// bitmap, rotating from that saved path and saving again; otherwise the bitmap is
				// just saved back.
				Bitmap bitmap = BitmapUtils.decodeFile(photoFile.getAbsolutePath());
				int digree = ImageUtil.readPictureDegree(photoFile.getAbsolutePath());
				if(digree > 0){
					photoFile = ImageUtil.saveBitmap(bitmap, photoFile);
					bitmap = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(), digree);
					photoFile = ImageUtil.saveBitmap(bitmap, photoFile);
				}else{
					photoFile = ImageUtil.saveBitmap(bitmap, photoFile);
				}
				// The path is added only while the selection is under maxCount, so with a full
				// selection the capture stays on disk but is not selected.
				if (SelectionState.selectedPaths.size() < SelectionState.maxCount){
					if(resultCode == RESULT_OK){
						SelectionState.selectedPaths.add(photoFile.getPath());
					}
				}
			}
			break; 
		}
	}
	
	@Override 
	protected void onRestart() {
		super.onRestart();
		// SelectionState is static and can be changed by another screen while this one is stopped,
		// so the thumbnails are reloaded on return.
		photoAdapter.refresh();
	}

	@Override
	public boolean onKeyDown(int currKeyCode, KeyEvent event) {
		// Back first dismisses whichever dialog is showing; only when none is showing does it
		// finish, and only that case reports the key as consumed.
		boolean consumed = false;
		if(currKeyCode == KeyEvent.KEYCODE_BACK){
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}else if(otherDialog != null && otherDialog.isShowing()){
				otherDialog.dismiss();
			}else{
				finish();
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				consumed = true;
			}
		} 
		return consumed;
	}
	
	private AlertDialog dialog;
	private AlertDialog otherDialog;
	GridView photoGrid;
	PhotoGridAdapter photoAdapter;
	MyApplication app;
	Context appContext;
	private String currentPhotoPath = "";
	File photoFile;
	/**
	 * 照片GridView的adapter 的内部类
	 */
	@SuppressLint("HandlerLeak")
	public class PhotoGridAdapter extends BaseAdapter {
		final SendRecruitingWorkDetailActivity activity = SendRecruitingWorkDetailActivity.this;
		private LayoutInflater inflater;
		private int selectedIndex = -1;
		Handler handler = new PhotoGridHandler(this);

		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);

		}

		public void refresh() {
			loadPhotos();
		}

		@Override
		public int getCount() {
			// One extra cell holds the add tile after the thumbnails, e.g. 3 bitmaps give 4 cells
			// with the tile at position 3.
			return SelectionState.selectedBitmaps.size() + 1;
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
			PhotoViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.multiple_item_published_grida, parent, false);
				holder = new PhotoViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (PhotoViewHolder) convertView.getTag();
			}
			// Visibility is reset first because a recycled cell may have been the hidden add tile.
			holder.image.setVisibility(View.VISIBLE);
			// The last position is the add tile; once the selection holds maxCount bitmaps that
			// position equals maxCount and the tile is hidden, e.g. with maxCount 9 and 9 bitmaps,
			// position 9 is GONE.
			if (position == SelectionState.selectedBitmaps.size()) {
				Bitmap mine = BitmapFactory.decodeResource(getResources(),R.drawable.icon_addpic_unfocused);
				holder.image.setImageBitmap(mine);
				if (position == SelectionState.maxCount) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(SelectionState.selectedBitmaps.get(position));
			}
			
	
			return convertView;
		}

		public class PhotoViewHolder {
			public ImageView image;
		}

		public void loadPhotos() {
			// Each call starts a new thread running PhotoLoadRunnable with this adapter.
			new Thread(new PhotoLoadRunnable(PhotoGridAdapter.this)).start();
		}

	}

	/**
	 * 选择拍照或相册的popwindows 的内部类
	 * 
	 */
	public class PhotoPopupWindow extends PopupWindow {
		final SendRecruitingWorkDetailActivity activity = SendRecruitingWorkDetailActivity.this;
		public PhotoPopupWindow(Context context, View parent) {

			View view = View.inflate(context, R.layout.multiple_item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context,R.anim.push_bottom_in_2));

			// Full-screen window; a background drawable is set so that, with focus and outside
			// touch enabled, touches outside it and the back key can dismiss it.
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// Constructing the window shows it at once at the bottom of parent.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			// The camera, album and cancel buttons each get a listener that receives both this
			// window and the activity.
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new DialogConfirmClickListener(PhotoPopupWindow.this,SendRecruitingWorkDetailActivity.this));
			bt2.setOnClickListener(new DialogAlbumClickListener(PhotoPopupWindow.this,SendRecruitingWorkDetailActivity.this));
			bt3.setOnClickListener(new DialogCancelClickListener(PhotoPopupWindow.this,SendRecruitingWorkDetailActivity.this));
		}
	}
	
	/**
	 * Each capture writes to a new timestamped file, so earlier photos are not overwritten; the
	 * previous default file is cleared first, unless it is part of the selection.
	 */
	public void takePhoto(){
		if (photoFile == null || !SelectionState.selectedPaths.contains(photoFile.getPath())) {
			app.clearFile(photoFile);
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photoFile = new File(Environment.getExternalStorageDirectory(), "/1A/sendphoto/"+String.valueOf(System.currentTimeMillis())+".jpg");
		this.currentPhotoPath = photoFile.getPath();
		// EXTRA_OUTPUT makes the camera write the full image to photoFile, which onActivityResult
		// then reads under request code 0.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, 0);
	}

}
