/*
 * Feeds an expandable list with user groups as parent rows and each group's devices as child rows.
 * getGroupView and getChildView reuse inflated rows by keeping a GroupHolder or ItemHolder in the
 * view's tag, then fill in names, counts, icons and divider lines from the models. Taps on the
 * switch image in either row kind go to the one OnItemSwitchClickListener, if set, with the group
 * or device model bound when the row was drawn. The group list is held by reference, and
 * setGroupModel swaps it without refreshing the list.
 */
package com.dalvevio.superapp.DeviceModule.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeUserGroupModel;
import com.dalvevio.superapp.R;

import java.util.List;

public class DeviceGroupListAdapter extends BaseExpandableListAdapter {

    /**
     * Shared with the caller by reference, so list positions from the widget index straight into
     * it and outside edits show up on the next redraw.
     */
    private List<OgeUserGroupModel> mModelList;
    private OnItemSwitchClickListener mOnItemSwitchClickListener;

    public OnItemSwitchClickListener getOnItemSwitchClickListener() {
        return mOnItemSwitchClickListener;
    }

    public void setOnItemSwitchClickListener(OnItemSwitchClickListener onItemSwitchClickListener) {
        mOnItemSwitchClickListener = onItemSwitchClickListener;
    }

    private Context mContext;

    /**
     * The context is used for inflating rows, looking up strings and loading icons with Glide.
     */
    public DeviceGroupListAdapter(Context context, List<OgeUserGroupModel> models) {
        mContext = context;
        mModelList = models;
    }

    @Override
    public OgeCommonDeviceModel getChild(int parentPos, int childPos) {
        // Stays null when the lookup throws, for example on an out-of-range index, because the
        // exception is printed and swallowed instead of passed on.
        OgeCommonDeviceModel model = null;
        try {
            model = mModelList.get(parentPos).getDeviceModels().get(childPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public int getGroupCount() {
        return mModelList.size();
    }

    @Override
    public int getChildrenCount(int parentPos) {
        // Falls back to 0 when the lookup throws, so a bad group position reports no children.
        int count = 0;
        try {
            count = mModelList.get(parentPos).getDeviceModels().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public OgeUserGroupModel getGroup(int parentPos) {
        OgeUserGroupModel model = null;
        try {
            model = mModelList.get(parentPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public long getGroupId(int parentPos) {
        // Ids are plain positions, and hasStableIds returns false to match, since an id moves to
        // another item when the list changes.
        return parentPos;
    }

    @Override
    public long getChildId(int parentPos, int childPos) {
        // Child ids are only unique within one group, because the group position is not folded in.
        return childPos;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // Any exception while binding is printed, and the view is returned in whatever state it
        // reached.
        try {
            final OgeUserGroupModel model = getGroup(groupPosition);
            GroupHolder holder = null;
            // Rows are inflated only when no recycled view is offered; the holder goes into the
            // tag so later binds skip the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.expendlist_group, null);
                holder = new GroupHolder();
                holder.mIvGroup = (ImageView) convertView.findViewById(R.id.iv_group);
                holder.mTvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
                holder.mIvSwitch = (ImageView) convertView.findViewById(R.id.iv_group_kaiguan);
                holder.mIvArrow = (ImageView) convertView.findViewById(R.id.icon_arrow);
                holder.mLineChild = (TextView) convertView.findViewById(R.id.tv_line_child);
                holder.mLineGroup = (TextView) convertView.findViewById(R.id.tv_line_group);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            String groupName = model.getGroupName();
            // A group id of 0 is labelled with the no_group string instead of its stored name.
            if (model.getGroupId() == 0) {
                groupName = mContext.getString(R.string.no_group);
            }
            // The device count is appended, so a group named Kitchen with 3 devices reads "Kitchen
            // (3)".
            groupName = groupName + " (" + model.getDeviceModels().size() + ")";
            holder.mTvGroupName.setText(groupName);

            // An expanded group shows the child divider, hides the group divider and points the
            // arrow down; a collapsed group does the reverse.
            holder.mLineChild.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            holder.mLineGroup.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
            holder.mIvArrow.setImageResource(isExpanded ? R.drawable.icon_group_t_down : R.drawable.icon_group_t_right);
            holder.mIvSwitch.setImageResource(model.getSwitchState() ? R.drawable.select_group_open : R.drawable.select_group_close);
            // The listener is set again on every bind, so a recycled row always reports the model
            // it currently shows.
            holder.mIvSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The field is read at click time, so a listener set after the rows were drawn
                    // still gets the tap.
                    if (mOnItemSwitchClickListener != null) {
                        mOnItemSwitchClickListener.onGroupSwitchClicked(model);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final OgeCommonDeviceModel item = getChild(groupPosition, childPosition);
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expendlist_child, null);
            holder = new ItemHolder();
            holder.mIvDevice = (ImageView) convertView.findViewById(R.id.iv_device);
            holder.mDeviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.mDeviceState = (TextView) convertView.findViewById(R.id.tv_device_state);
            holder.mLineChild = (TextView) convertView.findViewById(R.id.tv_line_child);
            holder.mLineGroup = (TextView) convertView.findViewById(R.id.tv_line_group);
            holder.mIvSignal = (ImageView) convertView.findViewById(R.id.iv_device_signal);
            holder.mIvMore = (ImageView) convertView.findViewById(R.id.iv_more);
            convertView.setTag(holder);
        } else {
            holder = (DeviceGroupListAdapter.ItemHolder) convertView.getTag();
        }

        // Glide loads the device icon into the row and shows loading_fail_icon if the load fails.
        Glide.with(mContext)
                .load(item.getDeviceIconUri())
                .error(R.drawable.loading_fail_icon)
                .into(holder.mIvDevice);

        holder.mDeviceName.setText(item.getDeviceName());
        holder.mDeviceState.setText(item.getDeviceStateString());
        holder.mIvSignal.setImageResource(item.getSignalIcon());

        // Every child but the last shows the child divider; the last shows the group divider,
        // which closes off the group.
        holder.mLineChild.setVisibility(!isLastChild ? View.VISIBLE : View.GONE);
        holder.mLineGroup.setVisibility(isLastChild ? View.VISIBLE : View.GONE);

        // main type 2 devices have no switch
        if (item.getDeviceMainType() != 2) {
            holder.mIvMore.setVisibility(View.VISIBLE);
            // Offline devices get icon_child_press whatever their switch state; online ones show
            // open or closed from isSwitchState.
            if (item.getOnLineState() == OgeCommonDeviceModel.OFF_LINE) {
                holder.mIvMore.setImageResource(R.drawable.icon_child_press);
            } else {
                holder.mIvMore.setImageResource(item.isSwitchState() ? R.drawable.select_child_open : R.drawable.select_child_close);
            }
            holder.mIvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemSwitchClickListener != null) {
                        mOnItemSwitchClickListener.onChildSwitchClicked(item);
                    }
                }
            });

        } else {
            // The listener is cleared because a recycled row may still carry one from a device
            // that had a switch.
            holder.mIvMore.setVisibility(View.GONE);
            holder.mIvMore.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Both callbacks get the model object itself, so a handler can read or change its state
     * directly.
     */
    public interface OnItemSwitchClickListener {
        void onGroupSwitchClicked(OgeUserGroupModel groupModel);

        void onChildSwitchClicked(OgeCommonDeviceModel deviceModel);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list widget's own listeners.
        return true;
    }

    class GroupHolder {
        ImageView mIvGroup, mIvSwitch, mIvArrow;
        TextView mTvGroupName;
        TextView mLineChild, mLineGroup;
    }

    class ItemHolder {
        ImageView mIvDevice, mIvSignal;
        TextView mDeviceName;
        TextView mDeviceState;
        TextView mLineChild, mLineGroup;
        ImageView mIvMore;
    }

    /**
     * Only the reference is replaced; the list redraws with the new data when notifyDataSetChanged
     * is next called.
     */
    public void setGroupModel(List<OgeUserGroupModel> models) {
        mModelList = models;
    }
}
