package com.dalvevio.data.parser;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.assembly.ServerDatagramFactory;
import com.dalvevio.data.model.OgeUserGroupModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表. Content: count (2), then per group: group id (4), sort number (4), name (32), device
 * ids (text, comma separated). The result is List&lt;OgeUserGroupModel&gt; of the logged-in user.
 */
public class DataParser0x1331 extends AbstractDataParser {

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        BytesIO io = new BytesIO(content);
        int count = io.getShort() & 0xFFFF;
        // The owner is not in the content; each group gets the logged-in user's uid.
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        List<OgeUserGroupModel> groups = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            OgeUserGroupModel group = new OgeUserGroupModel();
            group.setUserId(uid);
            group.setGroupId(io.getInt());
            group.setSortNum(io.getInt());
            // The name takes fixed NAME_LENGTH bytes, but the device ids are length-prefixed.
            // Groups can only be read in sequence.
            group.setGroupName(io.getString(ServerDatagramFactory.NAME_LENGTH));
            group.setDeviceIds(readText(io));
            groups.add(group);
        }
        return groups;
    }
}
