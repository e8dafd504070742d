package com.dalvevio.data.assembly;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.AppConstant;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.data.model.OgeAutomationModel;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeUserSceneTaskModel;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Requests every kind of device understands. Commands that change the device start their content
 * with the device password as a 32-byte field (zero-padded); the device refuses them with a
 * non-zero errcode when it does not match. The receiver id is the did where the device is given.
 */
public class CommonDeviceDatagramFactory extends AbstractDatagramFactory {

    public static final int NAME_LENGTH = 32;
    public static final int SSID_LENGTH = 32;
    public static final int WIFI_PASSWORD_LENGTH = 32;
    public static final int TOKEN_LENGTH = 32;

    /**
     * Asks a device on the LAN for a login salt; no content. The reply content starts with the
     * 32-byte salt (packet bytes 40 to 71).
     */
    public static byte[] build0x00A6() {
        return buildRequest(0x00A6, 0, new byte[0]);
    }

    /**
     * Logs in to a device on the LAN. Content: uid (4), reset version (2), user type (1), token
     * (32). The first two token bytes are the CRC16 (CrcUtils, CRC_FIRST_DATA) of uid (4 bytes) +
     * salt from 0x00A6 + password bytes, the rest is 0.
     */
    public static byte[] build0x00A1(int did, int resetVersion, byte[] token, int userType) {
        // 4 + 2 + 1 + 32 = 39 bytes.
        byte[] content = new byte[4 + 2 + 1 + TOKEN_LENGTH];
        BytesIO io = new BytesIO(content);
        // The token must have been computed with this same uid, since its CRC covers it.
        io.put(SeeTimeSmartSDK.getInstance().getUid());
        io.put((short) resetVersion);
        io.put((byte) userType);
        byte[] tokenField = new byte[TOKEN_LENGTH];
        // A longer token is cut to 32 bytes, and a shorter one leaves zeros after it. token must
        // not be null.
        System.arraycopy(token, 0, tokenField, 0, Math.min(token.length, TOKEN_LENGTH));
        io.put(tokenField);
        return buildRequest(0x00A1, did, content);
    }

    /**
     * Queries the work mode of the device on the LAN; no content. Reply content: work mode (1).
     */
    public static byte[] build0x00A5() {
        return buildRequest(0x00A5, 0, new byte[0]);
    }

    /**
     * Sets the work mode of the device on the LAN. Content: password (32), work mode (1), AP
     * password (32), router ssid (32), router password (32).
     */
    public static byte[] build0x00A4(String password, int workType, String apPassword, String ssid,
                                     String wifiPassword) {
        // 32 + 1 + 32 + 32 + 32 = 129 bytes. The first WIFI_PASSWORD_LENGTH is the AP password
        // slot.
        byte[] content = new byte[ProtocolConstants.PASSWORD_LENGTH + 1 + WIFI_PASSWORD_LENGTH
                + SSID_LENGTH + WIFI_PASSWORD_LENGTH];
        BytesIO io = new BytesIO(content);
        io.put(passwordField(password));
        io.put((byte) workType);
        io.put(apPassword, WIFI_PASSWORD_LENGTH);
        io.put(ssid, SSID_LENGTH);
        io.put(wifiPassword, WIFI_PASSWORD_LENGTH);
        return buildRequest(0x00A4, 0, content);
    }

    /**
     * Renames the device to its current name. Content: password (32), name (32).
     */
    public static byte[] build0x0202(String password, OgeCommonDeviceModel device) {
        byte[] content = new byte[ProtocolConstants.PASSWORD_LENGTH + NAME_LENGTH];
        BytesIO io = new BytesIO(content);
        io.put(passwordField(password));
        // The name sent is whatever the model holds now, so set it on the model before building.
        io.put(device.getDeviceName(), NAME_LENGTH);
        return buildRequest(0x0202, device.getDeviceID(), content);
    }

    /**
     * Stores a scene task on the device. Content: password (32), scene id (4), task id (4), action
     * type (1), delay in seconds (4), length of the action state (2), action state (JSON text).
     */
    public static byte[] build0x0209(String password, OgeCommonDeviceModel device,
                                     OgeUserSceneTaskModel task) {
        byte[] state = getTextBytes(task.getActionStateJson());
        // 47 bytes plus the state. For a null or empty state the length field is 0.
        byte[] content = new byte[ProtocolConstants.PASSWORD_LENGTH + 4 + 4 + 1 + 4 + 2 + state.length];
        BytesIO io = new BytesIO(content);
        io.put(passwordField(password));
        io.put(task.getSceneID());
        io.put(task.getTaskID());
        io.put((byte) task.getActionType());
        io.put(task.getDelayTime());
        // The length field is two bytes, so the state must stay within 0xFFFF bytes.
        io.put((short) state.length);
        io.put(state);
        return buildRequest(0x0209, device.getDeviceID(), content);
    }

    /**
     * Enables or disables an automation whose condition this device watches. Content: password
     * (32), automation id (4), enabled (1), condition type (1), start time (4), end time (4), period
     * (1), length of the condition state (2), condition state (JSON text).
     */
    public static byte[] build0x020A(String password, OgeCommonDeviceModel device,
                                     OgeAutomationModel automation) {
        byte[] state = getTextBytes(automation.getConditionStateJson());
        // 49 bytes plus the condition state.
        byte[] content = new byte[ProtocolConstants.PASSWORD_LENGTH + 4 + 1 + 1 + 4 + 4 + 1 + 2 + state.length];
        BytesIO io = new BytesIO(content);
        io.put(passwordField(password));
        io.put(automation.getAutomationID());
        io.put((byte) (automation.isEnable() ? 1 : 0));
        io.put((byte) automation.getConditionType());
        // Times are cut to 32 bits to fit their 4-byte fields.
        io.put((int) automation.getStartTime());
        io.put((int) automation.getEndTime());
        io.put((byte) automation.getPeriod());
        io.put((short) state.length);
        io.put(state);
        return buildRequest(0x020A, device.getDeviceID(), content);
    }

    /**
     * Writes device parameters. Content: password (32), count (1), then per parameter: key (2),
     * value length (2), value. The i-th value belongs to the i-th key.
     */
    public static byte[] build0x0E01(OgeCommonDeviceModel device, String password, List<Integer> keys,
                                     List<byte[]> values) {
        // The first pass sizes the buffer at 33 bytes plus 4 per key plus the value bytes; e.g.
        // one key with a 3-byte value gives 40. values needs at least as many entries as keys, and
        // the two passes must agree.
        int length = ProtocolConstants.PASSWORD_LENGTH + 1;
        for (int i = 0; i < keys.size(); i++) {
            length += 2 + 2 + values.get(i).length;
        }
        byte[] content = new byte[length];
        BytesIO io = new BytesIO(content);
        io.put(passwordField(password));
        // One byte: a count above 255 does not fit.
        io.put((byte) keys.size());
        for (int i = 0; i < keys.size(); i++) {
            io.put((short) keys.get(i).intValue());
            io.put((short) values.get(i).length);
            io.put(values.get(i));
        }
        return buildRequest(0x0E01, device.getDeviceID(), content);
    }

    /**
     * Reads device parameters. Content: password (32), count (1), keys (2 each). Reply content:
     * count (1), then per parameter key (2), value length (2), value, as in 0x0E01.
     */
    public static byte[] build0x0E02(OgeCommonDeviceModel device, String password, List<Integer> keys) {
        // 33 bytes plus 2 per key; e.g. three keys give 39 bytes.
        byte[] content = new byte[ProtocolConstants.PASSWORD_LENGTH + 1 + 2 * keys.size()];
        BytesIO io = new BytesIO(content);
        io.put(passwordField(password));
        io.put((byte) keys.size());
        for (Integer key : keys) {
            io.put((short) key.intValue());
        }
        return buildRequest(0x0E02, device.getDeviceID(), content);
    }

    private static byte[] getTextBytes(String text) {
        // Null gives no bytes, so the length written by the caller is 0.
        if (text == null) {
            return new byte[0];
        }
        // No length prefix here, unlike ServerDatagramFactory.text, since callers write a 2-byte
        // length themselves. The charset is AppConstant.DEFAULT_CODE_TYPE, not fixed UTF-8.
        return text.getBytes(Charset.forName(AppConstant.DEFAULT_CODE_TYPE));
    }
}
