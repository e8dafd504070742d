/*
 * Persists, through LitePal, one scene of a user with its timer settings: a repeat mask in period
 * and a start time in seconds since the epoch in executeTime. The scene's tasks are loaded once by
 * sceneID and cached. The mask constants let getRepeatString turn period into localized text such
 * as weekend, workday or a list of weekday names, and getHourAndMinuteText formats the start time
 * as HH:mm.
 */
package com.dalvevio.data.model;

import android.view.View;

import com.dalvevio.data.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 用户场景类
 * <p>
 */
public class OgeUserSceneModel extends DataSupport implements Serializable {
    /**
     * One bit per weekday: Monday is bit 1 through Saturday at bit 6, and Sunday is bit 7, written
     * as -128 because 0x80 does not fit a signed byte. Bit 0 is not a day.
     */
    public static final byte SUNDAY = -128;    //10000000
    public static final byte MONDAY = (byte) 0x02;    //00000010
    public static final byte TUESDAY = (byte) 0x04;    //00000100
    public static final byte WEDNESDAY = (byte) 0x08;    //00001000
    public static final byte THURSDA = (byte) 0x10;    //00010000
    public static final byte FRIDAY = (byte) 0x20;    //00100000
    public static final byte SATURDAY = (byte) 0x40;    //01000000

    /**
     * 单次定时 : 00000000
     */
    public final static byte SINGLE = 0x00;

    /**
     * 每天 : 11111110
     */
    public final static byte EVERYDAY = (byte) 0xFE;

    public static final String PASS_KEY = "OgeUserSceneModel";

    /**
     * 回家模式
     */
    public static final int TYPE_GO_HOME = 1;
    /**
     * 离家模式
     */
    public static final int TYPE_LEAVE_HOME = 2;
    /**
     * 起床模式
     */
    public static final int TYPE_GET_UP = 3;
    /**
     * 睡眠模式
     */
    public static final int TYPE_SLEEP = 4;
    /**
     * 自定义模式
     */
    public static final int TYPE_CUSTOM = 5;

    private int id;
    private int userID;
    private int sceneID;
    private String sceneAuthCode;
    private String taskIDs;
    private String taskDIDs;// 场景中设备did，逗号分隔
    private int sortNum;// 场景顺序
    private String sceneName;
    private int iconID; // 图标ID
    private int type;// 场景类型
    /**
     * A new scene starts with its timer off and its notice on.
     */
    private boolean timingEnable = false; // 定时是否生效
    private boolean msgEnable = true; // 定时是否提醒
    /**
     * An int that may hold a mask assigned from a signed byte, so a Sunday mask can arrive as 128
     * or -128; the & 0xFF comparisons below accept both.
     */
    private int period;
    private long executeTime;

    @Column(ignore = true)
    private List<OgeUserSceneTaskModel> mOgeUserSceneTaskModels;

    // 获取场景对应的任务
    public List<OgeUserSceneTaskModel> getOgeUserSceneTaskModels() {
        // Loaded from the database on first use only; later changes stay unseen until
        // setOgeUserSceneTaskModels replaces the cached list.
        if (mOgeUserSceneTaskModels == null) {
            mOgeUserSceneTaskModels = OgeUserSceneTaskModel.findBySceneID(sceneID);
        }

        return mOgeUserSceneTaskModels;
    }

    public void setOgeUserSceneTaskModels(List<OgeUserSceneTaskModel> ogeUserSceneTaskModels) {
        mOgeUserSceneTaskModels = ogeUserSceneTaskModels;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getSceneAuthCode() {
        return sceneAuthCode;
    }

    public void setSceneAuthCode(String sceneAuthCode) {
        this.sceneAuthCode = sceneAuthCode;
    }

    public String getTaskIDs() {
        return taskIDs;
    }

    public void setTaskIDs(String taskIDs) {
        this.taskIDs = taskIDs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTimingEnable() {
        return timingEnable;
    }

    public void setTimingEnable(boolean timingEnable) {
        this.timingEnable = timingEnable;
    }

    public boolean isMsgEnable() {
        return msgEnable;
    }

    public void setMsgEnable(boolean msgEnable) {
        this.msgEnable = msgEnable;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }

    public String getTaskDIDs() {
        return taskDIDs;
    }

    public void setTaskDIDs(String taskDIDs) {
        this.taskDIDs = taskDIDs;
    }

    public void setExecuteTime(Date executeTimeDate) {
        // Milliseconds are divided by 1000 and truncated to match the seconds kept in executeTime.
        this.executeTime = executeTimeDate.getTime() / 1000;
    }


    public int getCode() {
        // Minutes since local midnight; 21:05 gives 21*60+5 = 1265.
        int hour = getExecuteTimeDate().getHours();
        int min = getExecuteTimeDate().getMinutes();
        return hour * 60 + min;
    }

    /**
     * 获取自定义定时的重复方式(byte)
     */
    public byte getRepeatByte() {
        // Keeps only the low eight bits, so 254 becomes (byte) -2, the bit pattern 0xFE.
        return (byte) period;
    }

    /**
     * 获取定时的时间
     */
    public Date getExecuteTimeDate() {
        // 0 means unset and gives the current time instead of the epoch.
        if (executeTime == 0) {
            return new Date();
        }
        return new Date(executeTime * 1000);
    }

    /**
     * 获取场景的重复字符串
     *
     * @return
     */
    public String getRepeatString(View view) {
        return getRepeatString(view, " ");
    }


    /**
     * Tests run in this order: weekend first, then single, every day, workday, and otherwise one
     * name per set bit from Monday to Sunday; the names are joined with "、".
     */
    public String getRepeatString(View v, String Signal) {
        ArrayList<String> strs = new ArrayList<String>();
        if (isWeekend()) {
            return v.getResources().getString(R.string.weekend);
        }
        if (period == SINGLE) {
            strs.add(v.getResources().getString(R.string.single));
        } else {
            // Masking lets both 254 and -2 match EVERYDAY.
            if ((period & 0xFF) == (EVERYDAY & 0xFF)) {
                strs.add(v.getResources().getString(R.string.everyday));
            } else if (period == 62) {
                // 工作日
                strs.add(v.getResources().getString(R.string.workday));
            } else {
                if ((period & MONDAY) == MONDAY) {
                    strs.add(v.getResources().getString(R.string.monday));
                }
                if ((period & TUESDAY) == TUESDAY) {
                    strs.add(v.getResources().getString(R.string.tuesday));
                }
                if ((period & WEDNESDAY) == WEDNESDAY) {
                    strs.add(v.getResources().getString(R.string.wednesday));
                }
                if ((period & THURSDA) == THURSDA) {
                    strs.add(v.getResources().getString(R.string.thursday));
                }
                if ((period & FRIDAY) == FRIDAY) {
                    strs.add(v.getResources().getString(R.string.friday));
                }
                if ((period & SATURDAY) == SATURDAY) {
                    strs.add(v.getResources().getString(R.string.saturday));
                }
                // SUNDAY widens to an int, so masking with 0xFF keeps only bit 7; for period 0x82
                // (130) the Monday and Sunday tests both pass, giving "Monday、Sunday".
                if ((period & SUNDAY & 0xFF) == (SUNDAY & 0xFF)) {
                    strs.add(v.getResources().getString(R.string.sunday));
                }
            }
        }
        StringBuilder sb = new StringBuilder("");
        // Every entry but the last gets the separator. A mask with no day bits, such as 1, leaves
        // the list empty and shows the single text.
        for (int i = 0; i < strs.size() - 1; i++) {
            sb.append(strs.get(i) + "、");
        }

        if (strs.size() == 0) {
            sb.append(v.getResources().getString(R.string.single));
        } else {
            sb.append(strs.get(strs.size() - 1));
        }
        return sb.toString();
    }

    /**
     * 是否是周末
     *
     * @return
     */
    public boolean isWeekend() {
        // 192 is 0xC0, SATURDAY | SUNDAY; masking lets -64 match as well.
        if ((period & 0xFF) == 192) {
            return true;
        }
        return false;
    }


    public String getHourAndMinuteText() {
        // Formatted in the default time zone; an unset executeTime shows the current time.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String time = sdf.format(getExecuteTimeDate());
        return time;
    }


    @Override
    public String toString() {
        return "OgeUserSceneModel{" +
                "id=" + id +
                ", userID=" + userID +
                ", sceneID=" + sceneID +
                ", sceneName='" + sceneName + '\'' +
                ", iconID=" + iconID +
                ", type=" + type +
                ", timingEnable=" + timingEnable +
                ", msgEnable=" + msgEnable +
                ", period=" + period +
                ", executeTime=" + executeTime +
                '}';
    }
}
