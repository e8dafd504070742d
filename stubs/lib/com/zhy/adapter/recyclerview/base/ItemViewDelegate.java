// Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview), which is not served by Maven
// Central. Written from the app's own calls; only what the app uses is here.
package com.zhy.adapter.recyclerview.base;

/**
 * One kind of row of a MultiItemTypeAdapter: its layout, which items it shows and how it binds
 * them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
