package com.dalvevio.superapp.DeviceModule.automation;

/**
 * The action state JSON of an air-conditioner task (written from an ACActionJsonBean), read back
 * only to know which appliance the task is for.
 */
public class ACStateJson {
    /**
     * The only field read back from the state JSON.
     */
    private int applianceID;

    public int getApplianceID() {
        return applianceID;
    }
}
