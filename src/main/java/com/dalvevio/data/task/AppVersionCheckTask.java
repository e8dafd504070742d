package com.dalvevio.data.task;

import com.dalvevio.MyApplication;
import com.dalvevio.api.EventBusTags;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.VersionUtils;
import com.dalvevio.common.entity.NewAppVersionEntity;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.Request;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.assembly.ServerDatagramFactory;

import org.simple.eventbus.EventBus;

/**
 * 版本检查的结果, kept for the life of the process so that screens opened later still show the
 * new-version mark.
 */
public class AppVersionCheckTask {

    /**
     * true once a check found a version newer than the installed one.
     */
    public static boolean existNewVerison = false;

    /**
     * Asks the server for the newest app version (0x1F01, as MoreActivity does), once after a
     * login; a newer one sets the flag and is posted as EVENT_EXIST_VERSION_NEW.
     */
    public static void doTask() {
        // Any failure while building or sending is only printed, so a failed check never reaches
        // the caller and the flag keeps its value.
        try {
            final MyApplication app = MyApplication.getInstance();
            byte[] cmd = ServerDatagramFactory.build0x1F01((byte) 0, app.getLanguageArea().getLanguageCode(), app);
            Request request = new RequestBuilder().requestBody(cmd)
                    .callback(new DefaultResponseCallback() {
                        @Override
                        public void success(IRequest request, IResponse response) {
                            try {
                                NewAppVersionEntity entity = (NewAppVersionEntity) response.getResult();
                                // Only a strictly newer version sets the flag. Nothing here sets
                                // it back to false.
                                if (VersionUtils.isNewer(entity.getAppVersion(), VersionUtils.getVersionName(app))) {
                                    existNewVerison = true;
                                    // The payload 0 carries nothing. Subscribers go by the tag.
                                    EventBus.getDefault().post(0, EventBusTags.EVENT_EXIST_VERSION_NEW);
                                }
                            } catch (Exception e) {
                                // A result of another type, or a null entity, ends here and leaves
                                // the flag unchanged.
                                e.printStackTrace();
                            }
                        }
                    })
                    .local(false)
                    .needAsyncResponse(false)
                    .build();
            SeeTimeSmartSDK.getServerService().send(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
