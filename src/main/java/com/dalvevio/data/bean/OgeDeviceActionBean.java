package com.dalvevio.data.bean;

import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.data.model.OgeInfraredCodeSet;

import java.io.Serializable;

/**
 * 设备可执行的动作（场景、自动化的任务或条件）
 * <p>
 * actionType 1 is a plain action (switch on or off); other types carry a value in actionContent:
 * a temperature condition is "&lt;logicType&gt;_&lt;temperature × 10&gt;", an air-conditioner action
 * "1_0_&lt;IR code&gt;". actionDespFormat is the description with a %d or %s for that value.
 * actionJsonState is the same state as JSON; a task model keeps it as ActionStateJson and an
 * automation condition as ConditionStateJson.
 */
public class OgeDeviceActionBean implements Serializable {

    private boolean checked;
    /**
     * Selects how actionContent is read: 1 needs no value; any other type carries one.
     */
    private int actionType;
    private String actionDesp;
    /**
     * The placeholder gets the value from actionContent, e.g. a %d for a temperature condition
     * takes the tenths figure as stored.
     */
    private String actionDespFormat;
    /**
     * Example: a temperature condition with logicType 1 at 25.5 degrees is "1_255"; the
     * temperature is stored as an integer number of tenths.
     */
    private String actionContent;
    /**
     * Must describe the same state as actionContent, since the task or condition keeps this JSON
     * beside it.
     */
    private String actionJsonState;
    private int applianceID;
    /**
     * Serialized with the bean. A non-null model or code set that is not Serializable makes
     * writing this bean throw NotSerializableException.
     */
    private OgeIRDeviceModel ogeIRDeviceModel;
    private OgeInfraredCodeSet ogeInfraredCodeSet;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionDesp() {
        return actionDesp;
    }

    public void setActionDesp(String actionDesp) {
        this.actionDesp = actionDesp;
    }

    public String getActionDespFormat() {
        return actionDespFormat;
    }

    public void setActionDespFormat(String actionDespFormat) {
        this.actionDespFormat = actionDespFormat;
    }

    public String getActionContent() {
        return actionContent;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public String getActionJsonState() {
        return actionJsonState;
    }

    public void setActionJsonState(String actionJsonState) {
        this.actionJsonState = actionJsonState;
    }

    public int getApplianceID() {
        return applianceID;
    }

    public void setApplianceID(int applianceID) {
        this.applianceID = applianceID;
    }

    public OgeIRDeviceModel getOgeIRDeviceModel() {
        return ogeIRDeviceModel;
    }

    public void setOgeIRDeviceModel(OgeIRDeviceModel ogeIRDeviceModel) {
        this.ogeIRDeviceModel = ogeIRDeviceModel;
    }

    public OgeInfraredCodeSet getOgeInfraredCodeSet() {
        return ogeInfraredCodeSet;
    }

    public void setOgeInfraredCodeSet(OgeInfraredCodeSet ogeInfraredCodeSet) {
        this.ogeInfraredCodeSet = ogeInfraredCodeSet;
    }
}
