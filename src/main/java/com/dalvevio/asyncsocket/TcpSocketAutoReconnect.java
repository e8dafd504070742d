package com.dalvevio.asyncsocket;

import com.dalvevio.common.L;

import java.util.LinkedList;

/**
 * TCP link to one device. run() connects and reads until the link drops; a link lost without
 * disconnect() being called is connected again, up to MAX_RECONNECT times in a row.
 * Packets queued with write() are sent by a write thread once the link is logged in (or at once
 * when no login is needed); writes() sends at once, which the login handshake itself uses.
 */
public class TcpSocketAutoReconnect implements Runnable {
    private static final String TAG = "TcpSocketAutoReconnect";
    /**
     * A connect attempt is made after each failure while attempts stays at or below 3. That is
     * four connects in all with three 2 s waits, about 6 s, before tcp_disconnect.
     */
    private static final int MAX_RECONNECT = 3;
    private static final long RECONNECT_DELAY = 2000;
    private final TCPSocketFactory mSocket;
    private final TCPSocketCallback mCallback;
    private final LinkedList<byte[]> mQueue = new LinkedList<>();
    private final Object lock = new Object();
    private final Object writeLock = new Object();
    private volatile boolean isConnect = false;
    private volatile boolean isConnecting = false;
    private volatile boolean isLogin = false;
    private volatile boolean needLogin = false;
    /**
     * Cleared by disconnect() so a lost link is not connected again.
     */
    private volatile boolean autoReconnect = true;
    /**
     * Counts the calls of run(), so that only the latest one keeps reconnecting.
     */
    private volatile int runs = 0;
    /**
     * Set while the latest run() goes on; a second start meanwhile, without disconnect() between,
     * ends at once, so one link is made.
     */
    private boolean running = false;
    private String ip;
    private int port;

    public TcpSocketAutoReconnect(TCPSocketCallback callback, int type) {
        mCallback = callback;
        mSocket = new TCPSocketFactory(callback, type);
    }

    public void setAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    /**
     * Marks the handshake done; queued packets then go out.
     */
    public void setLogin(boolean login) {
        synchronized (lock) {
            this.isLogin = login;
            lock.notifyAll();
        }
    }

    public boolean getConnect() {
        return isConnect;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    @Override
    public void run() {
        // Without an address, run() returns without connecting and without any callback.
        if (ip == null || port <= 0) {
            return;
        }
        final int run;
        synchronized (lock) {
            // A run that is still going and was not disconnected is left alone. After disconnect()
            // a new run may start.
            if (running && autoReconnect) {
                return;
            }
            // Raising runs makes an older loop that is still waiting see run != runs and end.
            run = ++runs;
            // This sets autoReconnect again, because disconnect() cleared it.
            autoReconnect = true;
            running = true;
        }
        try {
            runLink(run);
        } finally {
            synchronized (lock) {
                // Only the latest run clears running. An older run that ends late must not mark
                // the newer one as stopped.
                if (run == runs) {
                    running = false;
                }
            }
        }
    }

    private void runLink(int run) {
        int attempts = 0;
        // A newer run() (started after disconnect()) takes over; this one then ends.
        while (autoReconnect && run == runs) {
            isConnecting = true;
            try {
                L.i(TAG, "TCP connect " + ip + ":" + port);
                mSocket.setCallback(mCallback);
                mSocket.connect(ip, port);
            } catch (Exception e) {
                L.w(TAG, "TCP connect failed " + ip + ":" + port + " " + e);
                isConnect = false;
                isConnecting = false;
                attempts++;
                // A disconnect() during the attempts also ends them here. The callback hears
                // tcp_disconnect once, when the loop gives up.
                if (attempts > MAX_RECONNECT || !autoReconnect) {
                    autoReconnect = false;
                    if (mCallback != null) {
                        mCallback.tcp_disconnect();
                    }
                    return;
                }
                sleepBeforeReconnect();
                continue;
            }
            // isConnect must be true before the write thread starts. Otherwise its first check
            // sees no link and it returns at once.
            synchronized (lock) {
                isConnect = true;
                isConnecting = false;
            }
            // A link that connected gets the full retry count again the next time it drops.
            attempts = 0;
            new Thread(new WriteRunnable(), "TcpWrite-" + ip).start();
            try {
                // This blocks until the link drops or reset() closes the socket.
                mSocket.read();
            } catch (Exception e) {
                L.w(TAG, "TCP read ended " + ip + " " + e);
            }
            // A link that dropped by itself is connected again. One closed by disconnect(), or
            // taken over by a newer run, is not.
            boolean reconnect = autoReconnect && run == runs;
            reset();
            if (!reconnect) {
                return;
            }
            sleepBeforeReconnect();
        }
    }

    private void sleepBeforeReconnect() {
        try {
            Thread.sleep(RECONNECT_DELAY);
        } catch (InterruptedException e) {
            // An interrupted thread stops reconnecting.
            autoReconnect = false;
        }
    }

    /**
     * Closes the link for good; the callback hears tcp_disconnect.
     */
    public void disconnect() {
        // This is cleared before the socket closes, so the run loop, woken from read(), does not
        // connect again.
        autoReconnect = false;
        reset();
    }

    /**
     * Closes the link for good without telling the callback.
     */
    public void disconnectNoCallback() {
        autoReconnect = false;
        synchronized (lock) {
            isConnect = false;
            isConnecting = false;
            isLogin = false;
            // The queue is emptied only here. After reset() or disconnect(), queued packets wait
            // for the next link.
            mQueue.clear();
            lock.notifyAll();
        }
        mSocket.disconnectNoCallback();
    }

    private void reset() {
        synchronized (lock) {
            isConnect = false;
            isConnecting = false;
            isLogin = false;
            // This wakes the write thread, which sees isConnect false and ends.
            lock.notifyAll();
        }
        mSocket.disconnect();
    }

    /**
     * Queues a packet; the write thread sends it when the link is connected and, if needed,
     * logged in.
     */
    public void write(byte[] buffer) {
        synchronized (lock) {
            // write() never fails. Packets queue up while there is no link and go out on the next
            // one.
            mQueue.add(buffer);
            lock.notifyAll();
        }
    }

    /**
     * Sends a packet now, bypassing the queue (not on the main thread).
     */
    public boolean writes(byte[] buffer) {
        try {
            // The write thread and direct writes() callers share this lock, so two packets never
            // interleave on the socket.
            synchronized (writeLock) {
                mSocket.write(buffer);
            }
            return true;
        } catch (Exception e) {
            L.w(TAG, "TCP write failed " + ip + " " + e);
            return false;
        }
    }

    /**
     * Sends the queued packets while the link is up, one connection's lifetime.
     */
    private class WriteRunnable implements Runnable {
        @Override
        public void run() {
            while (true) {
                byte[] buffer;
                synchronized (lock) {
                    // The thread waits while the link is up and either nothing is queued or a
                    // needed login is not yet done. write(), setLogin() and reset() wake it.
                    while (isConnect && (mQueue.isEmpty() || (needLogin && !isLogin))) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    // When the link is gone, this thread ends and the packets left in the queue
                    // stay for the next connection.
                    if (!isConnect) {
                        return;
                    }
                    buffer = mQueue.removeFirst();
                }
                // A failed send is not retried, so that packet is lost.
                writes(buffer);
            }
        }
    }
}
