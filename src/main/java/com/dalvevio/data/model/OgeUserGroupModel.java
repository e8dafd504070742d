/*
 * Persists, through LitePal, one device group of a user, with membership stored as a
 * comma-separated deviceIds column and an in-memory list of device models cached beside it.
 * getDeviceModels2 fills the cache from deviceIds; setDeviceModels writes the list and the id
 * string together. The group's switch state comes first from the app-wide map
 * MyApplication.mGroupSwitchStateMap keyed by userId and groupId, and otherwise from whether any
 * cached device that is not offline is switched on. Static helpers query or delete groups by
 * userId, and equality and hashing use groupId alone.
 */
package com.dalvevio.data.model;

import android.text.TextUtils;

import com.dalvevio.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class OgeUserGroupModel extends DataSupport implements Serializable {
    public static final String PASS_KEY = "OgeUserGroupModel";

    private int id;
    private int userId;
    private int groupId;// 分组id
    private int sortNum;// 分组排序
    private String groupName;// 分组名称
    /**
     * ignore = false means this flag is stored as a column.
     */
    @Column(ignore = false)
    private boolean isChecked;
    @Column(defaultValue = "")
    private String deviceIds;// 分组下设备id,逗号分隔

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    /**
     * 业务字段
     **/
    @Column(ignore = true)
    private List<OgeCommonDeviceModel> mDeviceModels; // 分组下设备列表

    /**
     * Creates an empty list rather than loading from deviceIds; whichever getter fills the cache
     * first decides what both return afterwards.
     */
    public List<OgeCommonDeviceModel> getDeviceModels() {
        if (mDeviceModels == null) {
            mDeviceModels = new ArrayList<>();
        }
        return mDeviceModels;
    }


    public List<OgeCommonDeviceModel> getDeviceModels2() {
        if (mDeviceModels == null) {
            // Null or empty deviceIds give an empty array, since splitting "" would yield one
            // empty id.
            String[] groupDids = TextUtils.isEmpty(deviceIds) ? new String[0] : deviceIds.split(",");
            mDeviceModels = OgeCommonDeviceModel.findByDids(groupDids);
        }
        return mDeviceModels;
    }

    //获取用户的所有组信息
    public static List<OgeUserGroupModel> findGroupByUserId(int uid) {
        return where("userId=?", "" + uid).find(OgeUserGroupModel.class);
    }

    public boolean getSwitchState() {
        // A value in the app-wide map overrides the computed state; only when the key is absent is
        // the device scan used.
        Boolean switchState = MyApplication.mGroupSwitchStateMap.get(getSwithcStateKey());
        Boolean isHasSwitchOpen = isHasSwitchOpen();
        if (switchState == null) {
            return isHasSwitchOpen;
        } else {
            return switchState;
        }
    }

    //组中是否有非离线设备开关打开
    private boolean isHasSwitchOpen() {
        // Scans only the cached list, so before any load or set it is empty and the result is
        // false.
        boolean isHasSwitchOpen = false;
        for (int i = 0; i < getDeviceModels().size(); i++) {
            if (getDeviceModels().get(i).getOnLineState() != OgeCommonDeviceModel.OFF_LINE && getDeviceModels().get(i).isSwitchState()) {
                return true;
            }
        }
        return isHasSwitchOpen;
    }

    public String getSwithcStateKey() {
        // For user 7 and group 3 the key is "7_3".
        return userId + "_" + groupId;
    }

    public static void deleteGroupsByUserId(int sUid) {
        deleteAll(OgeUserGroupModel.class, "userId=?", "" + sUid);
    }

    /**
     * Null is ignored and keeps the old list and ids; otherwise the list and the id string are
     * replaced together, so [12, 15] gives "12,15".
     */
    public void setDeviceModels(List<OgeCommonDeviceModel> deviceModels) {
        if (deviceModels != null) {
            this.mDeviceModels = deviceModels;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mDeviceModels.size(); i++) {
                sb.append(deviceModels.get(i).getDeviceID());
                if (i < mDeviceModels.size() - 1) {
                    sb.append(",");
                }
            }
            this.deviceIds = sb.toString();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getGroupName() {
        // Null or empty names become "" so callers need no null check.
        if (TextUtils.isEmpty(groupName)) {
            return "";
        }
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public OgeUserGroupModel(int id, int userId, int groupId, String groupName) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public OgeUserGroupModel() {
    }

    public static List<OgeUserGroupModel> queryGroupListByUserId(int userId) {
        return where("userId=?", String.valueOf(userId)).find(OgeUserGroupModel.class);
    }

    public static List<OgeUserGroupModel> queryGroupListByGroupName(int userId, String groupName) {
        return where("userId=? and groupName=?", String.valueOf(userId), groupName).find(OgeUserGroupModel.class);
    }

    /**
     * Rewrites only the id string; an already cached list is left as it was and is still what
     * getDeviceModels2 returns.
     */
    public void setDeviceIds(List<OgeCommonDeviceModel> selected) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selected.size(); i++) {
            sb.append(selected.get(i).getDeviceID());
            if (i != selected.size() - 1) {
                sb.append(",");
            }
        }
        this.deviceIds = sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        OgeUserGroupModel that = (OgeUserGroupModel) o;

        if (groupId != that.groupId)
            return false;

        return true;
    }

    /**
     * Copies only id, userId, groupId and name; sortNum, deviceIds, isChecked and the cached list
     * are not carried over.
     */
    public OgeUserGroupModel copy() {
        return new OgeUserGroupModel(id, userId, groupId, groupName);
    }

    @Override
    public int hashCode() {
        return groupId;
    }

    @Override
    public String toString() {
        return "OgeUserGroupModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", sortNum=" + sortNum +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                "} " + super.toString();
    }

}
