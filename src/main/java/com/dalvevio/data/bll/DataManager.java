/*
 * Pending requests sit in a map from packet serial to Request, guarded by locking that map, and
 * one lazily started daemon thread checks it every 500 ms for expired entries. Their timeout
 * callbacks are handed to Platform.get().execute. Device packets from offerQuque go into an
 * unbounded queue, which a second lazily started daemon thread drains one packet at a time, in
 * arrival order, into DeviceDataHandler.doResolve. Each thread loops forever and logs any
 * exception from its work without stopping.
 */
package com.dalvevio.data.bll;

import android.util.SparseArray;

import com.dalvevio.common.L;
import com.dalvevio.common.Platform;
import com.dalvevio.common2.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 请求管理: keeps the requests waiting for a reply, by packet serial, and times out those that get
 * none. Device packets read from the LAN sockets are queued here and resolved one at a time.
 */
public class DataManager {
    private static final String TAG = "DataManager";
    /**
     * A request without a reply after this many milliseconds gets timeout().
     */
    public static int REQUEST_TIMEOUT = 10000;
    private static final int CHECK_INTERVAL = 500;

    /**
     * The short serial widens to an int key. Adding a serial that is already present replaces the
     * older request, which then never gets timeout().
     */
    private static final SparseArray<Request> sRequests = new SparseArray<>();
    private static final BlockingQueue<byte[]> sDeviceQueue = new LinkedBlockingQueue<>();
    private static Thread sTimeoutThread;
    private static Thread sDeviceDataThread;

    public static void addRequest(short serial, Request request) {
        synchronized (sRequests) {
            sRequests.put(serial, request);
        }
        // The checker thread starts with the first added request and is never started twice.
        startTimeoutCheck();
    }

    public static Request getRequest(short serial) {
        synchronized (sRequests) {
            return sRequests.get(serial);
        }
    }

    public static void removeRequest(short serial) {
        synchronized (sRequests) {
            sRequests.remove(serial);
        }
    }

    /**
     * 设备数据排队, resolved by DeviceDataHandler on one thread in arrival order.
     */
    public static void offerQuque(byte[] buffer) {
        if (buffer == null) {
            return;
        }
        // The queue is unbounded, so offer always succeeds. A packet queued before the thread
        // exists is taken once the thread starts.
        sDeviceQueue.offer(buffer);
        // This is the same class lock that the static synchronized startTimeoutCheck uses, so
        // concurrent callers create at most one draining thread.
        synchronized (DataManager.class) {
            if (sDeviceDataThread == null) {
                sDeviceDataThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            try {
                                // take() blocks while the queue is empty. A failure in doResolve
                                // is printed, and the loop goes on with the next packet.
                                DeviceDataHandler.doResolve(sDeviceQueue.take());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, "DeviceDataQueue");
                // The thread is a daemon, so its endless loop does not keep the process alive.
                sDeviceDataThread.setDaemon(true);
                sDeviceDataThread.start();
            }
        }
    }

    private static synchronized void startTimeoutCheck() {
        if (sTimeoutThread != null) {
            return;
        }
        sTimeoutThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // Sleeping before each check means that, with the default 10000 ms
                        // timeout, a request is found expired about 10000 to 10500 ms after it was
                        // sent.
                        Thread.sleep(CHECK_INTERVAL);
                        checkTimeout();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "RequestTimeoutCheck");
        sTimeoutThread.setDaemon(true);
        sTimeoutThread.start();
    }

    /**
     * Requests older than REQUEST_TIMEOUT that are still listed are removed. Those that got no
     * reply, or only the server's first answer while waiting for an asynchronous one, are told
     * timeout(), then after().
     */
    private static void checkTimeout() {
        long now = System.currentTimeMillis();
        final List<Request> expired = new ArrayList<>();
        synchronized (sRequests) {
            // Walking backwards keeps the remaining indexes valid while removeAt deletes entries.
            for (int i = sRequests.size() - 1; i >= 0; i--) {
                Request request = sRequests.valueAt(i);
                if (now - request.getSendTime() > REQUEST_TIMEOUT) {
                    sRequests.removeAt(i);
                    // A request that was answered and is not waiting for an asynchronous reply is
                    // dropped without any callback.
                    if (!request.isResponse() || request.isNeedAsyncResponse()) {
                        expired.add(request);
                    }
                }
            }
        }
        // Callbacks run after the lock is released, so a callback that calls addRequest or
        // removeRequest does not wait on this loop.
        for (final Request request : expired) {
            if (request.getResponseCallback() == null) {
                continue;
            }
            L.w(TAG, "request timeout serial=" + request.getSerial());
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        request.getResponseCallback().timeout(request);
                        // after() follows timeout() only when the request asks for it, and it is
                        // skipped if timeout() threw.
                        if (request.isAfter()) {
                            request.getResponseCallback().after(request);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
