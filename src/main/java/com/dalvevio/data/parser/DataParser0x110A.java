package com.dalvevio.data.parser;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.bean.OgeUserLoginBean;

/**
 * 登录应答, for 0x1109 (account), 0x110A (visitor), 0x110B and 0x110C. Content: uid (4),
 * session (4), heartbeat seconds (2), TCP server ip (32), TCP server port (2), communication key
 * (32), access token (32), nick name (32).
 */
public class DataParser0x110A extends AbstractDataParser {

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        // Fixed order and widths: 4+4+2+32+2+32+32+32 = 140 bytes.
        BytesIO io = new BytesIO(content);
        LoginResult result = new LoginResult();
        // LoginResult has no setters for these, so the fields are set directly.
        result.uid = io.getInt();
        result.sessionId = io.getInt();
        // Masked to 0..65535, so port 65535 is not read as -1.
        result.setHeartBeatTime(io.getShort() & 0xFFFF);
        result.setTcpServerIp(io.getString(32));
        result.setTcpServerPort(io.getShort() & 0xFFFF);
        // Each text field is a fixed 32 bytes, whatever the length of the text.
        result.communicationKey = io.getString(32);
        result.accessToken = io.getString(32);
        result.nickName = io.getString(32);
        return result;
    }

    /**
     * The login reply: the server to use and the session on it.
     */
    public static class LoginResult extends OgeUserLoginBean {
        private int uid;
        private int sessionId;
        private String communicationKey;
        private String accessToken;
        private String nickName;

        public int getUid() {
            return uid;
        }

        public int getSessionId() {
            return sessionId;
        }

        public String getCommunicationKey() {
            return communicationKey;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
