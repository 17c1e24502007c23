/*
 * Adapts an array to a wheel. The item count is the array's length, each item view is freshly
 * inflated from two resource ids the caller sets, and notifyDataChanged signals the wheels
 * registered on observable to rebuild.
 */
package com.example.administrator.flashlight.ui.custom.wheelview;

import android.content.Context;
import android.database.DataSetObservable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Wheel adapter over an array: each item is the layout itemResource with the item's text in its
 * TextView itemTextResource.
 */
public class ArrayWheelAdapter<T> {
    public final Context context;
    public final T[] items;
    /**
     * Both resource ids start at 0 and must be set before getItem is first called, because it
     * inflates and looks up by them.
     */
    public int itemResource;
    public int itemTextResource;
    /** The wheels showing this adapter listen here for notifyDataChanged. */
    public final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * Inflates a new view for the item at index.
     */
    public View getItem(int index) {
        // With a null parent, the layout root's own layout params are not applied, and a new view
        // is made on every call with no reuse.
        View view = LayoutInflater.from(context).inflate(itemResource, null);
        TextView text = view.findViewById(itemTextResource);
        text.setText(String.valueOf(items[index]));
        return view;
    }

    /**
     * Makes the wheels build their item views again.
     */
    public void notifyDataChanged() {
        observable.notifyChanged();
    }
}
