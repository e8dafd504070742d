/*
 * Binds one row layout per item for a ListView, keeping the items in a private list. For each row,
 * getView gets a BaseAdapterHelper for the layout from the possibly recycled convertView and
 * passes it, with the item at that position, to the subclass's convert; the helper's view is what
 * the list shows.
 */
package com.dalvevio.uilib.quickadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose rows all use one layout; subclasses bind a row in convert(). It keeps
 * its own copy of the items, changed through add/addAll/remove/clear (each redraws the list).
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, and a given list is copied, so later changes to the
        // caller's list do not reach the adapter.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end yields null, so convert may be called with a null item; a
        // negative position still throws from ArrayList.get.
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when an item before it is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        return helper.getView();
    }

    public void add(T elem) {
        data.add(elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elems) {
        // A null argument throws NullPointerException from ArrayList.addAll before any redraw.
        data.addAll(elems);
        notifyDataSetChanged();
    }

    /**
     * An index out of range throws IndexOutOfBoundsException before notifyDataSetChanged, so
     * nothing is redrawn.
     */
    public void set(int index, T elem) {
        data.set(index, elem);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Binds the item to its row.
     */
    protected abstract void convert(BaseAdapterHelper helper, T item);
}
