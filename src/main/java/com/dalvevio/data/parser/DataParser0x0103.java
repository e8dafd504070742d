package com.dalvevio.data.parser;

import com.dalvevio.api.EventBusTags;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.L;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.model.OgeUserMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.simple.eventbus.EventBus;

import java.util.Date;

/**
 * 服务器推送的用户消息 (no request waits for it). Content: the message as JSON text, its create
 * date in milliseconds. The message is stored under the server's id for the logged-in user, and
 * the message screens are told to refresh.
 */
public class DataParser0x0103 extends AbstractDataParser {
    private static final String TAG = "DataParser0x0103";

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        try {
            JsonObject json = JsonParser.parseString(readText(new BytesIO(content))).getAsJsonObject();
            // The date is taken out before Gson runs, so the millisecond number is not mapped onto
            // the Date field; without it the time is now.
            long createDate = json.has("createDate") ? json.remove("createDate").getAsLong() : System.currentTimeMillis();
            OgeUserMessage message = new Gson().fromJson(json, OgeUserMessage.class);
            message.setCreateDate(new Date(createDate));
            // The receiver is always the logged-in user, whatever the JSON says.
            message.setUid(SeeTimeSmartSDK.getInstance().getUid());
            // Any stored row with the pushed id is removed before saving, so a repeated push does
            // not add a second copy.
            OgeUserMessage.delete(OgeUserMessage.class, message.getId());
            message.save();
            EventBus.getDefault().post(message, EventBusTags.MESSAGE_EVENT_TAG_REFRESH);
            return message;
        } catch (Exception e) {
            L.e(TAG, "bad message push " + e);
            return null;
        }
    }
}
