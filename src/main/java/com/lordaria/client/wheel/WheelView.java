package com.lordaria.client.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordaria.client.adapter.ListAdapterApi;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel that shows the items of its adapter around the current one; dragging or
 * flinging turns it and it settles on the nearest item.
 */
public class WheelView extends View
{
    private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

    /** Part of the top and bottom item left out of the wheel's height, in percent. */
    private static final int ITEM_OFFSET_PERCENT = 10;

    /** Left and right padding of the items. */
    private static final int PADDING = 10;

    private static final int DEF_VISIBLE_ITEMS = 5;

    /** Item height and text size in pixels for every wheel; 0 keeps the item views' own. */
    private static int fixedItemHeight = 0;
    private static int itemTextSize = 0;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;

    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private Paint centerPaint;

    WheelScroller scroller;
    boolean scrollingActive;
    int scrollOffset;

    boolean isCyclic = false;

    private LinearLayout itemsLayout;
    private int firstItem;

    private ListAdapterApi viewAdapter;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private List<WheelScrollListener> scrollingListeners = new LinkedList<WheelScrollListener>();

    public WheelView(Context context)
    {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initData(context);
    }

    private void initData(Context context)
    {
        scroller = new WheelScroller(getContext(), new WheelScrollCallback(this));
    }

    public void setInterpolator(Interpolator interpolator)
    {
        scroller.setInterpolator(interpolator);
    }

    /**
     * Sets the height of the items of every wheel, for example scaled to the screen.
     */
    public static void setItemHeight(int height)
    {
        fixedItemHeight = height;
    }

    /**
     * Sets the text size of the (text) items of every wheel.
     */
    public static void setItemTextSize(int size)
    {
        itemTextSize = size;
    }

    public void setViewAdapter(ListAdapterApi viewAdapter)
    {
        this.viewAdapter = viewAdapter;
        invalidateWheel();
    }

    public void addChangingListener(OnWheelChangedListener listener)
    {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue)
    {
        for (OnWheelChangedListener listener : changingListeners)
        {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(WheelScrollListener listener)
    {
        scrollingListeners.add(listener);
    }

    void notifyScrollStarted()
    {
        for (WheelScrollListener listener : scrollingListeners)
        {
            listener.onScrollingStarted(this);
        }
    }

    void notifyScrollFinished()
    {
        for (WheelScrollListener listener : scrollingListeners)
        {
            listener.onScrollingFinished(this);
        }
    }

    public int getCurrentItem()
    {
        return currentItem;
    }

    /**
     * An index outside the items wraps round on a cyclic wheel and is ignored otherwise.
     */
    public void setCurrentItem(int index, boolean animated)
    {
        if (viewAdapter == null || viewAdapter.getCount() == 0)
        {
            return;
        }
        int itemCount = viewAdapter.getCount();
        if (index < 0 || index >= itemCount)
        {
            if (isCyclic)
            {
                while (index < 0)
                {
                    index += itemCount;
                }
                index %= itemCount;
            } else
            {
                return;
            }
        }
        if (index != currentItem)
        {
            if (animated)
            {
                int itemsToScroll = index - currentItem;
                if (isCyclic)
                {
                    int scroll = itemCount + Math.min(index, currentItem) - Math.max(index, currentItem);
                    if (scroll < Math.abs(itemsToScroll))
                    {
                        itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
                    }
                }
                scroll(itemsToScroll, 0);
            } else
            {
                scrollOffset = 0;
                int old = currentItem;
                currentItem = index;
                notifyChangingListeners(old, currentItem);
                invalidate();
            }
        }
    }

    public void setCurrentItem(int index)
    {
        setCurrentItem(index, false);
    }

    public void setCyclic(boolean isCyclic)
    {
        this.isCyclic = isCyclic;
        invalidateWheel();
    }

    private void invalidateWheel()
    {
        itemHeight = 0;
        if (itemsLayout != null)
        {
            itemsLayout.removeAllViews();
        }
        scrollOffset = 0;
        invalidate();
    }

    public void scroll(int itemsToScroll, int time)
    {
        int distance = itemsToScroll * getItemHeight() - scrollOffset;
        scroller.startScroll(distance, time);
    }

    static void applyScroll(WheelView wheelView, int delta)
    {
        wheelView.doScroll(delta);
    }

    private void doScroll(int delta)
    {
        scrollOffset += delta;
        int itemHeight = getItemHeight();
        int count = scrollOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getCount();
        int fixPos = scrollOffset % itemHeight;
        if (Math.abs(fixPos) <= itemHeight / 2)
        {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0)
        {
            if (fixPos > 0)
            {
                pos--;
                count++;
            } else if (fixPos < 0)
            {
                pos++;
                count--;
            }
            while (pos < 0)
            {
                pos += itemCount;
            }
            pos %= itemCount;
        } else
        {
            if (pos < 0)
            {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount)
            {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0)
            {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0)
            {
                pos++;
                count--;
            }
        }
        int offset = scrollOffset;
        if (pos != currentItem)
        {
            setCurrentItem(pos, false);
        } else
        {
            invalidate();
        }
        scrollOffset = offset - count * itemHeight;
        if (scrollOffset > getHeight())
        {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    private void initResourcesIfNecessary()
    {
        if (topShadow == null)
        {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
        }
        if (bottomShadow == null)
        {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
        }
        if (centerPaint == null)
        {
            centerPaint = new Paint();
            centerPaint.setColor(0x3F7090A0);
        }
    }

    private int getDesiredHeight(LinearLayout layout)
    {
        if (layout != null && layout.getChildAt(0) != null)
        {
            itemHeight = layout.getChildAt(0).getMeasuredHeight();
        }
        int desired = itemHeight * visibleItems - itemHeight * ITEM_OFFSET_PERCENT / 50;
        return Math.max(desired, getSuggestedMinimumHeight());
    }

    private int getItemHeight()
    {
        if (fixedItemHeight != 0)
        {
            return fixedItemHeight;
        }
        if (itemHeight != 0)
        {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null)
        {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            if (itemHeight != 0)
            {
                return itemHeight;
            }
        }
        return getHeight() / visibleItems;
    }

    private int calculateLayoutWidth(int widthSize, int mode)
    {
        initResourcesIfNecessary();
        itemsLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();
        if (mode == MeasureSpec.EXACTLY)
        {
            width = widthSize;
        } else
        {
            width += 2 * PADDING;
            width = Math.max(width, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width)
            {
                width = widthSize;
            }
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - 2 * PADDING, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        buildItems(currentItem - visibleItems / 2, visibleItems);
        int width = calculateLayoutWidth(widthSize, widthMode);
        int height;
        if (heightMode == MeasureSpec.EXACTLY)
        {
            height = heightSize;
        } else
        {
            height = getDesiredHeight(itemsLayout);
            if (heightMode == MeasureSpec.AT_MOST)
            {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        layoutItems(r - l, b - t);
    }

    private void layoutItems(int width, int height)
    {
        if (itemsLayout != null)
        {
            itemsLayout.layout(0, 0, width - 2 * PADDING, height);
        }
    }

    /**
     * Fills the items layout with the views of count items from first on; indexes past the
     * ends wrap round on a cyclic wheel and give empty views otherwise.
     */
    private void buildItems(int first, int count)
    {
        if (itemsLayout == null)
        {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        itemsLayout.removeAllViews();
        firstItem = first;
        if (viewAdapter == null || viewAdapter.getCount() == 0)
        {
            return;
        }
        for (int i = first; i < first + count; i++)
        {
            View view = getItemView(i);
            if (view != null)
            {
                if (itemTextSize != 0 && view instanceof TextView)
                {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                }
                if (fixedItemHeight != 0)
                {
                    itemsLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, fixedItemHeight));
                } else
                {
                    itemsLayout.addView(view);
                }
            }
        }
    }

    private View getItemView(int index)
    {
        int count = viewAdapter.getCount();
        if (!isValidItemIndex(index))
        {
            return viewAdapter.getDropDownView(null, itemsLayout);
        }
        while (index < 0)
        {
            index = count + index;
        }
        index %= count;
        return viewAdapter.getView(index, null, itemsLayout);
    }

    private boolean isValidItemIndex(int index)
    {
        return viewAdapter != null && viewAdapter.getCount() > 0
                && (isCyclic || index >= 0 && index < viewAdapter.getCount());
    }

    /**
     * Rebuilds the items that the wheel shows now, from the current item and the scroll offset.
     */
    private void updateView()
    {
        int first = currentItem;
        int count = 1;
        int itemHeight = getItemHeight();
        if (itemHeight != 0)
        {
            while (count * itemHeight < getHeight())
            {
                first--;
                count += 2;
            }
            if (scrollOffset != 0)
            {
                if (scrollOffset > 0)
                {
                    first--;
                }
                count++;
                int emptyItems = scrollOffset / itemHeight;
                first -= emptyItems;
                count += Math.abs(emptyItems);
            }
        }
        buildItems(first, count);
        calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
        layoutItems(getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getCount() > 0)
        {
            updateView();
            drawItems(canvas);
            drawCenterRect(canvas);
        }
        drawShadows(canvas);
    }

    private void drawShadows(Canvas canvas)
    {
        initResourcesIfNecessary();
        int height = (int) (1.5 * getItemHeight());
        topShadow.setBounds(0, 0, getWidth(), height);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    private void drawItems(Canvas canvas)
    {
        canvas.save();
        int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
        canvas.translate(PADDING, -top + scrollOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    private void drawCenterRect(Canvas canvas)
    {
        int center = getHeight() / 2;
        int offset = (int) (getItemHeight() / 2 * 1.2);
        canvas.drawRect(0, center - offset, getWidth(), center + offset, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled() || viewAdapter == null)
        {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null)
        {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.handleTouch(event);
    }
}
