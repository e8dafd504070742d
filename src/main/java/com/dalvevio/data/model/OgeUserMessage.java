/*
 * Persists messages addressed to a user in a LitePal table and reads them back. The two static
 * finders filter by receiving uid and message type. One of them can also match an exact operate
 * result, and the other keeps anything other than UNREAD. Both hand the query result to
 * newestFirst, which sorts it in place by create date and then by id. The checked flag lives only
 * in memory, for selecting messages in a list.
 */
package com.dalvevio.data.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 用户消息（设备分享、喂鱼器告警、场景与自动化执行结果等），类型见 MessageType
 * <p>
 * operateResult 0 means not read (for a share: not answered yet); any other value read or
 * handled.
 */
public class OgeUserMessage extends DataSupport implements Serializable {

    /**
     * The operateResult value of a message not yet read or answered; findOtherAllMessageReaded
     * keeps every message whose value differs from it.
     */
    public static final int UNREAD = 0;

    private int id;
    private int uid;// 接收用户
    private int messageType;// 消息类型
    private int operateResult;// 0 未读
    private String title;
    private String content;
    private String deviceShareNickName;// 分享设备的用户
    private String deviceBeSharedNickName;// 被分享设备的用户
    private Date createDate;
    /**
     * Ignored by the table mapping, so the selection state is never stored and exists only on the
     * object in memory.
     */
    @Column(ignore = true)
    private boolean checked;

    /**
     * The user's messages of a type with the given operate result (-1 for any), newest first.
     */
    public static List<OgeUserMessage> findUserMessageByUidAndType(int uid, int messageType, int operateResult) {
        List<OgeUserMessage> list;
        // An operateResult of -1 drops that condition and matches any state; any other value,
        // UNREAD included, must match exactly.
        if (operateResult == -1) {
            list = where("uid = ? and messageType = ?", String.valueOf(uid), String.valueOf(messageType))
                    .find(OgeUserMessage.class);
        } else {
            list = where("uid = ? and messageType = ? and operateResult = ?", String.valueOf(uid),
                    String.valueOf(messageType), String.valueOf(operateResult)).find(OgeUserMessage.class);
        }
        return newestFirst(list);
    }

    /**
     * The user's read messages of a type, newest first.
     */
    public static List<OgeUserMessage> findOtherAllMessageReaded(int uid, int messageType) {
        return newestFirst(where("uid = ? and messageType = ? and operateResult != ?", String.valueOf(uid),
                String.valueOf(messageType), String.valueOf(UNREAD)).find(OgeUserMessage.class));
    }

    private static List<OgeUserMessage> newestFirst(List<OgeUserMessage> list) {
        // Sorts the list the query returned in place and hands back that same list.
        Collections.sort(list, new Comparator<OgeUserMessage>() {
            @Override
            public int compare(OgeUserMessage lhs, OgeUserMessage rhs) {
                // A message without a create date counts as time 0, so it sorts after every dated
                // one.
                long l = lhs.createDate == null ? 0 : lhs.createDate.getTime();
                long r = rhs.createDate == null ? 0 : rhs.createDate.getTime();
                // Later date first; on equal dates the higher id comes first. Dates 1000 and 2000
                // put the 2000 message first; two messages at 1000 with ids 3 and 7 give 7, then
                // 3.
                return l < r ? 1 : (l == r ? rhs.id - lhs.id : -1);
            }
        });
        return list;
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

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getOperateResult() {
        return operateResult;
    }

    public void setOperateResult(int operateResult) {
        this.operateResult = operateResult;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDeviceShareNickName() {
        return deviceShareNickName;
    }

    public void setDeviceShareNickName(String deviceShareNickName) {
        this.deviceShareNickName = deviceShareNickName;
    }

    public String getDeviceBeSharedNickName() {
        return deviceBeSharedNickName;
    }

    public void setDeviceBeSharedNickName(String deviceBeSharedNickName) {
        this.deviceBeSharedNickName = deviceBeSharedNickName;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
