/*
 * Shows a light's timings in a RecyclerView, one row per OgeLightTiming in the order last given to
 * setDatas. Each row's time, name, repeat text and style come from its timing. Its row, toggle and
 * delete targets each hand that same timing to the matching listener from the constructor, if that
 * listener is not null. The adapter keeps its own copy of the list, so later changes to the
 * caller's list reach the rows only through another setDatas call.
 */
package com.dalvevio.superapp.ControlModule.light.timing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.superapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 灯的定时列表：每行显示时间、名称、重复和效果，带启用开关和删除按钮
 */
public class TimingAdapter extends RecyclerView.Adapter<TimingAdapter.TimingHolder> {

    private final Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 and no row is bound before the first setDatas.
     */
    private List<OgeLightTiming> mDatas = new ArrayList<OgeLightTiming>();
    /**
     * Any of the three listeners may be null; each click handler checks its listener before
     * calling it.
     */
    private OnItemClickListener mItemClickListener;
    private OnToggleButtonClickListener mToggleButtonClickListener;
    private OnDeleteButtonClickListener mDeleteButtonClickListener;
    /**
     * sdfTime gives the row's clock time, e.g. 07:30; sdfDate gives the date line of an event
     * timing.
     */
    private SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

    public TimingAdapter(Context context, OnItemClickListener itemClickListener,
                         OnToggleButtonClickListener toggleButtonClickListener,
                         OnDeleteButtonClickListener deleteButtonClickListener) {
        mContext = context;
        mItemClickListener = itemClickListener;
        mToggleButtonClickListener = toggleButtonClickListener;
        mDeleteButtonClickListener = deleteButtonClickListener;
    }

    /**
     * 替换列表数据，列表本身不被保留
     */
    public void setDatas(List<OgeLightTiming> datas) {
        // The copy decouples the rows from the caller's list; a null list throws here, as the
        // ArrayList constructor does.
        mDatas = new ArrayList<OgeLightTiming>(datas);
        // All rows are redrawn, since no per-item change is computed.
        notifyDataSetChanged();
    }

    @Override
    public TimingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_light_timing, parent, false);
        return new TimingHolder(view);
    }

    @Override
    public void onBindViewHolder(TimingHolder holder, int position) {
        // timing is final so the click handlers below capture this row's timing; a recycled holder
        // gets fresh handlers on each bind, so a click never reaches a timing from an earlier
        // bind.
        final OgeLightTiming timing = mDatas.get(position);
        holder.tvTime.setText(sdfTime.format(timing.getExecuteTimeDate()));
        holder.tvName.setText(timing.getTimingName(mContext));
        // 事件定时只执行一次，显示日期；其他定时显示重复的星期
        if (timing.getType() == OgeLightTiming.TIMING_TYPE_EVENT) {
            holder.tvRepeat.setText(sdfDate.format(timing.getExecuteTimeDate()));
        } else {
            holder.tvRepeat.setText(timing.getRepeatString(holder.itemView));
        }
        // The on or off label comes first, then a space, then the style text, e.g. the on text
        // followed by " " and the style string.
        String switchText = mContext.getString(timing.isSwitchType() ? R.string.onlight : R.string.offlight);
        holder.tvStyle.setText(switchText + " " + timing.getStyleString(holder.itemView));
        // The image only mirrors getEnabled; a click does not flip it here, so the toggle listener
        // must change the timing and call setDatas again for the image to follow.
        holder.ivToggle.setImageResource(timing.getEnabled() ? R.drawable.s_btn_on : R.drawable.s_btn_off);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClickListener(timing);
                }
            }
        });
        holder.ivToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToggleButtonClickListener != null) {
                    mToggleButtonClickListener.onToggleButtonClickListerner(timing);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteButtonClickListener != null) {
                    mDeleteButtonClickListener.onDeleteButtonClick(timing);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the six child views once per inflated row, so binding does not repeat findViewById.
     */
    static class TimingHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvName;
        TextView tvRepeat;
        TextView tvStyle;
        ImageView ivToggle;
        TextView tvDelete;

        TimingHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_timing_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_timing_name);
            tvRepeat = (TextView) itemView.findViewById(R.id.tv_timing_repeat);
            tvStyle = (TextView) itemView.findViewById(R.id.tv_timing_style);
            ivToggle = (ImageView) itemView.findViewById(R.id.iv_timing_toggle);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_timing_delete);
        }
    }

    /**
     * 点击定时行（编辑）
     */
    public interface OnItemClickListener {
        void onItemClickListener(OgeLightTiming timing);
    }

    /**
     * 点击启用开关
     */
    public interface OnToggleButtonClickListener {
        void onToggleButtonClickListerner(OgeLightTiming timing);
    }

    /**
     * 点击删除
     */
    public interface OnDeleteButtonClickListener {
        void onDeleteButtonClick(OgeLightTiming timing);
    }
}
