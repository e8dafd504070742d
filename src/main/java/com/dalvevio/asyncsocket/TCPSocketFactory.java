/*
 * Wraps a java.net.Socket with connect-with-timeout, data streams and a blocking read loop. Each
 * read of up to 3072 bytes is copied to an exact-length array. In TCP_RECEIVER_TYPE the copy goes
 * to the callback; in TCP_OFFER_QUEUE_TYPE it is reassembled into frames using the offsets and
 * flags in ProtocolConstants. Each complete frame is then offered to DataManager. left carries an
 * incomplete frame from one read to the next. disconnect closes everything and reports to the
 * callback, while disconnectNoCallback first drops the callback.
 */
package com.dalvevio.asyncsocket;

import com.dalvevio.common.L;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.data.bll.DataManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Socket连接工厂
 */
public class TCPSocketFactory {
    public static final String TAG = TCPSocketFactory.class.getSimpleName();
    private static final int DEFAULT_TIMEOUT = 4000;
    /**
     * Holds the leading bytes of a frame that is not yet complete; they are prepended to the next
     * chunk.
     */
    private byte[] left = new byte[0];// 未存够指令的数据
    public static final int TCP_RECEIVER_TYPE = 1;// 立即接收类型
    public static final int TCP_OFFER_QUEUE_TYPE = 2;// 缓存队列
    private Socket mSocket;
    private DataOutputStream out;
    private DataInputStream in;
    private byte[] buffer;
    private byte[] tmpBuffer;
    private TCPSocketCallback mCallback;
    private int type = 0;
    /**
     * A value of 0 means DEFAULT_TIMEOUT is used for connect.
     */
    private int timeout;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public TCPSocketCallback getCallback() {
        return mCallback;
    }

    public void setCallback(TCPSocketCallback callback) {
        this.mCallback = callback;
    }

    public TCPSocketFactory(TCPSocketCallback call) {
        this(call, TCP_RECEIVER_TYPE);
    }

    public TCPSocketFactory(TCPSocketCallback call, int type) {
        buffer = new byte[3 * 1024];
        mCallback = call;
        this.type = type;
    }

    public synchronized void connect(String ip, int port) throws IOException {
        mSocket = new Socket();
        SocketAddress address = new InetSocketAddress(ip, port);
        // 连接超时，未设置时使用默认值
        int t;
        // An unset timeout of 0 gives 4000 ms, while setTimeout(2000) gives 2000. A timeout makes
        // connect throw a SocketTimeoutException, an IOException, up to the caller.
        if (timeout == 0) {
            t = DEFAULT_TIMEOUT;
        } else {
            t = timeout;
        }
        L.v(TAG, "超时时间 t=" + t);
        mSocket.connect(address, t);
        // Stream creation errors are only printed; a null out turns write into a no-op, and a null
        // in makes read return at once.
        if (isConnected()) {
            try {
                out = new DataOutputStream(mSocket.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in = new DataInputStream(mSocket.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (isConnected() && mCallback != null) {
                mCallback.tcp_connected();
            }
        }
    }

    public boolean isConnected() {
        return mSocket != null && !mSocket.isClosed() ? mSocket.isConnected()
                : false;
    }

    public void write(byte[] buffer) throws IOException {
        if (out != null) {
            out.write(buffer);
            out.flush();
        }
    }

    /**
     * Closing the socket makes a read blocked on another thread throw, which ends that thread's
     * read loop. The finally block reports the disconnect and nulls the fields even when closing
     * fails.
     */
    public void disconnect() {
        try {
            if (mSocket != null) {
                if (mSocket != null && !mSocket.isInputShutdown()) {
                    mSocket.shutdownInput();
                }
                if (mSocket != null && !mSocket.isOutputShutdown()) {
                    mSocket.shutdownOutput();
                }
            }
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (mSocket != null && !mSocket.isClosed()) {
                mSocket.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCallback != null) {
                mCallback.tcp_disconnect();

            }
            out = null;
            in = null;
            mSocket = null;
        }
    }


    /**
     * The callback stays null until setCallback is called again, so later disconnects report
     * nothing. Any close errors are ignored.
     */
    public void disconnectNoCallback() {
        mCallback = null;
        try {
            if (mSocket != null) {
                if (mSocket != null && !mSocket.isInputShutdown()) {
                    mSocket.shutdownInput();
                }
                if (mSocket != null && !mSocket.isOutputShutdown()) {
                    mSocket.shutdownOutput();
                }
            }

            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (mSocket != null && !mSocket.isClosed()) {
                mSocket.close();
            }

        } catch (Exception e) {
        } finally {
            out = null;
            in = null;
            mSocket = null;
        }
    }

    /**
     * Blocks until the stream ends (len -1) or in becomes null; IOExceptions propagate to the
     * caller.
     */
    public void read() throws IOException {
        if (in != null) {
            while (in != null) {
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                // The copy keeps the delivered bytes separate from buffer, which the next read
                // overwrites.
                tmpBuffer = new byte[len];
                System.arraycopy(buffer, 0, tmpBuffer, 0, len);
                if (type == TCP_RECEIVER_TYPE) {
                    mCallback.tcp_receive(tmpBuffer);
                } else if (type == TCP_OFFER_QUEUE_TYPE) {
                    getObjectByBytes(tmpBuffer);
                }
                tmpBuffer = null;
            }
        }
    }


    /**
     * Concatenates left with the new chunk and checks the start and end flags at fixed offsets. It
     * then reads the frame length from two little-endian bytes, so a low byte of 0x1A and a high
     * byte of 0x01 give 26 + 256 = 282. The first count bytes, starting at index 0, form the
     * frame.
     */
    public void getObjectByBytes(byte[] buffer) {
        byte[] _buffer;
        if (left == null || left.length <= 0) {// 判断是否已有遗漏的数据
            _buffer = buffer;
        } else {
            _buffer = new byte[left.length + buffer.length];
            for (int i = 0; i < left.length; i++) {
                _buffer[i] = left[i];
            }
            for (int i = 0; i < buffer.length; i++) {
                _buffer[left.length + i] = buffer[i];
            }
        }
        // Too few bytes to check the flags and length yet, so everything is kept for the next
        // chunk.
        if (_buffer.length < ProtocolConstants.bufferMinLength) {// 数据量过少，则先存储完并退出
            left = _buffer;
            return;
        }

        if ((_buffer[ProtocolConstants.firstStartFlag] == ProtocolConstants.START_FLAG_1)
                && (_buffer[ProtocolConstants.secondStartFlag] == ProtocolConstants.START_FLAG_2)
                && (_buffer[ProtocolConstants.firstEndFlag] == ProtocolConstants.END_FLAG_1)
                && (_buffer[ProtocolConstants.secondEndFlag] == ProtocolConstants.END_FLAG_2)) {// 开始标志和结束标志都是正确的
            // 指令长度，低字节在前
            int count = (_buffer[ProtocolConstants.firstLength] & 0xFF)
                    + (_buffer[ProtocolConstants.secondLength] & 0xFF) * 256;

            // 指令长度无效，丢弃已缓存的数据
            if (count <= 0) {
                // A zero length would never consume any bytes, so the buffered data is discarded
                // instead.
                left = new byte[]{};
                return;
            }

            // 数据未接收完整，先存储
            if (_buffer.length < ProtocolConstants.bufferMinLength) {
                left = _buffer;
                return;
            }

            // 指令数据未接收完整，先存储等待后续数据
            if (count > _buffer.length) {
                // For example, count 282 with only 200 bytes buffered keeps all 200 bytes until
                // more arrive.
                left = _buffer;
                return;
            }

            byte[] firstBuffer = new byte[count];// 指令数据
            for (int i = 0; i < count; i++) {
                firstBuffer[i] = _buffer[i];
            }
            DataManager.offerQuque(firstBuffer);

            // 尾部余数字节，并尝试拆分后续指令(位于从存储的正常数据之后）
            left = new byte[_buffer.length - count];
            if (left.length > 0) {
                for (int i = 0; i < left.length; i++) {
                    left[i] = _buffer[i + count];
                }
                // The empty array makes the recursive call work on left alone, so every complete
                // frame in one chunk is split out. For example, 300 buffered bytes with count 282
                // leave 18 bytes for the next pass.
                getObjectByBytes(new byte[]{});// 继续拆分剩余数据
            }

        } else {// 标志错误，丢弃已缓存的数据
            // No search is made for the next start flag; both the carried bytes and the new chunk
            // are dropped.
            left = new byte[]{};
            return;
        }

    }

}
