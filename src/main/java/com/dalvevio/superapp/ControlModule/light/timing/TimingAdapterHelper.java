/*
 * Creates a TimingAdapter, puts it on the given RecyclerView with a vertical LinearLayoutManager,
 * and feeds it sorted copies of each timing list. Callers keep the helper and call refresh with
 * every new list.
 */
package com.dalvevio.superapp.ControlModule.light.timing;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalvevio.data.model.OgeLightTiming;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 把定时列表装到RecyclerView上，刷新时按执行时间（一天中的分钟数）排序
 */
public class TimingAdapterHelper {

    private TimingAdapter mAdapter;

    public TimingAdapterHelper(Context context, RecyclerView recyclerView,
                               TimingAdapter.OnItemClickListener itemClickListener,
                               TimingAdapter.OnToggleButtonClickListener toggleButtonClickListener,
                               TimingAdapter.OnDeleteButtonClickListener deleteButtonClickListener) {
        mAdapter = new TimingAdapter(context, itemClickListener, toggleButtonClickListener,
                deleteButtonClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 显示定时，按code升序；传入的列表不被改变
     */
    public void refresh(List<OgeLightTiming> timings) {
        // Sorting a copy leaves the caller's list in its own order.
        List<OgeLightTiming> sorted = new ArrayList<OgeLightTiming>(timings);
        Collections.sort(sorted, new Comparator<OgeLightTiming>() {
            @Override
            public int compare(OgeLightTiming o1, OgeLightTiming o2) {
                // Ascending by code: codes 30 and 10 give 20, above 0, so the row with code 10
                // comes first; Collections.sort is stable, so equal codes keep their input order.
                return o1.getCode() - o2.getCode();
            }
        });
        mAdapter.setDatas(sorted);
    }
}
