package com.lordaria.client.views.slideexpandable;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.lordaria.client.views.XListView;

/**
 * Pull-to-refresh list whose rows open a hidden action area when tapped. The action area is the
 * parent of the action buttons given to setItemActionListener; a tap on one of those buttons is
 * passed to the ItemActionListener with the row and its position. One row is open at a time.
 */
public class ActionSlideExpandableListView extends XListView {

	/** Told which action button was tapped in which row. */
	public interface ItemActionListener {
		void onItemButtonClick(View itemView, View clickedView, int position);
	}

	private ItemActionListener actionListener;
	private int[] buttonIds = new int[0];
	private boolean expandEnabled = true;
	private boolean slideEnabled = true;
	private int expandedPosition = -1;

	public ActionSlideExpandableListView(Context context) {
		super(context);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new ExpandableAdapter(adapter));
	}

	public void setItemActionListener(ItemActionListener listener, int... buttonIds) {
		this.actionListener = listener;
		this.buttonIds = buttonIds;
	}

	/** Whether a tap on a row opens its action area. */
	public void setExpandEnabled(boolean enabled) {
		expandEnabled = enabled;
	}

	/** Whether the action area slides open instead of appearing at once. */
	public void setSlideEnabled(boolean enabled) {
		slideEnabled = enabled;
	}

	/** Closes the open row. */
	public void collapse() {
		expandedPosition = -1;
		invalidateViews();
	}

	void toggle(ItemFrame frame) {
		if (!expandEnabled) {
			return;
		}
		if (expandedPosition == frame.position) {
			collapse();
			return;
		}
		expandedPosition = frame.position;
		SlideExpandManager.getInstance().setExpanded(this);
		invalidateViews();
		View actionArea = frame.findActionArea();
		if (actionArea != null && slideEnabled) {
			Animation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
			animation.setDuration(200);
			actionArea.startAnimation(animation);
		}
	}

	/** Holds one row; a tap outside the action area opens or closes it. */
	class ItemFrame extends FrameLayout {
		int position;
		private float downX;
		private float downY;

		ItemFrame(Context context) {
			super(context);
		}

		View findActionArea() {
			if (buttonIds.length == 0) {
				return null;
			}
			View button = findViewById(buttonIds[0]);
			return button == null ? null : (View) button.getParent();
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				View actionArea = findActionArea();
				boolean inActionArea = actionArea != null && actionArea.getVisibility() == View.VISIBLE
						&& ev.getY() >= actionArea.getTop();
				if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop && !inActionArea) {
					toggle(this);
				}
				break;
			default:
				break;
			}
			return super.dispatchTouchEvent(ev);
		}
	}

	/** Wraps the screen's adapter: puts each row in an ItemFrame and wires the action buttons. */
	private class ExpandableAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		ExpandableAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ItemFrame frame = (ItemFrame) convertView;
			View row = adapter.getView(position, frame == null ? null : frame.getChildAt(0), parent);
			if (frame == null) {
				frame = new ItemFrame(parent.getContext());
			}
			if (frame.getChildAt(0) != row) {
				frame.removeAllViews();
				frame.addView(row);
			}
			frame.position = position;
			View actionArea = frame.findActionArea();
			if (actionArea != null) {
				actionArea.setVisibility(position == expandedPosition ? View.VISIBLE : View.GONE);
			}
			final ItemFrame itemView = frame;
			for (int id : buttonIds) {
				View button = frame.findViewById(id);
				if (button != null) {
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (actionListener != null) {
								actionListener.onItemButtonClick(itemView, v, position);
							}
						}
					});
				}
			}
			return frame;
		}
	}
}
