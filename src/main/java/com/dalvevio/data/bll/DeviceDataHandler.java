/*
 * Decodes packets that arrive from devices and routes each one to report handling or to the
 * callback of the pending request with the same serial. doResolve unpacks the buffer through
 * NativeApis into a ProtocolHeader and a content array, then branches on header.isRequest().
 * Device-initiated reports go to dealReportData, which picks a report parser class by reflection
 * from device type, command and sub-command. Replies are matched through DataManager by serial and
 * parsed by getResponseResult, which uses a fixed switch or, for 0x0201, reflection through
 * dealControlData. Callbacks and state-change notices are posted through Platform.get().execute,
 * and each callback runnable removes the request from DataManager after the callback returns.
 */
package com.dalvevio.data.bll;

import android.util.Log;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.L;
import com.dalvevio.common.Platform;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.common2.Request;
import com.dalvevio.common2.Response;
import com.dalvevio.data.NativeApis;
import com.dalvevio.data.control.AbstractControlParser;
import com.dalvevio.data.control.C0x00A1Parser;
import com.dalvevio.data.control.C0x00A4Parser;
import com.dalvevio.data.control.C0x00A5Parser;
import com.dalvevio.data.control.C0x00A6Parser;
import com.dalvevio.data.control.C0x0202Parser;
import com.dalvevio.data.control.C0x0209Parser;
import com.dalvevio.data.control.C0x020AParser;
import com.dalvevio.data.control.C0x0301Parser;
import com.dalvevio.data.control.C0x0E01Parser;
import com.dalvevio.data.control.C0x0E02Parser;
import com.dalvevio.data.control.CEmptyParser;
import com.dalvevio.data.control.plug.C0x0201_01Parser;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.data.report.AbstractReportParser;
import com.dalvevio.data.report.light.ReportParser0x0402_41;
import com.dalvevio.data.report.plug.ReportParser0x0402_01;

import org.simple.eventbus.EventBus;

public class DeviceDataHandler extends AbstractDataHandler {
    /**
     * Error code that a successful reply carries in its header; any other value sends the reply
     * down the error() path.
     */
    public static final int SUCCESS_CODE = 0;

    private static final String TAG = "DeviceDataHandler";

    /**
     * Package names are taken from marker classes so that the reflective lookups below can build
     * fully qualified names. Plug, feeder and light parsers share simple names, so the feeder and
     * light marker classes are written with their full package.
     */
    private static String PACKAGE_REPORT_PLUG = ReportParser0x0402_01.class.getPackage().getName();
    private static String PACKAGE_REPORT_FEEDER = com.dalvevio.data.report.feeder.ReportParser0x0402_01.class.getPackage()
            .getName();
    private static String PACKAGE_REPORT_LIGHT = ReportParser0x0402_41.class.getPackage().getName();

    private static String PACKAGE_CONTROL_PLUG = C0x0201_01Parser.class.getPackage().getName();
    private static String PACKAGE_CONTROL_FEEDER = com.dalvevio.data.control.feeder.C0x0201_01Parser.class.getPackage()
            .getName();
    private static String PACKAGE_CONTROL_LIGHT = com.dalvevio.data.control.light.C0x0201_01Parser.class.getPackage()
            .getName();

    /**
     * 数据解析 处理请求返回值 数据上报
     */
    public static void doResolve(final byte[] buffer) {

        ProtocolHeader header = new ProtocolHeader();
        // 包数据
        short len = ByteUtils.getPackageContentLen(buffer);
        // The content array is sized from the length field inside the packet. disassemblyPackage
        // fills both it and the header, so neither is usable unless the result is SUCCESS.
        byte[] content = new byte[len];
        // 解析
        int disassemblyErrorCode = NativeApis.disassemblyPackage(buffer, header, content);
        if (disassemblyErrorCode != NativeApis.SUCCESS) {
            L.e(TAG, "解包不合法 失败---");
            return;
        } else {
            final short serial = header.getSerial();

            L.v(TAG, " 收到设备相关的数据 cmd=0x" + Integer.toHexString(header.getBusinessCode()) + " serial=" + serial
                    + " 长度=" + buffer.length + " \ndata=" + ByteUtils.get16FromBytes(buffer), SHOW_LOG);
            // Device-initiated reports have no pending request. They are tied to a known device
            // model instead, and a report from an unknown device is dropped here.
            if (header.isRequest()) {// 设备上报
                OgeCommonDeviceModel device = SeeTimeSmartSDK.getInstance()
                        .findDeviceModel(header.getIdFromRelationId());
                if (device == null) {
                    L.e(TAG, "上报的device 为null,不予处理 DID=" + header.getIdFromRelationId());
                    return;
                }

                // For 0x0406 the sub-command byte sits after three 4-byte integers, at offset 12.
                // For every other report it is the first byte. In both cases the whole content,
                // not the remainder, is passed on to the parser.
                if (header.getBusinessCode() == 0x0406) {
                    BytesIO io = new BytesIO(content);
                    io.getInt();
                    io.getInt();
                    io.getInt();
                    int type = io.get() & 0xFF;
                    dealReportData(header, content, type, device);
                } else {
                    BytesIO io = new BytesIO(content);
                    int type = io.get() & 0xFF;
                    dealReportData(header, content, type, device);
                }

            } else {

                // 取出原始请求
                final Request request = DataManager.getRequest(serial);
                // Replies are matched to their outgoing request by serial. A reply whose serial
                // has no registered request is only logged and then dropped.
                if (request == null) {
                    L.e(TAG, "------ServerDataResolve----- request为空serial=" + serial + "，导致无法解析");
                    return;
                }

                final IResponseCallback callback = request.getResponseCallback();
                if (callback == null) {
                    L.e(TAG,
                            "------ServerDataResolve----- callback为空，导致无法解析 cmd=0x"
                                    + Integer.toHexString(header.getBusinessCode()));
                    return;
                }

                final Response response = new Response<>(buffer);
                response.setSerial(serial);
                request.setResponse(true);
                // 错误解析,错误码非0
                if (header.getErrcode() != SUCCESS_CODE) {
                    L.e(TAG, "------收到错误码 cmd=0x" + Integer.toHexString(header.getBusinessCode()) + " 错误码="
                            + header.getErrcode());
                    response.setErrorCode(header.getErrcode());
                    // The callback runs through the Platform executor, not on this thread. after()
                    // follows only when the request asks for it, and the request leaves
                    // DataManager last, so an exception thrown by error() or after() leaves it
                    // registered.
                    Platform.get().execute(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                callback.error(request, response);
                                if (request.isAfter()) {
                                    callback.after(request);
                                }
                                request.setResponse(true);
                                DataManager.removeRequest(serial);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                } else {// 正确返回

                    BytesIO io = new BytesIO(content);
                    // The sub-command byte is read only for 0x0201, whose parser is chosen by it.
                    // For every other code, type stays 0 and getResponseResult ignores it.
                    int type = 0;
                    if (header.getBusinessCode() == 0x0201) {
                        type = io.get() & 0xFF;
                    }
                    try {
                        // Parsing runs on the current thread; only the callback is deferred. The
                        // request's device is cast to OgeCommonDeviceModel, and only the 0x0201
                        // branch uses it. A failed cast is caught below like any parse failure.
                        final Object result = getResponseResult(header, content, type,
                                (OgeCommonDeviceModel) request.getDevice());
                        response.setResult(result);
                        Platform.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callback.success(request, response);
                                    if (request.isAfter()) {
                                        callback.after(request);
                                    }
                                    request.setResponse(true);
                                    DataManager.removeRequest(serial);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (Exception e) {
                        L.e(TAG, "解析失败+cmd =0x" + Integer.toHexString(header.getBusinessCode()));
                        e.printStackTrace();
                        // 解析失败: the caller hears error() (code 0 as the reply had it), like a refusal
                        Platform.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callback.error(request, response);
                                    if (request.isAfter()) {
                                        callback.after(request);
                                    }
                                    request.setResponse(true);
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

    /**
     * Picks a parser for a reply by business code. The listed codes get fixed parser classes,
     * 0x0201 is resolved by device type through reflection, and any other code gets CEmptyParser.
     * Exceptions from a parser propagate to doResolve, which turns them into an error() callback.
     */
    private static Object getResponseResult(ProtocolHeader header, byte[] content, int type,
                                            OgeCommonDeviceModel device) throws Exception {
        int businessCode = header.getBusinessCode();
        AbstractControlParser parser = null;
        switch (businessCode) {
            case 0x00A1:
                parser = new C0x00A1Parser();
                break;
            case 0x00A4:
                parser = new C0x00A4Parser();
                break;
            case 0x00A5:
                parser = new C0x00A5Parser();
                break;
            case 0x00A6:
                parser = new C0x00A6Parser();
                break;
            case 0x0201:
                return dealControlData(header, content, type, device);
            case 0x0202:
                parser = new C0x0202Parser();
                break;
            case 0x0209:
                parser = new C0x0209Parser();
                break;
            case 0x020A:
                parser = new C0x020AParser();
                break;
            case 0x0301:
                parser = new C0x0301Parser();
                break;
            case 0x0E01:
                parser = new C0x0E01Parser();
                break;
            case 0x0E02:
                parser = new C0x0E02Parser();
                break;

            default:
                parser = new CEmptyParser();
                break;
        }
        return parser.parser(header, content);
    }

    /**
     * Builds the report parser name from the device type, a four-digit lowercase command and a
     * two-digit lowercase sub-command. For example, device type 1 with code 0x0402 and type 0x01
     * gives ReportParser0x0402_01 in the plug package. The class is then instantiated by
     * reflection. Any failure, including a missing class, is printed and the report is dropped.
     */
    private static void dealReportData(ProtocolHeader header, byte[] content, int type,
                                       OgeCommonDeviceModel device) {
        int businessCode = header.getBusinessCode();
        String cmd = String.format("%04x", businessCode);
        String subCmd = String.format("%02x", type);
        final String className = getReportParserNameByDeviceType(device.getDeviceMainType(), cmd, subCmd);
        try {

            // A report that resolves to ReportParser0x0402_03 in the plug package is only logged
            // and never parsed.
            if ("com.dalvevio.data.report.plug.ReportParser0x0402_03".equalsIgnoreCase(className)) {
                Log.w(TAG, "不处理设备的异常上报0x0403" + ByteUtils.get16FromBytes(content));
            } else {
                L.i(TAG, "收到上报数据" + className + "data=" + ByteUtils.get16FromBytes(content));
                Class<?> parserClass = Class.forName(className);
                AbstractReportParser parser = (AbstractReportParser) parserClass.newInstance();
                final Object result = parser.parser(header, content, device);
                // Switch models go to the SDK's work-state notification on the Platform executor.
                // Any other result is posted on the default EventBus, tagged with the parser's
                // simple class name, for example ReportParser0x0402_01.
                if (result instanceof OgeSwitchModel) {
                    Platform.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SeeTimeSmartSDK.getInstance().notifyDeviceWorkStateChange((OgeCommonDeviceModel) result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    EventBus.getDefault().post(result, parser.getClass().getSimpleName());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Control counterpart of dealReportData. Here the sub-command is uppercased and the loaded
     * name gets a Parser suffix. For example, device type 8 with code 0x0201 and type 0x0a loads
     * C0x0201_0AParser from the light package. On any exception the result stays null, and
     * doResolve still passes it to success().
     */
    private static Object dealControlData(ProtocolHeader header, byte[] content, int type,
                                          OgeCommonDeviceModel device) {
        Object result = null;
        int businessCode = header.getBusinessCode();
        String cmd = String.format("%04x", businessCode);
        String subCmd = String.format("%02x", type).toUpperCase();
        String className = getControlParserNameByDeviceType(device.getDeviceMainType(), cmd, subCmd);
        try {
            Class<?> parserClass = Class.forName(className + "Parser");
            AbstractControlParser parser = (AbstractControlParser) parserClass.newInstance();
            result = parser.parser(header, content);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Maps the device main type to a report package: types 1 and 3 share the plug package, 2 is
     * feeder and 8 is light. Any other type returns an empty string, which Class.forName rejects,
     * so the report is dropped.
     */
    private static String getReportParserNameByDeviceType(int deviceType, String contentCMD, String contentSubCMD) {
        String className = "";
        switch (deviceType) {
            case 1: {
                className = PACKAGE_REPORT_PLUG + ".ReportParser0x" + contentCMD + "_" + contentSubCMD;
                return className;
            }
            case 2: {
                className = PACKAGE_REPORT_FEEDER + ".ReportParser0x" + contentCMD + "_" + contentSubCMD;
                return className;
            }
            case 3: {
                className = PACKAGE_REPORT_PLUG + ".ReportParser0x" + contentCMD + "_" + contentSubCMD;
                return className;
            }
            case 8: {
                className = PACKAGE_REPORT_LIGHT + ".ReportParser0x" + contentCMD + "_" + contentSubCMD;
                return className;
            }
            default:
                return className;
        }
    }

    /**
     * Same mapping for control parsers. For an unknown type the caller tries to load just
     * "Parser", which throws, and the reply is delivered with a null result.
     */
    private static String getControlParserNameByDeviceType(int deviceType, String contentCMD, String contentSubCMD) {
        String className = "";
        switch (deviceType) {
            case 1: {
                className = PACKAGE_CONTROL_PLUG + ".C0x" + contentCMD + "_" + contentSubCMD;
                return className;
            }
            case 2: {
                className = PACKAGE_CONTROL_FEEDER + ".C0x" + contentCMD + "_" + contentSubCMD;
                return className;
            }
            case 3: {
                className = PACKAGE_CONTROL_PLUG + ".C0x" + contentCMD + "_" + contentSubCMD;
                return className;
            }
            case 8: {
                className = PACKAGE_CONTROL_LIGHT + ".C0x" + contentCMD + "_" + contentSubCMD;
                return className;
            }
            default:
                return className;
        }
    }

}
