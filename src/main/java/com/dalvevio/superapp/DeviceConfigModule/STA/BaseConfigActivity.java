package com.dalvevio.superapp.DeviceConfigModule.STA;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalvevio.HttpResponse.VirtualDeviceType;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.NativeApis;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the device setup screens: the device type being added (extra "VirtualDeviceType"), the
 * way it is set up (extra "configType"), the phone's Wi-Fi, and the devices heard on the LAN that
 * are not the user's (offered as shared devices).
 */
public abstract class BaseConfigActivity extends BaseCompatActivity {
    /**
     * The device joins the router the phone is on.
     */
    public static final int CONFIG_TYPE_STA = 1;
    /**
     * The phone joins the device's own hotspot first.
     */
    public static final int CONFIG_TYPE_AP = 2;
    /**
     * DevConfigWay of a type that can only be set up through its hotspot.
     */
    public static final String CONFIG_WAY_ONLY_AP = "2";
    /**
     * Config status a device announces while it waits for its router (factory state); any other
     * value means it is set up.
     */
    public static final int CONFIG_STATUS_WAITING = 0;

    protected VirtualDeviceType mDeviceType;
    protected int configType;
    /**
     * Devices heard on the LAN that the user does not have; filled from the socket threads.
     */
    protected CopyOnWriteArrayList<OgeCommonDeviceModel> mDeviceModels = new CopyOnWriteArrayList<>();
    /**
     * True while the screen is in front.
     */
    protected volatile boolean mVisiable;
    private DeviceSharedObersvable mDeviceSharedObersvable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before subclasses, which call this first, set their layouts.
        switchLanguage();
        mDeviceType = (VirtualDeviceType) getIntent().getSerializableExtra(VirtualDeviceType.PASS_KEY);
        // If the extra is absent, the device joins the phone's router (STA).
        configType = getIntent().getIntExtra("configType", CONFIG_TYPE_STA);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVisiable = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVisiable = false;
    }

    private WifiManager getWifiManager() {
        // The application context is used: taking the Wi-Fi service from an activity context can
        // keep the activity alive on older Android versions.
        return (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    protected boolean wifiIsOpen() {
        WifiManager wifiManager = getWifiManager();
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * The SSID of the Wi-Fi the phone is joined to, without the quotes Android adds; "" when there
     * is none.
     */
    protected String currentSSID() {
        WifiManager wifiManager = getWifiManager();
        // Wi-Fi that is switched off counts as no connection.
        WifiInfo info = wifiManager == null || !wifiManager.isWifiEnabled() ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Android reports UNKNOWN_SSID when the phone is not joined or the app may not read the
        // name; both return "".
        if (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Example: "\"Home\"" becomes "Home". The length check stops a lone quote character, which
        // starts and ends with a quote, from throwing in substring.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Opens the phone's Wi-Fi settings, where the user joins the device's hotspot.
     */
    protected void gotoWifiConnectActivity() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    protected boolean isOnlyAp(VirtualDeviceType type) {
        // Surrounding spaces in the config way are ignored, so "2 " also means hotspot only.
        return type != null && type.getDevConfigWay() != null
                && CONFIG_WAY_ONLY_AP.equals(type.getDevConfigWay().trim());
    }

    protected void setDeviceSharedObersvable(DeviceSharedObersvable obersvable) {
        mDeviceSharedObersvable = obersvable;
    }

    /**
     * The device state a device announces on the LAN (0x0002), or null when the packet does not
     * read or names an unknown device type.
     */
    protected OgeCommonDeviceModel parseUDPData0x0002(byte[] data) {
        try {
            ProtocolHeader header = new ProtocolHeader();
            // The content buffer is sized from the packet's own length field.
            byte[] content = new byte[ByteUtils.getPackageContentLen(data)];
            // A nonzero result means the packet did not unpack, and it is dropped.
            if (NativeApis.disassemblyPackage(data, header, content) != 0) {
                return null;
            }
            // Byte 74 is read unsigned as the device type, so values above 127 stay positive.
            OgeCommonDeviceModel model = OgeCommonDeviceModel.getNewInstance(data[74] & 0xff);
            return model == null ? null : model.parseStateUDPDatagram(header, content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A set-up device heard on the LAN that the user does not have is kept (and stored, so it can
     * be found again by its id when it goes quiet) and reported as a shared device. Devices still
     * waiting for their router are left to the setup itself.
     */
    protected void dealUDPData0x0002(byte[] data, String ip) {
        OgeCommonDeviceModel model = parseUDPData0x0002(data);
        // Skipped: unreadable packets, devices still in factory state, and devices the user
        // already has.
        if (model == null || model.getConfigStatus() == CONFIG_STATUS_WAITING
                || SeeTimeSmartSDK.getInstance().findDeviceModel(model.getDeviceID()) != null) {
            return;
        }
        // Without an IP, the address from the packet is kept.
        if (!TextUtils.isEmpty(ip)) {
            model.setDeviceIp(ip);
        }
        // Only the first sighting is stored and reported, so repeated announcements do not notify
        // again.
        if (mDeviceModels.addIfAbsent(model)) {
            // The stored row is looked up by device id, so a device is never saved twice.
            if (OgeCommonDeviceModel.findByDid(model.getDeviceID()) == null) {
                model.save();
            }
            // The observer is called on the UI thread. It is read in run because it may have been
            // set or changed since the post.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDeviceSharedObersvable != null) {
                        mDeviceSharedObersvable.foundDevice();
                    }
                }
            });
        }
    }

    /**
     * Drops a shared device that went quiet (model may be null: not known here).
     */
    protected void removePublicDevice(OgeCommonDeviceModel model) {
        // A model not in the list posts nothing.
        if (model != null && mDeviceModels.remove(model)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDeviceSharedObersvable != null) {
                        mDeviceSharedObersvable.removeDevice();
                    }
                }
            });
        }
    }
}
