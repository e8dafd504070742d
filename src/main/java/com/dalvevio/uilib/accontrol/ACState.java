package com.dalvevio.uilib.accontrol;

import java.io.Serializable;

/**
 * State of an air conditioner as set on the remote-control screen: power, mode, temperature, fan
 * speed and swing. It travels between screens as a Serializable extra and is stored as JSON (Gson,
 * by field name) inside an automation action.
 * <p>
 * An IR code set finds the code to send by a key made from this state. Code sets of key version 1
 * use {@link #getIrkeyV1()}, those of version 3 {@link #getIrKeyV3()}; a switched-off unit has a
 * single key whatever its other fields say.
 */
public class ACState implements Serializable {
    /**
     * Kept fixed so state serialized in an extra stays readable; renaming fields also breaks the
     * JSON stored in actions.
     */
    private static final long serialVersionUID = 1L;

    public static final int POWER_OFF = 0;
    public static final int POWER_ON = 1;

    /**
     * 0 off, 1 on.
     */
    private int power = POWER_ON;
    /**
     * 0 auto, 1 cool, 2 dry, 3 fan, 4 heat.
     */
    private int mode;
    /**
     * Set temperature in °C.
     */
    private int temperature = 26;
    /**
     * 0 auto, 1 low, 2 middle, 3 high.
     */
    private int windSpeed;
    /**
     * 0 swing, 1 fixed.
     */
    private int windDirection;

    /**
     * Gson uses this when present, so fields missing from stored JSON keep these defaults: on,
     * mode 0, 26 °C, speed 0, swing 0.
     */
    public ACState() {
    }

    /**
     * Values are stored as given, not checked against the ranges above.
     */
    public ACState(int power, int mode, int temperature, int windSpeed, int windDirection) {
        this.power = power;
        this.mode = mode;
        this.temperature = temperature;
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    /**
     * Key version 1: the fields as numbers joined by '_' in the order power, mode, temperature,
     * speed, swing, e.g. "1_1_26_0_0" for cool 26 °C, auto fan, swing; "0" when off. Matched
     * exactly.
     */
    public String getIrkeyV1() {
        // Every off state gives the same key, so a code set needs only one off code.
        if (power == POWER_OFF) {
            return "0";
        }
        return power + "_" + mode + "_" + temperature + "_" + windSpeed + "_" + windDirection;
    }

    /**
     * Key version 3: each field with its letter, e.g. "P1_M1_T26_S0_D0"; "P0" when off. The
     * letters let a lookup that is not strict match the fields a code set has.
     */
    public String getIrKeyV3() {
        if (power == POWER_OFF) {
            return "P0";
        }
        return "P" + power + "_M" + mode + "_T" + temperature + "_S" + windSpeed + "_D" + windDirection;
    }
}
