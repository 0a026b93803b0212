/*
 * Drives the recommend grid by message code. Message 2 is sent once the first cell has been
 * measured: it collects the cells and their pixel rectangles and starts the preview cycle. Message
 * 3 is sent by the image listener and shows the next item's preview.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Handles grid layout and image rotation messages of the recommend fragment.
 */
class RecommendHandler extends Handler {

	final SquareRecommendFragment owner;
	
	RecommendHandler(SquareRecommendFragment owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			msg.getData().getInt("tag");
			break;
		case 2:
			int row = 0, column = 0;
			// One rectangle per cell, indexed by row * 5 + column, holding left, top, right,
			// bottom pixels; the last row may hold cells without an item.
			owner.cellRects = new int[owner.recommendContainer.getChildCount() * owner.columnCount][4];
			// Rows are walked before columns, so cellViews ends up in list-index order. With cells
			// 200 by 150, the cell at row 1, column 2 gets index 7 and the rect {400, 150, 600,
			// 300}.
			for (row = 0; row < owner.recommendContainer.getChildCount(); row++) {
				LinearLayout rowLayout = (LinearLayout) owner.recommendContainer
						.getChildAt(row);
				for (column = 0; column < rowLayout
						.getChildCount(); column++) {

					ImageView cell = (ImageView) rowLayout
							.getChildAt(column);
					owner.cellViews.add(cell);
					
					int[] currentRect = new int[] {
							owner.cellWidth * column,
							owner.cellHeight * row,
							owner.cellWidth * (column + 1),
							owner.cellHeight * (row + 1) };
					owner.cellRects[row * 5 + column] = currentRect;
					
				}

			}
			// Highlights the first cell and loads item imageIndex with the cycling listener, so
			// the first completed load starts the chain.
			owner.selectedCell = owner.cellViews.get(0);
			
			owner.selectedCell
					.setBackgroundResource(
							R.drawable.lordaria_square_recommend_block_bg);
			
			owner.loadCurrentImage();
			
			break;
		case 3:
			// Past the last item, the first preview is shown through loadImage, which passes no
			// listener, so that load posts no further message 3.
			if (owner.imageIndex < owner.recommendList.size()) {
				ImageLoader.getInstance().displayImage(
						owner.recommendList
								.get(owner.imageIndex)
								.getImgBigUrl(), owner.bigImageView,
						owner.imageListener);
			} else {
				owner.loadImage(0);
			}
			break;
		default:
			break;
		}
		
	}
	
}
