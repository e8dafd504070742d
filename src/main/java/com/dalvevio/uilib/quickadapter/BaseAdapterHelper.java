package com.dalvevio.uilib.quickadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one ListView row for QuickAdapter: keeps the row view, caches its children by id and
 * offers setters for them.
 */
public class BaseAdapterHelper {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    /**
     * Row index of the current bind; updated each time the row is reused.
     */
    int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        // Inflated with the parent for its layout params but not attached; the ListView adds the
        // row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get() finds this helper again when the ListView recycles the row.
        mConvertView.setTag(this);
    }

    /**
     * Reuses the helper of a recycled row, or inflates a new row.
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        BaseAdapterHelper helper;
        if (convertView == null) {
            helper = new BaseAdapterHelper(context, parent, layoutId);
        } else {
            // Precondition: a recycled row was made by this class, so its tag is a
            // BaseAdapterHelper.
            helper = (BaseAdapterHelper) convertView.getTag();
        }
        helper.position = position;
        return helper;
    }

    View getView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T retrieveView(int viewId) {
        View view = mViews.get(viewId);
        // Each child id is looked up once per row, then served from the cache.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = retrieveView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setText(int viewId, int textResId) {
        TextView view = retrieveView(viewId);
        view.setText(textResId);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = retrieveView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseAdapterHelper setImageDrawableRes(int viewId, int drawableRes) {
        ImageView view = retrieveView(viewId);
        view.setImageDrawable(mConvertView.getResources().getDrawable(drawableRes));
        return this;
    }

    /**
     * Colours the view's background from {r, g, b} (0..255 each). A shaped background (for
     * example a circle) keeps its shape.
     */
    public BaseAdapterHelper setBackgroundColorRGB(int viewId, int[] rgb) {
        View view = retrieveView(viewId);
        // rgb needs at least three elements.
        int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
        Drawable background = view.getBackground();
        // mutate() before setColor keeps the change from reaching other views whose background
        // shares the same drawable state.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            view.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * Shows the view, or hides it keeping its space (INVISIBLE).
     */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        View view = retrieveView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Shows the view, or removes it from the layout (GONE).
     */
    public BaseAdapterHelper setVisibleOrGone(int viewId, boolean visible) {
        View view = retrieveView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = retrieveView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
