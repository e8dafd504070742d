package com.dalvevio.asyncsocket;

/**
 * Receives the datagrams that UDPSocketConnect reads from the broadcast port.
 */
public interface UDPSocketCallback {
    /**
     * @param buffer the datagram, trimmed to its length
     * @param ip     the sender's address, e.g. "192.168.1.20"
     */
    void udp_receive(byte[] buffer, String ip);
}
