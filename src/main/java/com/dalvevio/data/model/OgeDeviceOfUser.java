package com.dalvevio.data.model;

import com.dalvevio.common.AESPaddingUtils;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 用户与设备的对应关系：用户对设备的权限和设备密码
 * <p>
 * userType 1 is the administrator, 2 a user the device was shared with. The device password is
 * kept encrypted (AESPaddingUtils). A relation whose device the user deleted while offline stays
 * with deleted set until the deletion reached the server (deletedUpload).
 */
public class OgeDeviceOfUser extends DataSupport implements Serializable {

    private int id;
    private int uid;// 用户ID
    private int deviceId;// 设备ID
    private int userType;// 1 管理员 2 分享用户
    /**
     * LitePal takes column names from field names, so renaming this field changes the stored
     * column.
     */
    private String passwrod;// 加密后的设备密码
    private boolean deleted;// 本地已删除
    private boolean deletedUpload;// 删除已上传服务器

    /**
     * The relation of the user to the device, null if there is none.
     */
    public static OgeDeviceOfUser findByDeviceAndUid(int deviceId, int uid) {
        // Only the first row is returned when there are several for the pair.
        List<OgeDeviceOfUser> list = where("deviceId = ? and uid = ?", String.valueOf(deviceId),
                String.valueOf(uid)).find(OgeDeviceOfUser.class);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Deletes the relations of the user to the device.
     */
    public static int deleteByDeviceAndUid(int deviceId, int uid) {
        // Returns how many rows were deleted, 0 if there were none.
        return deleteAll(OgeDeviceOfUser.class, "deviceId = ? and uid = ?", String.valueOf(deviceId),
                String.valueOf(uid));
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * The password as stored, encrypted.
     */
    public String getPasswrod() {
        return passwrod;
    }

    /**
     * @param passwrod the password already encrypted with AESPaddingUtils.encode
     */
    public void setPasswrod(String passwrod) {
        this.passwrod = passwrod;
    }

    public String getPasswrodDecrypt() {
        // Decrypts on every call. Nothing is cached.
        return AESPaddingUtils.decode(passwrod);
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isDeletedUpload() {
        return deletedUpload;
    }

    public void setDeletedUpload(boolean deletedUpload) {
        this.deletedUpload = deletedUpload;
    }
}
