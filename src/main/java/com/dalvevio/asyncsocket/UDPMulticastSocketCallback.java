package com.dalvevio.asyncsocket;

/**
 * Receives the datagrams that UDPMulticastSocketConnect reads from the multicast group.
 */
public interface UDPMulticastSocketCallback {
    /**
     * @param buffer the datagram, trimmed to its length
     * @param ip     the sender's address, e.g. "192.168.1.20"
     */
    void multicastReceive(byte[] buffer, String ip);
}
