/*
 * Runs SeeTimeHttpSmartSDK's asynchronous HTTP calls against a local HttpStandInServer, which is
 * started on its default port before each test and stopped after it. setUp registers account 42
 * with its token and writes that uid and token straight into the SeeTimeSmartSDK singleton, so
 * every call is made as that account. Each call gets a fresh callback from callback(), which
 * clears result[0] and later fills it, and await() spins the main looper until it is set. Calls
 * must therefore go one at a time, each followed by await() before the next callback is made.
 */
package com.dalvevio.api;

import android.os.Looper;

import com.dalvevio.HttpResponse.BaseResponse;
import com.dalvevio.MyApplication;
import com.dalvevio.ServerConfigInit.ServerDomainInitTasK;
import com.dalvevio.common.MD5;
import com.dalvevio.common.SPUtils;
import com.dalvevio.data.bean.BaseIRCodeResultBean;
import com.dalvevio.data.bean.GetInfraredCodeSetInfoBean;
import com.dalvevio.data.model.OgeInfraredCodeSet;
import com.dalvevio.data.response.UserInfoResponse;
import com.dalvevio.standin.HttpStandInServer;
import com.dalvevio.task.OSSUploadAsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The HTTP calls of the SDK against the stand-in: account info and picture upload, one-key match
 * and the code set detail cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SeeTimeHttpSmartSDKTest {

    private HttpStandInServer server;
    /**
     * Slot 0 holds the outcome of the latest data callback: the success object, or the error
     * message. Slot 1 holds the word set by the picture upload callback. Both are written from
     * callbacks and polled by waitUntil.
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() throws Exception {
        server = new HttpStandInServer("");
        server.start(HttpStandInServer.DEFAULT_PORT);
        server.addAccount(42, "token-42", "alice@example.org", "Alice");
        ServerDomainInitTasK.initFromCache();
        // The SDK takes its uid and token from the singleton's fields, so setting them here lets
        // requests pass without a sign-in exchange.
        login(42, "token-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void personInfoIsReadAndChangedWithPicture() throws Exception {
        SeeTimeHttpSmartSDK.getPersonInfo(callback());
        UserInfoResponse info = (UserInfoResponse) await();
        assertEquals("Alice", info.getNickName());

        byte[] picture = {1, 2, 3, 4, 5};
        File file = File.createTempFile("head", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        // updatePersonInfo reports twice: the info change comes through the data callback, and the
        // picture upload comes through the upload callback, which may finish later. That is why
        // result[1] is awaited on its own after result[0].
        SeeTimeHttpSmartSDK.updatePersonInfo("Alice B", MD5.MD5Encode(picture), file, callback(),
                new OSSUploadAsyncTask.OSSPictureUploadCallback() {
                    @Override
                    public void success(String filePath) {
                        result[1] = "uploaded";
                    }

                    @Override
                    public void failed(String filePath) {
                        result[1] = "failed";
                    }
                });
        assertEquals(0, ((BaseResponse) await()).getErrorCode());
        waitUntil(() -> result[1] != null);
        assertEquals("uploaded", result[1]);
        assertEquals("Alice B", server.getNickName(42));
        // The server must have received exactly the five bytes written to the temp file, and the
        // nickname must match the changed one.
        assertArrayEquals(picture, server.getHeadImage(42));

        SeeTimeHttpSmartSDK.getPersonInfo(callback());
        // Once the upload has finished, the thumbnail URL in the account info points back at the
        // local server.
        assertTrue(((UserInfoResponse) await()).getHeadImgThumbnailURL().startsWith(server.baseUrl()));
    }

    @Test
    public void unknownTokenIsAnError() throws Exception {
        // Only the token changes and uid 42 stays, yet the server refuses the call; the error
        // message text carries HttpStandInServer.ERROR_TOKEN.
        login(42, "stale");
        SeeTimeHttpSmartSDK.getPersonInfo(callback());
        assertEquals("error " + HttpStandInServer.ERROR_TOKEN, await());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void oneKeyMatchFindsReportedCodeSetsOfBrand() throws Exception {
        // The codes go in as one comma-separated string, and the data of the first reply is a
        // session id for polling.
        SeeTimeHttpSmartSDK.oneKeyMatchCode("1001, 2001, 3001", 7, 1, 1, callback());
        int session = ((BaseIRCodeResultBean<Integer>) await()).getData();

        // The test expects the server to move one step per poll: status 1 on the first poll, then
        // status 3 with a result on the second.
        SeeTimeHttpSmartSDK.getOneKeyMatchCodeResult(session, callback());
        assertEquals(1, ((BaseIRCodeResultBean<?>) await()).getTaskStatus());
        SeeTimeHttpSmartSDK.getOneKeyMatchCodeResult(session, callback());
        BaseIRCodeResultBean<List<OgeInfraredCodeSet>> done = (BaseIRCodeResultBean<List<OgeInfraredCodeSet>>) await();
        assertEquals(3, done.getTaskStatus());
        assertEquals(1, done.getBeingResult());
        // Of the three reported codes 1001, 2001 and 3001, only 1001 comes back as a matching code
        // set.
        assertEquals(1, done.getData().size());
        assertEquals(1001, done.getData().get(0).getCodeSetID());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void codeSetDetailIsCachedForTheScreens() throws Exception {
        GetInfraredCodeSetInfoBean request = new GetInfraredCodeSetInfoBean();
        request.setCodeSetID(1002);
        request.setCodeSetVersion("");
        request.setCompressStyle(1);
        SeeTimeHttpSmartSDK.getInfraredCodeSetDetailInfo(request, callback());
        BaseIRCodeResultBean<OgeInfraredCodeSet> bean = (BaseIRCodeResultBean<OgeInfraredCodeSet>) await();
        assertEquals(2, bean.getData().getCodeSetType());
        // The detail reply is kept in SPUtils as JSON under "IR_GET_CODESET_DETAIL" plus the
        // request's SP key; the check looks for the requested ID inside that text.
        String cached = (String) SPUtils.get(MyApplication.getInstance(), "IR_GET_CODESET_DETAIL" + request.getSpKey(), "");
        assertTrue(cached.contains("\"codeSetID\":1002"));
    }

    // ---------------------------------------------------------------- helpers

    private static void login(int uid, String token) throws Exception {
        // mUid and mAccessToken are set by reflection on the singleton instance returned by
        // getInstance().
        Field uidField = SeeTimeSmartSDK.class.getDeclaredField("mUid");
        uidField.setAccessible(true);
        uidField.set(SeeTimeSmartSDK.getInstance(), uid);
        Field tokenField = SeeTimeSmartSDK.class.getDeclaredField("mAccessToken");
        tokenField.setAccessible(true);
        tokenField.set(SeeTimeSmartSDK.getInstance(), token);
    }

    @SuppressWarnings("rawtypes")
    private IDataCallBack callback() {
        // Clearing before handing out the new callback keeps await() from returning the previous
        // call's result.
        result[0] = null;
        return new IDataCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                result[0] = o;
            }

            @Override
            public void onError(int errorCode, String message) {
                // Only the message is kept and errorCode is dropped, so errors show up as strings
                // and successes as the reply object.
                result[0] = message;
            }
        };
    }

    private Object await() throws Exception {
        waitUntil(() -> result[0] != null);
        return result[0];
    }

    private static void waitUntil(Condition condition) throws Exception {
        // A 10-second deadline ends any wait that never finishes, with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling the main looper runs tasks posted to it, so callbacks delivered on the main
            // thread can fire; the short sleep lets background threads move on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * met() may throw checked exceptions, so conditions can do file or I/O checks.
     */
    private interface Condition {
        boolean met() throws Exception;
    }
}
