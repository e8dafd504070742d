package com.dalvevio.data.task;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.L;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.Request;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.assembly.ServerDatagramFactory;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;

import java.util.List;

/**
 * 上传设备列表: brings the server up to date with the user's device relations changed on the
 * phone: a relation deleted here (deleted, not deletedUpload) is deleted on the server and then
 * here; any other is uploaded. Relations not yet taken by the server stay in the database and are
 * tried again with the next call.
 */
public class UploadDeviceListTask {
    private static final String TAG = "UploadDeviceListTask";

    /**
     * Uploads the given relation (may be null) and every relation of the user still waiting.
     */
    public static void addDevicePhone(OgeDeviceOfUser devicePhone) {
        SeeTimeSmartSDK sdk = SeeTimeSmartSDK.getInstance();
        if (!sdk.isLogin()) {
            return;
        }
        // Only deleted relations not yet confirmed are read back. A relation that is not deleted
        // is uploaded only when it is passed in.
        List<OgeDeviceOfUser> waiting = OgeDeviceOfUser.where("uid = ? and deleted = ? and deletedUpload = ?",
                String.valueOf(sdk.getUid()), "1", "0").find(OgeDeviceOfUser.class);
        // Matching is by did and uid, so a passed relation already waiting is not sent twice.
        if (devicePhone != null && !contains(waiting, devicePhone)) {
            waiting.add(devicePhone);
        }
        for (OgeDeviceOfUser relation : waiting) {
            upload(relation);
        }
    }

    private static void upload(final OgeDeviceOfUser relation) {
        byte[] cmd;
        // A deletion needs only the did.
        if (relation.isDeleted()) {
            cmd = ServerDatagramFactory.build0x1325(relation.getDeviceId());
        } else {
            OgeCommonDeviceModel device = OgeCommonDeviceModel.findByDid(relation.getDeviceId());
            // Without a stored device the upload cannot be built. The relation is skipped and no
            // request is sent.
            if (device == null) {
                L.e(TAG, "no device for relation did=" + relation.getDeviceId());
                return;
            }
            cmd = ServerDatagramFactory.build0x1321(relation.getDeviceId(), relation.getUserType(),
                    device.getDeviceName(), device.getDeviceMainType(), device.getDeviceSubType(),
                    ByteUtils.getMacBytes(device.getDeviceMAC()), relation.getPasswrodDecrypt());
        }
        Request request = new RequestBuilder().requestBody(cmd).callback(new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // A successful upload of a relation that is not deleted changes nothing on the
                // phone.
                if (relation.isDeleted()) {
                    relation.setDeletedUpload(true);
                    relation.delete();
                }
            }

            @Override
            public void error(IRequest request, IResponse response) {
                // 10: the server has no such relation any more, so nothing is left to delete
                if (relation.isDeleted() && response.getErrorCode() == 10) {
                    // Any other error leaves the row, so the next call tries again.
                    relation.delete();
                }
            }
        }).local(false).needAsyncResponse(false).build();
        SeeTimeSmartSDK.getServerService().send(request);
    }

    private static boolean contains(List<OgeDeviceOfUser> relations, OgeDeviceOfUser relation) {
        for (OgeDeviceOfUser r : relations) {
            // Identity is the did and uid pair, not the object.
            if (r.getDeviceId() == relation.getDeviceId() && r.getUid() == relation.getUid()) {
                return true;
            }
        }
        return false;
    }
}
