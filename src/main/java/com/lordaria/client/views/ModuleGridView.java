package com.lordaria.client.views;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.lordaria.client.bean.ModuleBean;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an actor's module board: 3x3 cells with the module names. Touching a cell selects
 * it (onModuleSelected), lifting the finger on it opens it (onModuleClick).
 */
public class ModuleGridView extends LinearLayout {

	/** Told which cell (0 to 8 on this page) was selected or tapped. */
	public interface OnModuleClickListener {
		void onModuleClick(int index);

		void onModuleSelected(int index);
	}

	private static final int[] CELL_IDS = { R.id.tv_jiugongge_11, R.id.tv_jiugongge_12, R.id.tv_jiugongge_13,
			R.id.tv_jiugongge_21, R.id.tv_jiugongge_22, R.id.tv_jiugongge_23, R.id.tv_jiugongge_31,
			R.id.tv_jiugongge_32, R.id.tv_jiugongge_33 };

	private final OnModuleClickListener listener;
	private final Handler handler = new BoardInitHandler(this);

	List<ModuleCellView> cells = new ArrayList<ModuleCellView>();
	ModuleCellView selectedCell;
	int[][] cellRects;
	int cellWidth;
	int cellHeight;

	public ModuleGridView(Context context, OnModuleClickListener listener) {
		super(context);
		this.listener = listener;
		LayoutInflater.from(context).inflate(R.layout.include_jiugongge, this, true);
		for (int id : CELL_IDS) {
			cells.add((ModuleCellView) findViewById(id));
		}
	}

	/** Shows the names of the page's modules; cells past the last module stay empty. */
	public void setModules(List<ModuleBean> modules) {
		for (int i = 0; i < cells.size(); i++) {
			if (modules != null && i < modules.size()) {
				cells.get(i).setText(modules.get(i).getName());
			} else {
				cells.get(i).setText("");
			}
		}
	}

	/** Selects the given cell and tells the listener, as a touch on it would. */
	public void refresh(int index) {
		select(index);
		listener.onModuleSelected(index);
	}

	private void select(int index) {
		ModuleCellView cell = cells.get(index);
		if (cell == selectedCell) {
			return;
		}
		if (selectedCell != null) {
			selectedCell.setTextColor(0xffffffff);
			selectedCell.setShadowLayer(2, 1, 1, 0xff000000);
			selectedCell.setBackgroundResource(R.drawable.lordaria_jiugongge_normal);
			selectedCell.setHighlighted(false);
		}
		selectedCell = cell;
		selectedCell.setTextColor(0xff000000);
		selectedCell.setShadowLayer(2, 1, 1, 0xffffffff);
		selectedCell.setBackgroundResource(R.drawable.lordaria_jiugongge_selected);
		selectedCell.setHighlighted(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		cellWidth = w / 3;
		cellHeight = h / 3;
		// The board's cells are known only once it has a size.
		handler.sendEmptyMessage(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (cellWidth == 0 || cellHeight == 0) {
			return false;
		}
		int column = Math.min(Math.max((int) (event.getX() / cellWidth), 0), 2);
		int row = Math.min(Math.max((int) (event.getY() / cellHeight), 0), 2);
		int index = row * 3 + column;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (cells.get(index) != selectedCell) {
				select(index);
				listener.onModuleSelected(index);
			}
			return true;
		case MotionEvent.ACTION_UP:
			listener.onModuleClick(index);
			return true;
		default:
			return true;
		}
	}
}
