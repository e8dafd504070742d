package com.dalvevio.data.model;

import android.text.TextUtils;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.L;
import com.dalvevio.common.constant.AppConstant;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.data.assembly.AbstractDatagramFactory;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Map;

/**
 * What the three device models share beyond OgeCommonDeviceModel: the control command frame,
 * the common device parameters and the parts of copy() and deepEquals() that concern the common
 * fields.
 */
class DeviceSupport {

    /** Control command; its content is sub command (1), device password (32), then the body. */
    static final int CMD_CONTROL = 0x0201;
    /** Sub command: query the timings; no body. The answer lists the timing records. */
    static final int SUB_QUERY_TIMINGS = 0x04;
    /**
     * Add, change and delete a timing. The plug answers each of them with all its timings
     * (C0x0201_05Parser to C0x0201_07Parser).
     */
    static final int SUB_ADD_TIMING = 0x05;
    static final int SUB_UPDATE_TIMING = 0x06;
    static final int SUB_DELETE_TIMING = 0x07;

    /** Parameter: safety rank, 1 byte (0 public, 1 secured). */
    static final int PARAM_SAFETY_RANK = 0x901;
    /** Parameter: SSID of the router the device is on, text. */
    static final int PARAM_ROUTER_SSID = 0x601;
    /** Parameter: SSID of the device's own access point, text. */
    static final int PARAM_AP_SSID = 0x801;

    private DeviceSupport() {
    }

    /**
     * A control command for the device with the current user's password of it. Without a
     * user-device record there is no password, and a zero-filled buffer of the minimum packet
     * length is returned instead, as the other command builders do.
     */
    static byte[] build0x0201(OgeCommonDeviceModel device, int subCmd, byte[] body) {
        // The password depends on the logged-in user as well as the device, so the lookup needs
        // both ids.
        OgeDeviceOfUser relation = OgeDeviceOfUser.findByDeviceAndUid(device.getDeviceID(),
                SeeTimeSmartSDK.getInstance().getUid());
        if (relation == null) {
            L.e("DeviceSupport", "用户与设备的对应关系不存在 did=" + device.getDeviceID());
            return new byte[ProtocolConstants.bufferMinLength];
        }
        // The password field is a fixed PASSWORD_LENGTH bytes, so the body always starts at the
        // same offset whatever the decrypted password's length.
        byte[] password = new byte[ProtocolConstants.PASSWORD_LENGTH];
        new BytesIO(password).put(relation.getPasswrodDecrypt(), ProtocolConstants.PASSWORD_LENGTH);
        // A null body sends only the sub command and the password, as SUB_QUERY_TIMINGS does.
        return AbstractDatagramFactory.buildRequest(CMD_CONTROL, device.getDeviceID(),
                AbstractDatagramFactory.addCMD(new byte[]{(byte) subCmd}, password,
                        body == null ? new byte[0] : body));
    }

    /**
     * Takes the parameters every device has from a parameter answer (key to value).
     */
    static void fillCommonParams(OgeCommonDeviceModel device, Map<Integer, byte[]> params) {
        // Only the first byte is used. A missing or empty value leaves the device's rank as it
        // was.
        byte[] value = params.get(PARAM_SAFETY_RANK);
        if (value != null && value.length > 0) {
            device.setSafetyRank(value[0]);
        }
        // A key that is present but empty sets an empty text, while a missing key leaves the
        // field.
        value = params.get(PARAM_ROUTER_SSID);
        if (value != null) {
            device.setRouterSsid(text(value));
        }
        value = params.get(PARAM_AP_SSID);
        if (value != null) {
            device.setDeviceApSsid(text(value));
        }
    }

    /** A text parameter; it ends at the first 0 byte. */
    static String text(byte[] value) {
        // Without a 0 byte the whole array is the text. A leading 0 gives "".
        int end = 0;
        while (end < value.length && value[end] != 0) {
            end++;
        }
        try {
            return new String(value, 0, end, AppConstant.DEFAULT_CODE_TYPE);
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default charset.
            return new String(value, 0, end);
        }
    }

    /**
     * Gives a fresh clone its own copies of the common byte arrays, so changing the copy leaves
     * the original as it was.
     */
    static void detachArrays(OgeCommonDeviceModel copy) {
        // Object.clone copies only the array references. Without this, writing into the copy's
        // arrays would change the original.
        copy.workStatus = clone(copy.workStatus);
        copy.localConversionID = clone(copy.localConversionID);
        copy.deviceAuthCode = clone(copy.deviceAuthCode);
        copy.productAttribute = clone(copy.productAttribute);
        copy.wifiMac = clone(copy.wifiMac);
        copy.reportStates = clone(copy.reportStates);
    }

    static byte[] clone(byte[] bytes) {
        // A null array stays null.
        return bytes == null ? null : bytes.clone();
    }

    /**
     * Whether the two devices show the same: id, name, online and server state, signal, group,
     * safety rank and product attribute. The device state itself is compared by the subclasses.
     */
    static boolean commonEquals(OgeCommonDeviceModel a, OgeCommonDeviceModel b) {
        // The name is compared null-safe and the attribute arrays by content. The device's work
        // status is not part of this check.
        return a.getDeviceID() == b.getDeviceID()
                && TextUtils.equals(a.getDeviceName(), b.getDeviceName())
                && a.getOnLineState() == b.getOnLineState()
                && a.getServerState() == b.getServerState()
                && a.getWifiPower() == b.getWifiPower()
                && a.getGroupID() == b.getGroupID()
                && a.getSafetyRank() == b.getSafetyRank()
                && a.isVirtualDevice() == b.isVirtualDevice()
                && Arrays.equals(a.getProductAttribute(), b.getProductAttribute());
    }

    /** Byte index of a product attribute, 0 when the device sent none. */
    static int attribute(OgeCommonDeviceModel device, int index) {
        byte[] attributes = device.getProductAttribute();
        // Returns 0 for a missing array or an index past its end. The value is unsigned, 0..255.
        if (attributes == null || attributes.length <= index) {
            return 0;
        }
        return attributes[index] & 0xFF;
    }
}
