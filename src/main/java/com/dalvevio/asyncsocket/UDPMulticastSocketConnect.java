package com.dalvevio.asyncsocket;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.dalvevio.common.L;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.util.Arrays;

/**
 * Joins the devices' multicast group and hands each datagram to the callback. When the
 * UDPSocketConnect.LAN_ADDRESS_PROPERTY setting names a unicast address (e.g. 127.0.0.1) the
 * socket is bound to that address instead and no group is joined.
 */
public class UDPMulticastSocketConnect implements Runnable {
    private static final String TAG = "UDPMulticastSocketConnect";
    private static final int BUFFER_SIZE = 2048;
    private Context mContext;
    private String host;
    private int port;
    private UDPMulticastSocketCallback mCallback;
    private volatile MulticastSocket mSocket;
    private volatile boolean running = false;
    private WifiManager.MulticastLock mLock;
    private InetAddress mGroup;

    public UDPMulticastSocketConnect(Context context) {
        this.mContext = context;
    }

    public void setBindAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setCallback(UDPMulticastSocketCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void run() {
        running = true;
        try {
            String address = UDPSocketConnect.getLanAddress(host);
            InetAddress inet = InetAddress.getByName(address);
            MulticastSocket socket;
            if (inet.isMulticastAddress()) {
                // Wi-Fi drivers drop multicast frames unless a lock is held.
                acquireLock();
                // Bound to the port on every address, so group datagrams arriving on any interface
                // are received.
                socket = new MulticastSocket(port);
                socket.joinGroup(inet);
                // The group is kept so that close() can leave it.
                mGroup = inet;
            } else {
                socket = new MulticastSocket(new InetSocketAddress(inet, port));
            }
            mSocket = socket;
            L.i(TAG, "UDP multicast listening on " + address + ":" + port);
            // A datagram longer than 2048 bytes is cut to 2048. The rest is discarded.
            byte[] buffer = new byte[BUFFER_SIZE];
            while (running) {
                // A fresh packet is used each time, because receive() shrinks a packet's length to
                // the last datagram received.
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                // The datagram is copied because the buffer is overwritten by the next receive.
                byte[] data = Arrays.copyOfRange(packet.getData(), packet.getOffset(),
                        packet.getOffset() + packet.getLength());
                if (mCallback != null) {
                    mCallback.multicastReceive(data, packet.getAddress().getHostAddress());
                }
            }
        } catch (Exception e) {
            // stop() closes the socket, which makes receive() throw. Because running is false by
            // then, that exception is not logged.
            if (running) {
                L.e(TAG, "UDP multicast receive stopped: " + e);
            }
        } finally {
            running = false;
            close();
        }
    }

    public void stop() {
        running = false;
        close();
    }

    /**
     * This is synchronized because both stop() and run()'s finally call it from different threads.
     * Taking mSocket first means only one caller closes it.
     */
    private synchronized void close() {
        MulticastSocket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            try {
                if (mGroup != null) {
                    socket.leaveGroup(mGroup);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            socket.close();
        }
        mGroup = null;
        // The lock exists only on the multicast path, and it is released whether or not the group
        // was left.
        if (mLock != null && mLock.isHeld()) {
            mLock.release();
        }
        mLock = null;
    }

    private void acquireLock() {
        try {
            if (mContext != null) {
                WifiManager wifi = (WifiManager) mContext.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    mLock = wifi.createMulticastLock(TAG);
                    // Because the lock is not reference counted, one release() frees it however
                    // often it was acquired.
                    mLock.setReferenceCounted(false);
                    mLock.acquire();
                }
            }
        } catch (Exception e) {
            // If the lock cannot be had, listening still goes on, though Wi-Fi may drop multicast
            // frames.
            e.printStackTrace();
        }
    }
}
