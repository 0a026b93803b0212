/*
 * Previews the pictures currently held in SelectionState, one full-screen page per bitmap in a
 * ViewPager. It copies the shared bitmap and path lists into its own public lists, and the exit,
 * done, delete and page-change listeners are each given this activity. The pager opens on the page
 * named by the "ID" extra, while position starts from SelectionState.currentIndex.
 */
package com.lordaria.client.multiplepicture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {
	
	private ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);
	PhotoPagerAdapter pagerAdapter;

	public int position;

	

	RelativeLayout rootLayout;

	ViewPager viewPager;
	int pageIndex;
	/**
	 * Stays null until the first addPage call, so with no selected bitmaps the pager adapter
	 * receives null and reports zero pages.
	 */
	ArrayList<View> pageViews = null;

	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> selectedPaths = new ArrayList<String>();
	public List<String> photoIds = new ArrayList<String>();

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.multiple_activity_photo);

		rootLayout = (RelativeLayout) this
				.findViewById(R.id.photo_relativeLayout);
		// Semi-transparent black, with an alpha of 0x70 out of 0xff.
		rootLayout.setBackgroundColor(0x70000000);
		// 已选择的图片
		for (int i = 0; i < SelectionState.selectedBitmaps.size(); i++) {
			// Copies element by element into this activity's own list; the Bitmap objects
			// themselves are still the ones held in SelectionState.
			bitmaps.add(SelectionState.selectedBitmaps.get(i));
		}
		for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
			selectedPaths.add(SelectionState.selectedPaths.get(i));
		}
		// 预览位置
		this.position = SelectionState.currentIndex;

		Button backButton = (Button) findViewById(R.id.photo_bt_exit);
		backButton.setOnClickListener(new ExitClickListener(this));
		// 完成按钮
		Button doneButton = (Button) findViewById(R.id.photo_bt_enter);
		doneButton.setOnClickListener(new PreviewDoneListener(this));
		// 删除按钮
		Button delButton = (Button) findViewById(R.id.photo_bt_del);
		delButton.setOnClickListener(new PreviewDeleteListener(this));

		this.viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		for (int i = 0; i < bitmaps.size(); i++) {
			addPage(bitmaps.get(i));
		}
		pagerAdapter = new PhotoPagerAdapter(pageViews);

		viewPager.setAdapter(pagerAdapter);
		// Falls back to page 0 when the extra is missing.
		int id = this.getIntent().getIntExtra("ID", 0);
		viewPager.setCurrentItem(id);
	}

	class PhotoPagerAdapter extends PagerAdapter {

		private ArrayList<View> views;
		/**
		 * Taken from the list size at construction or in setViews, so views added to the list
		 * later are not counted until setViews is called again.
		 */
		private int count;

		public PhotoPagerAdapter(ArrayList<View> views) {
			super();

			this.views = views;
			count = views == null ? 0 : views.size();
		}

		public void setViews(ArrayList<View> views) {
			this.views = views;
			count = views == null ? 0 : views.size();
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes the pager rebuild all of its pages on each
			// notifyDataSetChanged.
			return POSITION_NONE;
		}

		/**
		 * Removes the same view that instantiateItem added, found through the same position modulo
		 * count mapping.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position % count));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Any exception from addView is ignored, and the view is still returned as the page
			// key. The modulo maps a position onto the list, so with count 4, position 5 uses view
			// 1.
			try {
				((ViewPager) container).addView(views.get(position % count), 0);
			} catch (Exception e) {
			}
			return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page key is the view itself, so an identity comparison is enough.
			return arg0 == arg1;
		}

	}

	/**
	 * Each page is a black-backed ImageView sized to fill the pager.
	 */
	private void addPage(Bitmap bmp) {
		if (pageViews == null) {
			pageViews = new ArrayList<View>();
		}
		ImageView iv = new ImageView(this);
		iv.setBackgroundColor(0xff000000);
		iv.setImageBitmap(bmp);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(lp);
		pageViews.add(iv);
	}
	
}
