/*
 * Fetches the logged-in user's device list from the server with command 0x1323 and reconciles it
 * with the SDK's in-memory list and the stored records. doTask sets a static flag before sending,
 * and a second call made while the flag is set returns at once; the callback's after and timeout
 * clear the flag. On success, merge drops non-virtual devices the server no longer lists, saves a
 * user relation for every server device, then adds unknown devices or updates known ones in place,
 * and finally notifies the device list listener once.
 */
package com.dalvevio.data.task;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.Request;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.assembly.ServerDatagramFactory;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户设备列表: asks the server for the user's devices (0x1323) and merges the answer into the
 * SDK's list and the database; the device list listener hears of it.
 */
public class GetUserDeviceListTask {
    private static final String TAG = "GetUserDeviceListTask";

    /**
     * A request already under way is not sent again.
     */
    private static volatile boolean sRunning;

    public static void doTask() {
        // Nothing is sent and the flag is left unchanged when a request is already running or no
        // user is logged in.
        if (sRunning || !SeeTimeSmartSDK.getInstance().isLogin()) {
            return;
        }
        // The flag is set before send, so a call made during the request is skipped; the flag is
        // cleared only in after or timeout.
        sRunning = true;
        Request request = new RequestBuilder().requestBody(ServerDatagramFactory.build0x1323())
                .callback(new DefaultResponseCallback() {
                    @Override
                    public void success(IRequest request, IResponse response) {
                        try {
                            @SuppressWarnings("unchecked")
                            List<OgeCommonDeviceModel> devices = (List<OgeCommonDeviceModel>) response.getResult();
                            merge(devices);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(IRequest request, IResponse response) {
                        // This only logs; the running flag is reset in after or timeout, not here.
                        L.e(TAG, "device list error " + response.getErrorCode());
                    }

                    @Override
                    public void after(IRequest request) {
                        sRunning = false;
                    }

                    @Override
                    public void timeout(IRequest request) {
                        sRunning = false;
                    }
                })
                .local(false)
                .needAsyncResponse(false)
                .build();
        SeeTimeSmartSDK.getServerService().send(request);
    }

    /**
     * Devices new to the list are added and saved, known ones take the server's data (a device
     * found on the LAN keeps its local state), and devices the server no longer lists leave the
     * list. The user's password of each device is kept as OgeDeviceOfUser.
     */
    private static void merge(List<OgeCommonDeviceModel> serverDevices) {
        SeeTimeSmartSDK sdk = SeeTimeSmartSDK.getInstance();
        int uid = sdk.getUid();
        List<OgeCommonDeviceModel> current = sdk.getDeviceModels();
        // Removals are collected first and removed in one call, because removing from current
        // inside the for-each loop would break the iteration. Virtual devices stay even when the
        // server list omits them.
        List<OgeCommonDeviceModel> gone = new ArrayList<>();
        for (OgeCommonDeviceModel model : current) {
            if (!model.isVirtualDevice() && !contains(serverDevices, model.getDeviceID())) {
                gone.add(model);
            }
        }
        current.removeAll(gone);
        for (OgeCommonDeviceModel device : serverDevices) {
            // The relation is saved for every server device, whether it is new or already known.
            saveRelation(uid, device);
            OgeCommonDeviceModel known = sdk.findDeviceModel(device.getDeviceID());
            if (known == null) {
                // Only a new device takes its server state as its online state; a known one just
                // gets setServerState below, so its current online state stays as it was.
                device.setOnLineState(device.getServerState());
                // An older stored row with the same did is deleted before the save, so a device
                // that was missing from the list ends with a single stored record.
                OgeCommonDeviceModel stored = OgeCommonDeviceModel.findByDid(device.getDeviceID());
                if (stored != null) {
                    stored.delete();
                }
                device.save();
                current.add(device);
            } else {
                // The known model is updated in place rather than replaced, so other holders of
                // that object see the server's data.
                OgeCommonDeviceModel.copy0x01313(known, device);
                OgeCommonDeviceModel.copy0x01304(known, device);
                known.setDeviceUserType(device.getDeviceUserType());
                known.setDeviceManagerPsw(device.getDeviceManagerPsw());
                known.setDevicePsw(device.getDevicePsw());
                known.setServerState(device.getServerState());
                known.save();
            }
        }
        sdk.notifyDeviceListChange();
    }

    /**
     * Finds or creates the relation of uid and device. User type 1 stores the manager password;
     * any other type stores the device password.
     */
    private static void saveRelation(int uid, OgeCommonDeviceModel device) {
        OgeDeviceOfUser relation = OgeDeviceOfUser.findByDeviceAndUid(device.getDeviceID(), uid);
        if (relation == null) {
            relation = new OgeDeviceOfUser();
            relation.setUid(uid);
            relation.setDeviceId(device.getDeviceID());
        }
        relation.setUserType(device.getDeviceUserType());
        relation.setPasswrod(device.getDeviceUserType() == 1 ? device.getDeviceManagerPsw() : device.getDevicePsw());
        relation.save();
    }

    /**
     * Linear match on device id, so merge runs this once per current device over the whole server
     * list.
     */
    private static boolean contains(List<OgeCommonDeviceModel> devices, int did) {
        for (OgeCommonDeviceModel device : devices) {
            if (device.getDeviceID() == did) {
                return true;
            }
        }
        return false;
    }
}
