// Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview), which is not served by Maven
// Central. Written from the app's own calls; only what the app uses is here.
package com.zhy.adapter.recyclerview;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Adapter whose rows all use one layout. Subclasses bind a row in convert().
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // The library calls only the three-argument convert; this first call is the stub's
                // own.
                CommonAdapter.this.convert(holder, t);
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * Binds a row without its position; called before convert(holder, t, position). Does
     * nothing unless overridden.
     */
    protected void convert(ViewHolder holder, T t) {
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
