/*
 * Handles packets from the server. Each buffer is unpacked natively; 0x1103 is dropped, 0x1402 and
 * 0x0103 go straight to their parsers, and every other code is matched by serial to a request held
 * in DataManager. Error replies first trigger side effects: saved login keys are cleared for
 * 0x110A, and code 100 logs the user out and opens the login screen. An error() callback follows.
 * Successful replies are parsed by a DataParser loaded through reflection and delivered through
 * success(). Callbacks are posted through Platform.get().execute and remove the request from
 * DataManager once they return.
 */
package com.dalvevio.data.bll;

import android.content.Intent;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.L;
import com.dalvevio.common.Platform;
import com.dalvevio.common.SPUtils;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.common2.Request;
import com.dalvevio.common2.Response;
import com.dalvevio.data.NativeApis;
import com.dalvevio.data.parser.AbstractDataParser;
import com.dalvevio.data.parser.DataParser0x0103;
import com.dalvevio.data.parser.DataParser0x1402;

import java.util.ArrayList;
import java.util.List;

public class ServerDataHandler extends AbstractDataHandler {

    private static final String TAG = "ServerDataHandler";
    /**
     * Fully qualified name of the activity that is loaded by reflection when the server answers
     * with error code 100. The field is public and non-final, so it can be reassigned before use.
     */
    public static String LOGIN_ACTIVITY = "com.dalvevio.superapp.UserModule.LoginActivity";
    /**
     * Business codes whose successful replies are neither parsed nor called back by this class.
     * Their requests stay registered in DataManager.
     */
    private static List<Short> asyncResponse = new ArrayList<>();

    static {
        asyncResponse.add((short) 0x0201);
        asyncResponse.add((short) 0x0202);
        asyncResponse.add((short) 0x0209);
        asyncResponse.add((short) 0x020A);
        asyncResponse.add((short) 0x0301);
        asyncResponse.add((short) 0x0E01);
        asyncResponse.add((short) 0x0E02);
        asyncResponse.add((short) 0x0F11);
    }

    /**
     * 数据解析 处理请求返回值 数据上报
     */
    public static void doResolve(final byte[] buffer) {
        // Unpacking works as in DeviceDataHandler: the content is sized from the packet's own
        // length field and is valid only after a SUCCESS result.
        ProtocolHeader header = new ProtocolHeader();
        // 包数据
        short len = ByteUtils.getPackageContentLen(buffer);
        byte[] content = new byte[len];
        // 解析
        int disassemblyErrorCode = NativeApis.disassemblyPackage(buffer, header, content);
        if (disassemblyErrorCode != NativeApis.SUCCESS) {
            L.e(TAG, "解包不合法 失败---");
            return;
        } else {
            final short serial = header.getSerial();
            // 0x1104 packets are not logged, but they are still processed below.
            if (header.getBusinessCode() != 0x1104) {
                L.v(TAG,
                        " 收到服务器的数据 cmd=0x" + Integer.toHexString(header.getBusinessCode()) + " serial=" + serial
                                + "  errorCode=" + header.getErrcode() + " 长度=" + buffer.length + " \ndata="
                                + ByteUtils.get16FromBytes(buffer), SHOW_LOG);
            }
            // 0x1103 packets are ignored entirely once they are unpacked.
            if (header.getBusinessCode() != 0x1103) {

                // 0x1402 and 0x0103 are handled without looking up any pending request, and their
                // parser's return value is discarded here.
                if (header.getBusinessCode() == 0x1402) {
                    DataParser0x1402 parser = new DataParser0x1402();
                    parser.parse(header, content);
                } else if (header.getBusinessCode() == 0x0103) {
                    DataParser0x0103 parser = new DataParser0x0103();
                    parser.parse(header, content);
                } else {
                    // 上报
                    if (header.isRequest()) {

                    }
                    // 取出原始请求
                    final Request request = DataManager.getRequest(serial);
                    // Every other code must match a pending request by serial; unmatched packets
                    // are logged and dropped.
                    if (request == null) {
                        L.e(TAG, "------ServerDataResolve----- request为空，导致无法解析 流水号=" + serial, SHOW_LOG);
                        return;
                    }

                    final IResponseCallback callback = request.getResponseCallback();
                    if (callback == null) {
                        L.e(TAG,
                                "------ServerDataResolve----- callback为空，导致无法解析 cmd=0x"
                                        + Integer.toHexString(header.getBusinessCode()), SHOW_LOG);
                        return;
                    }

                    final Response response = new Response<>(buffer);
                    response.setSerial(serial);
                    request.setResponse(true);
                    // 错误解析,错误码非0
                    if (header.getErrcode() != 0) {
                        // A failed 0x110A reply removes the stored macLoginPWD and macLoginUID
                        // entries through SPUtils.
                        if (header.getBusinessCode() == 0x110A) {
                            SPUtils.removeKey(MyApplication.getInstance(), "macLoginPWD");
                            SPUtils.removeKey(MyApplication.getInstance(), "macLoginUID");
                        }
                        // Error code 100 logs out and starts the login activity in a new task with
                        // isServiceUpdate set to true, but only when the SDK reports a logged-in
                        // page. Failures such as a missing activity class are printed, and the
                        // error callback below still runs.
                        if (header.getErrcode() == 100) {
                            try {
                                if (SeeTimeSmartSDK.getInstance().isLoginedPage()) {
                                    SeeTimeSmartSDK.userLogout();
                                    Class login = Class.forName(LOGIN_ACTIVITY);
                                    Intent intent = new Intent(MyApplication.getInstance(), login);
                                    intent.putExtra("isServiceUpdate", true);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApplication.getInstance().startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        L.e(TAG,
                                "ERROR CODE=" + header.getErrcode() + "CMD="
                                        + Integer.toHexString(header.getBusinessCode()));
                        response.setErrorCode(header.getErrcode());
                        // The error callback is queued after the code-100 handling has already run
                        // on this thread. Because the request is removed only after error() and
                        // the optional after() return, an exception there leaves it in
                        // DataManager.
                        Platform.get().execute(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    callback.error(request, response);
                                    if (request.isAfter()) {
                                        callback.after(request);
                                    }
                                    DataManager.removeRequest(serial);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        try {

                            if (header.getErrcode() != 0x0006) {
                                int cmd = header.getBusinessCode();
                                switch (cmd) {
                                    case 0x110A:
                                        break;
                                    case 0x110E:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else// 正确返回
                    {
                        // Codes in asyncResponse are skipped entirely: no parse and no callback.
                        if (!asyncResponse.contains(header.getBusinessCode())) {
                            try {
                                // Parsing runs on the current thread. A code without a matching
                                // DataParser class throws ClassNotFoundException and lands on the
                                // error() path below.
                                final Object result = getResponseResult(header, content);
                                response.setResult(result);
                                Platform.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            callback.success(request, response);
                                            if (request.isAfter()) {
                                                callback.after(request);
                                            }
                                            DataManager.removeRequest(serial);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // 解析失败: the caller hears error() (code 0 as the reply had it)
                                Platform.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            callback.error(request, response);
                                            if (request.isAfter()) {
                                                callback.after(request);
                                            }
                                            DataManager.removeRequest(serial);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the business code to a DataParser class name made of four uppercase hex digits. Codes
     * 1109, 110B and 110C share the 110A parser, 110D uses 1105 and 110E uses 1106. For example,
     * 0x110b formats to 110B, is rewritten to 110A and loads
     * com.dalvevio.data.parser.DataParser0x110A. Reflection errors are thrown back to doResolve.
     */
    private static Object getResponseResult(ProtocolHeader header, byte[] content) throws IllegalAccessException,
            InstantiationException, ClassNotFoundException {
        int cmd = header.getBusinessCode();
        String hexString = String.format("%04x", cmd).toUpperCase();
        if (hexString.equals("1109") || hexString.equals("110B") || hexString.equals("110C")) {
            hexString = "110A";
        }

        if (hexString.equalsIgnoreCase("110D")) {
            hexString = "1105";
        }

        if (hexString.equalsIgnoreCase("110E")) {
            hexString = "1106";
        }

        Class<?> parserClass = Class.forName("com.dalvevio.data.parser.DataParser0x" + hexString);
        AbstractDataParser parser = (AbstractDataParser) parserClass.newInstance();
        return parser.parse(header, content);
    }
}
