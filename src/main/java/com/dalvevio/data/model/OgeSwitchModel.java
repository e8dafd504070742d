package com.dalvevio.data.model;

import android.content.Context;

import com.dalvevio.common.BytesIO;
import com.dalvevio.data.R;
import com.dalvevio.data.bean.OgeDeviceActionBean;

import java.util.List;
import java.util.Map;

/**
 * 插座（设备主类型 1 和 3）
 * <p>
 * Work status, as the plug sends it (longer input is zero padded and the rest ignored): switch
 * states (1, bit i = socket i on), current power (4, little-endian, in mW).
 * <p>
 * Product attribute: byte 2 low nibble the number of sockets (0 or 1 = a single socket), bit 0x10
 * of byte 2 timings per socket; byte 3 meter (1 = no power meter), byte 4 repeater (1 = the plug
 * is a Wi-Fi repeater), byte 5 infrared (not 0 = it has an infrared sender), byte 6 temperature
 * sensor (not 0 = it has one).
 */
public class OgeSwitchModel extends OgeCommonDeviceModel implements Cloneable {

    /** Parameter: repeater signal strength, 2 bytes little-endian. */
    public static final int PARAM_EXACT_SIGNAL = 0xC0D;
    /** Parameter: number of repeater clients, 1 byte. */
    public static final int PARAM_CLIENT_NUM = 0xC0E;
    /** Parameter: repeater connected to its router, 1 byte (1 = yes). */
    public static final int PARAM_CONNECT_ROUTER = 0xC0F;

    /** Temperature condition: above the value. */
    public static final int LOGIC_ABOVE = 1;
    /** Temperature condition: below the value. */
    public static final int LOGIC_BELOW = 2;

    private int id;
    /**
     * Bit i is socket i. Only the low 8 bits come from a work status.
     */
    private int switchStates;// 各插孔开关状态，按位
    private int currentPower;// 当前功率（mW）
    private int clientNum;// 中继客户端数
    private int exactSignal;// 中继信号强度
    private boolean connectRouter;// 中继已连接路由器

    public static OgeSwitchModel findByDid(int did) {
        // Null when no row has this device id; with several rows, the first one found is returned.
        List<OgeSwitchModel> list = where("deviceID = ?", String.valueOf(did)).find(OgeSwitchModel.class);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Writes the whole model into its row.
     */
    public int update() {
        return update(id);
    }

    /** Number of sockets, product attribute byte 2 low nibble (0 or 1 = a single socket). */
    public int getMutilSwitchAttr() {
        // Only the low nibble counts, because bit 0x10 of the same byte is the per-socket timing
        // flag.
        return DeviceSupport.attribute(this, 2) & 0x0F;
    }

    /** Whether each socket has timings of its own. */
    public boolean isMutilTimingSupport() {
        // Bit 0x10 of attribute byte 2, next to the socket count in the low nibble.
        return (DeviceSupport.attribute(this, 2) & 0x10) != 0;
    }

    /** 1 = the plug has no power meter. */
    public int getMeterAttr() {
        return DeviceSupport.attribute(this, 3);
    }

    /** 1 = the plug is a Wi-Fi repeater. */
    public int getRepeartAttr() {
        return DeviceSupport.attribute(this, 4);
    }

    /** Not 0 = the plug has an infrared sender. */
    public int getInfraredAttr() {
        return DeviceSupport.attribute(this, 5);
    }

    /** Not 0 = the plug has a temperature sensor. */
    public int getTemperatureAttr() {
        return DeviceSupport.attribute(this, 6);
    }

    /** On when any socket is on. */
    @Override
    public boolean isSwitchState() {
        // Any set bit counts, so a plug with one socket of three on reads as on.
        return switchStates != 0;
    }

    /** Switches every socket. */
    @Override
    public void setSwitchState(boolean isOn) {
        // A socket count of 0 still means one socket. For 3 sockets, on sets (1 << 3) - 1 = 0b111
        // = 7.
        int sockets = Math.max(1, getMutilSwitchAttr());
        switchStates = isOn ? (1 << sockets) - 1 : 0;
    }

    /** 1 when socket index is on, else 0. */
    public int getSwitchStateByIndex(int index) {
        return (switchStates >> index) & 1;
    }

    public int getSwitchStates() {
        return switchStates;
    }

    public void setSwitchStates(int switchStates) {
        this.switchStates = switchStates;
    }

    /** Current power in mW. */
    public int getCurrentPower() {
        return currentPower;
    }

    public void setCurrentPower(int currentPower) {
        this.currentPower = currentPower;
    }

    public int getClientNum() {
        return clientNum;
    }

    public void setClientNum(int clientNum) {
        this.clientNum = clientNum;
    }

    public int getExactSignal() {
        return exactSignal;
    }

    public void setExactSignal(int exactSignal) {
        this.exactSignal = exactSignal;
    }

    public boolean isConnectRouter() {
        return connectRouter;
    }

    public void setConnectRouter(boolean connectRouter) {
        this.connectRouter = connectRouter;
    }

    /**
     * Reads the work status (layout in the class comment); a shorter input sets the fields it
     * holds and leaves the others.
     */
    @Override
    public void parseWorkStatus(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        BytesIO io = new BytesIO(bytes);
        // Read unsigned, so up to eight sockets fit.
        switchStates = io.get() & 0xFF;
        // Power needs all five bytes; a 1..4 byte input updates only the socket states.
        if (bytes.length >= 5) {
            currentPower = io.getInt();
        }
    }

    /**
     * A state report of the plug: its states have the work status layout.
     */
    public void parse0402_01Report(byte[] reportStates) {
        setWorkStatus(reportStates);
    }

    @Override
    public OgeCommonDeviceModel parseParams(Map<Integer, byte[]> entrySet) {
        DeviceSupport.fillCommonParams(this, entrySet);
        byte[] value = entrySet.get(PARAM_EXACT_SIGNAL);
        // Fewer than two bytes keep the earlier strength.
        if (value != null && value.length >= 2) {
            exactSignal = new BytesIO(value).getShort();
        }
        value = entrySet.get(PARAM_CLIENT_NUM);
        if (value != null && value.length > 0) {
            // Read unsigned, 0..255.
            clientNum = value[0] & 0xFF;
        }
        value = entrySet.get(PARAM_CONNECT_ROUTER);
        if (value != null && value.length > 0) {
            // Only 1 means connected.
            connectRouter = value[0] == 1;
        }
        return this;
    }

    @Override
    public List<OgeDeviceActionBean> getDeviceSupportActions(Context context) {
        return getDeviceSwitchActions(context);
    }

    /**
     * Switch on and off; a plug with a temperature sensor also offers "above" and "below" a
     * temperature, with content "&lt;logic&gt;_&lt;temperature × 10&gt;" (first 25 and 18 °C).
     */
    @Override
    public List<OgeDeviceActionBean> getDeviceSupportConditionActions(Context context) {
        List<OgeDeviceActionBean> actions = getDeviceSwitchActions(context);
        // Plugs without a sensor offer only the switch actions.
        if (getTemperatureAttr() != 0) {
            actions.add(temperatureCondition(context, LOGIC_ABOVE, R.string.condition_temperature_above, 25));
            actions.add(temperatureCondition(context, LOGIC_BELOW, R.string.condition_temperature_below, 18));
        }
        return actions;
    }

    private static OgeDeviceActionBean temperatureCondition(Context context, int logic, int formatRes,
                                                            int temperature) {
        OgeDeviceActionBean action = new OgeDeviceActionBean();
        action.setActionType(2);
        action.setActionDespFormat(context.getString(formatRes));
        action.setActionDesp(String.format(action.getActionDespFormat(), temperature));
        // The content and JSON carry tenths of a degree, while the description shows whole
        // degrees. For example, above 25 °C gives "1_250" and {"logicType":1,"temperature":250}.
        action.setActionContent(logic + "_" + temperature * 10);
        action.setActionJsonState("{\"logicType\":" + logic + ",\"temperature\":" + temperature * 10 + "}");
        return action;
    }

    /**
     * The action "control the air conditioner" of an infrared plug; the screen fills in the
     * appliance (%s of the format) and the IR code.
     */
    public OgeDeviceActionBean getIRACControlAction(Context context) {
        OgeDeviceActionBean action = new OgeDeviceActionBean();
        action.setActionType(2);
        action.setActionDespFormat(context.getString(R.string.control_ac));
        action.setActionDesp(action.getActionDespFormat());
        action.setActionContent("");
        return action;
    }

    @Override
    public byte[] getQueryTimingCMD() {
        return DeviceSupport.build0x0201(this, DeviceSupport.SUB_QUERY_TIMINGS, null);
    }

    /**
     * A copy that can be changed without touching this model; it is the same stored row.
     */
    @Override
    public OgeSwitchModel copy() {
        try {
            OgeSwitchModel copy = (OgeSwitchModel) clone();
            // All of the plug's own fields are primitives, so the shallow clone already separates
            // them.
            DeviceSupport.detachArrays(copy);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the two plugs show the same: the common fields, socket states, power and repeater
     * state.
     */
    @Override
    public boolean deepEquals(OgeCommonDeviceModel currentDeviceState, OgeCommonDeviceModel targetDeviceState) {
        if (currentDeviceState == null || targetDeviceState == null) {
            return currentDeviceState == targetDeviceState;
        }
        // A plug never equals a model of another class, whatever its common fields hold.
        if (!(currentDeviceState instanceof OgeSwitchModel) || !(targetDeviceState instanceof OgeSwitchModel)) {
            return false;
        }
        OgeSwitchModel a = (OgeSwitchModel) currentDeviceState;
        OgeSwitchModel b = (OgeSwitchModel) targetDeviceState;
        return DeviceSupport.commonEquals(a, b)
                && a.switchStates == b.switchStates
                && a.currentPower == b.currentPower
                && a.clientNum == b.clientNum
                && a.connectRouter == b.connectRouter;
    }

    @Override
    public String toString() {
        return "OgeSwitchModel{" +
                "id=" + id +
                ", deviceID=" + deviceID +
                ", deviceName='" + deviceName + '\'' +
                ", switchStates=" + switchStates +
                ", currentPower=" + currentPower +
                '}';
    }
}
