/*
 * Shows a flat device list in a RecyclerView in one of two modes, fixed when the adapter is built.
 * In checkable mode a row tap flips the model's checked flag and each row shows a CheckBox. In
 * normal mode a row tap goes to ItemClickedListener and the switch image goes to
 * SwitchClickedListener. onBindViewHolder fills in the icon, name, state text and signal, then
 * sets what is visible from the device's virtual flag, the mode and switchVisiable, with each
 * click handler holding the model bound at that time.
 */
package com.dalvevio.superapp.DeviceModule.home;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.superapp.R;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {
    private static final String TAG = "DeviceListAdapter";
    private Context mContext;
    private List<OgeCommonDeviceModel> mDeviceModels;
    private ItemClickedListener mListener;
    private SwitchClickedListener mSwitchClickedListener;
    private ItemLongClickedListener mItemLongClickedListener;
    /**
     * Set only through the constructor, so the mode cannot change for an adapter's lifetime.
     */
    private boolean isCheckable = false;

    /**
     * Stored here for callers through getHandler and setHandler.
     */
    private Handler mHandler;

    /**
     * In normal mode, false hides the switch image on every row; a change shows on the next bind.
     */
    private boolean switchVisiable = true;

    public boolean isSwitchVisiable() {
        return switchVisiable;
    }

    public void setSwitchVisiable(boolean switchVisiable) {
        this.switchVisiable = switchVisiable;
    }

    public DeviceListAdapter(Context context, List<OgeCommonDeviceModel> ogeCommonDeviceModels,
                             ItemClickedListener listener) {
        // The three-argument form builds a normal, non-checkable adapter.
        this(context, ogeCommonDeviceModels, listener, false);
    }

    public DeviceListAdapter(Context context, List<OgeCommonDeviceModel> ogeCommonDeviceModels,
                             ItemClickedListener listener, boolean isCheckable) {
        mContext = context;
        mDeviceModels = ogeCommonDeviceModels;
        mListener = listener;
        this.isCheckable = isCheckable;
    }

    /**
     * Replaces the list reference only; no notify call is made here.
     */
    public void setDeviceModels(List<OgeCommonDeviceModel> models) {
        this.mDeviceModels = models;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself the layout resource id (see getItemViewType), so it is inflated
        // directly.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OgeCommonDeviceModel item = mDeviceModels.get(position);
        if(item instanceof OgeSwitchModel) {
        }
        Glide.with(mContext)
                .load(item.getDeviceIconUri())
                .error(R.drawable.loading_fail_icon)
                .into(holder.mIvDevice);

        holder.mDeviceName.setText(item.getDeviceName());

        // State text and signal icon are filled in only for real devices; for virtual ones these
        // views are hidden further down.
        if(!item.isVirtualDevice()) {
            holder.mDeviceState.setText(item.getDeviceStateString());
            holder.mIvSignal.setImageResource(item.getSignalIcon());
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In checkable mode a tap flips the checked flag on the shared model and redraws
                // the whole list so the CheckBox matches, and the item listener is not called.
                if (isCheckable) {
                    item.setChecked(!item.isChecked());
                    notifyDataSetChanged();
                } else {
                    if (mListener != null) {
                        mListener.onDeviceItemClicked(item);
                    }
                }
            }
        });

        // The long press is reported as handled only when a listener is set; returning false
        // leaves it unhandled.
        holder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickedListener != null) {
                    mItemLongClickedListener.onDeviceItemLongClicked(item);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Checkable rows take the CheckBox state from the model; normal rows set up the switch
        // image instead.
        if (isCheckable) {
            holder.mCheckBox.setChecked(item.isChecked());
        } else {
            // main type 2 devices have no switch
            if (item.getDeviceMainType() != 2) {
                // Offline devices always show s_btn_off; online ones show on or off from
                // isSwitchState.
                if (item.getOnLineState() == OgeCommonDeviceModel.OFF_LINE) {
                    holder.mIvMore.setImageResource(R.drawable.s_btn_off);
                } else {
                    holder.mIvMore.setImageResource(item.isSwitchState() ? R.drawable.s_btn_on : R.drawable.s_btn_off);
                }
                holder.mIvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSwitchClickedListener != null) {
                            mSwitchClickedListener.onSwitchClicked(item);
                        }
                    }
                });
            }
        }
        if (item instanceof OgeSwitchModel) {
            OgeSwitchModel ogeSwitchModel = (OgeSwitchModel) item;
            if (ogeSwitchModel.getTemperatureAttr() != 0) {

            }
        }
        // Visibility is decided last. Virtual devices hide the switch and CheckBox and show the
        // virtual label. Checkable mode shows only the CheckBox. Normal mode shows the switch only
        // when switchVisiable is true and the main type is not 2.
        holder.mDeviceState.setVisibility(item.isVirtualDevice() ? View.GONE : View.VISIBLE);
        holder.mIvSignal.setVisibility(item.isVirtualDevice() ? View.GONE : View.VISIBLE);
        holder.mDeviceState.setVisibility(item.isVirtualDevice() ? View.GONE : View.VISIBLE);
        holder.mIvSignal.setVisibility(item.isVirtualDevice() ? View.GONE : View.VISIBLE);
        holder.mTvVirtual.setVisibility(item.isVirtualDevice() ? View.VISIBLE : View.GONE);
        if (item.isVirtualDevice()) {
            holder.mIvMore.setVisibility(View.GONE);
            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            if (isCheckable) {
                holder.mIvMore.setVisibility(View.GONE);
                holder.mCheckBox.setVisibility(View.VISIBLE);
            } else {
                if (switchVisiable) {
                    if(item.getDeviceMainType() != 2) {
                        holder.mIvMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.mIvMore.setVisibility(View.GONE);
                    }
                } else {
                    holder.mIvMore.setVisibility(View.GONE);
                }

                holder.mCheckBox.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mDeviceModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single layout, which onCreateViewHolder receives as viewType.
        return R.layout.list_item_device;
    }

    /**
     * Returns the live list, including any checked flags flipped in checkable mode.
     */
    public List<OgeCommonDeviceModel> getDeviceModels() {
        return mDeviceModels;
    }

    public void setSwitchClickedListener(SwitchClickedListener switchClickedListener) {
        mSwitchClickedListener = switchClickedListener;
    }

    public void setItemLongClickedListener(ItemLongClickedListener itemLongClickedListener) {
        mItemLongClickedListener = itemLongClickedListener;
    }

    public interface ItemClickedListener {
        void onDeviceItemClicked(OgeCommonDeviceModel ogeDevice);
    }

    public interface SwitchClickedListener {
        void onSwitchClicked(OgeCommonDeviceModel ogeDevice);
    }

    public interface ItemLongClickedListener {
        void onDeviceItemLongClicked(OgeCommonDeviceModel ogeDevice);
    }

    /**
     * Looks up every row view once when the holder is created, so binds only set their contents.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvDevice, mIvSignal;
        TextView mDeviceName;
        TextView mDeviceState;
        TextView mTvVirtual;
        int viewType;
        View view;
        TextView mLine;
        ImageView mIvMore;
        CheckBox mCheckBox;

        public ViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            this.view = view;
            mIvDevice = (ImageView) view.findViewById(R.id.iv_device);
            mDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
            mDeviceState = (TextView) view.findViewById(R.id.tv_device_state);
            mTvVirtual = (TextView) view.findViewById(R.id.tv_virtual);
            mLine = (TextView) view.findViewById(R.id.tv_line);
            mIvSignal = (ImageView) view.findViewById(R.id.iv_device_signal);
            mIvMore = (ImageView) view.findViewById(R.id.iv_more);
            mCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }
}
