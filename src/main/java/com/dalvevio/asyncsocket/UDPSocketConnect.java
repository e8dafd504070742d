package com.dalvevio.asyncsocket;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevio.common.L;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * Listens on the broadcast port for device state datagrams and hands each one to the callback.
 * Nothing is sent from this socket.
 */
public class UDPSocketConnect implements Runnable {
    private static final String TAG = "UDPSocketConnect";
    /**
     * The system property that replaces the multicast and broadcast addresses of the local
     * network with one address, e.g. "127.0.0.1" to hear only devices on this machine. It ships
     * unset: the addresses given to setBindAddress are used.
     */
    public static final String LAN_ADDRESS_PROPERTY = "dalvevio.lan.address";
    private static final int BUFFER_SIZE = 2048;
    private String host;
    private int port;
    private UDPSocketCallback mCallback;
    private volatile DatagramSocket mSocket;
    private volatile boolean running = false;

    /**
     * @param context unused; the multicast socket needs one, and both are made alike
     */
    public UDPSocketConnect(Context context) {
    }

    public void setBindAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setUDPSocketCallback(UDPSocketCallback callback) {
        this.mCallback = callback;
    }

    /**
     * The address set in LAN_ADDRESS_PROPERTY, or host when the property is not set.
     */
    static String getLanAddress(String host) {
        // An unset or empty property leaves host in use.
        String lan = System.getProperty(LAN_ADDRESS_PROPERTY, "");
        return TextUtils.isEmpty(lan) ? host : lan;
    }

    @Override
    public void run() {
        running = true;
        try {
            String address = getLanAddress(host);
            // The socket is created unbound so its options are set before bind. SO_REUSEADDR has
            // effect only before binding and lets other sockets share the port.
            DatagramSocket socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.setBroadcast(true);
            // An empty address binds to every local address.
            InetAddress inet = TextUtils.isEmpty(address) ? null : InetAddress.getByName(address);
            // A broadcast address cannot be bound, so broadcasts are heard on every interface.
            if (inet == null || "255.255.255.255".equals(inet.getHostAddress())) {
                socket.bind(new InetSocketAddress(port));
            } else {
                socket.bind(new InetSocketAddress(inet, port));
            }
            mSocket = socket;
            L.i(TAG, "UDP listening on " + address + ":" + port);
            byte[] buffer = new byte[BUFFER_SIZE];
            while (running) {
                // A fresh packet is used each time, because receive() shrinks a packet's length to
                // the last datagram received. Datagrams over 2048 bytes are cut.
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                // The datagram is copied because the buffer is reused by the next receive.
                byte[] data = Arrays.copyOfRange(packet.getData(), packet.getOffset(),
                        packet.getOffset() + packet.getLength());
                if (mCallback != null) {
                    mCallback.udp_receive(data, packet.getAddress().getHostAddress());
                }
            }
        } catch (Exception e) {
            // After stop() the closed socket makes receive() throw. That is expected and not
            // logged.
            if (running) {
                L.e(TAG, "UDP receive stopped: " + e);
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

    private void close() {
        DatagramSocket socket = mSocket;
        mSocket = null;
        if (socket != null && !socket.isClosed()) {
            socket.close();
        }
    }
}
