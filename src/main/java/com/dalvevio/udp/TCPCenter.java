/*
 * Keeps one auto-reconnecting TCP connection per device id for devices on the local network, and
 * runs a login handshake on each new connection. connectToDevice creates or reuses a connection in
 * the shared static map and starts its thread. When the socket connects, CallbackLocal sends the
 * 0x00A6 command, setLoginCMD builds the login command from that reply, and the login's success
 * marks the connection logged in. send resolves the connection, registers the request in
 * DataManager under the serial found in its body, then writes it. Replies are matched to requests
 * through DataManager, so each request is registered before its bytes are written.
 */
package com.dalvevio.udp;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.asyncsocket.TCPSocketCallback;
import com.dalvevio.asyncsocket.TCPSocketFactory;
import com.dalvevio.asyncsocket.TcpSocketAutoReconnect;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.L;
import com.dalvevio.common.Platform;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.Request;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.assembly.CommonDeviceDatagramFactory;
import com.dalvevio.data.bll.DataManager;
import com.dalvevio.data.model.OgeCommonDeviceModel;

import java.util.Arrays;

public class TCPCenter {
    private static final String TAG = "TCPCenter";
    private static TCPCenter instance;
    /**
     * Keyed by device id and static, so every caller of the singleton shares the same connections.
     */
    private static SparseArray<TcpSocketAutoReconnect> mConnections = new SparseArray<>();

    private TCPCenter() {

    }

    public static TCPCenter getInstance() {
        if (instance == null) {
            synchronized (TCPCenter.class) {
                if (instance == null) {
                    instance = new TCPCenter();
                }
            }
        }
        return instance;
    }

    /**
     * An existing connection for the same id is disconnected before it is replaced, so at most one
     * connection per id stays in the map.
     */
    public void addConnection(int did, TcpSocketAutoReconnect conn) {
        if (mConnections.get(did) != null) {
            mConnections.get(did).disconnect();
            mConnections.delete(did);
        }
        mConnections.put(did, conn);
    }

    /**
     * Uses disconnectNoCallback, whereas addConnection and connectToDevice use disconnect; if
     * disconnecting throws, the entry is not deleted.
     */
    public void removeConnection(int did) {
        try {
            if (mConnections.get(did) != null) {
                mConnections.get(did).disconnectNoCallback();
                mConnections.delete(did);
            }
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Disconnects each entry, then empties the map in one step; an exception partway through
     * leaves the map uncleared.
     */
    public void removeAllConnections() {
        try {
            for (int i = 0; i < mConnections.size(); i++) {
                mConnections.valueAt(i).disconnectNoCallback();
            }
            mConnections.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getConnectionsSize() {
        return mConnections.size();
    }

    public TcpSocketAutoReconnect getConnection(int did) {
        return mConnections.get(did);
    }

    /**
     * Returns null when the device has no IP or is not in the LOCAL_LINE state. Otherwise it
     * returns the cached or a new connection, and starts its thread only when it is neither
     * connected nor connecting. Synchronized so that two callers cannot both create a connection
     * for the same id.
     */
    public synchronized TcpSocketAutoReconnect connectToDevice(OgeCommonDeviceModel device) {
        TcpSocketAutoReconnect conn = null;
        if (TextUtils.isEmpty(device.getDeviceIp())) {
            L.w(TAG, "connectToDevice-- DID=" + device.getDeviceID() + " ip地址为空 建立TcpSocketAutoReconnect失败");
        } else {
            if (device.getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE) {
                L.v(TAG, "connectToDevice-- DID=" + device.getDeviceID() + " resetVersion=" + device.getResetVersion());

                conn = mConnections.get(device.getDeviceID());
                // A cached connection whose address no longer matches the device's current IP is
                // dropped and replaced by a new one.
                if (conn != null && !conn.getIp().equals(device.getDeviceIp())) {
                    // 该设备之前已经连接过，而现在ip与之前的ip不同，断开之前的连接并且移除
                    mConnections.remove(device.getDeviceID());
                    conn.disconnect();
                    conn = null;
                }
                if (conn == null) {
                    conn = new TcpSocketAutoReconnect(new CallbackLocal(device), TCPSocketFactory.TCP_OFFER_QUEUE_TYPE);
                    conn.setAddress(device.getDeviceIp(), OgeCommonDeviceModel.PORT);
                    conn.setNeedLogin(true);
                    mConnections.put(device.getDeviceID(), conn);
                }
                conn.setNeedLogin(true);
                if (!conn.getConnect() && !conn.isConnecting()) {
                    // Marks the connection not logged in before its thread starts; only the login
                    // reply's success handler sets it back.
                    conn.setLogin(false);
                    new Thread(conn).start();
                }
            } else {
                L.w(TAG, "connectToDevice-- DID=" + device.getDeviceID() + " 设备非本地 建立TcpSocketAutoReconnect失败");
            }

        }
        return conn;
    }

    /**
     * Drives the handshake for one device. It looks the connection up in the map by id at connect
     * time rather than holding it, so it acts on whichever connection is registered at that
     * moment.
     */
    private class CallbackLocal implements TCPSocketCallback {
        OgeCommonDeviceModel device;

        public CallbackLocal(OgeCommonDeviceModel device) {
            this.device = device;
        }

        @Override
        public void tcp_connected() {

            // Skips the handshake when the device's entry has already been removed from the map.
            if (device!=null&&mConnections.get(device.getDeviceID()) != null) {
                final TcpSocketAutoReconnect conn = mConnections.get(device.getDeviceID());
                final byte[] cmd = CommonDeviceDatagramFactory.build0x00A6();
                DefaultResponseCallback callback = new DefaultResponseCallback() {
                    @Override
                    public void error(IRequest request, IResponse response) {
                        conn.disconnect();
                    }

                    @Override
                    public void timeout(IRequest request) {
                        conn.disconnect();
                    }

                    @Override
                    public void success(IRequest request, IResponse response) {
                        // The raw reply, not a parsed result, is passed on because the login
                        // command is built from fixed byte offsets of it.
                        setLoginCMD(device, response.getOrginResult());
                    }

                };
                final Request request = new RequestBuilder().local(true).device(device)
                        .requestBody(cmd).callback(callback).build();
                SeeTimeSmartSDK.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Registering before writing lets a fast reply find its request.
                        DataManager.addRequest(request.getSerial(), request);
                        conn.writes(cmd);
                    }
                });
            }

        }

        @Override
        public void tcp_receive(byte[] buffer) {

        }

        @Override
        public void tcp_disconnect() {
            L.e(TAG, "CallbackLocal tcp_disconnect=");
        }
    }

    private void setLoginCMD(OgeCommonDeviceModel device, byte[] response) {
        final TcpSocketAutoReconnect conn = mConnections.get(device.getDeviceID());
        // Bytes 40 to 71 of the reply (32 bytes) feed the login command; copyOfRange pads with
        // zeros if the reply is shorter than 72 bytes and throws if it is shorter than 40.
        byte[] loginCMD = device.getLoginCMD(Arrays.copyOfRange(response, 40, 72));
        DefaultResponseCallback callback = new DefaultResponseCallback() {
            @Override
            public void error(IRequest request, IResponse response) {
                L.v(TAG,"setLoginCMD ERROR="+response.getErrorCode());
                conn.disconnect();
            }

            // On timeout the connection is dropped and its runnable is started again on a new
            // thread, while the error path only disconnects.
            @Override
            public void timeout(IRequest request) {
                conn.disconnect();
                new Thread(conn).start();
            }

            @Override
            public void success(IRequest request, IResponse response) {
                try {
                    conn.setLogin(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        final Request request = new RequestBuilder().local(true).device(device)
                .requestBody(loginCMD).callback(callback).build();
        SeeTimeSmartSDK.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "连接设备成功后发送获取登录指令");
                DataManager.addRequest(request.getSerial(), request);
                if (conn != null) {
                    conn.writes(loginCMD);
                } else {
                    L.i(TAG, "连接设备成功后发送获取登录指令 conn为null");
                }
            }
        });

    }

    /**
     * Returns true once the bytes are handed to the connection, not when a reply arrives; the
     * request is registered under its serial even when no connection is available and false is
     * returned.
     */
    public boolean send(OgeCommonDeviceModel device, final IRequest request) {
        TcpSocketAutoReconnect conn = connectToDevice(device);
        // The serial is read from the two bytes at SERIAL_INDEX of the request body, so the body
        // must already carry it; it becomes the key DataManager uses to match the reply.
        byte[] bytes = new byte[]{request.getRequestBody()[ProtocolConstants.SERIAL_INDEX], request.getRequestBody()[ProtocolConstants.SERIAL_INDEX + 1]};
        short serial = ByteUtils.byteToShort(bytes);
        request.setSerial(serial);
        DataManager.addRequest(serial, (Request) request);
        boolean isSend = false;
        if (conn == null) {
            L.e(TAG, "发送设备请求失败 TcpSocketAutoReconnect=null," + "did=" + device.getDeviceID());
        } else {
            conn.write(request.getRequestBody());
            isSend = true;
            // The before callback runs through Platform's executor after the write call, and only
            // for requests flagged isBefore.
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    if (((Request) request).isBefore()) {
                        request.getResponseCallback().before(request);
                    }
                }
            });
        }
        return isSend;
    }
}
