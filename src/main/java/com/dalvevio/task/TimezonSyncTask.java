/*
 * Pushes the phone's time zone to a device once per device reset, and only for users of type 1.
 * checkTimezone decides from a persisted flag whether a sync is needed. initTimezone reads the
 * device's parameter 0x504 and writes the phone's value back under the same id. It sets the flag
 * only when that write succeeds, so a failed attempt is retried on a later checkTimezone call.
 */
package com.dalvevio.task;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common.SPUtils;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.data.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TimezonSyncTask {
    private static final String TAG = "TimezonSyncTask";
    public void  checkTimezone(OgeCommonDeviceModel mCommonDevice){
        try {
            // A missing user-device record is treated as user type 1, so the sync still runs for
            // devices with no stored record.
            OgeDeviceOfUser devicePhone= OgeDeviceOfUser.findByDeviceAndUid(mCommonDevice.getDeviceID(), SeeTimeSmartSDK.getInstance().getUid());
            if (devicePhone==null){
                devicePhone=new OgeDeviceOfUser();
                devicePhone.setUserType(1);
            }
            if (devicePhone.getUserType()==1){
                // The key joins device id and reset version, e.g. device 42 with reset version 3
                // gives LT_04_TIMEZONE_KEY42_3, so a device whose reset version changes is synced
                // again.
                String key="LT_04_TIMEZONE_KEY"+mCommonDevice.getDeviceID()+"_"+mCommonDevice.getResetVersion();
                // SPUtils.get returns the default false when the key is absent; the boolean cast
                // relies on the key only ever being written with a boolean, as the write's success
                // handler does.
                boolean isSynced= (boolean) SPUtils.get(MyApplication.getInstance(),key,false);
                L.e(TAG,"isSynced==="+isSynced+"key="+key);
                if (!isSynced){
                    initTimezone(mCommonDevice);
                }
            }
        }catch (Exception e){e.printStackTrace();}



    }

    private void initTimezone(final OgeCommonDeviceModel mCommonDevice) {
        try {
            List<Integer> params = new ArrayList<>();
            // The same one-element id list is reused for the write below, so the value list must
            // keep the same length and order.
            params.add(0x504);
            SeeTimeSmartSDK.readDeviceParams(mCommonDevice, params, new DefaultResponseCallback() {
                @Override
                public void success(IRequest request, IResponse response) {
                    super.success(request, response);
                    try {
                        Map<Integer, byte[]> datas = (Map<Integer, byte[]>) response.getResult();
                        byte[] zone = datas.get(0x504);
                        // The device's value is only logged; the phone's value is written without
                        // comparing the two.
                        byte[] phoneZone = LanguageUtils.getTimeZone();
                        L.i(TAG, "设备的时区" + Arrays.toString(zone) + " 手机时区:" + Arrays.toString(phoneZone));
                        List<byte[]> values = new ArrayList<>();
                        values.add(phoneZone);
                        SeeTimeSmartSDK.writeDeviceParams(mCommonDevice, params, values, new DefaultResponseCallback() {
                            // Error and timeout leave the flag unset, so the next checkTimezone
                            // call tries again.
                            @Override
                            public void error(IRequest request, IResponse response) {
                                super.error(request, response);
                            }

                            @Override
                            public void timeout(IRequest request) {
                                super.timeout(request);
                            }

                            @Override
                            public void success(IRequest request, IResponse response) {
                                super.success(request, response);
                                // Must build exactly the same key as checkTimezone, or the stored
                                // flag would never be found.
                                String key="LT_04_TIMEZONE_KEY"+mCommonDevice.getDeviceID()+"_"+mCommonDevice.getResetVersion();
                                SPUtils.put(MyApplication.getInstance(),key,true);

                            }
                        });


                    }catch (Exception e){e.printStackTrace();}

                }
            });
        }catch (Exception e){e.printStackTrace();}
    }
}
