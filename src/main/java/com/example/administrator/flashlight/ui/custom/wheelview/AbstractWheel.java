/*
 * Base view for a wheel dragged with a finger. onTouchEvent feeds finger motion to scroll, which
 * shifts scrollingOffset and steps currentItem through changeItem and itemAt. onDraw then draws
 * the cached adapter views around currentItem at that offset, with the axis supplied by
 * subclasses.
 */
package com.example.administrator.flashlight.ui.custom.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items dragged with a finger along one axis. It draws the adapter's item views around
 * the current item, which sits in the middle, and tells its changing listeners whenever the current
 * item changes. A cyclic wheel wraps from the last item to the first. Subclasses give the axis.
 */
public abstract class AbstractWheel extends View {
    /** Items drawn at once, the current one in the middle. */
    public int visibleItems = 5;
    /**
     * An index into the adapter, kept in range by itemAt; it is 0 until setCurrentItem or a drag
     * changes it.
     */
    public int currentItem = 0;
    public boolean isCyclic = false;
    public ArrayWheelAdapter<?> viewAdapter;
    public final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /** Item views by index, built on first draw and dropped when the adapter's data changes. */
    public final SparseArray<View> itemViews = new SparseArray<>();
    /** How far the items are dragged from their rest position, in pixels. */
    public int scrollingOffset;
    /**
     * The axis position up to which the drag has been consumed; it advances by whole pixels only,
     * so fractions carry over to the next move.
     */
    public float lastTouchPosition;
    /**
     * True once the current gesture has moved past the drag threshold; a gesture that never does
     * counts as a tap.
     */
    public boolean dragged;

    public final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Cached views may show stale data, so all are dropped and rebuilt lazily on the next
            // draw.
            itemViews.clear();
            invalidate();
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size of one item along the axis.
     */
    protected abstract int getItemDimension();

    /**
     * Length of the view along the axis.
     */
    protected abstract int getAxisLength();

    /**
     * Position of the event along the axis.
     */
    protected abstract float getMotionPosition(MotionEvent event);

    /**
     * Lays out and draws the item view offset pixels from the middle along the axis.
     */
    protected abstract void drawItem(Canvas canvas, View item, int offset);

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        if (viewAdapter != null) {
            // The old adapter stops notifying this wheel, so its changes no longer clear the
            // cache.
            viewAdapter.observable.unregisterObserver(dataObserver);
        }
        viewAdapter = adapter;
        adapter.observable.registerObserver(dataObserver);
        dataObserver.onChanged();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Makes index the current item; a cyclic wheel wraps an index out of range, any other wheel
     * ignores it. The listeners hear of a change only.
     */
    public void setCurrentItem(int index) {
        scrollingOffset = 0;
        changeItem(index);
        invalidate();
    }

    /**
     * Returns the item index at the given distance in items from the current one, or -1 past the
     * ends of a wheel that is not cyclic.
     */
    public int itemAt(int distance) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // For example, with 12 items, current 10 and distance 3, index is 13: a cyclic wheel gives
        // 1, and any other wheel gives -1.
        int index = currentItem + distance;
        if (count == 0 || (!isCyclic && (index < 0 || index >= count))) {
            return -1;
        }
        // Adding count keeps a negative remainder positive: index -2 of 12 gives ((-2 % 12) + 12)
        // % 12 = 10.
        return ((index % count) + count) % count;
    }

    public void changeItem(int index) {
        // The target becomes a distance so that itemAt can wrap or reject it; for example,
        // setCurrentItem(15) on a cyclic wheel of 12 lands on 3.
        index = itemAt(index - currentItem);
        if (index >= 0 && index != currentItem) {
            int oldValue = currentItem;
            currentItem = index;
            // Listeners are called over a copy, so one may add or remove listeners while being
            // told.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, oldValue, index);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemDimension = getItemDimension();
        if (viewAdapter == null || itemDimension == 0) {
            return;
        }
        // One item more on each side, so items enter smoothly while dragged.
        for (int distance = -visibleItems / 2 - 1; distance <= visibleItems / 2 + 1; distance++) {
            // For example, with 5 visible items the distances run from -3 to 3, seven items, and
            // itemAt skips those past the ends of a wheel that is not cyclic.
            int index = itemAt(distance);
            if (index < 0) {
                continue;
            }
            View item = itemViews.get(index);
            if (item == null) {
                item = viewAdapter.getItem(index);
                itemViews.put(index, item);
            }
            // Items other than the current one are dimmed.
            int saved = canvas.saveLayerAlpha(null, distance == 0 && scrollingOffset == 0 ? 255 : 110);
            // Drawn inside the layer saved above at alpha 110, or 255 for the current item at
            // rest; even the current item dims while the wheel is off its rest position.
            drawItem(canvas, item, distance * itemDimension + scrollingOffset);
            canvas.restoreToCount(saved);
        }
    }

    /**
     * A drag moves the items with the finger, changing the current item at each item passed; on
     * release the wheel settles on the nearest item. A tap without a drag selects the tapped item.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int itemDimension = getItemDimension();
        if (!isEnabled() || viewAdapter == null || itemDimension == 0) {
            return false;
        }
        float position = getMotionPosition(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPosition = position;
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (position - lastTouchPosition);
                // For example, with 80-pixel items the finger must move more than 10 pixels before
                // dragging starts; after that every move counts.
                if (dragged || Math.abs(delta) > itemDimension / 8) {
                    dragged = true;
                    lastTouchPosition += delta;
                    scroll(delta, itemDimension);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    // Past half an item the wheel moves on to the next one.
                    int steps = Math.round((float) scrollingOffset / itemDimension);
                    // For example, offset 50 with 80-pixel items rounds 0.625 to 1 and steps back
                    // one item, while offset -30 rounds to 0 and stays.
                    setCurrentItem(currentItem - steps);
                } else {
                    int middle = (getAxisLength() - itemDimension) / 2;
                    // For example, an axis of 400 and items of 80 put the middle item at 160; a
                    // tap at 330 gives floor(170 / 80) = 2 items on, and a tap at 100 gives -1.
                    int steps = (int) Math.floor((position - middle) / itemDimension);
                    setCurrentItem(currentItem + steps);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Snaps back to rest without changing the item, so no listener is told.
                setCurrentItem(currentItem);
                break;
        }
        return true;
    }

    /**
     * Items move in the drag's direction, so dragging forward brings in earlier items.
     */
    public void scroll(int delta, int itemDimension) {
        scrollingOffset += delta;
        // Integer division keeps the remainder in the offset: offset 90 with 80-pixel items steps
        // once and leaves 10.
        int steps = scrollingOffset / itemDimension;
        if (steps != 0) {
            int before = currentItem;
            changeItem(currentItem - steps);
            // At the end of a wheel that is not cyclic the items stop at their rest position.
            scrollingOffset = before == currentItem ? 0 : scrollingOffset - steps * itemDimension;
        }
        invalidate();
    }
}
