package com.dalvevio.data.assembly;

import android.content.Context;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.VersionUtils;
import com.dalvevio.common.constant.ProtocolConstants;

/**
 * Requests to the server (receiver id 0).
 */
public class ServerDatagramFactory extends AbstractDatagramFactory {

    public static final int LANGUAGE_LENGTH = 8;
    public static final int VERSION_LENGTH = 16;
    public static final int PACKAGE_LENGTH = 64;

    /**
     * Heartbeat; no content. The reply has no content either.
     */
    public static byte[] build0x1104() {
        return buildRequest(0x1104, 0, new byte[0]);
    }

    /**
     * Asks for the newest app version. Content: platform (1, 0 = Android), language code (8),
     * version name of this app (16), package name (64). The reply is the newest version for this
     * platform and package.
     */
    public static byte[] build0x1F01(byte platform, String language, Context context) {
        // 1 + 8 + 16 + 64 = 89 bytes.
        byte[] content = new byte[1 + LANGUAGE_LENGTH + VERSION_LENGTH + PACKAGE_LENGTH];
        BytesIO io = new BytesIO(content);
        io.put(platform);
        io.put(language, LANGUAGE_LENGTH);
        io.put(VersionUtils.getVersionName(context), VERSION_LENGTH);
        // Version and package name come from the running app via context at call time.
        io.put(context.getPackageName(), PACKAGE_LENGTH);
        return buildRequest(0x1F01, 0, content);
    }

    /**
     * This class's own sizes, separate constants from ProtocolConstants.PASSWORD_LENGTH used in
     * device commands.
     */
    public static final int NAME_LENGTH = 32;
    public static final int PASSWORD_LENGTH = 32;

    /**
     * 账号登录 (no session yet). Content: user name (32), MD5 of the password in upper-case hex
     * (32), language code (8). The reply is the login result (DataParser0x110A).
     */
    public static byte[] build0x1109(String username, String passwordMd5, String language) {
        // 32 + 32 + 8 = 72 bytes.
        byte[] content = new byte[NAME_LENGTH + PASSWORD_LENGTH + LANGUAGE_LENGTH];
        BytesIO io = new BytesIO(content);
        io.put(username, NAME_LENGTH);
        io.put(passwordMd5, PASSWORD_LENGTH);
        io.put(language, LANGUAGE_LENGTH);
        // Built before login, so the header carries whatever session and uid the SDK holds then.
        return buildRequest(0x1109, 0, content);
    }

    /**
     * 游客登录 with the visitor account kept on this phone: uid (32), password (32). The server
     * makes the account on first use. Same reply as 0x1109.
     */
    public static byte[] build0x110A(String visitorUid, String visitorPassword) {
        byte[] content = new byte[NAME_LENGTH + PASSWORD_LENGTH];
        BytesIO io = new BytesIO(content);
        io.put(visitorUid, NAME_LENGTH);
        io.put(visitorPassword, PASSWORD_LENGTH);
        return buildRequest(0x110A, 0, content);
    }

    /**
     * 退出登录; no content. The server drops the session.
     */
    public static byte[] build0x1107() {
        return buildRequest(0x1107, 0, new byte[0]);
    }

    /**
     * 获取用户设备列表; no content. Reply: count (2), then count device records of
     * ProtocolConstants.STATUS_LENGTH_0x01323 bytes.
     */
    public static byte[] build0x1323() {
        return buildRequest(0x1323, 0, new byte[0]);
    }

    /**
     * 上传设备与用户的关系: did (4), user type (1), device name (32), main type (1), sub type (1),
     * mac (6), device password (32).
     */
    public static byte[] build0x1321(int did, int userType, String name, int mainType, int subType, byte[] mac,
                                     String password) {
        // 4 + 1 + 32 + 1 + 1 + 6 + 32 = 77 bytes.
        byte[] content = new byte[4 + 1 + NAME_LENGTH + 1 + 1 + 6 + PASSWORD_LENGTH];
        BytesIO io = new BytesIO(content);
        io.put(did);
        io.put((byte) userType);
        io.put(name, NAME_LENGTH);
        io.put((byte) mainType);
        io.put((byte) subType);
        // A null mac is sent as six zero bytes. A given mac is expected to be exactly 6 bytes to
        // fill its slot.
        io.put(mac == null ? new byte[6] : mac);
        io.put(password, PASSWORD_LENGTH);
        return buildRequest(0x1321, 0, content);
    }

    /**
     * 删除设备 (the user's relation to it): did (4).
     */
    public static byte[] build0x1325(int did) {
        byte[] content = new byte[4];
        new BytesIO(content).put(did);
        return buildRequest(0x1325, 0, content);
    }

    /**
     * 修改设备名称: did (4), name (32).
     */
    public static byte[] build0x1326(int did, String name) {
        byte[] content = new byte[4 + NAME_LENGTH];
        BytesIO io = new BytesIO(content);
        io.put(did);
        io.put(name, NAME_LENGTH);
        return buildRequest(0x1326, 0, content);
    }

    /**
     * 设置设备分组: did (4), group id (4), 0 = no group.
     */
    public static byte[] build0x1327(int did, int groupId) {
        byte[] content = new byte[8];
        BytesIO io = new BytesIO(content);
        io.put(did);
        io.put(groupId);
        return buildRequest(0x1327, 0, content);
    }

    /**
     * 获取分组列表 of the logged-in user; no content. Reply: count (2), then per group: group id
     * (4), sort number (4), name (32), device ids as text.
     */
    public static byte[] build0x1331() {
        return buildRequest(0x1331, 0, new byte[0]);
    }

    /**
     * 添加/修改分组: group id (4, 0 = new group), name (32), device ids (text, comma separated).
     * Reply: the group id (4).
     */
    public static byte[] build0x1332(int groupId, String name, String deviceIds) {
        // Device ids go as a length-prefixed text, so the content is 36 bytes plus that field (4 +
        // text bytes).
        byte[] ids = text(deviceIds);
        byte[] content = new byte[4 + NAME_LENGTH + ids.length];
        BytesIO io = new BytesIO(content);
        io.put(groupId);
        io.put(name, NAME_LENGTH);
        io.put(ids);
        return buildRequest(0x1332, 0, content);
    }

    /**
     * 删除分组: group id (4).
     */
    public static byte[] build0x1333(int groupId) {
        byte[] content = new byte[4];
        new BytesIO(content).put(groupId);
        return buildRequest(0x1333, 0, content);
    }

    /**
     * 添加自动化: the automation as JSON text. Reply: the new automation id (4).
     */
    public static byte[] build0x1341(String json) {
        // The whole content is one length-prefixed text field.
        return buildRequest(0x1341, 0, text(json));
    }

    /**
     * 获取自动化详情: automation id (4). Reply: the automation as JSON text.
     */
    public static byte[] build0x1342(int automationId) {
        byte[] content = new byte[4];
        new BytesIO(content).put(automationId);
        return buildRequest(0x1342, 0, content);
    }

    /**
     * 修改自动化: the automation as JSON text, its id included.
     */
    public static byte[] build0x1343(String json) {
        return buildRequest(0x1343, 0, text(json));
    }

    /**
     * 获取自动化列表 of the logged-in user; no content. Reply: the automations as JSON array text.
     */
    public static byte[] build0x1344() {
        return buildRequest(0x1344, 0, new byte[0]);
    }

    /**
     * 修改消息状态: operation (1; 3 = read, 4 = delete), count (2), then per message: id (4),
     * result (1).
     */
    public static byte[] build0x1351(int operation, int[] messageIds, int[] results) {
        // 3 bytes plus 5 per message: id (4) and result (1).
        byte[] content = new byte[1 + 2 + messageIds.length * 5];
        BytesIO io = new BytesIO(content);
        io.put((byte) operation);
        // The count is two bytes.
        io.put((short) messageIds.length);
        for (int i = 0; i < messageIds.length; i++) {
            io.put(messageIds[i]);
            // When results is shorter, its last value repeats for the remaining messages. results
            // must not be empty while messageIds is not.
            io.put((byte) (i < results.length ? results[i] : results[results.length - 1]));
        }
        return buildRequest(0x1351, 0, content);
    }

    /**
     * 获取红外家电列表 of a device: did (4). Reply: JSON array text.
     */
    public static byte[] build0x1361(int did) {
        byte[] content = new byte[4];
        new BytesIO(content).put(did);
        return buildRequest(0x1361, 0, content);
    }

    /**
     * 删除红外家电: did (4), appliance id (4).
     */
    public static byte[] build0x1362(int did, int applianceId) {
        byte[] content = new byte[8];
        BytesIO io = new BytesIO(content);
        io.put(did);
        io.put(applianceId);
        return buildRequest(0x1362, 0, content);
    }

    /**
     * 添加红外家电: did (4), the appliance as JSON text. Reply: the appliance id (4).
     */
    public static byte[] build0x1363(int did, String json) {
        return buildIRAppliance(ProtocolConstants.CMD_ADD_IR_APPLIANCE, did, json);
    }

    /**
     * 修改红外家电 (name, brand, model): did (4), the appliance as JSON text.
     */
    public static byte[] build0x1364(int did, String json) {
        return buildIRAppliance(ProtocolConstants.CMD_UPDATE_IR_APPLIANCE, did, json);
    }

    /**
     * The did goes in the content; the packet itself is addressed to the server, receiver 0.
     */
    private static byte[] buildIRAppliance(int cmd, int did, String json) {
        byte[] appliance = text(json);
        byte[] content = new byte[4 + appliance.length];
        BytesIO io = new BytesIO(content);
        io.put(did);
        io.put(appliance);
        return buildRequest(cmd, 0, content);
    }

    /**
     * 查询红外家电定时: did (4), appliance id (4). Reply: JSON array text.
     */
    public static byte[] build0x1365(int did, int applianceId) {
        byte[] content = new byte[8];
        BytesIO io = new BytesIO(content);
        io.put(did);
        io.put(applianceId);
        return buildRequest(0x1365, 0, content);
    }

    /**
     * 操作红外家电定时: did (4), appliance id (4), operation (1; 0 add, 1 delete, 2 update), the
     * timing as JSON text. Reply: the appliance's timings, JSON array text.
     */
    public static byte[] build0x1366(int did, int applianceId, int operation, String json) {
        byte[] timing = text(json);
        // 9 = did (4) + appliance id (4) + operation (1), then the text field.
        byte[] content = new byte[9 + timing.length];
        BytesIO io = new BytesIO(content);
        io.put(did);
        io.put(applianceId);
        io.put((byte) operation);
        io.put(timing);
        return buildRequest(0x1366, 0, content);
    }

    /**
     * 分享设备 to another account (name or uid): account (32), count (2), then the dids (4 each).
     */
    public static byte[] build0x1371(String account, int[] dids) {
        // 32 + 2 bytes, plus 4 per did.
        byte[] content = new byte[NAME_LENGTH + 2 + dids.length * 4];
        BytesIO io = new BytesIO(content);
        io.put(account, NAME_LENGTH);
        io.put((short) dids.length);
        for (int did : dids) {
            io.put(did);
        }
        return buildRequest(0x1371, 0, content);
    }

    /**
     * A text field: its byte length (4), then the UTF-8 bytes.
     */
    public static byte[] text(String value) {
        // Null is sent as an empty text: a 4-byte length of 0 and no bytes. E.g. "ab" gives 6
        // bytes with length 2. Always UTF-8, unlike CommonDeviceDatagramFactory.
        byte[] bytes = (value == null ? "" : value).getBytes(java.nio.charset.Charset.forName("UTF-8"));
        byte[] field = new byte[4 + bytes.length];
        BytesIO io = new BytesIO(field);
        // A byte length, not a character count: non-ASCII characters take more than one byte.
        io.put(bytes.length);
        io.put(bytes);
        return field;
    }
}
