package com.dalvevio.asyncsocket;

/**
 * Events of a TCP link, raised by TCPSocketFactory on the thread that runs the socket.
 */
public interface TCPSocketCallback {
    /**
     * The socket is connected and its streams are open.
     */
    void tcp_connected();

    /**
     * Raw bytes as read from the socket (receiver type only); one call may hold part of a packet
     * or several packets.
     */
    void tcp_receive(byte[] buffer);

    /**
     * The connection failed or was closed.
     */
    void tcp_disconnect();
}
