/*
 * Manages one TCP client connection through a TCPSocketFactory and is driven by running it on a
 * thread after setAddress. run connects while holding lock, starts a WriteRunnable thread, then
 * blocks in the factory's read loop until the peer closes or an error occurs, and finally calls
 * resetConnect. write only queues buffers into datas; the writer thread drains them in FIFO order
 * under wlock. disconnect and disconnectNoCallback are called from other threads and coordinate
 * with run and the writer through volatile flags.
 */
package com.dalvevio.asyncsocket;

import com.dalvevio.common.L;

import java.util.Vector;

public class TCPSocketConnect implements Runnable {
    private static final String TAG = TCPSocketConnect.class.getSimpleName();
    public static boolean SHOW_LOG = true;
    private TCPSocketFactory mSocket;
    /**
     * The send queue is shared by callers of write and the writer thread; both touch it while
     * holding wlock.
     */
    private Vector<byte[]> datas = new Vector<>();
    private WriteRunnable writeRunnable;
    private TCPSocketCallback mCallback;
    private volatile boolean isConnect = false;
    private volatile boolean isConnecting = false;
    private volatile boolean isDisconnecting = false;
    private volatile boolean isWrite = false;
    /**
     * Lets disconnect wait until an in-progress connect attempt has finished or failed.
     */
    private final Object lock = new Object();// 对象锁
    private String ip = null;
    private int port = 0;

    public TCPSocketConnect(TCPSocketCallback callback, int type) {
        mCallback = callback;
        // The type chosen here decides whether received chunks go straight to the callback or
        // through frame reassembly.
        mSocket = new TCPSocketFactory(callback, type);
        writeRunnable = new WriteRunnable();
    }

    public void setTimeout(int millis) {
        if (mSocket != null) {
            mSocket.setTimeout(millis);
        }
    }

    @Override
    public void run() {
        // setAddress must be called first; run returns at once only when ip is null or port is -1.
        if (ip == null || port == -1) {
            return;
        }

        // Because the flag is set just before the test, the branch below is always taken.
        isConnect = true;
        long t1 = 0;
        if (isConnect) {
            synchronized (lock) {
                try {

                    isConnecting = true;
                    L.i(TAG, "TCP 开始连接服务器" + ip + ":" + port + " tid=" + Thread.currentThread().getId() + "this=" + this, SHOW_LOG);
                    t1 = System.currentTimeMillis();
                    mSocket.connect(ip, port);
                } catch (Exception e) {
                    long t2 = System.currentTimeMillis();
                    L.v(TAG, "连接服务器失败耗费的时间=" + (t2 - t1));
                    L.e(TAG, "TCP结束连接线程 tid=" + Thread.currentThread().getId(), SHOW_LOG);
                    isConnect = false;
                    isConnecting = false;
                    // The connect failed before reading started, so the callback is told about the
                    // disconnect directly here.
                    mCallback.tcp_disconnect();
                    return;
                }
            }
            long t2 = System.currentTimeMillis();
            L.e(TAG, "连接服务器成功耗费的时间=" + (t2 - t1));
            isConnecting = false;
            // Must be set before the writer thread starts, otherwise its while loop would exit
            // immediately.
            isWrite = true;
            new Thread(writeRunnable).start();
            try {
                // Blocks this thread for the life of the connection; the writer runs on the thread
                // started above.
                mSocket.read();
                // read() returns when the peer closed the link
                resetConnect();
            } catch (Exception e) {
                resetConnect();
            }
        }
    }

    /**
     * Thread.interrupted() clears the calling thread's interrupt flag. A call made while another
     * disconnect is running only logs. The reset ends in the factory firing tcp_disconnect.
     */
    public void disconnect() {
        try {
            Thread.interrupted();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isDisconnecting) {
            isDisconnecting = true;
            isConnect = false;
            synchronized (lock) {
                L.v(TAG, "disconnect 获取锁成功---");
                lock.notify();
                datas.clear();
                resetConnect();
            }
            isDisconnecting = false;
        } else {
            L.v(TAG, "正在停止中 isConnecting--");
        }
    }

    /**
     * The factory drops its callback before closing, so no tcp_disconnect is reported. Unlike
     * disconnect, this does not take lock.
     */
    public void disconnectNoCallback() {
        try {
            Thread.interrupted();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isDisconnecting = true;
            isConnect = false;
            isConnecting = false;
            isConnect = false;
            mSocket.disconnectNoCallback();
            writeRunnable.stop();
            datas.clear();
            L.v(TAG, "disconnectNoCallback 完成---");
            isDisconnecting = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when reading ends, when a write fails and by disconnect. Each call stops the writer
     * and ends in the factory's tcp_disconnect callback while a callback is set.
     */
    private void resetConnect() {
        isConnect = false;
        isConnecting = false;
        writeRunnable.stop();
        mSocket.disconnect();
    }

    public TCPSocketFactory getSocket() {
        return mSocket;
    }

    /**
     * Returns as soon as the buffer is queued. Buffers queued while no writer is running wait for
     * the next connection's writer unless disconnect clears them.
     */
    public void write(byte[] buffer) {
        writeRunnable.write(buffer);
    }

    public boolean getconnect() {
        return isConnect;
    }

    public void setAddress(String host, int port) {
        this.ip = host;
        this.port = port;
    }

    public String getHost() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean isConnecting) {
        this.isConnecting = isConnecting;
    }

    private class WriteRunnable implements Runnable {
        private Object wlock = new Object();

        @Override
        public void run() {
            while (isWrite) {
                synchronized (wlock) {
                    if (datas.size() <= 0) {
                        try {
                            // wait releases wlock so write or stop can run; both notify to wake
                            // this thread.
                            wlock.wait();
                        } catch (InterruptedException e) {
                            continue;
                        }
                    }
                    while (datas.size() > 0) {
                        try {
                            // Taking index 0 keeps buffers in the order they were queued.
                            byte[] buffer = datas.remove(0);
                            if (isWrite) {
                                writes(buffer);
                            } else {
                                // Once stop has run, the remaining buffers are removed one by one
                                // and dropped without being sent.
                                wlock.notify();
                            }
                        } catch (Exception e) {
                            L.w(TAG, "--TCP发送线程异常--" + "threadId="
                                    + Thread.currentThread().getId(), SHOW_LOG);
                            continue;
                        }
                    }
                }
            }
            L.w(TAG, "--TCP发送线程结束-" + "threadId="
                    + Thread.currentThread().getId(), SHOW_LOG);
        }

        /**
         * Adding and notifying under wlock stops a buffer from arriving between the writer's size
         * check and its wait, so the wake-up is not lost.
         */
        public void write(byte[] buffer) {
            synchronized (wlock) {
                datas.add(buffer);
                wlock.notify();
            }
        }

        public void stop() {
            synchronized (wlock) {
                isWrite = false;
                wlock.notify();
            }
        }
    }


    /**
     * Any exception, including an interrupt during the 1 ms pause between sends, resets the whole
     * connection.
     */
    private boolean writes(byte[] buffer) {
        boolean succ = true;
        try {
            mSocket.write(buffer);
            Thread.sleep(1);
        } catch (Exception e) {
            e.printStackTrace();
            L.w(TAG, "写线程异常 " + "threadId="
                    + Thread.currentThread().getId(), SHOW_LOG);
            resetConnect();
            succ = false;
        }
        return succ;
    }

}
