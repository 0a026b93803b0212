/*
 * Shows recommended users as a five-column grid of cells beside a large preview image that cycles
 * through their pictures. buildGrid adds the cells and setupLayoutListeners waits for their
 * layout. The first cell's listener then posts message 2, after which RecommendHandler and
 * RecommendImageListener step imageIndex and the highlighted cell together. A touch on the
 * container maps to a cell, shows its preview and moves the highlight; a tap opens that user's
 * home page. The helper classes read and write the package-private fields directly.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.SquareRecommendBean;
import com.lordaria.client.engine.SquareEngine;
import com.lordaria.client.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows recommended users as a grid of cells with a large preview image.
 */
public class SquareRecommendFragment extends BaseFragment implements
		View.OnTouchListener {

	LinearLayout recommendContainer;
	ImageView bigImageView, selectedCell;
	SquareEngine squareEngine;
	int[][] cellRects;

	com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageListener;

	/**
	 * Only loadImage uses these options, for direct touch selection. They fall back to a home page
	 * drawable for missing or failed URLs, cache on disk, decode as RGB_565 and stretch to the
	 * view.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.lordaria_home_page)
			.showImageOnFail(R.drawable.lordaria_home_page)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
			.build();
	
	/**
	 * RecommendHandler switches on these same values, written there as literals.
	 */
	private final int MSG_TAG_READ = 1;
	private final int MSG_LAYOUT_READY = 2;
	private final int MSG_NEXT_IMAGE = 3;
	
	/**
	 * Items are held in grid order: the item at index i belongs to the cell whose id and tag are
	 * i.
	 */
	List<SquareRecommendBean> recommendList = new ArrayList<SquareRecommendBean>();
	List<ImageView> cellViews = new ArrayList<ImageView>();	

	/**
	 * columnCount is 5, matching the row * 5 + column indexing used throughout. The sizes stay 0
	 * until the layout listeners fill them.
	 */
	int rowCount = 0, columnCount = 5, cellWidth = 0, cellHeight = 0,
			gridHeight = 0;
	float downX = 0.0f, downY = 0.0f, upX = 0.0f, upY = 0.0f;
	int imageIndex = 0;
	/**
	 * Receives message 2 from FirstCellLayoutListener and message 3 from RecommendImageListener.
	 */
	Handler handler = new RecommendHandler(this);

	public SquareRecommendFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
		squareEngine = new SquareEngine(getActivity().getApplicationContext());
		loadRecommendList(); 
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentLayout = inflater.inflate(
				R.layout.fragment_square_recommend, null);
		return fragmentLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Touches are ignored until message 2 fills cellViews.
		if (cellViews.size() != 0) {

			int x = (int) event.getX();
			int y = (int) event.getY();
			int row = 0, column = 0;

			// map the touch point to the grid cell under it
			if (y > 0 && y < gridHeight) {
				// Exact multiples go to the cell on the left. With cellWidth 100, x 250 gives
				// column 2. x 200 gives 200 % 100 == 0, so column 1. x 80 gives column 0.
				if (x < cellWidth) {
					column = 0;
				} else if (x % cellWidth > 0 && x > cellWidth) {
					column = (int) (x / cellWidth);
				} else {
					column = (int) (x / cellWidth) - 1;
				}

				// Rows follow the same rule. Outside the grid's height, row and column stay 0, and
				// the action branches check y again.
				if (y < cellHeight) {
					row = 0;
				} else if (y % cellHeight > 0) {
					row = (int) (y / cellHeight);
				} else {
					row = (int) (y / cellHeight) - 1;
				}
			}

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();

				if (y > 0 && y < gridHeight) {
					// Cells in the last row beyond the list's size have no item, so touching one
					// only re-applies the selected cell's background.
					if (recommendList.size() > (row * 5 + column)) {

						// A cell faded earlier keeps its transparent fill-after state until its
						// animation is cleared.
						if (cellViews.get(row * 5 + column).getAnimation() != null) {
							cellViews.get(row * 5 + column).clearAnimation();
						}

						cellViews
								.get(row * 5 + column)
								.setBackgroundResource(
										R.drawable.lordaria_square_recommend_block_bg);
						// Loads without the cycling listener, so imageIndex does not move.
						loadImage(row * 5 + column);
						// Cell ids equal their list index, so this compares positions. Only a
						// change of cell fades the old one out.
						if (selectedCell.getId() != cellViews
								.get(row * 5 + column).getId()) {

							if (selectedCell.getAnimation() != null) {
								selectedCell.clearAnimation();
							}

							AlphaAnimation alphaAnimation = new AlphaAnimation(
									1f, 0f);
							alphaAnimation.setDuration(400);
							alphaAnimation.setFillAfter(true);
							selectedCell.startAnimation(alphaAnimation);

							selectedCell = cellViews.get(column + row * 5);
						}
					} else {

						if (null != selectedCell) {
							selectedCell
									.setBackgroundResource(R.drawable.lordaria_square_recommend_block_bg);
						}

					}
				} else {

					if (null != selectedCell) {
						selectedCell
								.setBackgroundResource(R.drawable.lordaria_square_recommend_block_bg);
					}

				}

				break;
			// Dragging across cells repeats the down handling, so the preview follows the finger.
			case MotionEvent.ACTION_MOVE:

				if (y > 0 && y < gridHeight) {
					if (recommendList.size() > (row * 5 + column)) {

						if (cellViews.get(row * 5 + column).getAnimation() != null) {
							cellViews.get(row * 5 + column).clearAnimation();
						}

						cellViews
								.get(row * 5 + column)
								.setBackgroundResource(
										R.drawable.lordaria_square_recommend_block_bg);
						loadImage(row * 5 + column);
						if (selectedCell.getId() != cellViews
								.get(row * 5 + column).getId()) {

							if (selectedCell.getAnimation() != null) {
								selectedCell.clearAnimation();
							}

							AlphaAnimation alphaAnimation = new AlphaAnimation(
									1f, 0f);
							alphaAnimation.setDuration(400);
							alphaAnimation.setFillAfter(true);
							selectedCell.startAnimation(alphaAnimation);

							selectedCell = cellViews.get(column + row * 5);
						}

					} else {

						if (null != selectedCell) {
							selectedCell
									.setBackgroundResource(R.drawable.lordaria_square_recommend_block_bg);
						}

					}
				} else {

					if (null != selectedCell) {
						selectedCell
								.setBackgroundResource(R.drawable.lordaria_square_recommend_block_bg);
					}

				}

				break;
			case MotionEvent.ACTION_UP:
				upX = event.getX();
				upY = event.getY();

				// a short movement counts as a tap on the cell
				if (AppUtils.getDistance(downX, downY, upX, upY) < 10) {

					// The tapped cell is taken from the up point, which lies within 10 of the down
					// point.
					if (y > 0 && y < gridHeight) {
						if (recommendList.size() > (row * 5 + column)) {

							Intent toHomePageActivit = new Intent(getActivity(),
									HomePageActivity.class);
							toHomePageActivit.putExtra("yuid", recommendList
									.get(column + row * 5).getU_id());
							// Started from the activity, not the fragment, so no result returns to
							// this fragment's onActivityResult.
							getActivity().startActivity(toHomePageActivit);
							getActivity().overridePendingTransition(R.anim.slide_left_in,
									R.anim.slide_left_out);
						}

					}
				}

				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:

				if (null != selectedCell) {
					selectedCell
							.setBackgroundResource(R.drawable.lordaria_square_recommend_block_bg);
				}

				break;
			}
		}

		// Because the event is not consumed, the view's own touch handling still runs.
		return false;
	}

	/**
	 * Creates the cycling listener each call, so the load it starts reports into
	 * RecommendImageListener. imageIndex must be within recommendList.
	 */
	final void loadCurrentImage() {

		imageListener = new RecommendImageListener(this);
		ImageLoader.getInstance().displayImage(recommendList.get(imageIndex).getImgBigUrl(),
				bigImageView, imageListener);
	}

	/**
	 * Takes a list index, which equals the cell's id and tag.
	 */
	void loadImage(int tag) {
		ImageLoader.getInstance().displayImage(recommendList.get(tag).getImgBigUrl(),
				bigImageView, displayOptions);
	}
	
	private void bindViews() {
		recommendContainer = (LinearLayout)getActivity().findViewById(
				R.id.fragment_square_recommend_linearlayout);
		bigImageView = (ImageView)getActivity().findViewById(
				R.id.fragment_square_recommend_imageview);
	}
	
	/**
	 * Adds ceil(size / 5) rows of five cells. 12 items give 12 / 5 = 2 remainder 2, so 3 rows and
	 * 15 cells, the last 3 without an item.
	 */
	final void buildGrid() {
		
		if(recommendList.size() % 5 == 0) {
			rowCount = recommendList.size() / 5;
		} else {
			rowCount = recommendList.size() / 5 + 1;
		}
		
		for(int row = 0;row < rowCount;row++) {
			
			LinearLayout rowLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams rowParams 
				= new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 
						LinearLayout.LayoutParams.FILL_PARENT);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowParams.gravity = Gravity.CENTER;
			// Weight 1 on every row and every cell splits the container's height among the rows
			// and each row's width among its five cells.
			rowParams.weight = 1;
			rowLayout.setLayoutParams(rowParams);
			
			for(int column = 0;column < columnCount;column++) {
				ImageView cell = new ImageView(getActivity());
				LinearLayout.LayoutParams cellParams 
					= new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 
							LinearLayout.LayoutParams.FILL_PARENT);
				cell.setId(row * 5 + column);
				cellParams.weight = 1;
				cell.setLayoutParams(cellParams);
				cell.setTag(row * 5 + column);
				cell.setBackgroundResource(R.drawable.lordaria_jiugongge_normal);				
				rowLayout.addView(cell);
			}
			
			recommendContainer.addView(rowLayout);
		}
	}
	
	/**
	 * buildGrid must already have added at least one row, because this reads the first cell of the
	 * first row. Both listeners fire after the next layout pass.
	 */
	final void setupLayoutListeners() {
		
		LinearLayout rowLayout = (LinearLayout) recommendContainer
				.getChildAt(0);
		ImageView cell = (ImageView) rowLayout.getChildAt(0);
		
		cell.getViewTreeObserver().addOnGlobalLayoutListener(
				new FirstCellLayoutListener(this, cell));
		
		recommendContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new GridLayoutListener(this, cell));
	}

	/**
	 * Load recommend list asynchronously
	 */
	public void loadRecommendList() {
		// Start load.
		SquareRecommendLoadTask loadTask = new SquareRecommendLoadTask(this);
		// Hands this fragment to the load task, which receives no parameters.
		loadTask.executeProxy(getActivity(), new Void[0]);
	}
}
